/*
 * Lists release notes in a RecyclerView. Each row's title joins the app name, the version number
 * and a fixed suffix, and the release time shows as the date. A tap passes the row's current
 * position and that release's content text to an optional listener.
 */
package com.nordavik.school.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.mine.bean.VersionListBean;

import java.util.List;

public class VersionListAdapter extends RecyclerView.Adapter<VersionListAdapter.MyViewHolder>{
    private Context context;
    private List<VersionListBean.DataBean.ResultBean> dataList;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(int position,String content);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public VersionListAdapter(Context context, List<VersionListBean.DataBean.ResultBean> dataList) {
        this.layoutInflater=LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public VersionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VersionListAdapter.MyViewHolder(layoutInflater.inflate(R.layout.item_version,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The parts are joined with no separators, so app name X and version 1.2 give "X1.2"
        // followed by the suffix.
        holder.tvTitle.setText(context.getString(R.string.app_name) + dataList.get(position).getVersionNumber() + "主要更新");
        holder.tvDate.setText(dataList.get(position).getReleaseTime());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the adapter position at click time keeps the content matched to the
                // tapped row even after items shift. Clicks on rows already removed (NO_POSITION)
                // are dropped.
                if(onItemClickListener!=null&&holder.getAdapterPosition()!=RecyclerView.NO_POSITION){
                    onItemClickListener.onItemClick(holder.getAdapterPosition(),dataList.get(holder.getAdapterPosition()).getContent());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return dataList==null?0:dataList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvTitle,tvDate;
        public MyViewHolder(View itemView) {
            super(itemView);
            llItem=itemView.findViewById(R.id.ll_item);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvDate=itemView.findViewById(R.id.tv_date);
        }
    }
}
