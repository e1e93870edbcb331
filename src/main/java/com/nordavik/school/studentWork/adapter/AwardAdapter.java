/*
 * Shows each award record of a transcript as one sentence in a RecyclerView row. Callers replace
 * the list with setDatas, append to it with addDatas or empty it with clearData, and each of these
 * redraws every row through notifyDataSetChanged. onBindViewHolder builds the sentence from the
 * record's year, term and award fields, and makes the row clickable when a listener is set.
 */
package com.nordavik.school.studentWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWork.bean.TranscriptDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AwardAdapter extends RecyclerView.Adapter<AwardAdapter.MyViewHolder>   {
    private LayoutInflater layoutInflater;
    private List<TranscriptDetailBean.DataBean.RewardListBean> datas;
    private OnItemClickListener onItemClickListener;
    private Context context;
    public AwardAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // Starting with an empty list lets getItemCount and addDatas work before any setDatas
        // call.
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData(){
        datas = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public void setDatas(List<TranscriptDetailBean.DataBean.RewardListBean> datas) {
        // The caller's list is kept, not copied, so later addDatas calls append into that same
        // object. It must be mutable and non-null, or getItemCount and addDatas throw.
        this.datas = datas;
        this.notifyDataSetChanged();
    }
    public void addDatas(List<TranscriptDetailBean.DataBean.RewardListBean> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }
    public List<TranscriptDetailBean.DataBean.RewardListBean> getList() {
        return datas;
    }
    // item点击事件
    public interface OnItemClickListener {
        void onItemClick(String string);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_award,parent,false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_award;
        TextView tv_adard;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_award=itemView.findViewById(R.id.ll_award);
            tv_adard=itemView.findViewById(R.id.tv_adard);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TranscriptDetailBean.DataBean.RewardListBean bean =datas.get(position);
        String xq;
        // Only an xqType of exactly "1" picks the first-term label. Any other value, null
        // included, falls to the second-term label.
        if("1".equals(bean.getXqType())){
            xq="上学期";
        }else {
            xq="下学期";
        }
        // The sentence is year name, term label, the word for "won", then award name, level and
        // rank, joined with no separators. A null field prints as "null".
        holder.tv_adard.setText(bean.getXnName()+xq+"荣获"+bean.getName()+bean.getRewardLevelName()+bean.getRewardRankName());


        // The click handler is attached only if a listener exists at bind time, and it always
        // reports an empty string rather than row data.
        if (onItemClickListener != null){
            holder.ll_award.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick("");
                }
            });
        }
    }
}
