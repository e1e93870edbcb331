/*
 * Feeds an expandable list with one group row per department, showing its name and head count, and
 * one child row per member, showing name and position. Both levels read directly from the
 * department list passed in, so changes to it appear after the adapter is notified. The adapter
 * handles no clicks itself.
 */
package com.nordavik.school.organization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.organization.bean.OrganizationListBean;

import java.util.List;

/**
 * Departments (with their head count) and, under each, its people, for the single-person picker.
 * The host handles child clicks.
 */
public class SinglePersonelSelectorAdaptor extends BaseExpandableListAdapter {

    private LayoutInflater layoutInflater;
    private List<OrganizationListBean.DataBean.OrganizationBean> groupList;

    public SinglePersonelSelectorAdaptor(Context context, List<OrganizationListBean.DataBean.OrganizationBean> groupList) {
        layoutInflater = LayoutInflater.from(context);
        this.groupList = groupList;
    }

    /**
     * Returns the department's member list as it is, which may be null.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> users(int groupPosition) {
        return groupList.get(groupPosition).getOrganizationUser();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null member list counts as zero children, so a department without members still shows,
        // with count 0, and expands to nothing.
        return users(groupPosition) == null ? 0 : users(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reached only for child positions below getChildrenCount, so the member list here is
        // non-null.
        return users(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list view does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_persoanelselector, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(groupList.get(groupPosition).getName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(getChildrenCount(groupPosition) + "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_personel_single, parent, false);
        }
        OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user = users(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getName());
        ((TextView) convertView.findViewById(R.id.tv_position)).setText(user.getPosition());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
