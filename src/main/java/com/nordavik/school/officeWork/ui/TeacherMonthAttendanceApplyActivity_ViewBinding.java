/*
 * Connects an attendance-application activity to its layout. It looks up four text views and the
 * submit view by id under a root view and stores them in the activity's fields. Submit clicks are
 * routed to the activity's onViewClicked. unbind reverses this by nulling those fields and
 * detaching the click listener; a second call throws because target is already cleared.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class TeacherMonthAttendanceApplyActivity_ViewBinding implements Unbinder {
  private TeacherMonthAttendanceApplyActivity target;

  private View view2131297724;

  @UiThread
  public TeacherMonthAttendanceApplyActivity_ViewBinding(
      TeacherMonthAttendanceApplyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherMonthAttendanceApplyActivity_ViewBinding(
      final TeacherMonthAttendanceApplyActivity target, View source) {
    this.target = target;

    View view;
    target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvReasonType = Utils.findRequiredViewAsType(source, R.id.tv_reason_type, "field 'tvReasonType'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The submit view is kept so unbind can later remove its listener.
    view2131297724 = view;
    // The debouncing listener filters out rapid repeated taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMonthAttendanceApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyType = null;
    target.tvApplyTime = null;
    target.tvReasonType = null;
    target.etReason = null;
    target.tvSubmit = null;

    // Detaching the listener stops the view from keeping the activity reachable after unbinding.
    view2131297724.setOnClickListener(null);
    view2131297724 = null;
  }
}
