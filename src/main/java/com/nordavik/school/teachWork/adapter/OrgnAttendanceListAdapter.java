/*
 * Lists attendance records by their sign name. A tap reports both the row position and the
 * record's id through OnItemClickListener. The adapter displays the caller's list directly and has
 * no methods to replace or add data.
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
import com.nordavik.school.teachWork.bean.OrgnAttendanceListBean;

import java.util.List;

public class OrgnAttendanceListAdapter extends RecyclerView.Adapter<OrgnAttendanceListAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<OrgnAttendanceListBean.DataBean.ResultBean> dataList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public OrgnAttendanceListAdapter(Context context, List<OrgnAttendanceListBean.DataBean.ResultBean> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list is used without a copy. A null list gives zero rows.
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_orgn_attendance_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getSignName());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so it can be set after the rows are bound.
                if(onItemClickListener!=null){
                    // The position is the one captured at bind time. The id is read from the list
                    // when the tap happens.
                    onItemClickListener.onItemClick(position,dataList.get(position).getId());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            llItem=view.findViewById(R.id.ll_item);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        /**
         * newsId receives the tapped record's getId value.
         */
        void onItemClick(int position,String newsId);
    }
}
