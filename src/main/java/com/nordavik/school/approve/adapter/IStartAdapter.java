/*
 * Binds the user's started processes, held by reference in a caller-owned list, into the shared
 * item_istart layout, with the fifth line hidden. Each row shows a title from getXm, the process
 * name, the creation time and the current step. The step is shortened for display, but a row tap
 * gives the listener the external id, id, full step and process name. These are read fresh from
 * the list, so the callee gets the untruncated values.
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
import com.nordavik.school.approve.bean.IStartListBean;

import java.util.List;

public class IStartAdapter extends RecyclerView.Adapter<IStartAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Null counts as zero rows; the owner must notify the adapter after changing the list.
     */
    private List<IStartListBean.DataBean> dataList;

    public IStartAdapter(Context context, List<IStartListBean.DataBean> dataList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {

        void onItemClick(String externalId, String id, String newTask, String name);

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

        myViewHolder.tv_pippe.setVisibility(View.GONE);
        myViewHolder.tv_title.setText(dataList.get(position).getXm());
        myViewHolder.tv_name.setText("流程名称：" + dataList.get(position).getName());
        myViewHolder.tv_time.setText("发起时间：" + dataList.get(position).getCreateTime());

        String newTask = dataList.get(position).getNewTask();

        // Steps over 13 characters show their first 10 plus a three-dot mark, so a 20-character
        // step shows 10 characters and the mark.
        if (newTask != null && newTask.length() > 13) {
            newTask = newTask.substring(0, 10) + "···";
        }

        myViewHolder.tv_approve.setText("当前环节：" + newTask);

        // Only rows bound after setOnItemClickListener has run get a tap handler.
        if (onItemClickListener != null) {
            myViewHolder.ll_istart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the list again at tap time using the bound position, so the values
                    // reflect the list as it is when the tap happens.
                    onItemClickListener.onItemClick(dataList.get(position).getExternalId(), dataList.get(position).getId(),
                            dataList.get(position).getNewTask(), dataList.get(position).getName());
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
