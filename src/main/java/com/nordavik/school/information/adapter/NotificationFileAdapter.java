/*
 * Shows a notification's attachments as a RecyclerView list, one row per attachment with a type
 * icon and the file name. The host fills the list through setDatas, addDatas or clearData, and
 * each of these refreshes the whole list. It may also register a listener that gets the position
 * of the tapped row. MyViewHolder finds its three views once, so onBindViewHolder only sets the
 * icon, the text and the click handler for each row.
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

import com.nordavik.school.R;
import com.nordavik.school.information.bean.NotificationDetailBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationFileAdapter extends RecyclerView.Adapter<NotificationFileAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;

    private Context context;

    /**
     * Backing list for every row; it starts empty and setDatas may replace it with the caller's
     * own list.
     */
    private List<NotificationDetailBean.DataBean.AttaInfoListBean> datas;

    public NotificationFileAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until set; rows bound while it is null get no click handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        // Swaps in a new empty list instead of clearing the current one, so a list handed in
        // through setDatas keeps its contents.
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setDatas(List<NotificationDetailBean.DataBean.AttaInfoListBean> datas) {
        // Keeps the given list itself, so later addDatas calls append into the caller's list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<NotificationDetailBean.DataBean.AttaInfoListBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changes made to it show on screen only after the adapter is
     * notified.
     */
    public List<NotificationDetailBean.DataBean.AttaInfoListBean> getList() {
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(layoutInflater.inflate(R.layout.item_notificationfile, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Picks the icon by an exact, case-sensitive match on the extension: jpg and png get the
        // image icon, pdf gets the PDF icon, and anything else (for example JPG or docx) gets the
        // generic icon.
        if (datas.get(position).getExtendName().equals("jpg") || datas.get(position).getExtendName().equals("png")) {
            holder.iv_file.setImageResource(R.mipmap.icon_img);
        } else if (datas.get(position).getExtendName().equals("pdf")) {
            holder.iv_file.setImageResource(R.mipmap.icon_pdf);
        } else {
            holder.iv_file.setImageResource(R.mipmap.icon_other);
        }
        holder.tv_main.setText(datas.get(position).getFileName());
        if (onItemClickListener != null) {
            // 为ItemView设置监听器
            holder.ll_filename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_filename;
        TextView tv_main;
        ImageView iv_file;

        public MyViewHolder(View view) {
            super(view);
            ll_filename = (LinearLayout) view.findViewById(R.id.ll_filename);
            tv_main = (TextView) view.findViewById(R.id.tv_main);
            iv_file = (ImageView) view.findViewById(R.id.iv_file);
        }
    }
}
