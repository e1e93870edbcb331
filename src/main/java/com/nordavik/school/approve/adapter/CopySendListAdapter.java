/*
 * Shows TaskShareVOListBean recipients in the item_copy_send layout, each with a name, a status
 * text and a status icon. Unlike an adapter that takes the caller's list, this one owns its list:
 * setDatas replaces the contents and redraws everything.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.TaskShareVOListBean;

import java.util.ArrayList;
import java.util.List;

public class CopySendListAdapter extends RecyclerView.Adapter<CopySendListAdapter.MyViewHolder> {

    private Context mContext;

    private List<TaskShareVOListBean> dataList;

    private LayoutInflater mInflater;

    public CopySendListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_copy_send, viewGroup, false));
    }

    /**
     * Clears first, so each call replaces the rows instead of appending; a null or empty argument
     * leaves zero rows. Later additions to or removals from the argument list are not seen.
     */
    public void setDatas(List<TaskShareVOListBean> datas) {
        dataList.clear();
        if (datas != null && datas.size() > 0) {
            dataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.tvName.setText(dataList.get(i).getUserName());
        // Only a state of exactly "1" counts as read and shows the update time with the agree
        // icon. Any other value, null included, shows the fixed pending label with the waiting
        // icon, and both branches set text and icon so a recycled row never keeps its old look.
        if ("1".equals(dataList.get(i).getState())) {
            myViewHolder.tvState.setText(dataList.get(i).getUpdateTime());
            myViewHolder.ivState.setImageResource(R.mipmap.icon_agree);
        } else {
            myViewHolder.tvState.setText("未批阅");
            myViewHolder.ivState.setImageResource(R.mipmap.icon_waiting);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivState;
        TextView tvName, tvState;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivState = itemView.findViewById(R.id.iv_state);
            tvName = itemView.findViewById(R.id.tv_name);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }

}
