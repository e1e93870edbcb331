package com.nordavik.school.common.myInterface;

/**
 * A tap on an entry of the work menu, reported with its menu code.
 */
public interface OnWorkMenuClickListener {
    void onItemClick(String menuCode);
}
