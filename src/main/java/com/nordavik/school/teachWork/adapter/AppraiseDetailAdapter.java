/*
 * Backs a pinned-header expandable list of appraisal items, where each group shows an item name
 * and score and its children are detail rows. setGroups supplies the groups together with a
 * fileData list that is indexed by the same group position; child clicks read that entry to call
 * back through ReadFileInterface. getChildView uses each child contact's time field as a row-type
 * code: plain text, evidence upload, attendance, or appeal. The HeaderAdapter methods let
 * PinnedHeaderExpandableListView decide how the floating header is drawn and remember each group's
 * click status.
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
import android.widget.Toast;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.main.bean.Contact;
import com.nordavik.school.main.bean.SchoolDepartmentGroup;
import com.nordavik.school.teachWork.bean.AppraiseDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AppraiseDetailAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
    private Context context;
    private List<SchoolDepartmentGroup> groups;
    private PinnedHeaderExpandableListView listView;
    /**
     * Parallel to groups: entry i holds the record for group i, so both lists must have matching
     * order and length.
     */
    private List<AppraiseDetailBean.DataBean.AssessMentListBean> fileData;
    /**
     * Per-group click status for the pinned list; groups never set read back as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();
    private OnPhotoClickListener onPhotoClickListener;
    private ReadFileInterface readFileInterface;

    public void setReadFileInterface(ReadFileInterface readFileInterface) {
        this.readFileInterface = readFileInterface;
    }

    public AppraiseDetailAdapter(Context context, PinnedHeaderExpandableListView listView) {
        this.context = context;
        // Starts empty so counts are 0 before setGroups; fileData stays null until then.
        this.groups = new ArrayList<SchoolDepartmentGroup>();
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).contacts.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are all 0, which is consistent with hasStableIds returning false.
        return 0;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appraise_child, null);
            childViewHolder.childIcon = (ImageView) convertView.findViewById(R.id.childIcon);
            childViewHolder.ll_appraise_child = convertView.findViewById(R.id.ll_appraise_child);
            childViewHolder.child_listview_child_nick = (TextView) convertView.findViewById(R.id.child_listview_child_nick);
            childViewHolder.child_listview_child_sign = (TextView) convertView.findViewById(R.id.child_listview_child_sign);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        Contact contact = groups.get(groupPosition).contacts.get(childPosition);
        // Convert views are reused, so icon, sign visibility and any old click listener are
        // cleared on each bind before the type code decides them again.
        childViewHolder.childIcon.setVisibility(View.GONE);
        childViewHolder.child_listview_child_sign.setVisibility(View.VISIBLE);
        childViewHolder.ll_appraise_child.setOnClickListener(null);
        childViewHolder.ll_appraise_child.setClickable(false);
        childViewHolder.child_listview_child_nick.setText(contact.name);
        childViewHolder.child_listview_child_sign.setText(contact.sign);

        // Type "0", or any code not handled below, leaves the row as plain name and sign text with
        // no click action.
        if (!"0".equals(contact.time)) {
            if ("1".equals(contact.time)) {
                // For type "1" the sign field acts as a flag: only "true" makes the row open
                // evidence for this group's record; otherwise "无" is shown.
                if ("true".equals(contact.sign)) {
                    childViewHolder.child_listview_child_sign.setText("上传佐证");
                    childViewHolder.ll_appraise_child.setClickable(true);
                    childViewHolder.ll_appraise_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readFileInterface.evidence(fileData.get(groupPosition));
                        }
                    });

                } else {
                    childViewHolder.child_listview_child_sign.setText("无");
                    childViewHolder.ll_appraise_child.setClickable(false);
                }

            } else if ("2".equals(contact.time)) {
                // Type "2" swaps the text for the icon and passes the group record's data1, id,
                // evalId and indexId to the attendance callback.
                childViewHolder.child_listview_child_sign.setVisibility(View.INVISIBLE);
                childViewHolder.childIcon.setVisibility(View.VISIBLE);
                childViewHolder.ll_appraise_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (readFileInterface != null) {
                            readFileInterface.attendance(fileData.get(groupPosition).getData1(), fileData.get(groupPosition).getId(), fileData.get(groupPosition).getEvalId(), fileData.get(groupPosition).getIndexId());
                        }
                    }
                });
            } else if ("3".equals(contact.time)) {
                // Type "3" rows are appeal rows; the callback is chosen at click time from the
                // child's name.
                childViewHolder.child_listview_child_sign.setVisibility(View.INVISIBLE);
                childViewHolder.childIcon.setVisibility(View.VISIBLE);
                childViewHolder.ll_appraise_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (readFileInterface != null) {
                            // A child literally named "申诉" starts a new appeal; any other name
                            // opens the existing appeal's detail by record id.
                            if ("申诉".equals(groups.get(groupPosition).contacts.get(childPosition).name)) {//申诉
                                // A missing start or end time means no appeal window, so the user
                                // only gets a toast.
                                if (TextUtils.isEmpty(fileData.get(groupPosition).getComplainStartTime()) || TextUtils.isEmpty(fileData.get(groupPosition).getComplainEndTime())) {
                                    Toast.makeText(context, "不在有效时间当前无法申诉", Toast.LENGTH_SHORT).show();
                                } else {
                                    String time = DateUtil.getTimeSecondNow();
                                    int timeSecondStart = DateUtil.getTimeSecondCompareSize(fileData.get(groupPosition).getComplainStartTime(), time);
                                    int timeSecondEnd = DateUtil.getTimeSecondCompareSize(time, fileData.get(groupPosition).getComplainEndTime());
                                    // The appeal goes ahead only when both comparisons, start
                                    // against now and now against the end, return at least 2;
                                    // otherwise the same toast is shown.
                                    if (timeSecondStart < 2 || timeSecondEnd < 2) {
                                        Toast.makeText(context, "不在有效时间当前无法申诉", Toast.LENGTH_SHORT).show();
                                    } else {
                                        readFileInterface.appeal("", fileData.get(groupPosition).getId(), fileData.get(groupPosition).getEvalId(), fileData.get(groupPosition).getIndexId());
                                    }
                                }

                            } else {//申诉详情
                                // Passes only the record id; no time window is checked for viewing
                                // details.
                                readFileInterface.appealDetail(fileData.get(groupPosition).getId());
                            }
                        }
                    }
                });
            }
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Position -1 can reach this from the header logic, and yields 0 instead of indexing the
        // list.
        return groupPosition == -1 ? 0 : groups.get(groupPosition).contacts.size();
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appraise_group, null);
            groupViewHolder.groupIcon = (ImageView) convertView.findViewById(R.id.groupIcon);
            groupViewHolder.group_listview_group_name = (TextView) convertView.findViewById(R.id.group_listview_group_name);
            groupViewHolder.group_listview_group_num = (TextView) convertView.findViewById(R.id.group_listview_group_num);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow reflects the expansion state passed in by the list on each bind.
        if (isExpanded) {
            groupViewHolder.groupIcon.setImageResource(R.mipmap.btn_up);
        } else {
            groupViewHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        }

        groupViewHolder.group_listview_group_name.setText(groups.get(groupPosition).SchoolGroupName);
        // The group row shows the score with a "分" suffix.
        groupViewHolder.group_listview_group_num.setText(groups.get(groupPosition).score + "分");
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

    // 0: header hidden, 1: header visible, 2: header pushed up
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 0 (hidden) for a group with no children, 2 (pushed up) when the top visible row
        // is the group's last child, 0 when the group row itself is on top while collapsed, and 1
        // otherwise; for a 3-child group, child 2 gives 2 and child 0 gives 1.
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
        // Empty groups get no header text, matching state 0 above.
        if (getChildrenCount(groupPosition) == 0) {
            return;
        }
        ((TextView) header.findViewById(R.id.group_listview_group_name)).setText(groups.get(groupPosition).SchoolGroupName);
        ((TextView) header.findViewById(R.id.group_listview_group_num)).setText("(" + groups.get(groupPosition).contacts.size() + ")");
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        // Stored by group position, so the statuses keep pointing at the old positions after
        // setGroups replaces the data.
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        return groupStatusMap.get(groupPosition, 0);
    }

    /**
     * Both lists are stored as given and must line up by index, because child clicks read
     * fileData.get(groupPosition).
     */
    public void setGroups(List<SchoolDepartmentGroup> groups, List<AppraiseDetailBean.DataBean.AssessMentListBean> fileData) {
        this.groups = groups;
        this.fileData = fileData;
        notifyDataSetChanged();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    private class ChildViewHolder {
        ImageView childIcon;
        LinearLayout ll_appraise_child;
        TextView child_listview_child_nick;
        TextView child_listview_child_sign;
    }

    private class GroupViewHolder {
        ImageView groupIcon;
        TextView group_listview_group_name;
        TextView group_listview_group_num;
    }

    public interface OnPhotoClickListener {
        void onPhotoClickListener(int groupPosition, int childPosition);
    }

    /**
     * Each method receives values from the fileData entry of the clicked child's group.
     */
    public interface ReadFileInterface {
        void evidence(AppraiseDetailBean.DataBean.AssessMentListBean item);

        void appealDetail(String id);

        void appeal(String topic, String id, String evalId, String indexId);

        void attendance(String data1, String id, String evalId, String indexId);
    }

}
