/*
 * Renders a questionnaire with one row per question, and the question's type picks the input. Type
 * "3" gets a free-text box, while "1" and "2" get a column of checkboxes built from the question's
 * options. Typed answers are written straight into the bean. Checking an unchecked option is
 * passed to OnItemClickListener.onCheck instead, while unchecking clears the option's flag in the
 * bean directly. Holders keep their checkboxes and text watcher between binds, so recycled rows
 * can be reused without rebuilding.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWork.bean.StuQuestionnarireDetailBean;

import java.util.ArrayList;
import java.util.List;

public class HeadTeacherQuestionAdapter extends RecyclerView.Adapter<HeadTeacherQuestionAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<StuQuestionnarireDetailBean.DataBean.SubjectListBean> dataList;

    public HeadTeacherQuestionAdapter(Context context, List<StuQuestionnarireDetailBean.DataBean.SubjectListBean> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * While this is null, option clicks are not recorded anywhere.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onCheck receives the question's adapter position and the index of the clicked option.
     */
    public interface OnItemClickListener {
        void onCheck(int position, int num);

        void onCancel(int position, int num);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_head_teacher_question, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final StuQuestionnarireDetailBean.DataBean.SubjectListBean bean = dataList.get(position);

        // Numbers the title from 1 and tags it by type: "3" short answer, "1" single choice, "2"
        // multiple choice. For example, position 0, name "Q" and type "1" give "1、Q(单选)".
        if ("3".equals(bean.getType())) {
            holder.tvQuestion.setText((position + 1) + "、" + bean.getName() + "(简答)");
        } else if ("1".equals(bean.getType())) {
            holder.tvQuestion.setText((position + 1) + "、" + bean.getName() + "(单选)");
        } else if ("2".equals(bean.getType())) {
            holder.tvQuestion.setText((position + 1) + "、" + bean.getName() + "(多选)");
        }
        if ("3".equals(bean.getType())) {
            holder.llAnswer.setVisibility(View.GONE);
            holder.etAnswer.setVisibility(View.VISIBLE);
            // Detaches the previous watcher before setText, so loading the stored answer does not
            // fire a watcher from an earlier bind.
            if (holder.textWatcher != null) {
                holder.etAnswer.removeTextChangedListener(holder.textWatcher);
            }
            holder.etAnswer.setText(dataList.get(position).getAnswer());
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Stores the trimmed text in the question the holder shows at the time of the
                // edit.
                @Override
                public void afterTextChanged(Editable s) {
                    dataList.get(holder.getAdapterPosition()).setAnswer(s.toString().trim());
                }
            };
            holder.etAnswer.addTextChangedListener(holder.textWatcher);
        } else {
            holder.llAnswer.setVisibility(View.VISIBLE);
            holder.etAnswer.setVisibility(View.GONE);

            // Reuses the existing checkboxes when their count matches the option count, refreshing
            // only their text and checked state. Otherwise they are rebuilt: a holder that last
            // showed 4 options, rebound to a question with 3, drops all 4 and makes 3.
            if (bean.getSubjectSelectList().size() == holder.answerList.size()) {
                for (int i = 0; i < bean.getSubjectSelectList().size(); i++) {
                    // Option text is the num, "、", the name, and the score followed by "分". For
                    // example, num "A", name "Yes" and score 5 give "A、Yes(5分)".
                    holder.answerList.get(i).setText(bean.getSubjectSelectList().get(i).getNum() + "、"
                            + bean.getSubjectSelectList().get(i).getName() + "(" + bean.getSubjectSelectList().get(i).getScore() + "分)");
                    holder.answerList.get(i).setChecked(bean.getSubjectSelectList().get(i).isCheck());
                }
            } else {
                holder.llAnswer.removeAllViews();
                holder.answerList.clear();
                for (int i = 0; i < bean.getSubjectSelectList().size(); i++) {
                    CheckBox checkBox = new CheckBox(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    checkBox.setLayoutParams(params);
                    checkBox.setChecked(bean.getSubjectSelectList().get(i).isCheck());
                    checkBox.setText(bean.getSubjectSelectList().get(i).getNum() + "、"
                            + bean.getSubjectSelectList().get(i).getName() + "(" + bean.getSubjectSelectList().get(i).getScore() + "分)");
                    checkBox.setButtonDrawable(R.drawable.selector_round);
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    checkBox.setGravity(Gravity.CENTER_VERTICAL);
                    // These padding values are in pixels, as setPadding takes them.
                    checkBox.setPadding(15, 10, 10, 10);
                    checkBox.setTextColor(context.getResources().getColor(R.color.msg_tittle));
                    holder.answerList.add(checkBox);
                    holder.llAnswer.addView(checkBox);
                }
            }

            // Click listeners are set on every bind, whether the boxes were reused or rebuilt, so
            // each one points at its current option index.
            for (int i = 0; i < holder.answerList.size(); i++) {
                final int position1 = i;
                holder.answerList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves focus onto the question title, taking it away from any other
                        // focused view, such as an answer box.
                        holder.tvQuestion.setFocusable(true);
                        holder.tvQuestion.setFocusableInTouchMode(true);
                        holder.tvQuestion.requestFocus();
                        if (onItemClickListener != null) {
                            // An option already checked in the data is unchecked there directly.
                            // An unchecked option is left for onCheck to handle, so the bean
                            // changes only if the listener changes it.
                            if (dataList.get(holder.getAdapterPosition()).getSubjectSelectList().get(position1).isCheck()) {
                                dataList.get(holder.getAdapterPosition()).getSubjectSelectList().get(position1).setCheck(false);
                            } else {
                                onItemClickListener.onCheck(holder.getAdapterPosition(), position1);
                            }
                        }
                    }
                });
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        LinearLayout llAnswer;
        EditText etAnswer;
        TextWatcher textWatcher;
        /**
         * The checkboxes currently added to llAnswer, in option order, kept in step with
         * llAnswer's children.
         */
        List<CheckBox> answerList;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            llAnswer = itemView.findViewById(R.id.ll_answer);
            etAnswer = itemView.findViewById(R.id.et_answer);
            answerList = new ArrayList<>();
        }
    }
}
