/*
 * Lists test notices in a RecyclerView, one row per notice showing its title, academic year, start
 * time and end time after fixed Chinese labels. The list comes in through the constructor and is
 * used directly, so removeItem deletes from the caller's own list before refreshing every row. The
 * row holder extends BaseRemoveViewHolder, and a null list gives zero rows.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.information.bean.TestNoticeListBean;

import java.util.List;

public class TestNoticeListAdapter extends RecyclerView.Adapter<TestNoticeListAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private List<TestNoticeListBean.DataBean.ResultBean> mList;
    private Context mContext;



    public TestNoticeListAdapter(Context context, List<TestNoticeListBean.DataBean.ResultBean> dataBeans) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so removals here change that list too.
        mList = dataBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_test_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getTitle());
        holder.tvStudyYear.setText("学年："+mList.get(position).getXnName());
        holder.tvStartTime.setText("开始时间："+mList.get(position).getStartTime());
        holder.tvEndTime.setText("结束时间："+mList.get(position).getEndTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends BaseRemoveViewHolder {

        TextView tvName;
        TextView tvStudyYear;
        TextView tvStartTime;
        TextView tvEndTime;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvStudyYear = (TextView) view.findViewById(R.id.tv_study_year);
            tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        }
    }

    public void removeItem(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside 0 to size-1, so
        // nothing is refreshed in that case.
        mList.remove(position);
        // Rebinds every remaining row, so each one then shows the item at its shifted position.
        notifyDataSetChanged();
    }
}
