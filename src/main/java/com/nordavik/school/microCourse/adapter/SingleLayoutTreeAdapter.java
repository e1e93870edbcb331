/*
 * Keeps the visible rows of a tree in one list in display order and changes that list in place on
 * taps. onCreateViewHolder inflates the single layout and records the context. onBindViewHolder
 * calls convert and hooks a click that reaches onNodeClick, which splices a node's children in or
 * out right after it and redraws. The expand flag lives on each TreeNode. Subclasses supply the
 * indent step and may extend convert.
 */
package com.nordavik.school.microCourse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nordavik.school.microCourse.bean.TreeNode;
import com.nordavik.school.microCourse.listener.NodeId;
import com.nordavik.school.microCourse.util.TreeNodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree shown as a list with one item layout: starts with the given (root) nodes; a tap on an
 * inner node shows or hides its children, a tap on a leaf goes to the OnLeafClickListener. Each
 * row is indented by its depth times getTreeNodeMargin().
 */
public abstract class SingleLayoutTreeAdapter<T extends NodeId> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    private final int layoutResId;
    /**
     * Rows now on screen, with a node's children inserted directly after it; the constructor
     * copies the caller's nodes into this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private final List<TreeNode<T>> shown = new ArrayList<>();
    private OnLeafClickListener<T> leafClickListener;

    public SingleLayoutTreeAdapter(@LayoutRes int layoutResId, @Nullable List<TreeNode<T>> data) {
        this.layoutResId = layoutResId;
        if (data != null) {
            shown.addAll(data);
        }
    }

    public void setOnLeafClickListener(OnLeafClickListener<T> listener) {
        this.leafClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set on every view creation, so mContext is null until the first row is created; convert
        // can use it because a row is always created before it is bound.
        mContext = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        convert(holder, shown.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, because expanding or
                // collapsing rows above shifts positions; it can be -1 when the row has no
                // position, which onNodeClick rejects.
                onNodeClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    /** Indents the row by its depth. */
    protected void convert(BaseViewHolder helper, TreeNode<T> item) {
        // Only the left padding changes: a node at level 2 with a margin of 30 gets 60 px on the
        // left, and the other three sides keep the layout's values.
        helper.itemView.setPadding(item.getLevel() * getTreeNodeMargin(), helper.itemView.getPaddingTop(),
                helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom());
    }

    protected abstract int getTreeNodeMargin();

    private void onNodeClick(int position) {
        if (position < 0 || position >= shown.size()) {
            return;
        }
        TreeNode<T> node = shown.get(position);
        if (node.isLeaf()) {
            if (leafClickListener != null) {
                leafClickListener.onLeafClick(node);
            }
            return;
        }
        if (node.isExpand()) {
            List<TreeNode<T>> children = TreeNodeUtil.getNodeChildren(node);
            // Removes as many rows right after the node as getNodeChildren returns. For example, a
            // node at row 3 with 2 children clears rows 4 and 5.
            shown.subList(position + 1, position + 1 + children.size()).clear();
            node.setExpand(false);
        } else {
            node.setExpand(true);
            // Children go in at position + 1 in the order getNodeChildren returns them.
            shown.addAll(position + 1, TreeNodeUtil.getNodeChildren(node));
        }
        // A full refresh rather than a range notify, so every row is rebound with its new position
        // and indent.
        notifyDataSetChanged();
    }

    public interface OnLeafClickListener<T extends NodeId> {
        void onLeafClick(TreeNode<T> node);
    }
}
