package com.nordavik.school.common.myInterface;

/**
 * Horizontal flings of a LeftRightRecyclerView (previous / next month).
 */
public interface OnViewRemoveListener {
    void onLeft();

    void onRight();
}
