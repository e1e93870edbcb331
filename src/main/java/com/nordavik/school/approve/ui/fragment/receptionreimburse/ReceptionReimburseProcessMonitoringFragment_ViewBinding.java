/*
 * Links the fragment's four annotated view fields to views found by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.nordavik.school.approve.ui.fragment.receptionreimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ReceptionReimburseProcessMonitoringFragment_ViewBinding implements Unbinder {
  private ReceptionReimburseProcessMonitoringFragment target;

  /**
   * Each of the four ids must be present in source. The quoted field name appears in the error
   * raised when a view is missing or has a different type.
   */
  @UiThread
  public ReceptionReimburseProcessMonitoringFragment_ViewBinding(
      ReceptionReimburseProcessMonitoringFragment target,
      View source
  ) {
    this.target = target;

    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceptionReimburseProcessMonitoringFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails with
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyUser = null;
    target.tvDate = null;
    target.tvPersonNum = null;
  }
}
