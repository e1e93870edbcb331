/*
 * Lists recipient institutions, each row showing the institution name above a nested vertical list
 * of its attachments. Every bind builds a fresh ShowFileNameAdapter for the row, hands it the
 * shared file-click listener, and fills it with that institution's attachment list. File taps from
 * any nested list therefore reach the single listener set here.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.SchoolSendFileObjectListBean;

import java.util.ArrayList;
import java.util.List;

public class ShowSchoolSendFileObjectAdapter extends RecyclerView.Adapter<ShowSchoolSendFileObjectAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    public ShowSchoolSendFileObjectAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        dataList = new ArrayList<>();
    }

    private List<SchoolSendFileObjectListBean.DataBean> dataList;

    private ShowFileNameAdapter.OnItemClickListener onItemClickListener;

    /**
     * This is passed to nested adapters only when rows are bound, so setting it after binding
     * affects no visible row until it is bound again.
     */
    public void setOnItemClickListener(ShowFileNameAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The rows are copied into the adapter's own list; a null or empty argument leaves no rows.
     */
    public void setDatas(List<SchoolSendFileObjectListBean.DataBean> datas) {
        dataList.clear();
        if (datas != null && datas.size() > 0){
            dataList.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_show_school_send_file_object, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SchoolSendFileObjectListBean.DataBean dataBean = dataList.get(position);
        holder.tvName.setText(dataBean.getInstName());

        // A new layout manager and a new nested adapter are created on every bind, replacing
        // whatever the recycled holder held before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        holder.rcvFile.setLayoutManager(layoutManager);
        holder.adapterFile = new ShowFileNameAdapter(context);
        // The listener is set before the nested data so that the nested rows bind with it
        // attached.
        holder.adapterFile.setOnItemClickListener(onItemClickListener);
        holder.rcvFile.setAdapter(holder.adapterFile);
        // If the attachment list is null, the nested adapter keeps its empty list and shows
        // nothing for this institution.
        holder.adapterFile.setDatas(dataBean.getSysAttaInfoList());

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RecyclerView rcvFile;
        /**
         * Replaced on each bind by the nested adapter created for the current institution.
         */
        ShowFileNameAdapter adapterFile;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.rcvFile = (RecyclerView) itemView.findViewById(R.id.rcv_file);
        }
    }

}
