/*
 * Lists evaluation categories in rows of R.layout.item_classappraiselist, each showing the
 * category name and a completion percentage colored by whether it reached 100. The adapter owns
 * its dataList: setDatas copies the given items into it, addDatas appends, clearData swaps in a
 * fresh list, and getList hands out the current list itself. A row click reports the category id
 * and name through OnItemClickListener, which is looked up at click time.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.ClassAppraiseItemListBean;

import java.util.ArrayList;
import java.util.List;

public class ClassAppraiseListAdapter extends RecyclerView.Adapter<ClassAppraiseListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Starts empty, and the only replacement is a new ArrayList from clearData, so getItemCount
     * reads its size without a null check.
     */
    private List<ClassAppraiseItemListBean.DataBean> dataList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvProgress;
        LinearLayout llItem;

        public MyViewHolder(View view) {
            super(view);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        }
    }

    public ClassAppraiseListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Empties the row list; the context stays for the rows bound after it.
     */
    public void clearData() {
        dataList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the owned list instead of keeping datas, so the caller's list is not
     * held. Null or empty input leaves no rows.
     */
    public void setDatas(List<ClassAppraiseItemListBean.DataBean> datas) {
        dataList.clear();
        if (datas != null && datas.size() > 0) {
            dataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list. A list obtained earlier from getList sees the new items unless
     * clearData has swapped the list since.
     */
    public void addDatas(List<ClassAppraiseItemListBean.DataBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<ClassAppraiseItemListBean.DataBean> getList() {
        return dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_classappraiselist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ClassAppraiseItemListBean.DataBean data = dataList.get(position);
        holder.tvName.setText(data.getCategoryName());

        // An empty or null progress shows "0%". Otherwise the raw text gets a percent sign, so
        // "45" shows "45%".
        if (TextUtils.isEmpty(data.getProgress())) {
            holder.tvProgress.setText("0%");
        } else {
            holder.tvProgress.setText(data.getProgress()+"%");
        }

        try {
            // Only a value that parses as the integer 100 gets button_select, and "45" gets
            // textred. "99.5", "100.0", empty or null throw in Integer.valueOf and fall to the
            // catch, which also uses textred.
            if (Integer.valueOf(data.getProgress()) == 100) {
                holder.tvProgress.setTextColor(context.getResources().getColor(R.color.button_select));
            } else {
                holder.tvProgress.setTextColor(context.getResources().getColor(R.color.textred));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.textred));
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    // The click passes the data captured at bind time, and the listener is read
                    // when the click happens.
                    onItemClickListener.onItemClick(data.getCategoryId(), data.getCategoryName());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(String categoryId, String categoryName);
    }
}
