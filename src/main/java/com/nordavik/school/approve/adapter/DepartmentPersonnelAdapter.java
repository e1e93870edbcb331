/*
 * Shows a department's chosen users as short name chips in item_personnel, followed by one
 * placeholder chip at the end that acts as an add button. The last index is always treated as that
 * placeholder, so setDatas must run before addDatas to create it, and new people are inserted in
 * front of it. Taps go to a PersonelInterface: the add chip calls addName and each chip's delete
 * icon calls deleteName with its position. That interface must be set before the user can tap.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.organization.bean.OrganizationListBean;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPersonnelAdapter extends RecyclerView.Adapter<DepartmentPersonnelAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;

    private PersonelInterface personelInterface;

    public void setPersonelInterface(PersonelInterface personelInterface) {
        this.personelInterface = personelInterface;
    }

    public PersonelInterface getPersonelInterface() {
        return personelInterface;
    }

    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas;

    public DepartmentPersonnelAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Drops the context reference, empties the list and redraws.
     */
    public void clearData(){
        context = null;
        datas.clear();
        notifyDataSetChanged();
    }

    public void setDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataList) {
        if (datas.size() > 0) {
            datas.clear();
        }
        // dataList must not be null, because addAll is called on it directly.
        datas.addAll(dataList);
        // placeholder entry shown as the "add" button at the end of the list
        OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean bean = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
        bean.setName("11111111");
        datas.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Inserts the people before the placeholder, which stays last and is drawn as the add button.
     */
    public void addDatas(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataList) {
        // Example: with [A, B, placeholder], adding [C] inserts at index 2 and gives [A, B, C,
        // placeholder]. On an empty list the people go in at index 0 with no placeholder after
        // them.
        datas.addAll(datas.isEmpty() ? 0 : datas.size() - 1, dataList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list with the placeholder included, so a caller that counts or edits it
     * must allow for the extra last entry.
     */
    public List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> getList() {
        return datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_personnel, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // The placeholder is found by its position, not by its name. It gets the add background
        // and empty text, and its click reports its own index and the current size.
        if (position == datas.size() - 1) {
            myViewHolder.tv_name.setBackgroundResource(R.mipmap.icon_addp);
            myViewHolder.iv_delete.setVisibility(View.GONE);
            myViewHolder.tv_name.setText("");
            myViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    personelInterface.addName(position, datas.size());
                }
            });
        } else {
            myViewHolder.iv_delete.setVisibility(View.VISIBLE);
            myViewHolder.tv_name.setBackgroundResource(R.drawable.shape_cornerblue);
            myViewHolder.tv_name.setOnClickListener(null);
            String name = datas.get(position).getName();
            // Keeps only the last two characters, so a four-character name abcd shows as cd. The
            // name must not be null here.
            if (name.length() > 2) {
                name = name.substring(name.length() - 2, name.length());
            }
            myViewHolder.tv_name.setText(name);
        }
        // Set on every row; on the placeholder the icon is hidden, so it cannot be tapped.
        myViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personelInterface.deleteName(position);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_delete;
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface PersonelInterface {

        void deleteName(int position);

        void addName(int position, int dataSize);

    }

}
