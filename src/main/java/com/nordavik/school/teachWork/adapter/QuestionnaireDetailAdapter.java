/*
 * Renders the questions of one questionnaire, each row showing a numbered title and an average
 * score. Below that it shows either a single free-text answer, for type "3", or a list of option
 * rows built in code. Data comes in through setDatas, which swaps in the caller's list, or
 * addDatas, which appends to the current list, and both refresh the whole list. Option rows are
 * created on every bind and removed first, because holders are reused across questions.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.teachWork.bean.TeaQuestnDetailListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷-单个问卷
 */
public class QuestionnaireDetailAdapter extends RecyclerView.Adapter<QuestionnaireDetailAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Starts as an empty ArrayList. After setDatas this is the caller's own list, so a later
     * addDatas appends into that list, and passing null to setDatas makes getItemCount throw.
     */
    private List<TeaQuestnDetailListBean.DataBean.SubjectListBean> datas;
    private OnItemClickListener onItemClickListener;

    public QuestionnaireDetailAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Drops the context and the list, then requests a redraw.
     */
    public void clearData() {
        this.context = null;
        // A fresh list is assigned instead of calling clear(), so a list passed in earlier through
        // setDatas keeps its contents.
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setDatas(List<TeaQuestnDetailListBean.DataBean.SubjectListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<TeaQuestnDetailListBean.DataBean.SubjectListBean> datas) {
        // addAll throws on a null argument, and this fails if the current list was set to one that
        // does not support adding.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<TeaQuestnDetailListBean.DataBean.SubjectListBean> getList() {
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_questionnairedetail, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        TeaQuestnDetailListBean.DataBean.SubjectListBean data = datas.get(position);
        // Numbering is 1-based: position 0 with name "Q" shows "1、Q".
        holder.tvTittle.setText((position + 1) + "、" + data.getName());

        // Concatenating with "" turns the score into text whatever its type, and a null object
        // shows as "null".
        holder.tvPoint.setText(data.getAvgScore() + "");

        // Holders are recycled, so without clearing first the option rows of an earlier question
        // would pile up under this one.
        holder.llAnswer.removeAllViews();
        // Calling equals on the literal avoids a NullPointerException. Any other type, including
        // null, takes the option-list branch.
        if ("3".equals(data.getType())) {
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.llAnswer.setVisibility(View.GONE);
            holder.tvAnswer.setText(data.getAnswer());
        } else {
            holder.tvAnswer.setVisibility(View.GONE);
            holder.llAnswer.setVisibility(View.VISIBLE);
            // Uses the row's own context rather than the field, because clearData sets the field
            // to null.
            Context context = holder.itemView.getContext();
            // A null or empty option list leaves llAnswer visible but empty.
            if (data.getSubjectSelectList() != null && data.getSubjectSelectList().size() > 0) {
                for (TeaQuestnDetailListBean.DataBean.SubjectListBean.SubjectSelectListBean item : data.getSubjectSelectList()) {
                    LinearLayout ll_item = new LinearLayout(context);
                    LinearLayout.LayoutParams ll_itemParames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Indents each option row by 25dp on the left and 5dp on top, converted to
                    // pixels for the device density.
                    ll_itemParames.setMargins(DisplayUtil.dip2px(context, 25), DisplayUtil.dip2px(context, 5), 0, 0);
                    ll_item.setLayoutParams(ll_itemParames);
                    ll_item.setOrientation(LinearLayout.HORIZONTAL);

                    TextView tvContent = new TextView(context);
                    // Zero width with weights 4 and 1 splits the row 4:1 between option text and
                    // score. For example, a 400px row gives 320px and 80px.
                    LinearLayout.LayoutParams tvContentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvContentParams.weight = 4;
                    tvContent.setLayoutParams(tvContentParams);
                    tvContent.setText(item.getNum() + "、" + item.getName());
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tvContent.setTextColor(context.getResources().getColor(R.color.button_select));

                    TextView tvScore = new TextView(context);
                    LinearLayout.LayoutParams tvScoreParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    tvScoreParams.weight = 1;
                    tvScore.setLayoutParams(tvScoreParams);
                    // For example, a score of 5 shows as "(5分)".
                    tvScore.setText("("+item.getScore()+"分)");
                    tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tvScore.setTextColor(context.getResources().getColor(R.color.button_select));
                    tvScore.setGravity(Gravity.RIGHT);

                    ll_item.addView(tvContent);
                    ll_item.addView(tvScore);
                    holder.llAnswer.addView(ll_item);
                }
            }
        }
        if (onItemClickListener != null) {
            holder.llQuestiontittle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read when the click happens, so it reflects moves
                    // since binding. It returns RecyclerView.NO_POSITION (-1) if the item is gone.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llQuestiontittle;
        TextView tvTittle;
        TextView tvAnswer;
        TextView tvPoint;
        LinearLayout llAnswer;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.llQuestiontittle = (LinearLayout) itemView.findViewById(R.id.ll_questiontittle);
            this.tvTittle = (TextView) itemView.findViewById(R.id.tv_tittle);
            this.tvAnswer = (TextView) itemView.findViewById(R.id.tv_answer);
            this.tvPoint = (TextView) itemView.findViewById(R.id.tv_point);
            this.llAnswer = (LinearLayout) itemView.findViewById(R.id.ll_answer);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
