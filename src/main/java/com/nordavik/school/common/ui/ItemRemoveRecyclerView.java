package com.nordavik.school.common.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordavik.school.common.myInterface.OnItemClickListener;

/**
 * RecyclerView whose rows slide left to uncover a delete button. Row taps and delete clicks go to
 * the OnItemClickListener with the adapter position (row layout: see BaseRemoveViewHolder).
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    private final RemoveTouchHelper helper = new RemoveTouchHelper(this);

    public ItemRemoveRecyclerView(Context context) {
        super(context);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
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
