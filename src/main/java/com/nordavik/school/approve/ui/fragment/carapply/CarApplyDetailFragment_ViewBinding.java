/*
 * Connects the six views of the car application detail layout to CarApplyDetailFragment's fields
 * and clears them on unbind. CarApplyDetailFragment.onCreateView triggers this through
 * ButterKnife.bind and onDestroyView calls unbind, so the fields are non-null only between those
 * two calls.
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

public class CarApplyDetailFragment_ViewBinding implements Unbinder {
  private CarApplyDetailFragment target;

  @UiThread
  public CarApplyDetailFragment_ViewBinding(CarApplyDetailFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so the layout must contain all six
    // views.
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarApplyDetailFragment target = this.target;
    // Unbinding twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartment = null;
    target.tvPersonNum = null;
    target.tvDate = null;
    target.tvCarInfo = null;
    target.tvReason = null;
    target.rcvFile = null;
  }
}
