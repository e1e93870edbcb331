/*
 * Wires the views of a BusinessTravelProcessMonitoringFragment layout into that fragment's fields
 * and clears them again. The constructor looks up the process list and four text views by resource
 * id and assigns them to the fragment. unbind may be called at most once and nulls the same five
 * fields, so the fragment no longer holds the destroyed views.
 */
package com.nordavik.school.approve.ui.fragment.businesstravel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class BusinessTravelProcessMonitoringFragment_ViewBinding implements Unbinder {
  private BusinessTravelProcessMonitoringFragment target;

  @UiThread
  public BusinessTravelProcessMonitoringFragment_ViewBinding(
      BusinessTravelProcessMonitoringFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type;
    // the quoted string names the field in that error.
    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessTravelProcessMonitoringFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyUser = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
