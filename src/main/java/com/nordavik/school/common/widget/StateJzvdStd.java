/*
 * Wraps the JzvdStd player so that when playback finishes on its own, the base class handles it
 * first and then an optional PlayStateListener registered through the setter is told via
 * onPlayCompletion.
 */
package com.nordavik.school.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.nordavik.school.microCourse.listener.PlayStateListener;

public class StateJzvdStd extends JzvdStd {

  public StateJzvdStd(Context context) {
    super(context);
  }

  public StateJzvdStd(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private PlayStateListener playStateListener;

  public void setPlayStateListener(PlayStateListener playStateListener) {
    this.playStateListener = playStateListener;
  }

  @Override
  public void onAutoCompletion() {
    super.onAutoCompletion();
    // With no listener set, completion is handled by the base class alone.
    if (playStateListener != null)
      playStateListener.onPlayCompletion();
  }
}
