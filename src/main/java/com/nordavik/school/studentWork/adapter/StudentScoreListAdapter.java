/*
 * Shows one exam result per row in a RecyclerView. onCreateViewHolder inflates the item layout,
 * MyViewHolder looks up its four views once, and onBindViewHolder copies the exam name, start date
 * and score text from the row at that position. A tap on the row's outer layout goes to whatever
 * listener setOnItemClickListener last stored, because the field is read when the tap happens, not
 * when the row is bound. The constructor keeps the caller's list by reference, so later changes to
 * it show only after the caller notifies the adapter.
 */
package com.nordavik.school.studentWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWork.bean.StudentScoreListBean;

import java.util.List;

/**
 * 学生成绩列表 adapter: one row per exam (name, date, total score); a tap hands over the exam's
 * class, id and name.
 */
public class StudentScoreListAdapter extends RecyclerView.Adapter<StudentScoreListAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<StudentScoreListBean.DataBean.ResultBean> dataList;
    private OnItemClickListener onItemClickListener;

    public StudentScoreListAdapter(Context context, List<StudentScoreListBean.DataBean.ResultBean> dataList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String classId, String testId, String name);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_student_score, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // bean and position are final so the click handler can capture them; the position it
        // reports is the one from this bind, not one re-read at tap time.
        final StudentScoreListBean.DataBean.ResultBean bean = dataList.get(position);
        holder.tvName.setText(bean.getTestName());
        holder.tvDate.setText(bean.getValidStartDate());
        holder.tvScore.setText(bean.getStudentScore());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, bean.getClassId(), bean.getTestId(), bean.getTestName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvName;
        TextView tvDate;
        TextView tvScore;

        MyViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }
}
