/*
 * Shows student questionnaire entries, each with a title, an evaluation type, an opening period
 * and a status icon, from a list passed in at construction. The adapter has no method that changes
 * that list, so the caller changes it and notifies the adapter. A row is enabled and shows
 * `tv_look` only when the questionnaire is not closed (`Status` "4") and `StudentStatus` is "0".
 * When a listener is set, a row click passes the position back, but only if `StudentStatus` is "0"
 * at the time of the click.
 */
package com.nordavik.school.studentWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWork.bean.StuQuestionNaireListBean;

import java.util.List;

/**
 * 学生问卷调查 adapter
 */
public class StuQuestionnaireAdapter extends RecyclerView.Adapter<StuQuestionnaireAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<StuQuestionNaireListBean.DataBean> datas;

    /**
     * Keeps the given list by reference; it must be non-null because `getItemCount` reads its
     * size.
     */
    public StuQuestionnaireAdapter(Context context, List<StuQuestionNaireListBean.DataBean> datas) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position; the caller can look up the entry through `getList`.
         */
        void onItemClick(int position);
    }

    public List<StuQuestionNaireListBean.DataBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_stu_quen, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(datas.get(position).getTitle());
        // A `Type` of "1" labels the row as a homeroom-teacher evaluation; any other value labels
        // it as a subject-teacher evaluation.
        if ("1".equals(datas.get(position).getType())) {
            holder.tv_type.setText("类型：班主任评价");
        } else {
            holder.tv_type.setText("类型：任课老师评价");
        }
        // The row is disabled on every bind so a recycled holder does not keep an earlier item's
        // enabled state; only the open-and-unfilled branch below enables it.
        holder.ll_orgn.setEnabled(false);
        //如果status是4那么已结束，不可填写
        if ("4".equals(datas.get(position).getStatus())) {
            holder.tv_look.setVisibility(View.GONE);
            holder.iv_quest.setImageResource(R.mipmap.icon_finished);
        } else if ("0".equals(datas.get(position).getStudentStatus())) {
            holder.ll_orgn.setEnabled(true);
            holder.tv_look.setVisibility(View.VISIBLE);
            holder.iv_quest.setImageResource(R.mipmap.icon_complete);
        }else {
            holder.tv_look.setVisibility(View.GONE);
            holder.iv_quest.setImageResource(R.mipmap.icon_completed);
        }
        // Start and end dates are joined as given; a null date would appear as the text "null".
        holder.tv_opening_hours.setText("开放时间：" + datas.get(position).getStartDate() + "至" + datas.get(position).getEndDate());

        if (onItemClickListener != null) {
            holder.ll_orgn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler checks `StudentStatus` "0" again, so the callback fires
                    // only for questionnaires the student has not yet filled in.
                    if(datas.get(position).getStudentStatus().equals("0")){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_orgn;
        ImageView iv_quest;
        TextView tv_opening_hours;
        TextView tv_title;
        TextView tv_type;
        TextView tv_look;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_orgn = itemView.findViewById(R.id.ll_orgn);
            iv_quest = itemView.findViewById(R.id.iv_quest);
            tv_opening_hours = itemView.findViewById(R.id.tv_opening_hours);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_look = itemView.findViewById(R.id.tv_look);
        }
    }
}
