/*
 * Lists group class members with name, gender and graduate school in a RecyclerView. The list is
 * passed once to the constructor and held by reference. There is no setter, so the caller edits
 * that list and notifies the adapter itself.
 */
package com.nordavik.school.studentWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.studentWork.bean.GroupClassListBean;

import java.util.List;

public class GroupClassListAdapter extends RecyclerView.Adapter<GroupClassListAdapter.MyViewHolder>{
    private LayoutInflater mInflater;
    private List<GroupClassListBean.DataBean> dataList;
    private Context mContext;
    public GroupClassListAdapter(Context mContext, List<GroupClassListBean.DataBean> dataList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder=new MyViewHolder(mInflater.inflate(R.layout.item_group_class,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GroupClassListBean.DataBean bean = dataList.get(position);
        holder.tvName.setText(bean.getName());
        // The raw sex value goes to TextSelectUtil.setSex, which fills the gender view. The
        // mapping from value to text lives in that helper.
        TextSelectUtil.setSex(holder.tvGender,bean.getSex());
        holder.tvSchool.setText(bean.getGraduateSchool());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives, and
        // onBindViewHolder is not called until rows exist.
        return dataList==null?0:dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
       TextView tvName;
       TextView tvGender;
       TextView tvSchool;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvGender = itemView.findViewById(R.id.tv_gender);
            tvSchool = itemView.findViewById(R.id.tv_school);
        }
    }
}
