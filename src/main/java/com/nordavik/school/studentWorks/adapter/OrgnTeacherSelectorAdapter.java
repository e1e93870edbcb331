/*
 * Presents teachers as rows of checkbox and name in the shared selector layout, and tells an
 * optional listener which position was checked or unchecked. Each bind sets the checkbox from the
 * bean's isCheck flag, and each tap on a row flips it and then fires onItemCheck or onItemCancel.
 * The list passed to the constructor is used in place, so the caller must notify the adapter of
 * its changes.
 */
package com.nordavik.school.studentWorks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWorks.bean.OrgnTeacherListBean;

import java.util.List;

public class OrgnTeacherSelectorAdapter extends RecyclerView.Adapter<OrgnTeacherSelectorAdapter.MyViewHolder> {

    private Context context;
    private List<OrgnTeacherListBean.DataBean> dataList;

    public interface OnItemClickListener
    {
        /**
         * @description 勾选
         */
        public void onItemCheck(int position);

        /**
         * @description 不勾选
         */
        public void onItemCancel(int position);
    }

    /**
     * Left null, row taps have no effect at all.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OrgnTeacherSelectorAdapter(Context context, List<OrgnTeacherListBean.DataBean> data) {
        this.context = context;
        this.dataList = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_orgn_selector,parent,false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Zero rows when no list was given.
        return dataList==null?0:dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.cbCheck.setChecked(dataList.get(position).isCheck());
        holder.tvName.setText(dataList.get(position).getTeacherName());

        // Only the checkbox widget changes; the bean's check flag is untouched, so rebinding shows
        // isCheck() again unless the listener updates it.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current adapter position so shifted rows report correctly, and ignores
                // rows that are at NO_POSITION.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (holder.cbCheck.isChecked()) {
                        holder.cbCheck.setChecked(false);
                        listener.onItemCancel(holder.getAdapterPosition());
                    } else {
                        holder.cbCheck.setChecked(true);
                        listener.onItemCheck(holder.getAdapterPosition());
                    }
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llItem;
        CheckBox cbCheck;
        TextView tvName;
        public MyViewHolder(View view) {
            super(view);
            llItem = (LinearLayout)view.findViewById(R.id.ll_item);
            cbCheck = (CheckBox)view.findViewById(R.id.cb_check);
            tvName = (TextView)view.findViewById(R.id.tv_name);
        }
    }
}
