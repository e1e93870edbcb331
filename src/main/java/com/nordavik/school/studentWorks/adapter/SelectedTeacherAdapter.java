/*
 * Shows the given teachers as one name per row, in the row layout also used by
 * SelectedStudentAdapter. setDatas replaces the list without calling any notify method, so the
 * caller refreshes the adapter after each call.
 */
package com.nordavik.school.studentWorks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWorks.bean.OrgnTeacherListBean;

import java.util.List;

/** The strip of chosen teachers' names above the teacher picker's list. */
public class SelectedTeacherAdapter extends RecyclerView.Adapter<SelectedTeacherAdapter.MyViewHolder> {

    private Context context;
    /**
     * Null until the first setDatas call; getItemCount treats that as an empty strip rather than
     * throwing.
     */
    private List<OrgnTeacherListBean.DataBean> dataList;

    public SelectedTeacherAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<OrgnTeacherListBean.DataBean> data) {
        this.dataList = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_orgn_selected, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Shows getTeacherName as given; a null name leaves the row blank.
        holder.tvName.setText(dataList.get(position).getTeacherName());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
