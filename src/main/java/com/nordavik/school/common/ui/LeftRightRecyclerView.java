/*
 * Passes every touch on the grid to a GestureDetector and reports a clearly horizontal fling as
 * onLeft or onRight. Separately, onInterceptTouchEvent claims the gesture once a move is mostly
 * horizontal and past the touch slop, so the cell under the finger gets a cancel instead of a
 * click. Both constructors call init, which sets up the detector and the slop.
 */
package com.nordavik.school.common.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.nordavik.school.common.myInterface.OnViewRemoveListener;

/**
 * RecyclerView (a month grid) that turns horizontal flings into page changes: a fling to the left
 * calls onLeft, a fling to the right onRight. A horizontal drag is taken from the cells, so it
 * does not also click one.
 */
public class LeftRightRecyclerView extends RecyclerView {

    private OnViewRemoveListener listener;
    private GestureDetector detector;
    /**
     * System touch slop in pixels; moves smaller than this count as taps.
     */
    private int touchSlop;
    private float downX;
    private float downY;

    public LeftRightRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public LeftRightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1, the down event, may be null; without a listener the fling is left unhandled.
                if (listener == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // With a slop of 8, a fling from x 100 to x 40 that moves 20 vertically gives dx
                // −60. That is past the slop and larger than 20, so onLeft runs. A move of 5, or a
                // mostly vertical one, returns false.
                if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (dx < 0) {
                    listener.onLeft();
                } else {
                    listener.onRight();
                }
                return true;
            }
        });
    }

    public void setOnViewRemoveListener(OnViewRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children do, including moves the cells consume,
        // so a fling is caught wherever it starts.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(e.getX() - downX);
            // The same test as in onFling, but made on each move, so the cells lose the gesture as
            // soon as it turns horizontal.
            if (dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
