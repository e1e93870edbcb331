/*
 * Renders approval records in a RecyclerView using the item_istart row layout, filling a title and
 * three prefixed lines for process name, creation time and creator from each result bean. The list
 * is taken once in the constructor and kept by reference, so a caller that changes it must notify
 * the adapter itself. A listener, if set before binding, receives the position and the bean of a
 * tapped row.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.ApproveListBean;

import java.util.List;

public class ApproveAdapter extends RecyclerView.Adapter<ApproveAdapter.MyViewHolder> {
    
    private LayoutInflater layoutInflater;
    /**
     * Held by reference; a null list is treated as empty by getItemCount.
     */
    private List<ApproveListBean.DataBean.ResultBean> dataList;
    
    private Context context;
    
    public ApproveAdapter(Context context, List<ApproveListBean.DataBean.ResultBean> dataList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }
    
    
    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(int position, ApproveListBean.DataBean.ResultBean item);
    }
    
    // 接口实例
    private OnItemClickListener onItemClickListener;
    
    //  设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_istart, parent, false));
    }
    
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
    
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The approve marker in the shared row layout is hidden on every bind for these rows.
        holder.tv_approve.setVisibility(View.GONE);
        holder.tv_title.setText(dataList.get(position).getTitle());
        // Each line is a fixed label prefix followed by the bean's value, so a null value shows as
        // the text null after the prefix.
        holder.tv_name.setText("流程名称：" + dataList.get(position).getProcessName());
        holder.tv_time.setText("发起时间：" + dataList.get(position).getProcessCreateTime());
        holder.tv_pippe.setText("申请人：" + dataList.get(position).getProcessCreator());
        // Only rows bound after a listener is set get a click handler.
        if (onItemClickListener != null) {
            holder.ll_istart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bean read from the list at click time, at the position captured
                    // when the row was bound.
                    onItemClickListener.onItemClick(position, dataList.get(position));
                }
            });
        }
    }
    
    // 自定义布局获取控件
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_istart;
        TextView tv_title;
        TextView tv_name;
        TextView tv_approve;
        TextView tv_time;
        TextView tv_pippe;
        
        public MyViewHolder(View view) {
            super(view);
            ll_istart = (LinearLayout) view.findViewById(R.id.ll_istart);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_approve = (TextView) view.findViewById(R.id.tv_approve);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_pippe = (TextView) view.findViewById(R.id.tv_pippe);
        }
    }
}
