/*
 * Binds a caller-supplied list of questionnaire records into RecyclerView rows inflated from
 * item_orgn, filling in the title, grade, class, school year and semester of each row. The adapter
 * keeps the caller's list by reference and has no methods that change it, so the caller must
 * mutate that list and notify the adapter itself. If a listener is set before rows are bound,
 * tapping a row's tv_look view reports the row index together with that record's id, classId and
 * classCourseId.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.TeaQuestionnaireListBean;

import java.util.List;

public class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Held by reference, and getItemCount reads it with no null check, so a null list fails on the
     * first layout pass.
     */
    private List<TeaQuestionnaireListBean.DataBean> datas;
    private OnItemClickListener onItemClickListener;
    public QuestionnaireAdapter(Context context, List<TeaQuestionnaireListBean.DataBean> datas){
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    /**
     * Only rows bound after this call get a click handler, because onBindViewHolder attaches one
     * only when a listener is present.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the same list the adapter reads, so changes made through it appear only after the
     * caller notifies the adapter.
     */
    public List<TeaQuestionnaireListBean.DataBean> getList(){
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_orgn, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_yearmonth.setText(datas.get(position).getTitle());
        // Each label is a fixed prefix joined by string concatenation, so a null field from the
        // bean shows as "null" after the label.
        holder.tv_grade.setText("年级："+datas.get(position).getGradeName());
        holder.tv_class.setText("班级："+datas.get(position).getBj());
        holder.tv_studyyear.setText("学年："+datas.get(position).getXnName());
        // Only "1" and "2" name a semester. For any other value, including null or empty, the view
        // shows the label with no semester.
        if(!TextUtils.isEmpty(datas.get(position).getXqType()) && datas.get(position).getXqType().equals("1")){
            holder.tv_semester.setText("学期：上学期");
        }else if(!TextUtils.isEmpty(datas.get(position).getXqType()) && datas.get(position).getXqType().equals("2")){
            holder.tv_semester.setText("学期：下学期");
        }else{
            holder.tv_semester.setText("学期：");
        }
        // The handler captures the position from bind time, so it reports the index the row had
        // when it was last bound.
        if(onItemClickListener != null){
            holder.tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are read from the list when the click happens, at the captured
                    // position.
                    onItemClickListener.onItemClick(position,datas.get(position).getId(),datas.get(position).getClassId(),datas.get(position).getClassCourseId());
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_orgn;
        LinearLayout ll_look;
        ImageView iv_quest;
        TextView tv_yearmonth;
        TextView tv_grade;
        TextView tv_class;
        TextView tv_studyyear;
        TextView tv_semester;
        TextView tv_look;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.ll_orgn = (LinearLayout) itemView.findViewById(R.id.ll_orgn);
            this.ll_look = (LinearLayout) itemView.findViewById(R.id.ll_look);
            this.iv_quest = (ImageView) itemView.findViewById(R.id.iv_quest);
            this.tv_yearmonth = (TextView) itemView.findViewById(R.id.tv_yearmonth);
            this.tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            this.tv_class = (TextView) itemView.findViewById(R.id.tv_class);
            this.tv_studyyear = (TextView) itemView.findViewById(R.id.tv_studyyear);
            this.tv_semester = (TextView) itemView.findViewById(R.id.tv_semester);
            this.tv_look = (TextView) itemView.findViewById(R.id.tv_look);

        }
    }

    /**
     * Receives the tapped row's index and three string ids taken from that row's record.
     */
    public interface OnItemClickListener{
        void onItemClick(int position,String id,String classId ,String classCourseId);
    }
}
