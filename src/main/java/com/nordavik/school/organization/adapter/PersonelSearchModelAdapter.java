/*
 * Lists organization users as checkable rows showing name and position, with each checkbox
 * mirroring the user's isCheck flag. Checkbox taps go to PersonelInterface as selectName or
 * detelName with the row position. Row taps go to OnItemClickListener; both listeners are set by
 * the caller. The adapter never writes isCheck, so the receiver must update the bean and refresh
 * for a toggle to last across rebinding. The list is held by reference: setDatas swaps it,
 * addDatas appends into it and getList returns it.
 */
package com.nordavik.school.organization.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.organization.bean.OrganizationListBean;

import java.util.ArrayList;
import java.util.List;

public class PersonelSearchModelAdapter extends RecyclerView.Adapter<PersonelSearchModelAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private PersonelInterface personelInterface;
    private int sum = 0;

    public PersonelSearchModelAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        personList = new ArrayList<>();
    }

    public void setPersonelInterface(PersonelInterface personelInterface) {
        this.personelInterface = personelInterface;
    }

    public interface PersonelInterface {
        void selectName(int position);

        void detelName(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Leaves the context and both listeners in place and shows zero rows.
     */
    public void clearData() {
        this.personList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, so later edits made through addDatas or by the caller are
     * shared. It must not be null, because getItemCount reads its size directly.
     */
    public void setDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList) {
        sum = 0;
        this.personList = personList;
        notifyDataSetChanged();
    }

    public void addDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList) {
        this.personList.addAll(personList);
        notifyDataSetChanged();
    }

    public List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> getList() {
        return personList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_personnelsearch, parent, false));
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The box is set from the bean on every bind, so a recycled row never shows the previous
        // user's state; setChecked does not fire the click listener attached next.
        holder.cb_select.setChecked(personList.get(position).isCheck());
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle. personelInterface must be set before the
                // first tap, or this throws NullPointerException.
                if (holder.cb_select.isChecked()) {
                    personelInterface.selectName(position);
                } else {
                    personelInterface.detelName(position);
                }
            }
        });
        holder.tv_name.setText(personList.get(position).getName());
        holder.tv_position.setText(personList.get(position).getPosition());
        // Row taps are wired only when a listener exists at bind time. The position passed is the
        // one captured at bind, and each data method calls notifyDataSetChanged, which rebinds
        // every row.
        if (onItemClickListener != null) {
            holder.ll_personalsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Looks up the four views of item_personnelsearch once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_personalsearch;
        TextView tv_name;
        TextView tv_position;
        CheckBox cb_select;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personalsearch = (LinearLayout) itemView.findViewById(R.id.ll_personalsearch);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
        }
    }
}
