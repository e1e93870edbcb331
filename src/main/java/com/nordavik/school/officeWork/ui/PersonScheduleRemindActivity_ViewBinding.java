/*
 * Binds the rcvRemind field to the RecyclerView with id rcv_remind and throws if that view is
 * missing; unbind clears the field and throws on a second call.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class PersonScheduleRemindActivity_ViewBinding implements Unbinder {
  private PersonScheduleRemindActivity target;

  @UiThread
  public PersonScheduleRemindActivity_ViewBinding(PersonScheduleRemindActivity target) {
    // Uses the activity window's decor view as the root that holds the RecyclerView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonScheduleRemindActivity_ViewBinding(PersonScheduleRemindActivity target,
      View source) {
    this.target = target;

    target.rcvRemind = Utils.findRequiredViewAsType(source, R.id.rcv_remind, "field 'rcvRemind'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonScheduleRemindActivity target = this.target;
    // Clearing target first makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRemind = null;
  }
}
