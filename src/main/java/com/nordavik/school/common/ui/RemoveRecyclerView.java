package com.nordavik.school.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe-to-delete list used for picked items (rows with quantity fields): the same row
 * gestures and listener as ItemRemoveRecyclerView.
 */
public class RemoveRecyclerView extends ItemRemoveRecyclerView {

    public RemoveRecyclerView(Context context) {
        super(context);
    }

    public RemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
