/*
 * Shows the steps of an appraisal appeal as a vertical timeline in a RecyclerView, one row per
 * record. setDatas copies the records and, when the process is finished, appends an empty record
 * that becomes an end node. onBindViewHolder picks each row's look from its position (first, last
 * pending, or ordinary) and from the record's type code. The top and bottom connector views are
 * hidden on the first and last rows so the line starts and stops at the ends. Each row also sets
 * up a nested copy-send list.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.CopySendListAdapter;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.teachWork.bean.AppraiseAppealInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row order matches the list given to setDatas; position 0 is treated as the initiator's record.
 */
public class AppraiseAppealProcessAdapter extends RecyclerView.Adapter<AppraiseAppealProcessAdapter.MyViewHolder> {
    private Context context;
    private List<AppraiseAppealInfoBean.DataBean.RecordListBean> dataList;
    /**
     * True when the process is finished; it also marks that the last list entry is the empty end
     * record rather than real data.
     */
    private boolean isEnd;

    public AppraiseAppealProcessAdapter(final Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Replaces the whole list. An empty or null list gives zero rows even when isEnd is true,
     * because the end record is only added after real records; for example, 3 records with isEnd
     * give 4 rows, the 4th being the end node.
     */
    public void setDatas(List<AppraiseAppealInfoBean.DataBean.RecordListBean> list, boolean isEnd) {
        this.isEnd = isEnd;
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            if (isEnd) {
                dataList.add(new AppraiseAppealInfoBean.DataBean.RecordListBean());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_processmonitoring, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the appended end record, so this is one more than the records passed in when
        // isEnd is set.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are recycled, so connector visibility and the label size are reset here before
        // any branch below changes them.
        holder.v_up.setVisibility(View.VISIBLE);
        holder.v_down.setVisibility(View.VISIBLE);
        holder.tv_approval.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        AppraiseAppealInfoBean.DataBean.RecordListBean recordListBean = dataList.get(position);
        // The end node has no record data (it was built with the empty constructor), so only the
        // "结束" label is shown and the status block is hidden.
        if (isEnd && position == dataList.size() - 1) {
            holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
            holder.ll_states.setVisibility(View.GONE);
            holder.tv_approval.setText("结束");
        } else {
            holder.ll_states.setVisibility(View.VISIBLE);
            holder.tv_name.setText(recordListBean.getHandleUserName());
            holder.tv_time.setText(recordListBean.getCreateTime());

            // Codes other than "1", "2" and "3" fall back to "审批人".
            String typeCode = recordListBean.getTypeCode();
            String typeText = "审批人";
            if ("1".equals(typeCode)) {
                typeText = "评价申诉";
            } else if ("2".equals(typeCode) || "3".equals(typeCode)) {
                typeText = "评价人";
            }

            // The label is broken into lines to fit the small badge: "评价申诉" (4 characters) becomes
            // "评价\n申诉", and "审批人" (3) becomes "审批\n人"; labels of 2 or fewer characters stay on one
            // line.
            int textLength = typeText.length();
            if (textLength > 6) {
                holder.tv_approval.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                holder.tv_approval.setText(typeText.substring(0, 3) + "\n" + typeText.substring(3, 6) + "\n" + typeText.substring(6, typeText.length()));
            } else if (textLength > 2) {
                holder.tv_approval.setText(typeText.substring(0, 2) + "\n" + typeText.substring(2, typeText.length()));
            } else {
                holder.tv_approval.setText(typeText);
            }

            // The notion text row is removed entirely when empty so it takes no space.
            if (!TextUtils.isEmpty(recordListBean.getNotion())) {
                holder.tv_idea.setVisibility(View.VISIBLE);
                holder.tv_idea.setText(recordListBean.getNotion());
            } else {
                holder.tv_idea.setVisibility(View.GONE);
            }

            // Checked before the pending case, so a single unfinished record is shown as the
            // initiator, not as waiting.
            if (position == 0) {
                holder.v_up.setVisibility(View.INVISIBLE);
                holder.tv_processResults.setText("发起人");
                holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.button_select));
                holder.iv_type.setImageResource(R.mipmap.icon_agree);
                holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                holder.tv_length.setText("已经发出" + StringUtils.getTimeExpend(recordListBean.getCreateTime(), StringUtils.getCurrentTime()));
            } else if (!isEnd && position == dataList.size() - 1) {
                if ("1".equals(typeCode)) {
                    holder.tv_processResults.setText("发起中...");
                } else {
                    holder.tv_processResults.setText("审批中...");
                }
                holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.save));
                holder.iv_type.setImageResource(R.mipmap.icon_waiting);
                holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerpurple);
                holder.tv_length.setText("已等待" + StringUtils.getTimeExpend(recordListBean.getCreateTime(), StringUtils.getCurrentTime()));
            } else {
                // Completed middle steps: code "1" is an application, codes "3" and "5" are a
                // rejection, and every other code is shown as agreed.
                if ("1".equals(typeCode)) {
                    holder.tv_processResults.setText("发起申请");
                    holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.button_select));
                    holder.iv_type.setImageResource(R.mipmap.icon_agree);
                    holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                    holder.tv_length.setText(StringUtils.getTimeExpend(recordListBean.getCreateTime(), StringUtils.getCurrentTime()));
                } else if ("3".equals(typeCode) || "5".equals(typeCode)) {
                    holder.tv_processResults.setText("驳回");
                    holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.colorred));
                    holder.iv_type.setImageResource(R.mipmap.icon_overrule);
                    holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                    holder.tv_length.setText(StringUtils.getTimeExpend(recordListBean.getCreateTime(), StringUtils.getCurrentTime()));
                } else {
                    holder.tv_processResults.setText("同意");
                    holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.colorpurple));
                    holder.iv_type.setImageResource(R.mipmap.icon_agree);
                    holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                    holder.tv_length.setText(StringUtils.getTimeExpend(recordListBean.getCreateTime(), StringUtils.getCurrentTime()));
                }
            }
        }

        // Applies to any last row, including the end node, so the connector never runs past the
        // final step.
        if (position == dataList.size() - 1) {
            holder.v_down.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inner class so it can use the adapter's context for the nested adapter and layout manager.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_processmonitoring, ll_states;
        private TextView tv_approval, tv_name, tv_time, tv_idea, tv_processResults, tv_length;
        private View v_up, v_down;
        private ImageView iv_type;
        private LinearLayout llCopySend;
        private RecyclerView rcvCopySend;
        private CopySendListAdapter copySendAdapter;

        public MyViewHolder(View view) {
            super(view);
            ll_processmonitoring = view.findViewById(R.id.ll_processmonitoring);
            ll_states = view.findViewById(R.id.ll_states);
            tv_approval = view.findViewById(R.id.tv_approval);
            iv_type = view.findViewById(R.id.iv_type);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_idea = view.findViewById(R.id.tv_idea);
            tv_processResults = view.findViewById(R.id.tv_processResults);
            tv_length = view.findViewById(R.id.tv_length);
            v_up = view.findViewById(R.id.v_up);
            v_down = view.findViewById(R.id.v_down);
            llCopySend = view.findViewById(R.id.ll_copy_send);
            rcvCopySend = view.findViewById(R.id.rcv_copy_send);
            // Each holder gets its own copy-send adapter and vertical layout manager, created once
            // per holder rather than on each bind.
            copySendAdapter = new CopySendListAdapter(context);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rcvCopySend.setLayoutManager(manager);
            rcvCopySend.setAdapter(copySendAdapter);
        }
    }
}
