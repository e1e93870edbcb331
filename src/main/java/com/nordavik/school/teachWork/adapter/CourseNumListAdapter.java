/*
 * Shows a checkable list of course entries and writes each checkbox change straight back into the
 * matching bean's check flag, so the list itself holds the selection. The constructor keeps the
 * caller's list, and a null list shows no rows.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.CourseNumListBean;

import java.util.List;

public class CourseNumListAdapter extends RecyclerView.Adapter<CourseNumListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<CourseNumListBean.DataBean> dataList;

    public CourseNumListAdapter(Context context, List<CourseNumListBean.DataBean> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_course_num, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.cbCheck.setChecked(dataList.get(position).isCheck());
        // The label falls back to the content field when the name is empty or null.
        if (TextUtils.isEmpty(dataList.get(position).getName())){
            holder.tvName.setText(dataList.get(position).getContent());
        }else{
            holder.tvName.setText(dataList.get(position).getName());
        }

        // The listener reads the holder's adapter position when it fires, not the position it was
        // bound with, so it updates whichever item the holder shows then. The setChecked call
        // above runs before this listener is replaced, so it may fire the previous listener for
        // this same holder.
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataList.get(holder.getAdapterPosition()).setCheck(isChecked);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbCheck;
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            cbCheck = itemView.findViewById(R.id.cb_check);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
