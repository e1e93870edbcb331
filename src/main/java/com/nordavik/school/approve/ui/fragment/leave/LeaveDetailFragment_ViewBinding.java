/*
 * Wires LeaveDetailFragment's view fields to the views of an inflated layout and clears them
 * again. The constructor looks up eight views by id in source and assigns each to the matching
 * fragment field. unbind nulls the same fields and can succeed only once per binding, because it
 * drops its own reference to the target first.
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

public class LeaveDetailFragment_ViewBinding implements Unbinder {
  private LeaveDetailFragment target;

  /**
   * Each lookup throws, naming the quoted field in the message, if the id is missing from source
   * or the view has another class, so the layout must hold all eight ids.
   */
  @UiThread
  public LeaveDetailFragment_ViewBinding(LeaveDetailFragment target, View source) {
    this.target = target;

    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPersonType = Utils.findRequiredViewAsType(source, R.id.tv_person_type, "field 'tvPersonType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveDetailFragment target = this.target;
    // The first call already set target to null, so a second call on the same binding fails here
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartment = null;
    target.tvType = null;
    target.tvPersonType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTimeLong = null;
    target.tvReason = null;
    target.rcvFile = null;
  }
}
