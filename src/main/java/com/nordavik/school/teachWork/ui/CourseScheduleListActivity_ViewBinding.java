/*
 * Connects the activity's @BindView fields to views in its layout. The constructor looks up each
 * id in the source view and assigns it to the matching field, using the window's decor view when
 * no source is given. ButterKnife's findRequiredViewAsType throws if an id is missing or the view
 * has the wrong type. unbind clears every field and the target, and it may run only once.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class CourseScheduleListActivity_ViewBinding implements Unbinder {
  private CourseScheduleListActivity target;

  @UiThread
  public CourseScheduleListActivity_ViewBinding(CourseScheduleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseScheduleListActivity_ViewBinding(CourseScheduleListActivity target, View source) {
    this.target = target;

    target.tvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'tvMonday'", TextView.class);
    target.tvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'tvTuesday'", TextView.class);
    target.tvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'tvWednesday'", TextView.class);
    target.tvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'tvThursday'", TextView.class);
    target.tvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'tvFriday'", TextView.class);
    target.tvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'tvSaturday'", TextView.class);
    target.tvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'tvSunday'", TextView.class);
    target.rcvCourseList = Utils.findRequiredViewAsType(source, R.id.rcv_course_list, "field 'rcvCourseList'", RecyclerView.class);
    target.rcvCourseNumList = Utils.findRequiredViewAsType(source, R.id.rcv_course_num_list, "field 'rcvCourseNumList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseScheduleListActivity target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected while the activity object still exists.
    target.tvMonday = null;
    target.tvTuesday = null;
    target.tvWednesday = null;
    target.tvThursday = null;
    target.tvFriday = null;
    target.tvSaturday = null;
    target.tvSunday = null;
    target.rcvCourseList = null;
    target.rcvCourseNumList = null;
  }
}
