/*
 * Shows course entries as selectable text chips and reports taps to a listener. Each bind styles a
 * chip from its entry's check flag. The adapter never changes those flags, so the caller updates
 * them and notifies the adapter to change the look. The first row is handled apart from the rest:
 * a tap on it calls onAllClick, and a tap on any other row calls onItemClick with that row's
 * position.
 */
package com.nordavik.school.microCourse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.CourseListBean;

import java.util.List;

public class GrideSelectorAdapter extends RecyclerView.Adapter<GrideSelectorAdapter.MyViewHolder> {

    private Context context;
    private List<CourseListBean.DataBean> dataList;
    private OnItemClickListener onItemClickListener;

    public GrideSelectorAdapter(Context context, List<CourseListBean.DataBean> data) {
        this.context = context;
        this.dataList = data;
    }

    /**
     * The listener may be set or replaced at any time; taps are ignored while it is null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gride_selector, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvItem.setText(dataList.get(position).getName());

        // Both branches set background and text colour, because a reused holder would otherwise
        // keep the previous row's style: checked entries get the green shape with white text,
        // others the news background with the button_select colour.
        if(dataList.get(position).isCheck()){
            holder.tvItem.setBackgroundResource(R.drawable.shape_small_corner_green);
            holder.tvItem.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.tvItem.setBackgroundResource(R.drawable.shape_small_corner_news_bg);
            holder.tvItem.setTextColor(context.getResources().getColor(R.color.button_select));
        }

        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after inserts or removals. NO_POSITION means the row is leaving the
                // list, and the tap is dropped.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Position 0 is reserved for the all choice, so onItemClick only receives
                    // positions from 1 upward.
                    if (holder.getAdapterPosition() == 0) {
                        onItemClickListener.onAllClick();
                    } else {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvItem;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }

    public interface OnItemClickListener {
        public void onAllClick();
        public void onItemClick(int position);
    }
}
