/*
 * Connects ShowAllTaskUserActivity's rcvList field to the RecyclerView with id rcv_list under a
 * source view, and clears that field again on unbind.
 */
package com.nordavik.school.microCourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ShowAllTaskUserActivity_ViewBinding implements Unbinder {
  private ShowAllTaskUserActivity target;

  @UiThread
  public ShowAllTaskUserActivity_ViewBinding(ShowAllTaskUserActivity target) {
    // Uses the decor view, so setContentView has to come before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAllTaskUserActivity_ViewBinding(ShowAllTaskUserActivity target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAllTaskUserActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
