/*
 * Shows the given students as one name per row, using the same row layout as
 * SelectedTeacherAdapter. setDatas only swaps the list reference and does not notify the
 * RecyclerView, so the caller must call a notify method afterwards for the change to appear.
 */
package com.nordavik.school.studentWorks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWorks.bean.OrgnStudentListBean;

import java.util.List;

/** The strip of chosen students' names above the student picker's list. */
public class SelectedStudentAdapter extends RecyclerView.Adapter<SelectedStudentAdapter.MyViewHolder> {

    private Context context;
    /**
     * Starts null, which getItemCount reports as zero rows until setDatas is called.
     */
    private List<OrgnStudentListBean.DataBean> dataList;

    public SelectedStudentAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<OrgnStudentListBean.DataBean> data) {
        this.dataList = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_orgn_selected, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).getStudentName());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
