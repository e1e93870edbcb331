/*
 * Shows a list of menu entries, one row per entry with its name, and passes the menu code of a
 * tapped row to a registered listener. setDatas replaces the adapter's own list and redraws every
 * row. onBindViewHolder fills a row's text and attaches a click handler that finds the row's
 * position only when it is tapped.
 */
package com.nordavik.school.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.main.bean.MenuListBean;

import java.util.ArrayList;
import java.util.List;

public class VoiceExtListAdapter extends RecyclerView.Adapter<VoiceExtListAdapter.MyViewHolder> {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Owned by the adapter and created in the constructor, so it is never null here; callers
     * change it only through setDatas.
     */
    private List<MenuListBean.DataBean> dataList;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnExtClickListener mListener;

    public VoiceExtListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setOnExtClickListener(OnExtClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list. A null
     * or empty argument leaves the list empty and the view blank.
     */
    public void setDatas(List<MenuListBean.DataBean> dataBeans){
        dataList.clear();
        if (dataBeans != null && dataBeans.size() > 0) {
            dataList.addAll(dataBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voice_ext, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvContent.setText(dataList.get(position).getName());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from bind time, so a row that
                // has moved reports its current entry. A row being removed gives NO_POSITION, and
                // that tap is dropped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onExtItemClick(dataList.get(pos).getMenuCode());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvContent;
        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnExtClickListener {
        void onExtItemClick(String code);
    }
}
