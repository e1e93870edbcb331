package com.nordavik.school.common.manage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for short lists inside scrolling screens; the support library's automatic
 * measuring lets a wrap_content list take the height (or width) of its items.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
