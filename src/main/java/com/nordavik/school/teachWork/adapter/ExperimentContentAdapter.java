/*
 * Lists experiment rows by name, reusing the item_orgn_attendance_list layout; MyViewHolder finds
 * the row layout and name view once. A tap on the row layout calls the listener stored by
 * setListener with the holder's current adapter position, and the caller maps that back to its own
 * list, which this adapter holds by reference.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.ExpermentBean;

import java.util.List;

/**
 * The experiments of a subject by name; a tap reports the row's position.
 */
public class ExperimentContentAdapter extends RecyclerView.Adapter<ExperimentContentAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<ExpermentBean.DataBean> dataList;
    private OnItemClickListener listener;

    public ExperimentContentAdapter(Context context, List<ExpermentBean.DataBean> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_orgn_attendance_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).getName());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that has moved reports where it is
                // now; RecyclerView.NO_POSITION, which the holder returns while its row is being
                // removed or the data reset, is skipped so the listener never receives it.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.OnItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvName;

        MyViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.ll_item);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
