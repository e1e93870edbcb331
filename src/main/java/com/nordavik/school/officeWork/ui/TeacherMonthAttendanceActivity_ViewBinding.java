/*
 * Looks up the activity's seven annotated views by id when constructed and clears those fields on
 * unbind. ButterKnife.bind in the activity creates this binding.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.LeftRightRecyclerView;

public class TeacherMonthAttendanceActivity_ViewBinding implements Unbinder {
  private TeacherMonthAttendanceActivity target;

  @UiThread
  public TeacherMonthAttendanceActivity_ViewBinding(TeacherMonthAttendanceActivity target) {
    // With no source view given, views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherMonthAttendanceActivity_ViewBinding(TeacherMonthAttendanceActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // of the given type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLateCount = Utils.findRequiredViewAsType(source, R.id.tv_late_count, "field 'tvLateCount'", TextView.class);
    target.tvLeaveEartyCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_early_count, "field 'tvLeaveEartyCount'", TextView.class);
    target.tvLackCardCount = Utils.findRequiredViewAsType(source, R.id.tv_lack_card_count, "field 'tvLackCardCount'", TextView.class);
    target.tvAttendanceTime = Utils.findRequiredViewAsType(source, R.id.tv_attendance_time, "field 'tvAttendanceTime'", TextView.class);
    target.rcvMonth = Utils.findRequiredViewAsType(source, R.id.rcv_month_attendance, "field 'rcvMonth'", LeftRightRecyclerView.class);
    target.rcvDay = Utils.findRequiredViewAsType(source, R.id.rcv_day_attendance, "field 'rcvDay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMonthAttendanceActivity target = this.target;
    // A second unbind is an error. The target reference is dropped before the fields are cleared,
    // so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLateCount = null;
    target.tvLeaveEartyCount = null;
    target.tvLackCardCount = null;
    target.tvAttendanceTime = null;
    target.rcvMonth = null;
    target.rcvDay = null;
  }
}
