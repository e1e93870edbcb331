/*
 * Binds the process-monitoring fragment's step list and three text views to its fields from the
 * layout root, and nulls them again in unbind.
 */
package com.nordavik.school.approve.ui.fragment.workmealreimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class WorkMealReimburseProcessMonitoringFragment_ViewBinding implements Unbinder {
  private WorkMealReimburseProcessMonitoringFragment target;

  @UiThread
  public WorkMealReimburseProcessMonitoringFragment_ViewBinding(
      WorkMealReimburseProcessMonitoringFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type, so
    // binding fails early in onCreateView rather than later on use.
    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkMealReimburseProcessMonitoringFragment target = this.target;
    // The first unbind clears target, so a repeated call throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyUser = null;
    target.tvDate = null;
    target.tvPersonNum = null;
  }
}
