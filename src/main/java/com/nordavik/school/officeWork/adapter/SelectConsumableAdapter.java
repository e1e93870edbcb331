/*
 * Shows the chosen consumables as a compact list, each row holding at most the last two characters
 * of the item's name. The list is fixed at construction and kept by reference, and a null list
 * shows no rows.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.ConsumableListBean;

import java.util.List;

public class SelectConsumableAdapter extends RecyclerView.Adapter<SelectConsumableAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<ConsumableListBean.DataBean.ResultBean> dataList;
    private Context context;

    public SelectConsumableAdapter(Context context, List<ConsumableListBean.DataBean.ResultBean> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_personelselected layout, and only its tv_name text is set for each
        // row.
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_personelselected, parent, false));
    }

    @Override
    public int getItemCount() {
        // This count is null-safe, so onBindViewHolder is never asked for a row of a null list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Names of two characters or fewer are shown whole. Longer names keep only their last two
        // characters through substring(length - 2, length), so "ABCDE" becomes "DE".
        if (dataList.get(position).getName().length() <= 2) {
            holder.tv_name.setText(dataList.get(position).getName());
        } else {
            // 名称过长时只显示最后两个字
            String name = dataList.get(position).getName().substring(dataList.get(position).getName().length() - 2, dataList.get(position).getName().length());
            holder.tv_name.setText(name);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_personelselector;
        TextView tv_name;


        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personelselector = itemView.findViewById(R.id.ll_personelselector);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
