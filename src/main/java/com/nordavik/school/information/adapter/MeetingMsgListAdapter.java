/*
 * Lists meetings from FunctionRoomMsgListBean rows in the same item_metting layout as the
 * function-room list. Here the labels are always meeting labels, and the subject field is used
 * instead of the content field.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.information.bean.FunctionRoomMsgListBean;

import java.util.List;

public class MeetingMsgListAdapter extends RecyclerView.Adapter<MeetingMsgListAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<FunctionRoomMsgListBean.DataBean> dataList;

    public MeetingMsgListAdapter(Context mContext, List<FunctionRoomMsgListBean.DataBean> dataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        // The list is kept by reference, so the caller owns it and must notify the adapter after
        // changing it.
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MeetingMsgListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_metting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingMsgListAdapter.MyViewHolder holder, int position) {
        // Each row shows the subject, then the building and room joined by a space, then the start
        // and end time strings. For example, building A and room 101 give "会议室:A 101".
        holder.tvName.setText("会议主题:"+dataList.get(position).getSubject());
        holder.tvAddress.setText("会议室:" + dataList.get(position).getBuildingName() + " " + dataList.get(position).getRoomName());
        holder.tvStartTime.setText("开始时间:" + dataList.get(position).getStartTimeStr());
        holder.tvEndTime.setText("结束时间:" + dataList.get(position).getEndTimeStr());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reaches it.
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends BaseRemoveViewHolder {

        TextView tvName;
        TextView tvAddress;
        TextView tvStartTime;
        TextView tvEndTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so rebinding only sets text.
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
        }
    }
}
