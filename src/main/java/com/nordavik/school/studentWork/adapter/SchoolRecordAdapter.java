/*
 * Shows one row per course of a transcript, with the midterm score, the final score and a weighted
 * total. setDatas supplies the rows together with the two weight percentages. The total is
 * computed from those weights each time a row binds, so setDatas must run before rows are shown.
 * The last row gets a different divider, and an optional listener makes rows clickable.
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
import com.nordavik.school.common.utils.NumUtils;
import com.nordavik.school.studentWork.bean.TranscriptDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SchoolRecordAdapter extends RecyclerView.Adapter<SchoolRecordAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<TranscriptDetailBean.DataBean.ScoreListBean> datas;
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Weights are integer percentage strings and stay null until setDatas. Binding with a null or
     * non-numeric weight makes Integer.parseInt throw NumberFormatException.
     */
    private String midtermProp;
    private String finalProp;
    public SchoolRecordAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData(){
        context =null ;
        datas = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public void setDatas(List<TranscriptDetailBean.DataBean.ScoreListBean> datas , String midtermProp , String finalProp) {
        // The list is kept by reference, so addDatas later appends into the caller's list.
        // addDatas keeps the weights from the last setDatas call.
        this.datas = datas;
        this.midtermProp=midtermProp;
        this.finalProp=finalProp;
        this.notifyDataSetChanged();
    }
    public void addDatas(List<TranscriptDetailBean.DataBean.ScoreListBean> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }
    public List<TranscriptDetailBean.DataBean.ScoreListBean> getList() {
        return datas;
    }
    // item点击事件
    public interface OnItemClickListener {
        void onItemClick(String string);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_schoolrecord,parent,false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_schoolscore;
        TextView tv_subject;
        TextView tv_scorefirst;
        TextView tv_scoresecond;
        TextView tv_scoreall;
        View v_line;
        View v_line1;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_schoolscore=itemView.findViewById(R.id.ll_schoolscore);
            tv_subject=itemView.findViewById(R.id.tv_subject);
            tv_scorefirst=itemView.findViewById(R.id.tv_scorefirst);
            tv_scoresecond=itemView.findViewById(R.id.tv_scoresecond);
            tv_scoreall=itemView.findViewById(R.id.tv_scoreall);
            v_line=itemView.findViewById(R.id.v_line);
            v_line1=itemView.findViewById(R.id.v_line1);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_subject.setText(datas.get(position).getCourseName());
        // Both dividers are set on every bind because recycled holders keep the visibility from
        // their previous row. Only the last position shows v_line1.
        if (position==datas.size()-1){
            holder.v_line1.setVisibility(View.VISIBLE);
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line1.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.VISIBLE);
        }
        holder.tv_scorefirst.setText(datas.get(position).getMidScore());
        holder.tv_scoresecond.setText(datas.get(position).getFinalScore());
        // The total is midScore times midtermProp over 100, plus finalScore times finalProp over
        // 100. Each score is parsed as a double first, so the division is not integer division.
        // Example: scores "80" and "90" with weights "40" and "60" give 32.0 + 54.0 = 86.0, which
        // NumUtils.HasOne formats for display.
        holder.tv_scoreall.setText(NumUtils.HasOne( Double.parseDouble(datas.get(position).getMidScore())* Integer.parseInt(midtermProp)/100
        + Double.parseDouble(datas.get(position).getFinalScore())* Integer.parseInt(finalProp)/100));

        // The handler is attached only when a listener exists at bind time, and the callback
        // always receives an empty string.
        if (onItemClickListener != null){
            holder.ll_schoolscore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick("");
                }
            });
        }
    }
}
