/*
 * Shows one image per entry of an array of drawable resource ids and reports taps by position.
 * Each bind sets the row's image from the array entry and attaches a click listener. The listener
 * forwards the holder's current adapter position to the OnItemClickListener, which can map it back
 * to the same array.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordavik.school.R;

/**
 * @function 聊天背景选择列表
 */
public class BackgroundListAdapter extends RecyclerView.Adapter<BackgroundListAdapter.MyViewHolder> {
    private Context context;
    /**
     * Drawable resource ids, one per row, in display order; held by reference.
     */
    private int[] datas;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;//条目监听接口

    public BackgroundListAdapter(Context context, int[] datas) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    //设置条目点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 创建viewHolder
     *
     * @param parent   将layout加载出来后再添加到这个Viewgroup中去
     * @param viewType 用于区分构建不同的viewType
     * @return
     */
    @Override
    public BackgroundListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundListAdapter.MyViewHolder(layoutInflater.inflate(R.layout.item_background, parent, false));
    }

    /**
     * 获取集合大小
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null array is treated as empty, giving zero rows.
        return datas == null ? 0 : datas.length;
    }

    /**
     * 条目view的初始化
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The value must be a drawable resource id, since setImageResource resolves it as one.
        holder.ivImage.setImageResource(datas[position]);
        holder.rlItem.setOnClickListener(new View.OnClickListener() {//条目点击监听
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    //通知点击监听，将当前条目的position传递
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 聊天背景图选择列表条目的viewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;//条目容器
        ImageView ivImage;//背景图

        /**
         * 聊天背景图列表条目viewHolder的构造方法
         *
         * @param itemView
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * itemView的点击接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row, which indexes the array given to the
         * constructor.
         */
        void onItemClick(int position);
    }
}
