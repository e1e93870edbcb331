/*
 * Binds a list of booked-equipment beans to RecyclerView rows inflated from item_show_equipment.
 * The owner builds the adapter with a Context and then calls setDatas with the list and a return
 * flag, which replaces the list and redraws every row. onBindViewHolder reads the bean at each
 * position, and the flag decides whether the returned-quantity view is shown. Until setDatas runs,
 * the list is empty and no rows appear.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.ExperimentApplyInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only rows of the equipment a lab booking asks for: name, type and booked quantity with its
 * unit; for a lab return also the quantity given back.
 */
public class ShowEquipmentListAdapter extends RecyclerView.Adapter<ShowEquipmentListAdapter.MyViewHolder> {

    /**
     * The list is replaced as a whole by setDatas and is not copied. It becomes null if setDatas
     * is given null, which getItemCount allows for.
     */
    private List<ExperimentApplyInfoBean.DataBean.SubLaboratoryEquipVOListBean> mList;
    private LayoutInflater mInflater;
    /**
     * Shared by all rows: when it is false, every row hides its returned-quantity view.
     */
    private boolean isReturn;

    public ShowEquipmentListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public void setDatas(List<ExperimentApplyInfoBean.DataBean.SubLaboratoryEquipVOListBean> list, boolean isReturn) {
        this.mList = list;
        this.isReturn = isReturn;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself; attaching it here as well
        // would make the RecyclerView throw.
        return new MyViewHolder(mInflater.inflate(R.layout.item_show_equipment, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ExperimentApplyInfoBean.DataBean.SubLaboratoryEquipVOListBean bean = mList.get(position);
        holder.name.setText(bean.getLabName());
        holder.type.setText(bean.getType());
        // The unit follows the number with no space, and a null unit adds nothing. For example,
        // num "3" with unit "台" shows "3台", and with a null unit it shows "3".
        holder.num.setText(bean.getNum() + (bean.getUnit() == null ? "" : bean.getUnit()));
        holder.returnNum.setVisibility(isReturn ? View.VISIBLE : View.GONE);
        // The returned quantity is written even when the view is hidden, so a recycled row always
        // holds this bean's value.
        holder.returnNum.setText(bean.getEquipnum());
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView type;
        TextView num;
        TextView returnNum;

        MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            type = (TextView) itemView.findViewById(R.id.tv_type);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            returnNum = (TextView) itemView.findViewById(R.id.tv_return_num);
        }
    }
}
