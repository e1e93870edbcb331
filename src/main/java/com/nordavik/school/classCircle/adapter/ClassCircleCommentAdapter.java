/*
 * Shows the comment lines under one circle post as a RecyclerView list, each line a single
 * coloured TextView. The owner fills it with setDatas or appends with addComment, and both record
 * which post row the comments belong to in parentPos. onBindViewHolder picks one of two sets of
 * fields, depending on isClass, and builds the styled text. A tap on a line goes to
 * ClassCircleListener together with that stored parent position and the tapped row.
 */
package com.nordavik.school.classCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.classCircle.bean.SchoolCircleDetailBean;
import com.nordavik.school.classCircle.listener.ClassCircleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表的适配器
 */

public class ClassCircleCommentAdapter extends RecyclerView.Adapter<ClassCircleCommentAdapter.MyViewHolder> {
    private Context mContext;
    private List<SchoolCircleDetailBean.CommentBean> dataList;
    /**
     * Position of the post row that owns these comments. It is overwritten on each setDatas or
     * addComment call and reported back on every comment click; it does not belong to any single
     * comment.
     */
    private int parentPos;
    private ClassCircleListener listener;
    /**
     * Chooses which CommentBean getters supply name, reply target and text: the member-name fields
     * when true, the user-name and cmmt fields when false. It is fixed at construction.
     */
    private boolean isClass = false;// 是否是班级信息

    public ClassCircleCommentAdapter(Context context, boolean isClass) {
        mContext = context;
        this.isClass = isClass;
        dataList = new ArrayList<>();
    }

    /**
     * 该接口由外界去实现，并添加进来
     *
     * @param classCircleListener
     */
    public void setClassCircleListener(ClassCircleListener classCircleListener) {
        listener = classCircleListener;
    }

    /**
     * 添加数据,刷新界面
     */
    public void setDatas(List<SchoolCircleDetailBean.CommentBean> list, int pos) {
        // Replaces rather than merges: the old list is dropped even when the new list is null or
        // empty, which leaves zero rows.
        dataList.clear();
        parentPos = pos;
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加评论
     */
    public void addComment(SchoolCircleDetailBean.CommentBean commentBean, int pos) {
        parentPos = pos;
        dataList.add(commentBean);
        // Only the new last row is announced, so existing rows keep their views.
        notifyItemInserted(dataList.size() - 1);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_circle_comment, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        SchoolCircleDetailBean.CommentBean commentBean = dataList.get(position);
        String fromName = "";
        String toName = "";
        String content = "";
        if (isClass) {
            fromName = commentBean.getFromMemberName();
            toName = commentBean.getToMemberName();
            content = commentBean.getContent();
        } else {
            fromName = commentBean.getUserName();
            toName = commentBean.getToName();
            content = commentBean.getCmmt();
        }
        SpannableString spannableString;
        // A non-empty target name means a reply, shown as sender, the two-character word 回复,
        // target, a full-width colon and then the text. The offsets follow that layout: with
        // sender Ann (3 chars) and target Bo (2), blue covers 0–3, black 3–5, blue 5–7, and black
        // runs from 7 to the end, covering the colon and the content.
        if (!TextUtils.isEmpty(toName)) {
            spannableString = new SpannableString(fromName + "回复" + toName + "：" + content);
            // 改变颜色
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_blue)), 0, fromName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_black)), fromName.length(), fromName.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_blue)), fromName.length() + 2, fromName.length() + 2 + toName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_black)), fromName.length() + 2 + toName.length(), spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Plain comment: the sender is blue, and the colon and content are black from the
            // sender's length to the end.
            spannableString = new SpannableString(fromName + "：" + content);
            // 改变颜色
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_blue)), 0, fromName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_black)), fromName.length(), spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.tvComment.setText(spannableString);

        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so later inserts still
                // report the right row. A detached holder yields NO_POSITION and the click is
                // dropped.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCommentClick(parentPos, holder.getAdapterPosition());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvComment;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
