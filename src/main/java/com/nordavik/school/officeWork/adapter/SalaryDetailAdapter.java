/*
 * Shows a changeable list of salary detail rows, each with a name and an amount to two decimals,
 * and reports row taps through its own OnItemClickListener. The list starts empty. setDatas
 * replaces it, addDatas appends to it and clearData resets it, and each is followed by a full
 * refresh.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.SalaryDetailBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SalaryDetailAdapter extends RecyclerView.Adapter<SalaryDetailAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<SalaryDetailBean.DataBean> datas;
    /**
     * The pattern gives at least one integer digit, exactly two decimals, no grouping and a
     * trailing space, so 1234.5 becomes "1234.50 " and 0.5 becomes "0.50 ".
     */
    DecimalFormat fnum = new DecimalFormat("##0.00 ");


    public SalaryDetailAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = new ArrayList<>();

    }

    //自定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, so a later addDatas appends into the caller's list.
     */
    public void setDatas(List<SalaryDetailBean.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current, either the adapter's own or the one given to setDatas.
     */
    public void addDatas(List<SalaryDetailBean.DataBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so callers can read the row behind a reported
     * position.
     */
    public List<SalaryDetailBean.DataBean> getList() {
        return datas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolder myViewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_salarydetail, parent, false));
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(datas.get(position).getName());
        holder.tv_num.setText(String.valueOf(fnum.format(datas.get(position).getMoney())));
        // The click handler is attached only if a listener was set before this row was bound, and
        // it reports the position captured at bind time.
        if (onItemClickListener != null) {
//添加重写的点击事件
            holder.ll_salarylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
      LinearLayout ll_salarylist;
      TextView tv_name, tv_num;

        public MyViewHolder(View itemView) {
            super(itemView);
          ll_salarylist = itemView.findViewById(R.id.ll_salarylist);
          tv_name = itemView.findViewById(R.id.tv_name);
          tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
