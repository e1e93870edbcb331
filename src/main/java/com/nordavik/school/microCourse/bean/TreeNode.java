package com.nordavik.school.microCourse.bean;

import com.nordavik.school.microCourse.listener.NodeId;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree built by TreeNodeUtil from a flat list: its item, parent, children and whether
 * its children are shown.
 */
public class TreeNode<T extends NodeId> {

    private final T data;
    private TreeNode<T> parent;
    private final List<TreeNode<T>> children = new ArrayList<>();
    private boolean expand;

    public TreeNode(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getPId() {
        return data.getPId();
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    public void setParent(TreeNode<T> parent) {
        this.parent = parent;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /** Depth in the tree, 0 for a root; the adapter indents by it. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
