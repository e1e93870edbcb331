/*
 * Binds the five views that LeaveProcessMonitoringFragment marks with BindView to an inflated
 * layout and clears them again. ButterKnife.bind in the fragment's onCreateView creates this
 * binding, and onDestroyView calls unbind.
 */
package com.nordavik.school.approve.ui.fragment.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class LeaveProcessMonitoringFragment_ViewBinding implements Unbinder {
  private LeaveProcessMonitoringFragment target;

  /**
   * Each id must be in source with the declared class. Otherwise the lookup throws, and
   * onCreateView fails before any data is loaded.
   */
  @UiThread
  public LeaveProcessMonitoringFragment_ViewBinding(LeaveProcessMonitoringFragment target,
      View source) {
    this.target = target;

    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveProcessMonitoringFragment target = this.target;
    // target is cleared below, so a second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyUser = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
