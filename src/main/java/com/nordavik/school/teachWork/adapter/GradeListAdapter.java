/*
 * The list starts empty so the adapter can be attached before data arrives; setDatas replaces it
 * by reference and calls notifyDataSetChanged, which rebinds every visible row.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.GradeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list of grades: each row shows a grade checked as its bean says, and a change of the
 * box is reported to the listener with the row's position; the listener keeps the bean's state.
 */
public class GradeListAdapter extends RecyclerView.Adapter<GradeListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty list so getItemCount is 0 from the start; setDatas can still store null,
     * which getItemCount also treats as 0.
     */
    private List<GradeListBean.DataBean> dataList = new ArrayList<>();
    private onItemClickListener onItemClickListener;

    public GradeListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<GradeListBean.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_grade_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Removes the previous listener first, since setChecked on a recycled holder would
        // otherwise fire it during binding and report a change the user never made, e.g. a holder
        // last shown unchecked being bound to a checked grade would call onItemClick with true.
        holder.cbGrade.setOnCheckedChangeListener(null);
        holder.cbGrade.setText(dataList.get(position).getName());
        holder.cbGrade.setChecked(dataList.get(position).isCheck());
        holder.cbGrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener != null) {
                    // Passes the holder's position at the moment of the change, together with the
                    // new checked state.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), isChecked);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbGrade;

        public MyViewHolder(View itemView) {
            super(itemView);
            cbGrade = itemView.findViewById(R.id.cb_grade);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position, boolean isSelected);
    }
}
