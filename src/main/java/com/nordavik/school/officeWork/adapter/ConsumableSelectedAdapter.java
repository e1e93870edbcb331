/*
 * Shows a read-only list of record detail rows, each with a name, a unit name and an amount. The
 * list can be replaced with setDatas, extended with addDatas or emptied with clearData, and each
 * change redraws all rows. getList returns the adapter's live list itself, not a copy.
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
import com.nordavik.school.officeWork.bean.ConsumableDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ConsumableSelectedAdapter extends RecyclerView.Adapter<ConsumableSelectedAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<ConsumableDetailBean.DataBean.RecordDetailListBean> datas;

    public ConsumableSelectedAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // Starts empty so getItemCount can read a size before any data arrives.
        this.datas = new ArrayList<>();
    }

    public void clearData() {
        datas.clear();
        // Besides emptying the list, the stored context is dropped, so the adapter holds no
        // reference to it afterwards.
        context = null;
        notifyDataSetChanged();
    }

    /**
     * The given list becomes the adapter's own storage, so later addDatas and clearData calls
     * change the caller's list too. It must be non-null because getItemCount reads its size
     * without a check.
     */
    public void setDatas(List<ConsumableDetailBean.DataBean.RecordDetailListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<ConsumableDetailBean.DataBean.RecordDetailListBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<ConsumableDetailBean.DataBean.RecordDetailListBean> getList() {
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_consumableselectedd, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_units.setText(datas.get(position).getUnitCodeName());
        holder.tv_name.setText(datas.get(position).getName());
        holder.tv_num.setText(datas.get(position).getAmount());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_units;
        TextView tv_delete;
        LinearLayout ll_consumablenum;
        TextView tv_num;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_consumablenum = itemView.findViewById(R.id.ll_consumablenum);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_units = itemView.findViewById(R.id.tv_units);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String position);
    }
}
