/*
 * Shows the chosen people for a circle post as square cells holding a short form of each name,
 * followed by one add cell. setDatas always appends the marker bean as the last row.
 * onBindViewHolder and the click handlers recognize the add cell only by its being last, not by
 * its marker name. A tap on the add cell calls addName, and a tap on a person's delete icon calls
 * deleteName with that row's position, which equals the person's index in the list the caller
 * passed.
 */
package com.nordavik.school.classCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

/**
 * 班级圈选取人员的适配器
 */

public class ClassCircleSelectPersonAdapter extends RecyclerView.Adapter<ClassCircleSelectPersonAdapter.MyViewHolder> {

    private Context context;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataList;
    /**
     * Marker row added after the people on every setDatas; the one instance made in the
     * constructor is reused each time.
     */
    private OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean addBean;
    private PersonelInterface personelInterface;
    private int size = 0;

    public ClassCircleSelectPersonAdapter(Context c, int cellSize) {
        context = c;
        dataList = new ArrayList<>();
        size = cellSize;
        addBean = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
        addBean.setName("circle_add_path");
    }

    public void setPersonelInterface(PersonelInterface personelInterface) {
        this.personelInterface = personelInterface;
    }

    public PersonelInterface getPersonelInterface() {
        return personelInterface;
    }

    /**
     * 添加数据,刷新界面
     */
    public void setDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> list) {
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        // Appended unconditionally, so the list is never empty after setDatas and its last index
        // is always the add cell. With 2 people there are 3 rows, and row 2 is the add cell.
        dataList.add(addBean);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_circle_select_person, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.rlItem.setLayoutParams(new RelativeLayout.LayoutParams(size, size));

        OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean organizationUserBean = dataList.get(position);
        // The add cell hides the delete icon and clears the text, and a person cell restores both,
        // because holders are reused between the two kinds.
        if (position == dataList.size() - 1) { // 添加
            holder.tvName.setBackgroundResource(R.mipmap.icon_addp);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvName.setText("");
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvName.setBackgroundResource(R.drawable.shape_cornerblue);
            String name = organizationUserBean.getName();
            // Names longer than two characters are cut to their last two, so ABCDE shows as DE.
            // Null, empty and short names are shown unchanged.
            if(!TextUtils.isEmpty(name) && name.length() > 2){
                name = organizationUserBean.getName().substring(name.length() - 2, name.length());
            }
            holder.tvName.setText(name);
        }

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last row reacts; a tap on a person's name does nothing.
                if (personelInterface != null && holder.getAdapterPosition() == dataList.size() - 1) {
                    personelInterface.addName();
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is hidden on the add cell, so this fires for person rows, passing the
                // person's index in the data list.
                if (personelInterface != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    personelInterface.deleteName(holder.getAdapterPosition());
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
            rlItem = itemView.findViewById(R.id.rl_item);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface PersonelInterface {
        void addName();

        void deleteName(int pos);
    }
}
