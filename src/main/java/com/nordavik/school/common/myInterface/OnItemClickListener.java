package com.nordavik.school.common.myInterface;

import android.view.View;

/**
 * Row events of the swipe-to-delete lists: a click, the delete button, a changed quantity.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);

    void onNumChanged(int position, String num);
}
