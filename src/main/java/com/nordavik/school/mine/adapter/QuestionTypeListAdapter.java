/*
 * Feeds a RecyclerView with question-type rows. Each row shows a title and, when the item has at
 * least one attachment, loads that first attachment's path as an icon through Glide. Taps go to an
 * optional listener with the row's current position and the item's id. Recycled rows have any
 * pending image load cancelled.
 */
package com.nordavik.school.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.mine.bean.QuestionTypeListBean;

import java.util.List;

public class QuestionTypeListAdapter extends RecyclerView.Adapter<QuestionTypeListAdapter.MyViewHolder>{
    private Context context;
    private List<QuestionTypeListBean.DataBean> dataList;
    private LayoutInflater layoutInflater;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(int position,String id);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public QuestionTypeListAdapter(Context context, List<QuestionTypeListBean.DataBean> dataList) {
        this.layoutInflater=LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public QuestionTypeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionTypeListAdapter.MyViewHolder(layoutInflater.inflate(R.layout.item_help_question_type,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvTitle.setText(dataList.get(position).getQuestionTitle());
        //设置图片
        if(dataList.get(position).getSysAttaInfoList()!=null&&dataList.get(position).getSysAttaInfoList().size()>0) {
            // Backslashes in the stored path become forward slashes before loading, so a\b\c.png
            // is requested as a/b/c.png. The same placeholder image shows while loading and when
            // the load fails.
            Glide.with(context).load(dataList.get(position).getSysAttaInfoList().get(0).getPath().replaceAll("\\\\", "/")).error(R.mipmap.icon_placeholders).placeholder(R.mipmap.icon_placeholders).into(holder.ivIcon);
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time rather than using the bound one,
                // because rows can move after binding. NO_POSITION means the row has left the
                // adapter, and such clicks are dropped.
                if(onItemClickListener!=null&&holder.getAdapterPosition()!=RecyclerView.NO_POSITION){
                    onItemClickListener.onItemClick(holder.getAdapterPosition(),dataList.get(holder.getAdapterPosition()).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivIcon;
        TextView tvTitle;
        public MyViewHolder(View itemView) {
            super(itemView);
            llItem=itemView.findViewById(R.id.ll_item);
            tvTitle=itemView.findViewById(R.id.tv_title);
            ivIcon=itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        if (holder != null) {
            Glide.clear(holder.ivIcon);
        }
        super.onViewRecycled(holder);
    }
}
