/*
 * Binds MonthAttendanceApplyActivity's five view fields and routes clicks on the submit view to
 * onViewClicked, undoing both in unbind. Required lookups fail at once, naming the quoted field,
 * when an id is missing or has the wrong view type.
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

public class MonthAttendanceApplyActivity_ViewBinding implements Unbinder {
  private MonthAttendanceApplyActivity target;

  /**
   * Kept so unbind can remove the click listener set on the submit view.
   */
  private View view2131297659;

  @UiThread
  public MonthAttendanceApplyActivity_ViewBinding(MonthAttendanceApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthAttendanceApplyActivity_ViewBinding(final MonthAttendanceApplyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvReasonType = Utils.findRequiredViewAsType(source, R.id.tv_reason_type, "field 'tvReasonType'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // The submit view is looked up once, cast for the field, and reused to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297659 = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just passed on,
    // so a quick double tap reaches onViewClicked once.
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
    MonthAttendanceApplyActivity target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyType = null;
    target.tvApplyTime = null;
    target.tvReasonType = null;
    target.etReason = null;
    target.tvSubmit = null;

    // Removing the listener stops later clicks from reaching the activity.
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
