/*
 * Shows selected consumables with a name, a unit and an editable quantity, and reports every
 * quantity edit through the shared OnItemClickListener's onNumChanged. The list starts empty.
 * setDatas replaces it with the caller's list, while addDatas and removeItem change the current
 * list, and each is followed by a full refresh. Each bind replaces the row's TextWatcher, so edits
 * go to the row's current item.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.officeWork.bean.ConsumableListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectedConsumableListAdapter extends RecyclerView.Adapter<SelectedConsumableListAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ConsumableListBean.DataBean.ResultBean> mList;

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public SelectedConsumableListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_consumableselected, parent, false));
    }

    public void setDatas(List<ConsumableListBean.DataBean.ResultBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addDatas(List<ConsumableListBean.DataBean.ResultBean> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(mList.get(position).getName());
        holder.units.setText(mList.get(position).getUnitCodeName());

        // Remove the previous watcher before setting the stored quantity. Otherwise that setText
        // would reach the listener as an edit, possibly for the item this holder showed before.
        if (holder.watcher != null) {
            holder.num.removeTextChangedListener(holder.watcher);
        }

        // An empty stored quantity clears the field, so a reused row does not keep another item's
        // number.
        if (TextUtils.isEmpty(mList.get(position).getNum())) {
            holder.num.setText("");
        } else {
            holder.num.setText(mList.get(position).getNum());
        }

        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // There is no parsing or stock check here, unlike the article adapter. Every change,
            // including an emptied field, is passed on as trimmed text, and the listener must be
            // set before the user edits.
            @Override
            public void afterTextChanged(Editable s) {
                // getAdapterPosition is read at edit time, so the index reflects removals made
                // after this row was bound.
                mListener.onNumChanged(holder.getAdapterPosition(), holder.num.getText().toString().trim());
            }
        };
        holder.num.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    class MyViewHolder extends BaseRemoveViewHolder {
        public TextView name, units;
        public EditText num;
        public TextWatcher watcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            units = itemView.findViewById(R.id.tv_units);
            name = itemView.findViewById(R.id.tv_name);
            num = itemView.findViewById(R.id.et_num);
        }
    }
}
