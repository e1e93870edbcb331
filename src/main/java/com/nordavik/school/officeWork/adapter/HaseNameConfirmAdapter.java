/*
 * Lists consumable-receipt records, each row showing the apply time, the applicant's name followed
 * by a fixed caption, and a signature status line with an arrow icon. The status string given to
 * the constructor decides once, for the whole list, whether every row is styled as signed or as
 * awaiting signature; the records' own data plays no part in that choice. A tap on a row hands the
 * record's id and applicant name to the OnItemClickListener. getList exposes the same list the
 * rows are drawn from.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.ReceiveConsumableBean;

import java.util.List;

//已签字确认 列表
public class HaseNameConfirmAdapter extends
		RecyclerView.Adapter<HaseNameConfirmAdapter.MyViewHolder> {
	private LayoutInflater layoutInflater;

	private Context context;

	private List<ReceiveConsumableBean.DataBean.ResultBean> datas;
   /**
    * True only when the status passed in is exactly "2". Any other value, including null, gives
    * the awaiting-signature styling, because "2".equals(null) is false.
    */
   private boolean hasname = false;

	public HaseNameConfirmAdapter(Context context, List<ReceiveConsumableBean.DataBean.ResultBean> datas,String status) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.datas = datas;
       if("2".equals(status)){
           hasname = true;
       }else{
           hasname = false;
       }
	}

	public interface OnItemClickListener {
		void onItemClick(String billId,String applyerName);
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

    /**
     * Returns the list the adapter draws from, not a copy. Changes made through it appear on
     * screen only after a notify call.
     */
    public List<ReceiveConsumableBean.DataBean.ResultBean> getList(){
        return datas;
    }

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = new MyViewHolder(layoutInflater.inflate(
				R.layout.item_hasenameconfirm, parent, false));
		return holder;
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
				// The click handler is attached only if a listener was already set when this row
				// was bound. Rows bound before setOnItemClickListener stay unclickable until they
				// are bound again.
				if (onItemClickListener != null) {
					holder.ll_consumable.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onItemClickListener.onItemClick(datas.get(position).getId(),datas.get(position).getApplyerName());
						}
					});
				}
		holder.tv_consumabletime.setText(datas.get(position).getApplyTime());
		// Example: an applicant name of Li gives "Li" followed by the fixed caption.
		holder.tv_consumablename.setText(datas.get(position).getApplyerName()+"的易耗品领用");
        // Text, colour and icon are all set in each branch, so a recycled holder never shows
        // styling left over from the row it displayed before.
        if(hasname){
            holder.tv_consumabledetail.setTextColor(context.getResources().getColor(R.color.edit_line));
            holder.iv_riht.setImageResource(R.mipmap.icon_righthui);
            holder.tv_consumabledetail.setText("已签字确认");
        }else{
            holder.tv_consumabledetail.setText("待签字确认");
            holder.iv_riht.setImageResource(R.mipmap.icon_righthuang);
            holder.tv_consumabledetail.setTextColor(context.getResources().getColor(R.color.hasenameconfirm));
        }
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		LinearLayout ll_consumable;
		TextView tv_consumablename,tv_consumabletime,tv_consumabledetail;
        ImageView iv_riht;
		public MyViewHolder(View itemView) {
			super(itemView);
			ll_consumable = (LinearLayout) itemView.findViewById(R.id.ll_consumable);
			tv_consumablename = (TextView) itemView.findViewById(R.id.tv_consumablename);
			tv_consumabletime = (TextView) itemView.findViewById(R.id.tv_consumabletime);
            tv_consumabledetail = (TextView) itemView.findViewById(R.id.tv_consumabledetail);
            iv_riht = (ImageView) itemView.findViewById(R.id.iv_riht);
		}
	}
}
