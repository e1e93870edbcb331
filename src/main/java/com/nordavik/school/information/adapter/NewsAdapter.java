/*
 * Feeds news and latest-message rows to a RecyclerView from an internal list. setDatas replaces
 * the list, addDatas appends to it and clearData resets it, and each one is followed by a full
 * notifyDataSetChanged. Every row shows a title, content, update time, a read or unread label and
 * a fixed icon. A tapped row reports its optionId to the registered listener.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.BitmapUtils;
import com.nordavik.school.information.bean.NotificationAllListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：新闻及最新消息
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<NotificationAllListBean.DataBean> datas;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public NewsAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // Starting with an empty list keeps getItemCount working before any data arrives.
        datas = new ArrayList<>();
    }

    /**
     * 点击监听
     */

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 释放 context 引用并刷新列表
     */
    public void clearData() {
        // After this the context field is null. Binding reads the context from each item view
        // instead, so rows still render.
        context = null;
        datas = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    /**
     * 更新数据
     *
     * @param newDatas
     */
    public void setDatas(List<NotificationAllListBean.DataBean> newDatas) {
        // The list is adopted by reference, so later addDatas calls append into the caller's own
        // list. It must not be null, because getItemCount calls size on it.
        datas = newDatas;
        notifyDataSetChanged();
    }

    public void addDatas(List<NotificationAllListBean.DataBean> newDatas) {
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    public List<NotificationAllListBean.DataBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(datas.get(position).getMessage());
        holder.tv_content.setText(datas.get(position).getContent());
        holder.tv_time.setText(datas.get(position).getUpdateTime());
        // Read state "1" shows "已读" (read), and any other value shows "未读" (unread). The state
        // must be non-null here.
        if (datas.get(position).getReadState().equals("1")) {
            holder.tv_readed.setText("已读");
        } else {
            holder.tv_readed.setText("未读");
        }
        // The icon bitmap is rebuilt from the resource and passed through BitmapUtils with 600f on
        // every bind.
        Bitmap output_bitmap = BitmapUtils.getRoundedCornerBitmap(
                BitmapUtils.drawableToBitmap(holder.itemView.getContext().getResources().getDrawable(R.mipmap.icon_newsmsg)), 600f);
        holder.iv_newspic.setImageBitmap(output_bitmap);

        // The click handler is attached only if a listener was set before this bind. It reports
        // the entry at the position captured at bind time.
        if (onItemClickListener != null) {
            holder.ll_newslist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 提供点击事件，并带回当前点击条目的 optionId
                    onItemClickListener.onItemClick(datas.get(position).getOptionId());
                }
            });
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_newspic;
        TextView tv_title;
        LinearLayout ll_newslist;
        TextView tv_content;
        TextView tv_time;
        TextView tv_readed;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_newslist = itemView.findViewById(R.id.ll_newslist);
            iv_newspic = itemView.findViewById(R.id.iv_newspic);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_readed = itemView.findViewById(R.id.tv_readed);

        }
    }
}
