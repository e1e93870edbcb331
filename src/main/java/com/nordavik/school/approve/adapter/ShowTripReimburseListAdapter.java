/*
 * Shows the detail lines of a travel reimbursement as read-only rows. Each row shows a title
 * numbered from 1, the start and arrival dates and places, the expense type, and the amount
 * prefixed with a yuan sign. The rows are copied from the list given to setDatas.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.TripReimburseApplyInfoBean;
import com.nordavik.school.common.myInterface.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShowTripReimburseListAdapter extends RecyclerView.Adapter<ShowTripReimburseListAdapter.MyViewHolder> {
    private OnItemClickListener mListener;
    private Context mContext;//上下文对象
    private LayoutInflater mInflater;//布局装载
    private List<TripReimburseApplyInfoBean.DataBean.TripReimburseDetailListBean> mList;

    public ShowTripReimburseListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_trip_reimburse_show, parent, false));
    }
    /**
     * The argument must be non-null, because ArrayList.addAll throws NullPointerException on null.
     * The rows are copied, so later changes to the caller's list do not appear.
     */
    public void setDatas(List<TripReimburseApplyInfoBean.DataBean.TripReimburseDetailListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TripReimburseApplyInfoBean.DataBean.TripReimburseDetailListBean dataBean = mList.get(position);
        // The title number is the position plus one, so the row at position 0 is titled with 1 and
        // the row at position 2 with 3.
        holder.tvName.setText("报销明细" + (position + 1));
        holder.tvStartDate.setText(dataBean.getBeginDate());
        holder.tvStartAddress.setText(dataBean.getTripOrigin());
        holder.tvArriveDate.setText(dataBean.getEndDate());
        holder.tvArriveAddress.setText(dataBean.getTripDestination());
        holder.tvMoneyType.setText(dataBean.getConsumeTypeName());
        // The amount is shown as the bean returns it, with only the currency sign prepended and no
        // formatting.
        holder.tvMoney.setText("￥" + dataBean.getConsumeMoney());

    }

    @Override
    public int getItemCount() {
        // mList is created in the constructor and only refilled by setDatas, so the null branch is
        // just a guard.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStartDate;
        TextView tvStartAddress;
        TextView tvArriveDate;
        TextView tvArriveAddress;
        TextView tvMoneyType;
        TextView tvMoney;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);//明细
            tvStartDate = (TextView) itemView.findViewById(R.id.tv_start_date);//出发时间
            tvStartAddress = (TextView) itemView.findViewById(R.id.tv_start_address);//出发地点
            tvArriveDate = (TextView) itemView.findViewById(R.id.tv_arrive_date);//到达时间
            tvArriveAddress = (TextView) itemView.findViewById(R.id.tv_arrive_address);//到达地点
            tvMoneyType = (TextView) itemView.findViewById(R.id.tv_money_type);//费用类型
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);//开支费用
        }
    }
}
