/*
 * Binds a caller-owned list of DraftListBean.DataBean drafts into the item_draft_box layout,
 * showing title, creator, creation time and current step. The list is kept by reference, and a
 * null list counts as zero rows. No click handling is wired here, and the holder extends
 * BaseRemoveViewHolder.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.DraftListBean;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;

import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;

    private List<DraftListBean.DataBean> dataList;

    public DraftAdapter(Context context, List<DraftListBean.DataBean> dataList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_draft_box, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // The layout's fifth line has no value for drafts, so it is hidden on every bind.
        myViewHolder.tvPippe.setVisibility(View.GONE);
        myViewHolder.tvTitle.setText(dataList.get(i).getTitle());
        myViewHolder.tvName.setText("发起人：" + dataList.get(i).getProcessCreator());
        myViewHolder.tvTime.setText("发起时间：" + dataList.get(i).getProcessCreateTime());
        String processName = dataList.get(i).getProcessName();
        // Names over 13 characters are cut to their first 10 plus a three-dot mark, so a
        // 14-character name shows 10 characters and the mark. Names of 13 or fewer characters pass
        // through unchanged, and so does null.
        if (processName != null && processName.length() > 13) {
            processName = processName.substring(0, 10) + "···";
        }

        myViewHolder.tvApprove.setText("当前环节：" + processName);

    }

    class MyViewHolder extends BaseRemoveViewHolder {

        TextView tvTitle, tvName, tvApprove, tvTime, tvPippe;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvApprove = itemView.findViewById(R.id.tv_approve);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPippe = itemView.findViewById(R.id.tv_pippe);

        }
    }

}
