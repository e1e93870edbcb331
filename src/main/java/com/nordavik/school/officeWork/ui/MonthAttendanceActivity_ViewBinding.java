/*
 * Fills MonthAttendanceActivity's seven view fields from the layout and clears them again on
 * unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails at once, naming the
 * quoted field, if the id is absent or the view has another type.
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

public class MonthAttendanceActivity_ViewBinding implements Unbinder {
  private MonthAttendanceActivity target;

  @UiThread
  public MonthAttendanceActivity_ViewBinding(MonthAttendanceActivity target) {
    // Without an explicit root the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthAttendanceActivity_ViewBinding(MonthAttendanceActivity target, View source) {
    this.target = target;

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
    MonthAttendanceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.tvName = null;
    target.tvLateCount = null;
    target.tvLeaveEartyCount = null;
    target.tvLackCardCount = null;
    target.tvAttendanceTime = null;
    target.rcvMonth = null;
    target.rcvDay = null;
  }
}
