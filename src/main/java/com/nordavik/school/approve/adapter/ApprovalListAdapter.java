/*
 * Shows a RecyclerView list of plain label strings, each row inflated from item_approvallist with
 * the label as its text and an icon chosen by exact match on that label. Callers fill the list
 * through setDatas or addDatas, which both trigger a full refresh, and read it back with getList.
 * A click listener set through setOnItemClickListener receives the row position and its label, but
 * only rows bound after it is set are wired to it.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListAdapter extends RecyclerView.Adapter<ApprovalListAdapter.MyViewHolder> {
    
    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty list so getItemCount works before any data arrives; after setDatas it is
     * the caller's own list, not a copy.
     */
    private List<String> datas;
    
    private Context context;
    
    public ApprovalListAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = new ArrayList<>();
    }
    
    
    // 定义接口
    public interface OnItemClickListener {
        /**
         * Receives the position bound to the tapped row and the label string at that position.
         */
        void onItemClick(int position, String item);
    }
    
    // 接口实例
    private OnItemClickListener onItemClickListener;
    
    //  设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    /**
     * Drops the held context and empties the list, leaving the caller's list that setDatas handed
     * in untouched.
     */
    public void clearData() {
        context = null;
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }
    
    /**
     * 设置数据
     *
     * @param datas 数据集合
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    
    /**
     * 追加数据
     *
     * @param datas 数据集合
     */
    public void addDatas(List<String> datas) {
        // Appends into whatever list is currently held, so after setDatas the caller's list grows
        // as well; a full notifyDataSetChanged follows rather than a range insert.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    
    public List<String> getList() {
        return datas;
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_approvallist, parent, false));
    }
    
    @Override
    public int getItemCount() {
        return datas.size();
    }
    
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The label drives both the shown text and, through the switch below, the icon; matching
        // is exact string equality.
        holder.tv_workname.setText(datas.get(position));
        // Labels outside these cases fall through without setting any icon.
        switch (datas.get(position)) {
            case "请假申请":
                holder.iv_works.setImageResource(R.mipmap.icon_leave_apply_simple);
                break;
            case "出差申请":
                holder.iv_works.setImageResource(R.mipmap.icon_business_travel_simple);
                break;
            case "用车申请":
                holder.iv_works.setImageResource(R.mipmap.icon_car_apply_simple);
                break;
            case "物品领用":
                holder.iv_works.setImageResource(R.mipmap.icon_article_apply_simple);
                break;
            case "报销申请":
                holder.iv_works.setImageResource(R.mipmap.icon_reimburse_simple);
                break;
            case "用餐申请":
                holder.iv_works.setImageResource(R.mipmap.icon_meal_apply_simple);
                break;
            case "资产报修":
                holder.iv_works.setImageResource(R.mipmap.icon_assets_servicing_simple);
                break;
            case "功能室预约":
                holder.iv_works.setImageResource(R.mipmap.icon_function_room_simple);
                break;
            case "空间预约":
                holder.iv_works.setImageResource(R.mipmap.icon_function_room_apply_simple);
                break;
            case "易耗品领用":
                holder.iv_works.setImageResource(R.mipmap.icon_consumable_apply_simple);
                break;
        }
        // The listener is attached during binding, so rows bound before setOnItemClickListener is
        // called get no click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.ll_officeworklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time and reads the label from the list as
                    // it stands at click time.
                    onItemClickListener.onItemClick(position, datas.get(position));
                }
            });
        }
    }
    
    // 自定义布局获取控件
    class MyViewHolder extends RecyclerView.ViewHolder {
        
        LinearLayout ll_officeworklist;
        ImageView iv_works;
        TextView tv_workname;
        
        public MyViewHolder(View view) {
            super(view);
            ll_officeworklist = (LinearLayout) view.findViewById(R.id.ll_officeworklist);
            iv_works = (ImageView) view.findViewById(R.id.iv_works);
            tv_workname = (TextView) view.findViewById(R.id.tv_workname);
        }
    }
}
