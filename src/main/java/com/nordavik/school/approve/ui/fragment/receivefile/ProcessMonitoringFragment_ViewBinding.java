/*
 * Binds the seven views that ProcessMonitoringFragment declares by id, looking each one up in the
 * inflated root and casting it to its field's type, and nulls them again on unbind. No click
 * listeners are attached, so unbind has only fields to clear.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ProcessMonitoringFragment_ViewBinding implements Unbinder {
  private ProcessMonitoringFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so the
   * layout must contain all seven ids.
   */
  @UiThread
  public ProcessMonitoringFragment_ViewBinding(ProcessMonitoringFragment target, View source) {
    this.target = target;

    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_applyName, "field 'tvApplyName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReceiptDate = Utils.findRequiredViewAsType(source, R.id.tv_receiptDate, "field 'tvReceiptDate'", TextView.class);
    target.tvToUnit = Utils.findRequiredViewAsType(source, R.id.tv_toUnit, "field 'tvToUnit'", TextView.class);
    target.tvUrgencyDegree = Utils.findRequiredViewAsType(source, R.id.tv_urgencyDegree, "field 'tvUrgencyDegree'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  /**
   * Clearing target first makes a second call fail on the null check instead of clearing the
   * fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProcessMonitoringFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyName = null;
    target.tvTitle = null;
    target.tvReceiptDate = null;
    target.tvToUnit = null;
    target.tvUrgencyDegree = null;
    target.tvTime = null;
  }
}
