/*
 * Shows class-evaluation tasks in rows of R.layout.item_class_appraise. Each row has a name, a
 * fixed class-evaluation type label, the school year and semester, the evaluation period and a
 * state badge. The badge text comes first from the progress value, and status codes 4 and 5 then
 * override it. Rows with status 4 are not clickable. Other rows report their position and id
 * through OnItemClickListener, which is looked up at click time and so can be set after binding.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.ClassAppraiseListBean;

import java.util.List;

public class ClassAppraiseAdapter extends RecyclerView.Adapter<ClassAppraiseAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<ClassAppraiseListBean.DataBean> dataList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvType, tvStudyYear, tvTime, tvState;
        LinearLayout llItem;

        public MyViewHolder(View view) {
            super(view);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvStudyYear = (TextView) view.findViewById(R.id.tv_study_year);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvState = (TextView) view.findViewById(R.id.tv_state);
        }
    }

    /**
     * Holds the caller's list by reference; a null list is accepted and shows no rows.
     */
    public ClassAppraiseAdapter(Context context, List<ClassAppraiseListBean.DataBean> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_class_appraise, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ClassAppraiseListBean.DataBean data = dataList.get(position);
        holder.tvName.setText(data.getName());
        holder.tvType.setText("考核类型：班级评价");
        // Only xqType "1" gives the first-semester suffix. Every other value, null included, is
        // shown as the second semester.
        if ("1".equals(data.getXqType())) {
            holder.tvStudyYear.setText("学年学期：" + data.getXnName() + "上学期");
        } else {
            holder.tvStudyYear.setText("学年学期：" + data.getXnName() + "下学期");
        }
        // The period is labelled and joined with 至, so start "A" and end "B" show as the label
        // followed by "A至B".
        holder.tvTime.setText("考核周期：" + data.getStartTime() + "至" + data.getEndTime());

        //4=已结束，5=申诉中
        try {
            // Progress is parsed as a float, so "100" or "100.0" shows completed and "99.5" shows
            // pending. A null value or text that fails to parse lands in the catch, which also
            // shows pending.
            if (Float.valueOf(data.getProgress()) == 100) {
                holder.tvState.setText("已完成");
            } else {
                holder.tvState.setText("待评价");
            }

        } catch (Exception e) {
            e.printStackTrace();
            holder.tvState.setText("待评价");
        }
        // This check runs after the progress text, so it wins. Status "4" replaces the text with
        // ended on a grey shape and "5" with under appeal. Any other status keeps the progress
        // text on the orange shape.
        if ("4".equals(data.getStatus())) {
            holder.tvState.setText("已结束");
            holder.tvState.setBackgroundResource(R.drawable.shape_big_corner_gray);
        } else if ("5".equals(data.getStatus())) {
            holder.tvState.setText("申诉中");
            holder.tvState.setBackgroundResource(R.drawable.shape_big_corner_orange);
        } else {
            holder.tvState.setBackgroundResource(R.drawable.shape_big_corner_orange);
        }

        // Status "4" clears the listener because the holder may be reused from a clickable row and
        // would otherwise keep its old listener. The position and data given to the click are the
        // ones captured at bind time.
        if (!"4".equals(data.getStatus())) {
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position, data.getId());
                    }
                }
            });
        } else {
            holder.llItem.setOnClickListener(null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String appraiseId);
    }

}
