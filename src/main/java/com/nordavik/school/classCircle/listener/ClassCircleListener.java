/*
 * Callback contract for list item, action-button, comment and delete taps, each identified by item
 * position.
 */
package com.nordavik.school.classCircle.listener;

public interface ClassCircleListener {

    void onItemClick(int position);

    void onActionClick(int position, int x, int y);

    void onCommentClick(int position, int commentPosition);

    void onDeleteClick(int position);
}
