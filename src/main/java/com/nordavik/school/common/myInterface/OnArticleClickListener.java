package com.nordavik.school.common.myInterface;

/**
 * Check and uncheck of the article (物品) lists: one item, or a whole group.
 */
public interface OnArticleClickListener {
    void onItemCheck(int parentPosition, int position);

    void onItemCancel(int parentPosition, int position);

    void onCheckAll(int position);

    void onCancelAll(int position);
}
