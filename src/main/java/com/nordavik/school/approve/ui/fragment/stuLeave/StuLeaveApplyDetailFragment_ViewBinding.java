/*
 * Fills the leave detail fragment's start time, end time, duration, reason and attachment list
 * fields from its layout, and clears them again on unbind. It binds no click handlers. Each lookup
 * fails with the given description if the view is missing or has the wrong type.
 */
package com.nordavik.school.approve.ui.fragment.stuLeave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class StuLeaveApplyDetailFragment_ViewBinding implements Unbinder {
  private StuLeaveApplyDetailFragment target;

  @UiThread
  public StuLeaveApplyDetailFragment_ViewBinding(StuLeaveApplyDetailFragment target,
      View source) {
    this.target = target;

    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a second unbind call throw rather than clear the fields
    // twice.
    StuLeaveApplyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTimeLong = null;
    target.tvReason = null;
    target.rcvFile = null;
  }
}
