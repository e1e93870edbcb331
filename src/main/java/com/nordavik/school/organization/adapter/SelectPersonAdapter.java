/*
 * Shows chosen organization users as compact rows, each labelled with at most the last two
 * characters of the user's name. Row taps are forwarded by position to OnItemClickListener. The
 * user list is held by reference: setDatas swaps it, addDatas appends to it and getList returns
 * it, and each change refreshes every row.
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

public class SelectPersonAdapter extends RecyclerView.Adapter<SelectPersonAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private PersonelInterface personelInterface;

    public SelectPersonAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();

    }

    public void setPersonelInterface(PersonelInterface personelInterface) {
        this.personelInterface = personelInterface;
    }

    /**
     * Callbacks that pass the user object itself rather than a row position.
     */
    public interface PersonelInterface {
        void selectName(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user);

        void detelName(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Drops the context and shows zero rows; later inflation still uses the inflater from the
     * constructor.
     */
    public void clearData() {
        this.context = null;
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy. It must not be null, because getItemCount
     * reads its size directly.
     */
    public void setDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> getList() {
        return datas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_personelselected, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Names of up to two characters are shown whole; longer ones keep only the last two, so a
        // five-character name "ABCDE" becomes substring(3, 5), which is "DE". getName must not
        // return null, since its length is read first.
        if (datas.get(position).getName().length()<=2) {
            holder.tv_name.setText(datas.get(position).getName());
        }else {
            String name=datas.get(position).getName().substring(datas.get(position).getName().length()-2,datas.get(position).getName().length());
            holder.tv_name.setText(name);
        }
        // Row taps are wired only if a listener was set before this bind, and they report the
        // position captured at bind time.
        if (onItemClickListener != null) {
            holder.ll_personelselector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Holds the row container and name label from item_personelselected, looked up once per
     * inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_personelselector;
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personelselector = (LinearLayout) itemView.findViewById(R.id.ll_personelselector);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
