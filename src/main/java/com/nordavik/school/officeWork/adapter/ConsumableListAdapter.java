/*
 * Lists consumables as rows with a name and a checkbox, ticking those whose id appears in a
 * selection list supplied by the caller. Both lists are held by reference: the adapter only reads
 * them, and the caller edits them and refreshes the adapter. A row tap flips its checkbox and
 * reports the item to the listener as selected or deselected, which is how the caller keeps the
 * selection list in step.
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
import com.nordavik.school.officeWork.bean.ConsumableListBean;

import java.util.List;

public class ConsumableListAdapter extends RecyclerView.Adapter<ConsumableListAdapter.MyViewHolder> {
    private List<ConsumableListBean.DataBean.ResultBean> dataList;
    private List<ConsumableListBean.DataBean.ResultBean> selectedList;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Neither list is copied. selectedDatas must be non-null because every bind iterates it, while
     * a null datas just yields zero rows.
     */
    public ConsumableListAdapter(Context context, List<ConsumableListBean.DataBean.ResultBean> datas, List<ConsumableListBean.DataBean.ResultBean> selectedDatas) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = datas;
        this.selectedList = selectedDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_consumablereceive, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).getName());
        // Rows are recycled, so the box is reset before the id scan; otherwise a row could keep
        // the tick of an item it showed earlier.
        holder.cbSelect.setChecked(false);
        for (ConsumableListBean.DataBean.ResultBean resultBean : selectedList) {
            // Ids are compared by calling equals on the selected entry, so every selected entry
            // needs a non-null id. Several matches give the same result as one.
            if (resultBean.getId().equals(dataList.get(position).getId())) {
                holder.cbSelect.setChecked(true);
            }
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing, not even toggling the box. The item
                // reported is the one at the position captured when the row was bound.
                if (onItemClickListener != null) {
                    if (holder.cbSelect.isChecked()) {
                        holder.cbSelect.setChecked(false);
                        onItemClickListener.detelItem(dataList.get(position));
                    } else {
                        holder.cbSelect.setChecked(true);
                        onItemClickListener.selectItem(dataList.get(position));
                    }
                }

            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout llItem;
        CheckBox cbSelect;

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }

    public interface OnItemClickListener {
        void detelItem(ConsumableListBean.DataBean.ResultBean consumable);

        void selectItem(ConsumableListBean.DataBean.ResultBean consumable);
    }
}
