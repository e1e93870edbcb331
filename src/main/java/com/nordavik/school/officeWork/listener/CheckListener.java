/*
 * Callback that reports whether the item at a given position was checked or unchecked.
 */
package com.nordavik.school.officeWork.listener;

/**
 * 描述: 选择物品，点击是否选中
 ***/

public interface CheckListener {

    void check(int position,boolean isChecked);
}
