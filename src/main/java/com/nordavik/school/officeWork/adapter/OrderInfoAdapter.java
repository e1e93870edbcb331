/*
 * Shows each meal of an order as one row with its name, quantity, description, price and a
 * thumbnail loaded by Glide. The adapter keeps the list reference it was given, so the caller
 * changes that list and then notifies the adapter.
 */
package com.nordavik.school.officeWork.adapter;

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
import com.nordavik.school.officeWork.bean.MealOrderBean;

import java.util.List;

public class OrderInfoAdapter extends RecyclerView.Adapter<OrderInfoAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;

    private List<MealOrderBean.DataBean.MealBean> dataList;

    private Context mContext;

    public OrderInfoAdapter(Context context, List<MealOrderBean.DataBean.MealBean> mealDataList) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        dataList = mealDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_meal_order_info, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MealOrderBean.DataBean.MealBean item = dataList.get(position);
        holder.tvName.setText(item.getFoodName());
        // Quantity is shown as a multiplication sign followed by the number, and price as a yuan
        // sign followed by the sale price text.
        holder.tvNum.setText("×" + String.valueOf(item.getNum()));
        holder.tvDesc.setText(item.getDescription());
        holder.tvPrice.setText("￥" + item.getSalePrice());
        // The placeholder and the error image are the same, so a missing or failed thumbnail looks
        // the same as one still loading.
        Glide.with(mContext)
                .load(item.getThumbPath())
                .placeholder(R.mipmap.icon_placeholders)
                .error(R.mipmap.icon_placeholders)
                .into(holder.ivThumb);
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        if (holder != null) {
            Glide.clear(holder.ivThumb);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem; //item布局

        TextView tvName; //名称

        TextView tvNum; //数量

        TextView tvDesc; //描述

        TextView tvPrice; //价格

        ImageView ivThumb; //缩略图

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
        }
    }
}
