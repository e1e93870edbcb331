/*
 * Drives a two-level list in which each group bean holds a list of detail beans as its children. A
 * child flagged as a title acts as the group's select-all row. Group rows show the name and an
 * arrow chosen by expansion state. Child rows show name, category, unit and a checkbox. A title
 * row's checkbox is recomputed from its siblings on every draw and written back into its bean,
 * while an ordinary row's checkbox is read from its bean. Clicks never change the data themselves;
 * they report onCheckAll/onCancelAll for title rows and onItemCheck/onItemCancel for ordinary
 * rows, chosen by the bean's current check flag.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnArticleClickListener;
import com.nordavik.school.officeWork.bean.ArticleListBean;

import java.util.List;

/**
 * @function 物品信息二级列表
 */
public class ArticleSelectorAdaptor extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ArticleListBean.DataBean> groupList;//物品信息对象实体父数据集合对象（含子数据集合对象）
    private OnArticleClickListener onArticleClickListener;//物品条目点击监听

    /**
     * 物品信息二级列表适配器
     *
     * @param mContext
     * @param groupList
     */
    public ArticleSelectorAdaptor(Context mContext, List<ArticleListBean.DataBean> groupList) {
        this.mContext = mContext;
        this.groupList = groupList;
    }

    public void setOnArticleClickListener(OnArticleClickListener listener) {
        onArticleClickListener = listener;
    }

    /**
     * 获取父列表中的项目数
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        // A null group list gives zero groups.
        return groupList == null ? 0 : groupList.size();
    }

    /**
     * 获取父列表中每一项包含子列表项的数量
     *
     * @param i
     * @return
     */
    @Override
    public int getChildrenCount(int i) {
        // A group whose detail list is null reports zero children instead of throwing.
        return groupList.get(i).getDetailList() == null ? 0 : groupList.get(i).getDetailList().size();
    }

    /**
     * 获取父列表中某一行的数据
     *
     * @param i
     * @return
     */
    @Override
    public Object getGroup(int i) {
        return groupList.get(i);
    }

    /**
     * 获取父列表中某一行的某一子项的数据
     *
     * @param i
     * @param i1
     * @return
     */
    @Override
    public Object getChild(int i, int i1) {
        return groupList.get(i).getDetailList().get(i1);
    }

    /**
     * 获取父列表中某一行的ID
     *
     * @param i
     * @return
     */
    @Override
    public long getGroupId(int i) {
        // Group ids are simply group positions.
        return i;
    }

    /**
     * 获取父列表中某一行的某一子项的ID
     *
     * @param i
     * @param i1
     * @return
     */
    @Override
    public long getChildId(int i, int i1) {
        // Child ids are the child position alone, so child 1 of group 0 and child 1 of group 2
        // both get id 1.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取显示指定组的视图对象
     *
     * @param groupPosition 组位置
     * @param isExpanded    该组是展开状态还是伸缩状态
     * @param convertView   重用已有的视图对象
     * @param parent        返回的视图对象始终依附于的视图组
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Inflates and caches a holder in the view's tag only for a new view; a recycled view
        // reuses its tagged holder.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article_selector_group, null);
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.ivGroupState = (ImageView) convertView.findViewById(R.id.iv_group_state);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Expanded groups show btn_down and collapsed groups show btn_up.
        if (isExpanded) {//该组展开状态时
            holder.ivGroupState.setBackgroundResource(R.mipmap.btn_down);
        } else {//收缩状态
            holder.ivGroupState.setBackgroundResource(R.mipmap.btn_up);
        }
        holder.tvGroupName.setText(groupList.get(groupPosition).getName());//获取当前组消息的对象实体的名称，填充到填充组名字的TextView
        return convertView;
    }

    /**
     * 显示组元素中子元素的视图
     *
     * @param groupPosition 组位置
     * @param childPosition 子类的位置
     * @param isLastChild   是否为最后一个孩子
     * @param convertView   重用已有的视图对象
     * @param parent        返回的视图对象始终依附于的视图组
     * @return
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article_selector_child, null);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvUnits = (TextView) convertView.findViewById(R.id.tv_units);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.tvName.setText(groupList.get(groupPosition).getDetailList().get(childPosition).getName());//填充物品名称
        holder.tvType.setText(groupList.get(groupPosition).getDetailList().get(childPosition).getCategoryName());//填充物品类型
        holder.tvUnits.setText(groupList.get(groupPosition).getDetailList().get(childPosition).getUnitCodeName());//填充物品单位
        //设置选择框的选中状态
        if (groupList.get(groupPosition).getDetailList().get(childPosition).isTitle()) {//若当前条目为标题
            if (groupList.get(groupPosition).getDetailList() != null && groupList.get(groupPosition).getDetailList().size() > 0) {//判断该组下子条目列表是否有成员
                boolean isAll = true;
                for (ArticleListBean.DataBean.DetailListBean detailListBean : groupList.get(groupPosition).getDetailList()) {
                    if (!detailListBean.isTitle() && !detailListBean.isCheck()) {//遍历该组下子条目列表，若列表有未选中的条目，则跳出循环
                        isAll = false;
                        break;
                    }
                }
                holder.cbCheck.setChecked(isAll);//若遍历结束但未跳出循环，则设置当前条目选中状态为true，若遍历跳出循环，则设置当前条目选中状态为false
                // Writing the result into the title bean matters because the click handler below
                // decides by the bean's isCheck, not the checkbox.
                groupList.get(groupPosition).getDetailList().get(childPosition).setCheck(isAll);
            } else {//若该组下子条目列表暂时为空，则设置当前条目选中状态为false
                holder.cbCheck.setChecked(false);
                groupList.get(groupPosition).getDetailList().get(childPosition).setCheck(false);
            }
        } else {//若当前条目为普通条目，则设置当前条目选中状态为对象实体里面记录的选中状态
            // Ordinary rows show exactly the bean's stored flag; only the listener's owner changes
            // it.
            holder.cbCheck.setChecked(groupList.get(groupPosition).getDetailList().get(childPosition).isCheck());
        }
        //条目点击：根据当前选中状态通知整组或单项的选中/取消
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onArticleClickListener != null) {
                    // For a title row this flag is the value computed during the last draw, so a
                    // click on a fully checked group reports onCancelAll.
                    if (groupList.get(groupPosition).getDetailList().get(childPosition).isCheck()) {//点击前选中，点击后取消选中
                        if (groupList.get(groupPosition).getDetailList().get(childPosition).isTitle()) {//若是标题则取消整组选中，若是普通条目则取消该条目单项选择
                            onArticleClickListener.onCancelAll(groupPosition);
                        } else {
                            onArticleClickListener.onItemCancel(groupPosition, childPosition);
                        }
                    } else {//点击前未选中，点击后选中
                        if (groupList.get(groupPosition).getDetailList().get(childPosition).isTitle()) {//若是标题则设置整组选中，若是普通条目则设置该条目单项选中
                            onArticleClickListener.onCheckAll(groupPosition);
                        } else {
                            onArticleClickListener.onItemCheck(groupPosition, childPosition);
                        }
                    }

                }
            }
        });
        return convertView;
    }

    /**
     * 子条目是否可选中，如果需要设置子条目的点击事件，需要返回true
     *
     * @param i
     * @param i1
     * @return
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * 父条目的viewholder
     */
    class GroupHolder {
        TextView tvGroupName;
        ImageView ivGroupState;//父条目的状态，打开和关闭
    }

    /**
     * 子条目的ui对象
     */
    class ChildHolder {
        LinearLayout llItem;
        CheckBox cbCheck;
        TextView tvName;
        TextView tvType;
        TextView tvUnits;
    }

}
