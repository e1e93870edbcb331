/*
 * Binds the activity's rcvList field to the RecyclerView with id rcv_list, found in the given view
 * or, by default, in the window's decor view. unbind clears the field and the target so views are
 * no longer held, and a second unbind call throws IllegalStateException.
 */
package com.nordavik.school.microCourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MicroCourseDeviceListActivity_ViewBinding implements Unbinder {
  private MicroCourseDeviceListActivity target;

  @UiThread
  public MicroCourseDeviceListActivity_ViewBinding(MicroCourseDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroCourseDeviceListActivity_ViewBinding(MicroCourseDeviceListActivity target,
      View source) {
    this.target = target;

    // Throws when the layout has no rcv_list view of this type, so a missing view fails at bind
    // time rather than later.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroCourseDeviceListActivity target = this.target;
    // The target is nulled first, which makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
