/*
 * Binds a caller-owned list of CopySendListBean.DataBean rows into the item_istart layout, one row
 * per entry. The adapter keeps the list by reference and never copies or edits it, so the owner
 * must call a notify method after changing it. Each bind hides the approve line and fills in the
 * title, process name, creation time and creator. If a listener was registered before the bind, a
 * row tap reports the row's position and its bean.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.CopySendListBean;

import java.util.List;

public class CopySendAdapter extends RecyclerView.Adapter<CopySendAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Shared with the caller; getItemCount treats a null list as zero rows.
     */
    private List<CopySendListBean.DataBean> dataList;

    public CopySendAdapter(Context context, List<CopySendListBean.DataBean> dataList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, CopySendListBean.DataBean dataBean);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_istart, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        // The layout is shared with the started-items list, and this list has no value for the
        // approve line, so it is hidden on every bind.
        myViewHolder.tv_approve.setVisibility(View.GONE);

        myViewHolder.tv_title.setText(dataList.get(position).getTitle());
        myViewHolder.tv_name.setText("流程名称：" + dataList.get(position).getProcessName());
        myViewHolder.tv_time.setText("发起时间：" + dataList.get(position).getCreateTime());
        myViewHolder.tv_pippe.setText("申请人：" + dataList.get(position).getCreatorName());

        // The listener is read at bind time, so rows bound before setOnItemClickListener runs get
        // no tap handler until they are bound again.
        if (onItemClickListener != null) {
            myViewHolder.ll_istart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, dataList.get(position));
                }
            });
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_istart;
        TextView tv_title, tv_name, tv_approve, tv_time, tv_pippe;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_istart = itemView.findViewById(R.id.ll_istart);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_approve = itemView.findViewById(R.id.tv_approve);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_pippe = itemView.findViewById(R.id.tv_pippe);

        }
    }

}
