package com.nordavik.school.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 横向滑动距离超过阈值时不拦截触摸事件，交给子视图处理。
 */

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

  private float mPrevX;

  private int mTouchSlop;

  /**
   * Instantiate a VerticalSwipeRefreshLayout with the supplied Context and AttributeSet
   *
   * @param context
   * @param attrs
   */
  public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The slop is scaled to the device density, while the extra 60 added below is raw pixels.
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // mPrevX is set only on touch-down, so xDiff is the total horizontal distance since the
        // gesture began. For example, with a slop of 8 the child takes over past 68px.
        mPrevX = ev.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        final float xDiff = Math.abs(ev.getX() - mPrevX);
        // horizontal moves beyond the slop plus 60px are left to the child views
        if (xDiff > mTouchSlop + 60) {
          // Returning false leaves this move to the child views instead of starting a refresh.
          return false;
        }
    }
    return super.onInterceptTouchEvent(ev);
  }
}
