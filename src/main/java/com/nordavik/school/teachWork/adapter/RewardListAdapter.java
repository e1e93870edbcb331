/*
 * Shows one student per row, with student number, name, grade and class, from reward-and-penalty
 * data. The list starts empty. setDatas replaces it with the caller's list, addDatas appends to it
 * and clearData empties it in place, and each change that happens triggers a full refresh.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.RewardInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖惩点评
 */
public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.MyViewHolder> {
    private Context context;
    private List<RewardInfoBean.DataBean.RewardStudentListBean> datas;

    public RewardListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void clearData() {
        // clear() empties whichever list is current. After setDatas that is the caller's own list,
        // which is emptied too.
        this.datas.clear();
        notifyDataSetChanged();
    }

    public void setDatas(List<RewardInfoBean.DataBean.RewardStudentListBean> datas) {
        // A null argument is ignored, so the previous rows stay and no refresh happens.
        if(datas != null){
            this.datas = datas;
            notifyDataSetChanged();
        }
    }

    public void addDatas(List<RewardInfoBean.DataBean.RewardStudentListBean> datas) {
        // A null or empty batch is ignored without a refresh. Otherwise items go into the current
        // list, which may be the caller's list from setDatas.
        if(datas != null && datas.size() > 0){
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public List<RewardInfoBean.DataBean.RewardStudentListBean > getList() {
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, so that context must stay non-null.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reward, parent, false));
    }

    @Override
    public int getItemCount() {
        // The null check is defensive, since setDatas never stores null.
        return datas != null ?datas.size():0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvStudyAccount.setText(datas.get(position).getStudentXh());
        holder.tvName.setText(datas.get(position).getStudentXm());
        holder.tvGrade.setText(datas.get(position).getGradeName());
        holder.tvClass.setText(datas.get(position).getClassBj());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvStudyAccount;
        TextView tvName;
        TextView tvGrade;
        TextView tvClass;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.tvStudyAccount = (TextView) itemView.findViewById(R.id.tv_study_account);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvGrade = (TextView) itemView.findViewById(R.id.tv_grade);
            this.tvClass = (TextView) itemView.findViewById(R.id.tv_class);
        }
    }
}
