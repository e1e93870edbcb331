/*
 * Turns a flat list of items that name their parent by ID into a tree of TreeNode roots, and lists
 * the currently visible descendants of one node for display.
 */
package com.nordavik.school.microCourse.util;

import com.nordavik.school.microCourse.bean.TreeNode;
import com.nordavik.school.microCourse.listener.NodeId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TreeNodeUtil {

    /**
     * 格式化数据变成树状数据
     * @param <T> 实体类型
     */
    public static <T extends NodeId> List<TreeNode<T>> convertDataToTreeNode(List<T> dataList) {
        List<TreeNode<T>> nodes = new ArrayList<>();
        Map<String, TreeNode<T>> tables = new HashMap<>();

        // A repeated ID overwrites the map entry, so children attach only to the last item with
        // that ID.
        for (T item : dataList) {
            TreeNode<T> node = new TreeNode<>(item);
            nodes.add(node);
            tables.put(item.getId(), node);
        }

        Iterator<TreeNode<T>> iterator = nodes.iterator();
        TreeNode<T> pNode;
        // Nodes whose parent ID matches no item stay in the list as roots. Example: A(id 1, pid
        // 0), B(id 2, pid 1), C(id 3, pid 2) returns [A], with B under A and C under B.
        while (iterator.hasNext()) {
            TreeNode<T> node = iterator.next();
            pNode = tables.get(node.getPId());
            if (pNode != null) {
                pNode.getChildren().add(node);
                node.setParent(pNode);
                iterator.remove();
            }
        }
        return nodes;
    }

    public static <T extends NodeId> List<TreeNode<T>> getNodeChildren(TreeNode<T> node) {
        List<TreeNode<T>> lists = new ArrayList<>();
        getRNodeChildren(lists, node);
        return lists;
    }

    private static <T extends NodeId> void getRNodeChildren(List<TreeNode<T>> lists, TreeNode<T> node) {
        // Adds children in pre-order and descends into a child only when it is expanded and not a
        // leaf; the starting node itself is never added.
        for (TreeNode<T> tnode : node.getChildren()){
            lists.add(tnode);
            if (tnode.isExpand() && !tnode.isLeaf()) {
                getRNodeChildren(lists, tnode);
            }
        }
    }
}
