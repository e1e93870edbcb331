/*
 * Lists the user's devices, one row per DeviceListBean.DataBean showing its device name and
 * creation time as the bean provides them.
 */
package com.nordavik.school.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.mine.bean.DeviceListBean;

import java.util.List;

/**
 * description: 设备管理适配器
 */

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor with no copy, so the caller's later edits appear once
     * the adapter is notified; null gives zero rows.
     */
    private List<DeviceListBean.DataBean> dataList;
    private Context mContext;
    private LayoutInflater mInflater;

    public DeviceListAdapter(Context context, List<DeviceListBean.DataBean> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        View view = mInflater.inflate(R.layout.item_device, parent, false);
        holder = new MyViewHolder(view);
        
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DeviceListBean.DataBean bean = dataList.get(position);
        
        holder.tvName.setText(bean.getDeviceName());
        // createTime is shown verbatim; this adapter applies no date formatting.
        holder.tvDate.setText(bean.getCreateTime());
        
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Row holder based on BaseRemoveViewHolder; it looks up the two text views once, so binding
     * only has to set text.
     */
    class MyViewHolder extends BaseRemoveViewHolder {
        TextView tvName;
        TextView tvDate;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvDate = view.findViewById(R.id.tv_date);
        }
    }
}
