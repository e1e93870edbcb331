/*
 * Binds the five views of SalaryDetailActivity's layout to its fields by id, casting each one to
 * its expected type. No click handling is set up. unbind nulls those fields and clears the stored
 * target, so a second call to it throws IllegalStateException.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SalaryDetailActivity_ViewBinding implements Unbinder {
  private SalaryDetailActivity target;

  @UiThread
  public SalaryDetailActivity_ViewBinding(SalaryDetailActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set, as
    // SalaryDetailActivity does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryDetailActivity_ViewBinding(SalaryDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // layout, so every id used here must exist in the detail layout.
    target.rlSalarydetail = Utils.findRequiredViewAsType(source, R.id.rl_salarydetail, "field 'rlSalarydetail'", RelativeLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvTitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tvTitleInfo'", TextView.class);
    target.tvAllsalary = Utils.findRequiredViewAsType(source, R.id.tv_allsalary, "field 'tvAllsalary'", TextView.class);
    target.rcvSalary = Utils.findRequiredViewAsType(source, R.id.rcv_salary, "field 'rcvSalary'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSalarydetail = null;
    target.tvTittle = null;
    target.tvTitleInfo = null;
    target.tvAllsalary = null;
    target.rcvSalary = null;
  }
}
