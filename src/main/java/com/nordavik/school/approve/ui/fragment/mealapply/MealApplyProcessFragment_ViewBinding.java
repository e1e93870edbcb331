/*
 * Connects MealApplyProcessFragment's four view fields to the views with matching ids inside the
 * inflated root, and fails at once if any view is absent or of the wrong type. unbind sets those
 * fields and the stored target to null, and a second call throws IllegalStateException.
 */
package com.nordavik.school.approve.ui.fragment.mealapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MealApplyProcessFragment_ViewBinding implements Unbinder {
  private MealApplyProcessFragment target;

  @UiThread
  public MealApplyProcessFragment_ViewBinding(MealApplyProcessFragment target, View source) {
    this.target = target;

    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealApplyProcessFragment target = this.target;
    // Guards against unbinding twice: the target is cleared first, so any repeat call fails here
    // before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyUser = null;
    target.tvPersonNum = null;
    target.tvDate = null;
  }
}
