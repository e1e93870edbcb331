/*
 * Fills the four view fields of a MealOrderResultActivity from its layout and clears them on
 * unbind. Each id must be present and have the stated type, or the lookup fails. unbind first
 * copies target into a local, so it can still null the activity's fields after clearing
 * this.target. A second call throws.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MealOrderResultActivity_ViewBinding implements Unbinder {
  private MealOrderResultActivity target;

  @UiThread
  public MealOrderResultActivity_ViewBinding(MealOrderResultActivity target) {
    // setContentView must already have run, as MealOrderResultActivity.onCreate does before
    // binding, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealOrderResultActivity_ViewBinding(MealOrderResultActivity target, View source) {
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealOrderResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
    target.ivState = null;
    target.rcvList = null;
    target.tvTotalMoney = null;
  }
}
