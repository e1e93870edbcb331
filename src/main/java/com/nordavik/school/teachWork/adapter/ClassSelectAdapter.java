/*
 * Shows grade groups that expand into their classes in a pinned-header expandable list, with each
 * class's progress as a percentage. Group and class rows are built from the same list of grade
 * beans, and each bean's member class list supplies the child rows. The header callbacks work out
 * what the floating header shows from the child count and the expanded state, which they read from
 * the list view passed in at construction. A tap on a class reports its id and a display name to
 * OnClassClickListener.
 */
package com.nordavik.school.teachWork.adapter;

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
import com.nordavik.school.teachWork.bean.GradeClassListBean;

import java.util.List;

public class ClassSelectAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    private Context context;
    private List<GradeClassListBean.DataBean> groups;
    private PinnedHeaderExpandableListView listView;
    /**
     * Per-group status values stored by setGroupClickStatus. A group that was never set reads back
     * as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    private OnClassClickListener onClassClickListener;

    public void setOnClassClickListener(OnClassClickListener onClassClickListener) {
        this.onClassClickListener = onClassClickListener;
    }

    /**
     * Keeps the caller's list reference, so changes to that list show after notifyDataSetChanged.
     * The listView is used only to ask isGroupExpanded in getHeaderState.
     */
    public ClassSelectAdapter(Context context, List<GradeClassListBean.DataBean> groups, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getMemberClassList().get(childPosition);
    }

    /**
     * Every child id and group id is 0. Because hasStableIds returns false, the list does not
     * treat these ids as identities.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Inflates item_classname only when no recycled row is offered. Its views are cached in a
        // holder stored as the view's tag, so later binds skip findViewById.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classname, null);
            childViewHolder.tvChildClassName = convertView.findViewById(R.id.tv_child_class_name);
            childViewHolder.tvChildProgress = convertView.findViewById(R.id.tv_child_progress);
            childViewHolder.llClass = convertView.findViewById(R.id.ll_class);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final GradeClassListBean.DataBean.MemberClassListBean childBean = groups.get(groupPosition).getMemberClassList().get(childPosition);

        childViewHolder.tvChildClassName.setText(childBean.getClassName());
        // An empty or null progress is shown as "0%". Any other value is shown as-is with a
        // percent sign added.
        if(TextUtils.isEmpty(childBean.getProgress())){
            childViewHolder.tvChildProgress.setText("0%");
        }else{
            childViewHolder.tvChildProgress.setText(childBean.getProgress() + "%");
        }

        // Only a progress that parses to exactly 100 is coloured button_select. "85" stays
        // textred, and an empty or non-numeric value throws in Integer.valueOf and falls into the
        // catch, which also uses textred.
        try {
            if(Integer.valueOf(childBean.getProgress()) == 100){
                childViewHolder.tvChildProgress.setTextColor(context.getResources().getColor(R.color.button_select));
            }else {
                childViewHolder.tvChildProgress.setTextColor(context.getResources().getColor(R.color.textred));
            }
        }catch (Exception e){
            e.printStackTrace();
            childViewHolder.tvChildProgress.setTextColor(context.getResources().getColor(R.color.textred));
        }

        //点击班级
        childViewHolder.llClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is replaced on every bind, so it reports the class now shown.
                // The name is the grade name and class name joined with no separator: "Grade 7"
                // and "Class 2" give "Grade 7Class 2". Nothing is reported until
                // setOnClassClickListener has been called.
                if (onClassClickListener != null) {
                    onClassClickListener.onClassClick(childBean.getClassId(), groups.get(groupPosition).getGradeName() + childBean.getClassName());
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group position of -1 yields no children instead of indexing the list. getHeaderState
        // and configureHeader both rely on this count.
        if (groupPosition == -1) {
            return 0;
        }
        return groups.get(groupPosition).getMemberClassList().size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gradename, null);

            groupViewHolder.ivGroupState = convertView.findViewById(R.id.iv_group_state);
            groupViewHolder.tvGroupGradeName = convertView.findViewById(R.id.tv_group_grade_name);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Expanded groups show btn_down and collapsed ones show btn_up. The icon is set on every
        // bind because rows are recycled.
        if (isExpanded) {
            groupViewHolder.ivGroupState.setImageResource(R.mipmap.btn_down);
        } else {
            groupViewHolder.ivGroupState.setImageResource(R.mipmap.btn_up);
        }

        groupViewHolder.tvGroupGradeName.setText(groups.get(groupPosition).getGradeName());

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

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 0 for a group with no classes, or for the group row (childPosition -1) of a
        // collapsed group. Returns 2 on the group's last class and 1 otherwise. With 3 classes:
        // child 2 gives 2, child 0 gives 1, and -1 while expanded gives 1.
        final int childCount = getChildrenCount(groupPosition);
        if (childCount == 0) {
            return 0;
        } else if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // The header's tv_group_grade_name gets the grade name only when the group has classes.
        // For an empty group the header keeps whatever text it had.
        int childCount = getChildrenCount(groupPosition);
        if (0 == childCount) {
            return;
        }
        ((TextView) header.findViewById(R.id.tv_group_grade_name)).setText(groups.get(groupPosition).getGradeName());
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        return groupStatusMap.get(groupPosition, 0);
    }

    private class GroupViewHolder {
        private ImageView ivGroupState;
        private TextView tvGroupGradeName;
    }

    private class ChildViewHolder {
        private TextView tvChildClassName, tvChildProgress;
        private LinearLayout llClass;
    }

    /**
     * Swaps in a new list and redraws all rows. getGroupCount reads its size, so the list must not
     * be null.
     */
    public void setGroups(List<GradeClassListBean.DataBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked class's id and the combined grade-and-class name built in getChildView.
     */
    public interface OnClassClickListener {
        void onClassClick(String classId, String className);
    }
}
