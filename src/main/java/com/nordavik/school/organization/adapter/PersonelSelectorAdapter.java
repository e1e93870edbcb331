/*
 * Shows one row per organization with its name and member count. A row tap hands the
 * organization's user list and name to OnItemClickListener, so the caller can open that group's
 * members. The organization list is held by reference and replaced, appended to or read back
 * through setDatas, addDatas and getList. Each change refreshes every row.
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

import java.util.ArrayList;
import java.util.List;

public class PersonelSelectorAdapter extends RecyclerView.Adapter<PersonelSelectorAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<OrganizationListBean.DataBean.OrganizationBean> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public PersonelSelectorAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();

    }


    public interface OnItemClickListener {
        /**
         * Receives the tapped organization's own user list, as returned by getOrganizationUser,
         * together with its name as the title.
         */
        void onItemClick(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> list, String title);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Drops the context and shows zero rows; the inflater from the constructor stays usable.
     */
    public void clearData() {
        this.context = null;
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Must not be null, since getItemCount reads its size without a check.
     */
    public void setDatas(List<OrganizationListBean.DataBean.OrganizationBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<OrganizationListBean.DataBean.OrganizationBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<OrganizationListBean.DataBean.OrganizationBean> getList() {
        return datas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_persoanelselector, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_title.setText(datas.get(position).getName());
        // The member count is the size of getOrganizationUser, so that list must be non-null. For
        // example, an organization with 12 users shows "12", built by concatenating with an empty
        // string.
        holder.tv_num.setText(datas.get(position).getOrganizationUser().size() + "");
        // The tap is wired only if a listener was set before this bind.
        if (onItemClickListener != null) {
            holder.ll_personelselector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the organization again at click time, through the position captured at
                    // bind.
                    onItemClickListener.onItemClick(datas.get(position).getOrganizationUser(), datas.get(position).getName());
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_personelselector;
        TextView tv_title;
        TextView tv_num;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personelselector = (LinearLayout) itemView.findViewById(R.id.ll_personelselector);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
