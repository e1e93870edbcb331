package com.nordavik.school.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nordavik.school.common.myInterface.OnItemClickListener;

/**
 * XRecyclerView (pull to refresh, load more) with the swipe-to-delete rows of
 * ItemRemoveRecyclerView. Positions are those of the wrapped list, so the refresh header makes the
 * first data row 1.
 */
public class ItemRemoveXRecyclerView extends XRecyclerView {

    private final RemoveTouchHelper helper = new RemoveTouchHelper(this);

    public ItemRemoveXRecyclerView(Context context) {
        super(context);
    }

    public ItemRemoveXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        helper.setOnItemClickListener(listener);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        helper.onChildAttached(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return helper.onIntercept(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return helper.onTouch(e) || super.onTouchEvent(e);
    }
}
