/*
 * Shows each attendance message from a caller-supplied list as one RecyclerView row, inflated from
 * item_class_orgn_attendance_msg_list, that holds only the message's content text.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.information.bean.OrgnAttendanceMsgBean;

import java.util.List;

public class ClassOrgnAttendanceMsgListAdapter extends RecyclerView.Adapter<ClassOrgnAttendanceMsgListAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<OrgnAttendanceMsgBean.DataBean> dataList;

    public ClassOrgnAttendanceMsgListAdapter(Context context, List<OrgnAttendanceMsgBean.DataBean> list) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        // Keeps the caller's list by reference, so changes to it appear once the caller notifies
        // the adapter.
        dataList = list;
    }

    @Override
    public ClassOrgnAttendanceMsgListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassOrgnAttendanceMsgListAdapter.MyViewHolder(
                layoutInflater.inflate(R.layout.item_class_orgn_attendance_msg_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from ever being called on
        // it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(ClassOrgnAttendanceMsgListAdapter.MyViewHolder holder, int position) {

        OrgnAttendanceMsgBean.DataBean dataBean = dataList.get(position);
        holder.tvBody.setText(dataBean.getContent());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvBody;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Looks up tv_body once per holder, so binding only sets text.
            tvBody = itemView.findViewById(R.id.tv_body);
        }
    }
}
