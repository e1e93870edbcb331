/*
 * Binds the process fragment's list and three text views from the inflated layout into its fields.
 * A lookup throws an exception naming the field if its id is missing or the view has the wrong
 * type; unbind nulls those fields once and throws if called again.
 */
package com.nordavik.school.approve.ui.fragment.carapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class CarApplyProcessFragment_ViewBinding implements Unbinder {
  private CarApplyProcessFragment target;

  @UiThread
  public CarApplyProcessFragment_ViewBinding(CarApplyProcessFragment target, View source) {
    this.target = target;

    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarApplyProcessFragment target = this.target;
    // this.target doubles as the bound flag, so a null value means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyUser = null;
    target.tvPersonNum = null;
    target.tvDate = null;
  }
}
