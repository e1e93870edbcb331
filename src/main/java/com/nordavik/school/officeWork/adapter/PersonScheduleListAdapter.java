/*
 * Shows schedule entries as rows of content, start time and end time, read from the caller's list
 * of PersonScheduleShowBean without changing it. The holder extends BaseRemoveViewHolder rather
 * than the plain RecyclerView holder.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.officeWork.bean.PersonScheduleShowBean;

import java.util.List;

public class PersonScheduleListAdapter extends RecyclerView.Adapter<PersonScheduleListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;

    private List<PersonScheduleShowBean> dataList;

    /**
     * Keeps the list reference, so changes the caller makes to it appear after the caller notifies
     * the adapter.
     */
    public PersonScheduleListAdapter(Context context, List<PersonScheduleShowBean> list) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        dataList = list;
    }

    private Context context;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_person_schedule, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PersonScheduleShowBean item = dataList.get(position);
        holder.tvContent.setText(item.getContent());
        holder.tvStartTime.setText(item.getStartTime());
        holder.tvEndTime.setText(item.getEndTime());
    }

    class MyViewHolder extends BaseRemoveViewHolder {
        TextView tvStartTime; //顶部日期

        TextView tvEndTime; //时间

        TextView tvContent; //内容

        public MyViewHolder(View itemView) {
            super(itemView);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
