/*
 * Links the fragment's five view fields to views in an inflated layout and clears them again. The
 * constructor looks up each view by id and fails with a message naming the field if the view is
 * absent or of the wrong type. unbind nulls the fields and may run only once per binding.
 */
package com.nordavik.school.approve.ui.fragment.tripreimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class TripReimburseProcessMonitoringFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind resets it to null, which marks the bindings as cleared.
   */
  private TripReimburseProcessMonitoringFragment target;

  @UiThread
  public TripReimburseProcessMonitoringFragment_ViewBinding(TripReimburseProcessMonitoringFragment target,
      View source) {
    this.target = target;

    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripReimburseProcessMonitoringFragment target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyUser = null;
    target.tvDate = null;
    target.tvDayNum = null;
    target.tvAddress = null;
  }
}
