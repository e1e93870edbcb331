/*
 * Adapts a list of grade groups, each holding class-course entries, to an expandable list view
 * whose top group header stays pinned. getGroupView shows the grade name and an expand arrow.
 * getChildView shows a class's getBj value, the expected getKcmc value, and a third column that is
 * highlighted when the entry is flagged. Taps on that third column go to the listener given to
 * setOnChildItemClickListener. The pinned list view asks getHeaderState and configureHeader how to
 * draw its floating header, and keeps per-group click status in the adapter; setGroups swaps the
 * whole data list and redraws.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.teachWork.bean.GradeCourseListBean;

import java.util.List;

public class TourGradePinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
    private Context context;
    private List<GradeCourseListBean.DataBean> groups;
    /**
     * Per-group status written and read by the pinned list view through setGroupClickStatus and
     * getGroupClickStatus. Keys are group positions, so entries stay where they are when setGroups
     * swaps the list.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();
    /**
     * Consulted only by getHeaderState, to ask whether a group is currently expanded.
     */
    private PinnedHeaderExpandableListView listView;
    /**
     * Stays null until setOnChildItemClickListener is called; taps before then do nothing.
     */
    private OnChildItemClickListener childItemClickListener;

    public TourGradePinnedHeaderExpandableAdapter(Context context, List<GradeCourseListBean.DataBean> groups, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Walks the same two-level path the views use: the group at groupPosition, then its
        // class-course list at childPosition.
        return groups.get(groupPosition).getClassCourseList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, and so does every group, so ids cannot tell rows apart;
        // hasStableIds returns false to match.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        View groupView = null;
        // Inflates a view and caches its lookups in the tag only when no recycled view is passed.
        // A recycled view reuses its holder, so every value set below must overwrite whatever the
        // previous group left.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            groupView = LayoutInflater.from(context).inflate(R.layout.items_grade_group, null);
            groupViewHolder.IVGroupIcon = (ImageView) groupView.findViewById(R.id.iv_group_icon);
            groupViewHolder.TVGroupGradeName = (TextView) groupView.findViewById(R.id.tv_group_grade_name);
            groupViewHolder.TVGroupShouldTeach = (TextView) groupView.findViewById(R.id.tv_group_should_teach);
            groupViewHolder.TVGroupRealTeach = (TextView) groupView.findViewById(R.id.tv_group_real_teach);
            groupView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
            groupView = convertView;
        }
        // The arrow is set on every bind, btn_down when expanded and btn_up when collapsed,
        // because a recycled view may still show the other state.
        if (isExpanded) {
            groupViewHolder.IVGroupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            groupViewHolder.IVGroupIcon.setImageResource(R.mipmap.btn_up);
        }
        groupViewHolder.TVGroupGradeName.setText(groups.get(groupPosition).getGradeName());
        return groupView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_grade_child, null);
            childViewHolder.TVChildClassName = (TextView) convertView.findViewById(R.id.tv_child_class_name);
            childViewHolder.TVChildShouldTeach = (TextView) convertView.findViewById(R.id.tv_child_should_teach);
            childViewHolder.TVChildRealTeach = (TextView) convertView.findViewById(R.id.tv_child_real_teach);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.TVChildClassName.setText(groups.get(groupPosition).getClassCourseList().get(childPosition).getBj());
        childViewHolder.TVChildShouldTeach.setText(groups.get(groupPosition).getClassCourseList().get(childPosition).getKcmc());
        // A flagged entry shows its getRealTeachName value in red; otherwise the third column
        // repeats the getKcmc value in the normal color, so both columns match. Both branches set
        // the color because a recycled red row may come back for an unflagged entry.
        if (groups.get(groupPosition).getClassCourseList().get(childPosition).isErrorTeach()) {
            childViewHolder.TVChildRealTeach.setText(groups.get(groupPosition).getClassCourseList().get(childPosition).getRealTeachName());
            childViewHolder.TVChildRealTeach.setTextColor(context.getResources().getColor(R.color.colorred));
        } else {
            childViewHolder.TVChildRealTeach.setText(groups.get(groupPosition).getClassCourseList().get(childPosition).getKcmc());
            childViewHolder.TVChildRealTeach.setTextColor(context.getResources().getColor(R.color.msg_tittle));
        }
        // A new listener is attached on each bind so it captures this row's final positions;
        // keeping the old one on a recycled view would report the row it was first built for. The
        // null check runs at tap time, so a listener set after binding still receives taps.
        childViewHolder.TVChildRealTeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (childItemClickListener != null) childItemClickListener.onChildItemClick(groupPosition, childPosition);

            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Position -1 means no group. Answering 0 makes getHeaderState return 0 and
        // configureHeader return early instead of indexing the list with -1.
        if (groupPosition == -1) {
            return 0;
        }
        return groups.get(groupPosition).getClassCourseList().size();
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
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show after the next
     * notifyDataSetChanged; the call here redraws at once.
     */
    public void setGroups(List<GradeCourseListBean.DataBean> curr_groups) {
        groups = curr_groups;
        notifyDataSetChanged();
    }

    /**
     * Checks run in order: no children gives 0, the last child gives 2, the group row itself
     * (childPosition -1) of a collapsed group gives 0, and anything else gives 1. For a group with
     * 3 children: child 2 gives 2, child 0 or 1 gives 1, and the group row gives 1 when expanded
     * and 0 when collapsed.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        if (childCount == 0) {
            return 0;
        } else if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Empty groups leave the header untouched. Otherwise only the grade name is written, so
        // the header view must contain tv_group_grade_name.
        if (getChildrenCount(groupPosition) == 0) return;
        String groupName = groups.get(groupPosition).getGradeName();
        TextView textView = (TextView)header.findViewById(R.id.tv_group_grade_name);
        textView.setText(groupName);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // Groups never set read as status 0.
        return groupStatusMap.get(groupPosition, 0);
    }

    //一级item
    private class GroupViewHolder {
        ImageView IVGroupIcon;
        TextView TVGroupGradeName, TVGroupShouldTeach, TVGroupRealTeach;
    }

    //二级item
    private class ChildViewHolder {
        TextView TVChildClassName, TVChildShouldTeach, TVChildRealTeach;
    }

    /**
     * Receives the group and child positions of the row whose third column was tapped.
     */
    public interface OnChildItemClickListener {
        public void onChildItemClick(int groupPosition, int childPosition);
    }
}
