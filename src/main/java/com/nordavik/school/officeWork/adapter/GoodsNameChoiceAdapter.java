/*
 * Shows a list of asset name entries, each row with a name, a check box mirroring the entry's
 * check flag and, unless the adapter was built with isConsume true, the asset number and room
 * name. Holders are inflated from one row layout and filled in onBindViewHolder. A tap on a row
 * passes its position and bean to the OnItemClickListener. The adapter never changes the check
 * flag itself, so a box changes only after the bean's flag is updated and the row is bound again.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.AssetNameListBean;

import java.util.List;

//耗材 列表
public class GoodsNameChoiceAdapter extends
		RecyclerView.Adapter<GoodsNameChoiceAdapter.MyViewHolder> {
	private LayoutInflater layoutInflater;

	private Context context;
    /**
     * Fixed at construction. When true, the number and address fields are made INVISIBLE rather
     * than GONE, so they keep their space in the row layout.
     */
    private boolean isConsume = false;
	private List<AssetNameListBean.DataBean> dataList;

	public GoodsNameChoiceAdapter(Context context, List<AssetNameListBean.DataBean> dataList,boolean isConsume) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
        this.isConsume = isConsume;
	}

    public interface OnItemClickListener {
        void onItemClick(int position, AssetNameListBean.DataBean bean);
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = new MyViewHolder(layoutInflater.inflate(
				R.layout.item_goodsnamechoice, parent, false));
		return holder;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty here. onBindViewHolder indexes dataList directly, so it is
		// only reached when the list is non-null.
		return dataList==null?0:dataList.size();
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		holder.tv_goodsname.setText(dataList.get(position).getName());
		if(isConsume){
            holder.tv_goodsnumb.setVisibility(View.INVISIBLE);
            holder.tv_goodsaddress.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_goodsnumb.setVisibility(View.VISIBLE);
            holder.tv_goodsaddress.setVisibility(View.VISIBLE);
            holder.tv_goodsnumb.setText(dataList.get(position).getAssetNo());
            holder.tv_goodsaddress.setText(dataList.get(position).getRoomName());
        }
		// The box is set both ways on every bind because a recycled holder still carries the
		// checked state of the row it showed before.
		if(dataList.get(position).isCheck()){
			holder.box_lead.setChecked(true);
		}else{
			holder.box_lead.setChecked(false);
		}

		holder.ll_consumable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
                    // position is the value captured when the row was bound, so the callback
                    // reports the index the row had at its last bind.
                    onItemClickListener.onItemClick(position, dataList.get(position));
				}
			}
		});

	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		LinearLayout ll_consumable;
		CheckBox box_lead;
		TextView tv_goodsname,tv_goodsnumb,tv_goodsaddress;
		public MyViewHolder(View itemView) {
			super(itemView);
			ll_consumable = (LinearLayout) itemView.findViewById(R.id.ll_consumable);
			box_lead = (CheckBox) itemView.findViewById(R.id.box_lead);
			tv_goodsname = (TextView) itemView.findViewById(R.id.tv_goodsname);
			tv_goodsnumb = (TextView) itemView.findViewById(R.id.tv_goodsnumb);
            tv_goodsaddress = (TextView) itemView.findViewById(R.id.tv_goodsaddress);
		}
	}
}
