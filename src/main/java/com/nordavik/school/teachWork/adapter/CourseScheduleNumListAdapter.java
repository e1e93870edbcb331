/*
 * Shows each string of the list given at construction in its own row, one TextView per row. The
 * list is kept by reference and there is no method to replace it, so a caller that changes its
 * contents must notify the adapter itself.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;

import java.util.List;

/**
 * The timetable's left column: one row per lesson number, level with the rows of the course grid.
 */
public class CourseScheduleNumListAdapter extends RecyclerView.Adapter<CourseScheduleNumListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<String> courseNumList;

    public CourseScheduleNumListAdapter(Context context, List<String> courseNumList) {
        layoutInflater = LayoutInflater.from(context);
        this.courseNumList = courseNumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_course_schedule_num, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return courseNumList == null ? 0 : courseNumList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The string is shown as given, so any label formatting is done by whoever builds the
        // list.
        holder.tvNum.setText(courseNumList.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
