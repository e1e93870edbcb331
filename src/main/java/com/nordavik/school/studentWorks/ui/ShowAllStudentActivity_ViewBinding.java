/*
 * Binds ShowAllStudentActivity's one RecyclerView field by id under a source view, the decor view
 * by default, and sets it back to null on unbind.
 */
package com.nordavik.school.studentWorks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ShowAllStudentActivity_ViewBinding implements Unbinder {
  private ShowAllStudentActivity target;

  @UiThread
  public ShowAllStudentActivity_ViewBinding(ShowAllStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAllStudentActivity_ViewBinding(ShowAllStudentActivity target, View source) {
    this.target = target;

    // A required lookup throws if rcv_list is missing or is not a RecyclerView.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAllStudentActivity target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
