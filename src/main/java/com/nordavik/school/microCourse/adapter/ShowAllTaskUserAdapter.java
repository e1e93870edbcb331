/*
 * Shows chosen organization users as name chips with delete buttons, followed by one add slot.
 * setDatas copies the given users into the adapter's own list and appends addBean last, so after
 * that call the last position is the add slot and every earlier one is a user. A tap on the last
 * chip calls addName. A delete tap calls deleteName with the position, then removes that entry
 * from the adapter's list and notifies the removal, so the listener and the adapter each keep
 * their own copy in step.
 */
package com.nordavik.school.microCourse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.organization.bean.OrganizationListBean;

import java.util.ArrayList;
import java.util.List;

public class ShowAllTaskUserAdapter extends RecyclerView.Adapter<ShowAllTaskUserAdapter.MyViewHolder> {

    private Context context;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataList;
    private PersonelInterface personelInterface;
    /**
     * A single placeholder bean for the add slot, created once and given a fixed name; binding
     * finds it by its position at the end of the list, not by that name.
     */
    private OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean addBean;

    public void setPersonelInterface(PersonelInterface personelInterface) {
        this.personelInterface = personelInterface;
    }

    public PersonelInterface getPersonelInterface() {
        return personelInterface;
    }

    public ShowAllTaskUserAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        addBean = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
        addBean.setName("circle_add_path");
    }

    /**
     * The list is cleared first, so repeated calls replace the contents rather than append to
     * them. A null or empty argument leaves only the add slot, giving a count of 1.
     */
    public void setDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> data) {
        dataList.clear();
        if(data != null && data.size()>0) {
            dataList.addAll(data);
        }
        dataList.add(addBean);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_show_all_student, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Before the first setDatas call the list is empty, so the count is 0 and not even the add
        // slot is shown.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean bean = dataList.get(position);

        // The last row is the add slot: it gets the add icon as background, no text and a hidden
        // delete button. The other branch resets all three values, because holders are reused
        // between the slot and user rows.
        if(position == dataList.size()-1){
            holder.tvName.setBackgroundResource(R.mipmap.icon_addp);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvName.setText("");
        }else {
            holder.ivDelete.setVisibility(View.VISIBLE);

            holder.tvName.setBackgroundResource(R.drawable.shape_cornerblue);
            holder.tvName.setText(bean.getName());
        }

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(personelInterface!=null){
                    // Only the last row reacts to a name tap; taps on user chips do nothing.
                    if(holder.getAdapterPosition() == dataList.size()-1){
                        personelInterface.addName();
                    }
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(personelInterface!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    // deleteName runs before the removal, so the listener gets the position while
                    // the entry is still in dataList.
                    personelInterface.deleteName(holder.getAdapterPosition());
                    dataList.remove(holder.getAdapterPosition());
                    notifyItemRemoved(holder.getAdapterPosition());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        ImageView ivDelete;
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            this.ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Callbacks for the add slot and for deleting a user; deleteName gets the user's index in the
     * adapter's list.
     */
    public interface PersonelInterface{
        void addName();
        void deleteName(int position);
    }
}
