/*
 * Feeds a pinned-header expandable list with department groups whose contacts are the children.
 * Group rows show the group name, the score field and an arrow. Child rows show a contact's name
 * and, only when present, a time string. As the list's HeaderAdapter it decides whether the
 * floating header is hidden, shown or pushed up, and fills that header with the group name and
 * contact count. It also stores a click status per group position. setGroups swaps in a new list
 * and refreshes.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.nordavik.school.main.bean.SchoolDepartmentGroup;

import java.util.List;

/**
 * @ Fuction 考勤二级列表适配器
 */
public class AttendanceAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
    private Context context;//上下文
    private List<SchoolDepartmentGroup> groups;// 结点数据源
    private OnPhotoClickListener onPhotoClickListener;//头像点击监听

    /**
     * Keyed by group position; positions never set read as 0. setGroups does not clear it, so
     * stored statuses stay tied to positions.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();// Group状态集合，保存状态 例如：关闭还是 打开
    /**
     * Used only to ask whether a group is expanded when working out the header state.
     */
    private PinnedHeaderExpandableListView listView;

    /**
     * @param listView 设置ListView 分组点击事件
     */
    public AttendanceAdapter(Context context, List<SchoolDepartmentGroup> list, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.groups = list;
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).contacts.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child id is 0, and hasStableIds below reports false.
        return 0;
    }

    /**
     * 获取子列表条目
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            // 子结点 布局 缓存
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_child, null);
            holder.ll_appraise_child = (LinearLayout) convertView.findViewById(R.id.ll_appraise_child);
            holder.child_listview_child_nick = (TextView) convertView.findViewById(R.id.child_listview_child_nick);
            holder.child_listview_child_sign = (TextView) convertView.findViewById(R.id.child_listview_child_sign);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        //当天没有的打卡记录的人 直接隐藏时间显示
        holder.child_listview_child_sign.setVisibility(View.GONE);

        //当天有打卡记录的就将时间显示到上班打卡上面
        if (groups.get(groupPosition).contacts.get(childPosition).time != null && !TextUtils.isEmpty(groups.get(groupPosition).contacts.get(childPosition).time)) {
            holder.child_listview_child_sign.setVisibility(View.VISIBLE);
            holder.child_listview_child_sign.setText(groups.get(groupPosition).contacts.get(childPosition).time);
        }

        // 姓名文字显示
        holder.child_listview_child_nick.setText(groups.get(groupPosition).contacts.get(childPosition).name);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 对应的组内数据条数
        return groupPosition != -1 ? groups.get(groupPosition).contacts.size() : 0;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // 组的总数量
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;

        if (convertView == null) {
            holder = new GroupViewHolder();
            // 父结点 布局 缓存
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_group, null);
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.groupIcon);
            holder.group_listview_group_name = (TextView) convertView.findViewById(R.id.group_listview_group_name);
            holder.group_listview_group_num = (TextView) convertView.findViewById(R.id.group_listview_group_num);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Expanded groups show btn_up and collapsed ones btn_down, the reverse of the article
        // selector's icons.
        if (isExpanded)
            holder.groupIcon.setImageResource(R.mipmap.btn_up);
        else
            holder.groupIcon.setImageResource(R.mipmap.btn_down);


        // 填充数据
        holder.group_listview_group_name.setText(groups.get(groupPosition).SchoolGroupName);
        holder.group_listview_group_num.setText(groups.get(groupPosition).score);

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


    // 头像点击监听
    public interface OnPhotoClickListener {
        void onPhotoClickListener(int groupPosition, int childPosition);
    }

    /**
     * @Desc 结点父项缓存类
     */
    private class GroupViewHolder {
        ImageView groupIcon;//结点指示变更图标
        TextView group_listview_group_name, group_listview_group_num;//结点文字
    }

    /**
     * @Desc 结点子项缓存类
     */
    private class ChildViewHolder {
        TextView child_listview_child_nick, child_listview_child_sign;//姓名、打卡时间
        LinearLayout ll_appraise_child;

    }


    // 悬浮头部的显示状态：0 隐藏，1 显示，2 被推上
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Checks run in order. For a group with 5 contacts, childPosition 4 gives PUSHED_UP.
        // childPosition -1 (the group row) on a collapsed group gives GONE. Any other case gives
        // VISIBLE. Because the last-child test comes first, a one-contact group at childPosition 0
        // is pushed up.
        final int childCount = getChildrenCount(groupPosition);//获取结点条数
        if (childCount == 0) {
            return PINNED_HEADER_GONE;// 如果父结点所对应的 子结点数量为0 则隐藏
        } else if (childPosition == childCount - 1) {//获取到最后
            return PINNED_HEADER_PUSHED_UP;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return PINNED_HEADER_GONE;
        } else {
            return PINNED_HEADER_VISIBLE;// 显示
        }
    }

    /**
     * Fuction 悬浮头部 填充控件内容
     */
    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Empty groups get a hidden header, so there is nothing to fill.
        if (getChildrenCount(groupPosition) == 0) {
            return;
        }

        // 父结点布局上的文本框
        String groupData = groups.get(groupPosition).SchoolGroupName;
        // The header shows the contact count in parentheses, for example "(5)", while the group
        // row itself shows the score field.
        String groupNum = "" + groups.get(groupPosition).contacts.size();

        // The header view is searched by id on each call, so the header layout must contain both
        // ids.
        TextView group_listview_group_name = (TextView) header.findViewById(R.id.group_listview_group_name);
        group_listview_group_name.setText(groupData);
        TextView group_listview_group_num = (TextView) header.findViewById(R.id.group_listview_group_num);
        group_listview_group_num.setText("(" + groupNum + ")");

    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        return groupStatusMap.get(groupPosition, 0);
    }

    //填充数据结点数据
    public void setGroups(List<SchoolDepartmentGroup> groupList) {
        // Replaces the reference rather than copying, then redraws all rows.
        this.groups = groupList;
        notifyDataSetChanged();
    }

    //头像点击监听
    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        onPhotoClickListener = listener;
    }
}
