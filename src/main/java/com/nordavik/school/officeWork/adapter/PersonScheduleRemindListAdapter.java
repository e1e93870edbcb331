/*
 * Shows remind options as a list in which each row has a name, a check icon shown only when the
 * bean is checked, and a divider on the first row only. Clicks only report the adapter position to
 * OnItemClickListener; changing the check flags and notifying the adapter is left to the listener.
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
import com.nordavik.school.officeWork.bean.RemindBean;

import java.util.List;

public class PersonScheduleRemindListAdapter extends RecyclerView.Adapter<PersonScheduleRemindListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;

    private List<RemindBean> dataList;

    private Context context;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PersonScheduleRemindListAdapter(Context context, List<RemindBean> list) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        dataList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_person_schedule_remind, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RemindBean item = dataList.get(position);
        holder.tvName.setText(item.getName());
        // Visibility is set in both branches because holders are reused; without this, a recycled
        // holder would carry the first-row divider or a check icon onto other rows.
        if (position == 0) {
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.vLine.setVisibility(View.GONE);
        }
        if (item.isCheck()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
        // The position is read at click time, so it stays correct after inserts or removals; with
        // no listener set, the click does nothing.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem; //item布局

        TextView tvName; //名称

        ImageView ivCheck; //选中

        View vLine; //首行分割线

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
            vLine = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * Receives the clicked row's adapter position; the listener maps that position to a bean
     * itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
