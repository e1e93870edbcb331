/*
 * Lists room bookings from FunctionRoomMsgListBean rows in the shared item_metting layout and
 * picks the labels from the row's type. Type "1" is shown as a multifunction-room booking and
 * anything else as a meeting. Start and end times come from the bean's preformatted strings.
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

public class FunctionRoomMsgListAdapter extends RecyclerView.Adapter<FunctionRoomMsgListAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<FunctionRoomMsgListBean.DataBean> dataList;

    public FunctionRoomMsgListAdapter(Context mContext, List<FunctionRoomMsgListBean.DataBean> dataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public FunctionRoomMsgListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FunctionRoomMsgListAdapter.MyViewHolder(mInflater.inflate(R.layout.item_metting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionRoomMsgListAdapter.MyViewHolder holder, int position) {
        // Comparing from the literal side means a null type falls into the meeting branch instead
        // of throwing. For type "1" the text reads "内容:" (content) and the place reads "多功能室:"
        // (multifunction room) followed by the building and room names.
        if("1".equals(dataList.get(position).getType())){
            holder.tvName.setText("内容:"+dataList.get(position).getContent());
            holder.tvAddress.setText("多功能室:" + dataList.get(position).getBuildingName() + " " + dataList.get(position).getRoomName());
        }else{
            // Any other type labels the same content as the meeting subject and the place as the
            // meeting room.
            holder.tvName.setText("会议主题:"+dataList.get(position).getContent());
            holder.tvAddress.setText("会议室:" + dataList.get(position).getBuildingName() + " " + dataList.get(position).getRoomName());
        }
        holder.tvStartTime.setText("开始时间:" + dataList.get(position).getStartTimeStr());
        holder.tvEndTime.setText("结束时间:" + dataList.get(position).getEndTimeStr());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends BaseRemoveViewHolder {

        TextView tvName;
        TextView tvAddress;
        TextView tvStartTime;
        TextView tvEndTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            // All four views are found once per holder, so their ids must exist in item_metting.
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
        }
    }
}
