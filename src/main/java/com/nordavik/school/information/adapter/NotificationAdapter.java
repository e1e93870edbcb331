/*
 * Shows announcement rows with a title, introduction, update time and read count, taken from a
 * list held by reference. A tapped row passes its id to the registered listener. getList exposes
 * that same list, so callers can change it and then notify the adapter.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.information.bean.NotificationListBean;

import java.util.List;

/**
 * @Description：通告
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<NotificationListBean.DataBean.ResultBean> datas;
    private OnItemClickListener onItemClickListener;
    private Context context;

    /* 条目点击回调接口 */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    /* 该方法由使用该适配器类的客户调用 */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list must not be null, since getItemCount calls size on it without a check.
     */
    public NotificationAdapter(Context context, List<NotificationListBean.DataBean.ResultBean> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = list;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<NotificationListBean.DataBean.ResultBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_notification without attaching it to the parent, as
        // RecyclerView requires.
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_content.setText(datas.get(position).getIntroduction());
        holder.tv_createtime.setText(datas.get(position).getUpdateTime());
        holder.tv_tittle.setText(datas.get(position).getTitle());
        // The read count gets "人已读" (people have read) appended, so a count of 5 shows "5人已读".
        holder.tv_readnum.setText(datas.get(position).getReadNum() + "人已读");

        // Without a listener at bind time the row gets no click handler. With one, the row reports
        // the id at the position captured when it was bound.
        if (onItemClickListener != null) {
            holder.ll_notificationlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 提供点击事件，并带回当前点击条目getId
                    onItemClickListener.onItemClick(datas.get(position).getId());
                }
            });
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tittle;
        LinearLayout ll_notificationlist;
        TextView tv_content;
        TextView tv_createtime;
        TextView tv_readnum;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ll_notificationlist is the container that receives the click handler.
            ll_notificationlist = itemView.findViewById(R.id.ll_notificationlist);
            tv_tittle = itemView.findViewById(R.id.tv_tittle);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_createtime = itemView.findViewById(R.id.tv_createtime);
            tv_readnum = itemView.findViewById(R.id.tv_readnum);
        }
    }
}
