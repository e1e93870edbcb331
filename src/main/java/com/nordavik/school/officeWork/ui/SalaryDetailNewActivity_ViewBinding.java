/*
 * Binds the single list view of SalaryDetailNewActivity's layout to its rcvList field. The view is
 * found under the window's decor view unless another source view is passed in. unbind nulls that
 * field and the target, and throws IllegalStateException if it is called again.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SalaryDetailNewActivity_ViewBinding implements Unbinder {
  private SalaryDetailNewActivity target;

  @UiThread
  public SalaryDetailNewActivity_ViewBinding(SalaryDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryDetailNewActivity_ViewBinding(SalaryDetailNewActivity target, View source) {
    this.target = target;

    // Fails with an error naming rcvList when the layout has no view with this id.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryDetailNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
