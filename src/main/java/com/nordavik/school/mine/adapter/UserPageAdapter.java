/*
 * Backs an expandable list that has a pinned header. Each group's type text titles a group row,
 * and its type list supplies the child rows, each showing a manual title. A child tap reports the
 * group position, the child position and the child's id to an optional listener. As the list's
 * header adapter, it picks a header state for a position, writes the group name into the pinned
 * header, and keeps a click status for each group that defaults to 0.
 */
package com.nordavik.school.mine.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.mine.bean.UserPageListBean;

import java.util.List;

public class UserPageAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    private Context context;
    private List<UserPageListBean.DataBean> groups;
    /**
     * Used only to ask whether a group is expanded when choosing the header state.
     */
    private PinnedHeaderExpandableListView listView;
    //维持一个标记Group点击状态的Map,若某个group的状态不在map中,则默认为0,这里使用SparseIntArray而不是HashMap<Integer,?>,减少新增元素时装箱的开销
    private SparseIntArray groupStatusMap = new SparseIntArray();
    private OnItemClickListener listener;
    public interface OnItemClickListener{
        void onItemClick(int groupPosition,int childPosition,String id);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public UserPageAdapter(Context context, List<UserPageListBean.DataBean> groups, PinnedHeaderExpandableListView listview) {

        this.context = context;
        this.groups = groups;
        this.listView = listview;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getTypeList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;

            if (convertView == null) {
                childViewHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_user_page_child, null);
                childViewHolder.llChildItem=convertView.findViewById(R.id.ll_child_item);
                childViewHolder.tvChildName = (TextView) convertView.findViewById(R.id.tv_child_name);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
                childViewHolder.tvChildName.setText(groups.get(groupPosition).getTypeList().get(childPosition).getManualTitle());
                // A fresh listener is set on every bind, so the positions it captures match the
                // row's current contents.
                childViewHolder.llChildItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onItemClick(groupPosition,childPosition,groups.get(groupPosition).getTypeList().get(childPosition).getId());
                        }
                    }
                });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Position -1 is treated as no group and reports zero children. Through this,
        // getHeaderState and configureHeader stop early for it.
        if (groupPosition == -1) {
            return 0;
        } else {
            return groups.get(groupPosition).getTypeList().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_user_page_group, null);
                groupViewHolder.ivGroupIcon = (ImageView) convertView.findViewById(R.id.iv_group_icon);
                groupViewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The arrow follows the expanded flag passed in on each bind, so it flips whenever the
            // group is toggled and redrawn.
            if (isExpanded) {
                groupViewHolder.ivGroupIcon.setImageResource(R.mipmap.btn_down);
            } else {
                groupViewHolder.ivGroupIcon.setImageResource(R.mipmap.btn_up);
            }
            groupViewHolder.tvGroupName.setText(groups.get(groupPosition).getType());


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns 0 for a group with no children, and for a collapsed group asked about with
     * childPosition -1. It returns 2 on the group's last child and 1 otherwise. For example, with
     * 3 children, childPosition 2 gives 2 and childPosition 0 gives 1. Position -1 gives 1 only
     * while the group is expanded.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        if (childCount == 0) {
            return 0;
        } else {
            if (childPosition == childCount - 1) {//最后一个item显示分组的headerView
                return 2;
            } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
                //当前分组还未展开
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Groups without children leave the header view as it was.
        int childCount = getChildrenCount(groupPosition);
        if (childCount == 0)
            return;
        // The header shows the same type text as the group row.
        String groupName = groups.get(groupPosition).getType();
        final TextView tv = (TextView) header.findViewById(R.id.tv_group_name);
        tv.setText(groupName);
    }

    /**
     * 设置ExpandableListView中某个Group的点击状态
     */
    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    /**
     * 获取ExpandableListView中某个Group的状态,若没有设置过,则默认为0
     */
    @Override
    public int getGroupClickStatus(int groupPosition) {
        // Any group never given a status reads as 0.
        return groupStatusMap.get(groupPosition, 0);
    }

    private class GroupViewHolder {
        TextView tvGroupName;
        ImageView ivGroupIcon;
    }

    private class ChildViewHolder {
        TextView tvChildName;
        LinearLayout llChildItem;
    }
}
