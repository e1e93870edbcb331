/*
 * Looks up four views of the process monitoring fragment by id and stores them on that fragment.
 * Because no click listeners are attached, unbind only nulls the fields. A second unbind throws
 * IllegalStateException.
 */
package com.nordavik.school.approve.ui.fragment.sendfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

/** @noinspection ALL*/
public class SendProcessMonitoringFragment_ViewBinding implements Unbinder {
  private SendProcessMonitoringFragment target;

  @UiThread
  public SendProcessMonitoringFragment_ViewBinding(SendProcessMonitoringFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has a different type.
    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_applyName, "field 'tvApplyName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvApplyDepartment = Utils.findRequiredViewAsType(source, R.id.tv_apply_department, "field 'tvApplyDepartment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendProcessMonitoringFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above.
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyName = null;
    target.tvTitle = null;
    target.tvApplyDepartment = null;
  }
}
