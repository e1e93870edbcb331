/*
 * Fills FunctionRoomApplyListActivity's tab strip and ViewPager fields from its layout and clears
 * them again in unbind; no click handlers are wired.
 */
package com.nordavik.school.approve.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class FunctionRoomApplyListActivity_ViewBinding implements Unbinder {
  private FunctionRoomApplyListActivity target;

  @UiThread
  public FunctionRoomApplyListActivity_ViewBinding(FunctionRoomApplyListActivity target) {
    // Looks views up from the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionRoomApplyListActivity_ViewBinding(FunctionRoomApplyListActivity target, View source) {
    this.target = target;

    // Throws if sty_tab or vp_page is absent or has another type.
    target.styTab = Utils.findRequiredViewAsType(source, R.id.sty_tab, "field 'styTab'", SlidingTabLayout.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionRoomApplyListActivity target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styTab = null;
    target.vpPage = null;
  }
}
