/*
 * Read-only list of salary detail rows, each showing a name and an amount to two decimals. The
 * list is fixed at construction and rows have no click handling.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.SalaryDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class SalaryDetailListAdapter extends RecyclerView.Adapter<SalaryDetailListAdapter.MyViewHolder> {

    private Context context;
    private List<SalaryDetailBean.DataBean> dataList;
    /**
     * Formats with two decimals, no grouping and a trailing space, so 12.3 becomes "12.30 ".
     */
    DecimalFormat fnum = new DecimalFormat("##0.00 ");



    /**
     * The list is kept by reference, and a null list is allowed and shows no rows.
     */
    public SalaryDetailListAdapter(Context context, List<SalaryDetailBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_salarydetail, parent, false));
    }

    @Override
    public int getItemCount() {
        // This count is null-safe, so onBindViewHolder is only reached when the count is above
        // zero.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getName());
        holder.tvNum.setText(String.valueOf(fnum.format(dataList.get(position).getMoney())));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
