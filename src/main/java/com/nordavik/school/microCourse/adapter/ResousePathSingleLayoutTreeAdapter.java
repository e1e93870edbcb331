/*
 * Renders a tree of resource path entries on top of SingleLayoutTreeAdapter. Each row shows the
 * entry's name, with a video icon for leaf nodes and a folder icon for all other nodes.
 * getTreeNodeMargin gives the base class a 30dp step, converted to pixels.
 */
package com.nordavik.school.microCourse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nordavik.school.R;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.microCourse.bean.MicroCourseResousePathListBean;
import com.nordavik.school.microCourse.bean.TreeNode;

import java.util.List;

public class ResousePathSingleLayoutTreeAdapter extends SingleLayoutTreeAdapter<MicroCourseResousePathListBean.DataBean> {

    public ResousePathSingleLayoutTreeAdapter(@LayoutRes int layoutResId, @Nullable List<TreeNode<MicroCourseResousePathListBean.DataBean>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreeNode<MicroCourseResousePathListBean.DataBean> item) {
        // super.convert runs first, so the base class's own binding is done before the name and
        // icon are set here.
        super.convert(helper, item);
        helper.setText(R.id.tv_name, item.getData().getName());
        if(item.isLeaf()){
            helper.setImageResource(R.id.iv_level_icon,R.mipmap.icon_resouth_video);
        }else{
            helper.setImageResource(R.id.iv_level_icon,R.mipmap.icon_resouth_folder);
        }
    }

    @Override
    protected int getTreeNodeMargin() {
        // The value is returned in pixels, converted from 30dp for the current display by
        // DisplayUtil.dip2px.
        return DisplayUtil.dip2px(mContext, 30f);
    }
}
