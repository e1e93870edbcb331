/*
 * Binds the views of GoodsNameActivity's layout to the activity's fields: the category list and
 * the three parts of its empty-data display. unbind clears them again. No click listeners are
 * registered, so unbind only has fields to null.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class GoodsNameActivity_ViewBinding implements Unbinder {
  private GoodsNameActivity target;

  @UiThread
  public GoodsNameActivity_ViewBinding(GoodsNameActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run,
    // as GoodsNameActivity does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsNameActivity_ViewBinding(GoodsNameActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here, and the
    // description string names the field in that error.
    target.rcvCategoryList = Utils.findRequiredViewAsType(source, R.id.rcv_category_list, "field 'rcvCategoryList'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsNameActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCategoryList = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
