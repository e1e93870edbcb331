/*
 * Lists notification messages in a RecyclerView, one row per message with a title, a body, a time,
 * a read or unread label and a fixed icon. Data comes in through setDatas, addDatas or clearData,
 * and each of these refreshes the whole list. Tapping a row passes that row's option id, not its
 * position, to the registered listener. MyViewHolder finds the six row views once, and
 * onBindViewHolder fills them from the bean at the bound position.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.nordavik.school.R;
import com.nordavik.school.common.utils.BitmapUtils;
import com.nordavik.school.information.bean.NotificationAllListBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationMsgAdapter extends RecyclerView.Adapter<NotificationMsgAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;

    private Context context;

    private List<NotificationAllListBean.DataBean> datas;

    private RequestManager glide;

    public NotificationMsgAdapter(Context context, RequestManager glide) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.glide = glide;
        datas = new ArrayList<>();
    }

    public interface OnItemClickListener {
        /**
         * Receives the option id of the tapped message rather than its list position.
         */
        void onItemClick(String optionId);
    }

    /**
     * Null until set; rows bound while it is null get no click handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        // Replaces the list instead of clearing it, so a list given to setDatas keeps its items.
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setDatas(List<NotificationAllListBean.DataBean> datas) {
        // Stores the caller's list itself, so the adapter and the caller share one list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<NotificationAllListBean.DataBean> datas) {
        // Appends to whichever list is current; after setDatas, that is the caller's list.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a snapshot.
     */
    public List<NotificationAllListBean.DataBean> getList() {
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(layoutInflater.inflate(R.layout.item_notificationmsg, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The message field goes into the title view and the content field into the body view.
        holder.tv_title.setText(datas.get(position).getMessage());
        holder.tv_content.setText(datas.get(position).getContent());
        holder.tv_time.setText(datas.get(position).getUpdateTime());

        // Only the exact string "1" counts as read; every other value shows the unread label, and
        // both cases use the same text color.
        if (datas.get(position).getReadState().equals("1")) {
            holder.tv_readed.setText("已读");
            holder.tv_readed.setTextColor(context.getResources().getColor(R.color.unknow_keys));
        } else {
            holder.tv_readed.setText("未读");
            holder.tv_readed.setTextColor(context.getResources().getColor(R.color.unknow_keys));
        }

        // The drawable is converted to a bitmap and passed through BitmapUtils with 600.0F on
        // every bind, so a row redoes this work each time it is rebound.
        holder.iv_newspic.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources()
                .getDrawable(R.mipmap.icon_notificationmsg)), 600.0F));

        if (onItemClickListener != null) {
            // 为ItemView设置监听器
            holder.ll_newslist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item at click time, using the position captured at bind time,
                    // and passes on its option id.
                    onItemClickListener.onItemClick(datas.get(position).getOptionId());
                }
            });
        }
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_newslist;
        ImageView iv_newspic;
        TextView tv_title;
        TextView tv_content;
        TextView tv_readed;
        TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            ll_newslist = (LinearLayout) view.findViewById(R.id.ll_newslist);
            iv_newspic = (ImageView) view.findViewById(R.id.iv_newspic);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_readed = (TextView) view.findViewById(R.id.tv_readed);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
