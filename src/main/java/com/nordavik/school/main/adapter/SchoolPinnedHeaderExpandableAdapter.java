/*
 * Backs a pinned-header expandable list of contacts grouped by department. Each group becomes a
 * header row with its name and contact count, and each contact becomes a child row with avatar,
 * name, sign, and message, call and favourite buttons. getHeaderState and configureHeader let
 * PinnedHeaderExpandableListView draw a floating copy of the current group's header and decide
 * when it is hidden, shown or pushed up. Call and favourite actions go to a NumberInterface set by
 * the owner, while the message button opens an SMS screen itself. A per-group click status is kept
 * in a SparseIntArray for the list view to read and write.
 */
package com.nordavik.school.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.widget.GlideCircleTransform;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.main.bean.SchoolDepartmentGroup;

import java.util.List;

/**
 * 数据适配器
 */
public class SchoolPinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    private List<SchoolDepartmentGroup> groups;
    /**
     * Click status per group position; a position that was never set reads back as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();
    private Context context;
    /**
     * Needed so getHeaderState can ask whether a group is expanded.
     */
    private PinnedHeaderExpandableListView listView;
    private NumberInterface numberInterface;

    public void setNumberInterface(NumberInterface numberInterface) {
        this.numberInterface = numberInterface;
    }

    public SchoolPinnedHeaderExpandableAdapter(Context context, List<SchoolDepartmentGroup> groups, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
    }


    /**
     * Returns the contact at the given child index within the group's contacts list.
     */
    public Object getChild(final int groupPosition, final int childPosition) {
        return groups.get(groupPosition).contacts.get(childPosition);
    }

    /**
     * Group and child ids are all 0; hasStableIds returns false, telling the list view not to
     * treat ids as stable.
     */
    public long getChildId(final int groupPosition, final int childPosition) {
        return 0;
    }

    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;
        // Inflates the child views and caches them in a holder only for a new row; a recycled row
        // gets its holder back from the view tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_school_child, null);
            holder.child_listview_child_avatar = (ImageView) convertView.findViewById(R.id.child_listview_child_avatar);
            holder.child_listview_child_nick = (TextView) convertView.findViewById(R.id.child_listview_child_nick);
            holder.child_listview_child_sign = (TextView) convertView.findViewById(R.id.child_listview_child_sign);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.iv_collect = (ImageView) convertView.findViewById(R.id.iv_collect);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Loads the contact photo cropped to a circle, showing the default avatar while loading
        // and when loading fails.
        Glide
                .with(context)
                .load(groups.get(groupPosition).contacts.get(childPosition).photo)
                .placeholder(R.mipmap.icon_touxiang)
                .error(R.mipmap.icon_touxiang)
                .transform(new GlideCircleTransform(context))
                .into(holder.child_listview_child_avatar);
        holder.child_listview_child_nick.setText(groups.get(groupPosition).contacts.get(childPosition).name);
        // An empty contactType shows the off star; the favourite click below uses the same test.
        if (TextUtils.isEmpty(groups.get(groupPosition).contacts.get(childPosition).contactType)) {
            holder.iv_collect.setImageResource(R.mipmap.icon_collect_off);
        } else {
            holder.iv_collect.setImageResource(R.mipmap.icon_collect_on);
        }
        if (!TextUtils.isEmpty(groups.get(groupPosition).contacts.get(childPosition).sign)) {
            holder.child_listview_child_sign.setText("(" + groups.get(groupPosition).contacts.get(childPosition).sign + ")");
        } else {
            // Cleared explicitly because a recycled row may still show another contact's sign.
            holder.child_listview_child_sign.setText("");
        }

        // Listeners are rebuilt on each bind and capture this row's group and child positions,
        // then read the contact again at click time.
        holder.tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for an empty number first and then the mobile format, and shows a
                // different toast for each failure; only a number that passes both opens the SMS
                // screen, prefilled with that address and an empty body.
                if (!TextUtils.isEmpty(groups.get(groupPosition).contacts.get(childPosition).phone)) {
                    if (StringUtils.isMobileNO(groups.get(groupPosition).contacts.get(childPosition).phone)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("smsto:"));
                            intent.setType("vnd.android-dir/mms-sms");
                            intent.putExtra("address", groups.get(groupPosition).contacts.get(childPosition).phone);
                            intent.putExtra("sms_body", "");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "电话号码为空", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                //直接拨打电话
                numberInterface.call(groups.get(groupPosition).contacts.get(childPosition).phone);
            }
        });

        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberInterface != null) {
                    // An empty contactType means the contact is not yet a favourite, so it is
                    // added with user id, phone, sign (passed in the parameter named wechat),
                    // subject and name; otherwise it is removed by user id and contactId.
                    if (TextUtils.isEmpty(groups.get(groupPosition).contacts.get(childPosition).contactType)) {
                        //添加收藏
                        numberInterface.addCollect(groups.get(groupPosition).contacts.get(childPosition).user_id,
                                groups.get(groupPosition).contacts.get(childPosition).phone,
                                groups.get(groupPosition).contacts.get(childPosition).sign,
                                groups.get(groupPosition).contacts.get(childPosition).subject,
                                groups.get(groupPosition).contacts.get(childPosition).name);
                    } else {
                        //删除收藏
                        numberInterface.deleteCollect(groups.get(groupPosition).contacts.get(childPosition).user_id, groups.get(groupPosition).contacts.get(childPosition).contactId);
                    }

                }
            }
        });

        return convertView;
    }

    public int getChildrenCount(final int groupPosition) {
        // Returns 0 for group position -1 so a caller passing -1 does not reach groups.get.
        if (-1 == groupPosition) {
            return 0;
        } else {
            return groups.get(groupPosition).contacts.size();
        }
    }

    public Object getGroup(final int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(final int groupPosition) {
        return 0;
    }

    /**
     * Builds or reuses a group header row the same way getChildView reuses child rows.
     */
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_school_group, null);
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.groupIcon);
            holder.group_listview_group_name = (TextView) convertView.findViewById(R.id.group_listview_group_name);
            holder.group_listview_group_num = (TextView) convertView.findViewById(R.id.group_listview_group_num);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow icon follows the expanded state.
        if (isExpanded) {
            holder.groupIcon.setImageResource(R.mipmap.btn_browser2);
        } else {
            holder.groupIcon.setImageResource(R.mipmap.btn_browser);
        }


        holder.group_listview_group_name.setText(groups.get(groupPosition).SchoolGroupName);
        // The count is shown in parentheses, e.g. 12 contacts give "(12)".
        holder.group_listview_group_num.setText("(" + groups.get(groupPosition).contacts.size() + ")");

        return convertView;
    }


    public boolean hasStableIds() {
        return false;
    }


    public boolean isChildSelectable(final int arg0, final int arg1) {
        return true;
    }


    /**
     * An empty group always hides the header. On a group's last child the header is pushed up,
     * e.g. with 3 contacts childPosition 2 returns 2. Position -1 on a collapsed group hides it,
     * and anything else shows it. The last-child test runs before the -1 test, and -1 can't match
     * it because childCount is at least 1 by then.
     */
    public int getHeaderState(final int groupPosition, final int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        if (childCount == 0) {
            // header hidden
            return 0;
        } else if (childPosition == childCount - 1) {
            // header pushed up by the next group
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            // header visible
            return 1;
        }
    }

    private class GroupViewHolder {        //group视图类
        private ImageView groupIcon;
        private TextView group_listview_group_name;
        private TextView group_listview_group_num;
    }

    private class ChildViewHolder {        //child视图类
        private ImageView child_listview_child_avatar;
        private TextView child_listview_child_nick;
        private TextView child_listview_child_sign;
        private TextView tv_msg;
        private TextView tv_phone;
        private ImageView iv_collect;
    }

    /**
     * Writes the same name and "(count)" text as getGroupView into the floating header so it
     * matches the group row beneath it; nothing is written for an empty group, whose header
     * getHeaderState hides.
     */
    public void configureHeader(final View header, final int groupPosition, final int childPosition, final int alpha) {
        if (getChildrenCount(groupPosition) == 0) {
            return;
        }
        final String groupData = groups.get(groupPosition).SchoolGroupName;
        final String childData = groups.get(groupPosition).contacts.size() + "";
        ((TextView) header.findViewById(R.id.group_listview_group_name)).setText(groupData);
        ((TextView) header.findViewById(R.id.group_listview_group_num)).setText("(" + childData + ")");
    }

    /**
     * Overwrites any earlier status for that position.
     */
    public void setGroupClickStatus(final int groupPosition, final int status) {
        groupStatusMap.put(groupPosition, status);
    }

    public int getGroupClickStatus(final int groupPosition) {
        return groupStatusMap.get(groupPosition, 0);
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setGroups(List<SchoolDepartmentGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    private OnPhotoClickListener onPhotoClickListener;

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClickListener(int groupPostionId, int childPostionId);
    }

    /**
     * Actions the owner performs for a contact: placing a call, and adding or removing a
     * favourite.
     */
    public interface NumberInterface {
        void call(String number);

        void addCollect(String user_id, String phone, String wechat, String subject, String name);

        void deleteCollect(String user_id, String contactId);
    }

}
