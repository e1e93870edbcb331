/*
 * Connects the attendance screen's seven views to the matching fields of AttendanceActivity and
 * clears them again. The constructor looks up each view by id in the given root. unbind() nulls
 * every field once, and a second call throws. None of these views gets a listener, so only the
 * field references need clearing.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not of the expected type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_studentNum, "field 'tvStudentNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.explistviewAttendance = Utils.findRequiredViewAsType(source, R.id.explistview_attendance, "field 'explistviewAttendance'", PinnedHeaderExpandableListView.class);
    target.llAttendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'llAttendance'", LinearLayout.class);
    target.ivAtendance = Utils.findRequiredViewAsType(source, R.id.iv_atendance, "field 'ivAtendance'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from keeping views once the bindings are released.
    target.ivHead = null;
    target.tvName = null;
    target.tvStudentNum = null;
    target.tvTime = null;
    target.explistviewAttendance = null;
    target.llAttendance = null;
    target.ivAtendance = null;
  }
}
