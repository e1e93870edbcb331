/*
 * Shows each person of a flat list as one row with name and position. A row tap is reported to the
 * registered listener with its position, staff id and name. The list is held by reference, so the
 * caller changes it and then has to notify the adapter itself.
 */
package com.nordavik.school.organization.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.organization.bean.OrganizationListBean;

import java.util.List;

/**
 * Flat search results of the single-person picker: name and position per row; a tap hands the
 * person's staffId and name to the listener.
 */
public class PersonelSearchSingleAdapter extends RecyclerView.Adapter<PersonelSearchSingleAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas;
    private OnItemClickListener onItemClickListener;

    public PersonelSearchSingleAdapter(Context context, List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas) {
        layoutInflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String staffId, String name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_personel_single, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean bean = datas.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_position.setText(bean.getPosition());
        // A new listener is set on each bind. It captures this bind's position and bean, so it
        // stays accurate only until the list changes without a rebind.
        holder.ll_personel_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, bean.getStaffId(), bean.getName());
                }
            }
        });
    }

    /**
     * Looks up the row views once per holder, so binding only has to set text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_personel_single;
        TextView tv_name;
        TextView tv_position;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personel_single = (LinearLayout) itemView.findViewById(R.id.ll_personel_single);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
        }
    }
}
