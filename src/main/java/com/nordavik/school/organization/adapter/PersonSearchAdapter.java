/*
 * Shows searched organization users as rows with a name, a position and a checkbox. Checkbox
 * toggles and row taps are forwarded by list position to listeners that the caller sets. Each
 * checkbox shows the user's isCheck flag, and this adapter never changes that flag, so the
 * PersonInterface receiver must update the bean and refresh for a toggle to survive a rebind.
 * setDatas, addDatas and getList all work on the same list reference.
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

public class PersonSearchAdapter extends RecyclerView.Adapter<PersonSearchAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private PersonInterface personInterface;
    private int sum=0;
    public PersonSearchAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        personList=new ArrayList<>();

    }
    public void setPersonInterface(PersonInterface personInterface){
        this.personInterface=personInterface;
    }
    /**
     * Receives checkbox toggles with the row's adapter position: selectName when a box becomes
     * checked, detelName when it becomes unchecked.
     */
    public interface PersonInterface{
        void selectName(int position);
        void detelName(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    /**
     * Swaps in an empty list and drops the context; the inflater kept from the constructor still
     * serves later inflations.
     */
    public void clearData(){
        this.context=null;
        this.personList=new ArrayList<>();
        notifyDataSetChanged();
    }
    /**
     * Keeps the caller's list itself rather than a copy, so later changes made by either side,
     * including through addDatas, show up in both.
     */
    public void setDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList){
        sum=0;
        this.personList=personList;
        notifyDataSetChanged();
    }
    /**
     * Appends into whichever list is current, which after setDatas is the caller's own list.
     */
    public void addDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList){
        this.personList.addAll(personList);
        notifyDataSetChanged();
    }
    public List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> getList(){
        return personList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_personnelsearch, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setDatas shows as zero rows instead of throwing.
        return personList == null ? 0 : personList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The box is driven only by the bean's isCheck value, so a recycled row never keeps the
        // previous user's state; setChecked does not fire the click listener attached next.
        holder.cb_select.setChecked(personList.get(position).isCheck());
            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box, so isChecked holds the new state.
                    // personInterface must be set before the first tap, or this throws
                    // NullPointerException.
                    if (holder.cb_select.isChecked()) {
                        personInterface.selectName(position);
                    } else {
                        personInterface.detelName(position);
                    }
                }
            });
        holder.tv_name.setText(personList.get(position).getName());
        holder.tv_position.setText(personList.get(position).getPosition());
        // The row tap is wired only if a listener was registered before this bind, and it reports
        // the position captured at bind time.
        if (onItemClickListener!=null){
            holder.ll_personalsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_personalsearch;
        TextView tv_name;
        TextView tv_position;
        CheckBox cb_select;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personalsearch=(LinearLayout)itemView.findViewById(R.id.ll_personalsearch);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            cb_select=(CheckBox)itemView.findViewById(R.id.cb_select);
            tv_position=(TextView)itemView.findViewById(R.id.tv_position);
        }
    }
}
