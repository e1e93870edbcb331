/*
 * Shows a chat-style list of messages, where each row holds a left and a right text view. A sent
 * message appears on the right and a received one on the left, with the other view hidden. The
 * adapter keeps a reference to the caller's list, so changes the caller makes show up once the
 * adapter is notified.
 */
package com.nordavik.school.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.main.bean.VoiceMsgBean;

import java.util.List;

public class VoiceMsgListAdapter extends RecyclerView.Adapter<VoiceMsgListAdapter.MyViewHolder> {

    private Context context;
    private List<VoiceMsgBean> dataList;

    public VoiceMsgListAdapter(Context context, List<VoiceMsgBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voice_msg, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called with it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Both visibilities are set on every bind because row holders are recycled. Without this,
        // a row last used for a sent message could keep its right bubble while showing a received
        // one.
        if (dataList.get(position).isSend()) {
            holder.tvLeftMsg.setVisibility(View.GONE);
            holder.tvRightMsg.setVisibility(View.VISIBLE);
            holder.tvRightMsg.setText(dataList.get(position).getContent());
        } else {
            holder.tvLeftMsg.setVisibility(View.VISIBLE);
            holder.tvRightMsg.setVisibility(View.GONE);
            holder.tvLeftMsg.setText(dataList.get(position).getContent());
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLeftMsg;
        TextView tvRightMsg;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvLeftMsg = itemView.findViewById(R.id.tv_left_msg);
            tvRightMsg = itemView.findViewById(R.id.tv_right_msg);
        }
    }
}
