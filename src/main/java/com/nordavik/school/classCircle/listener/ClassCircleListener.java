package com.nordavik.school.classCircle.listener;

/**
 * Click callbacks for class circle entries, each identifying the entry by position.
 */
public interface ClassCircleListener {

    void onItemClick(int position);

    void onActionClick(int position, int actionType, int imgPosition);

    void onCommentClick(int position, int comentType);

    void onDeleteClick(int position);
}
