/*
 * Binds AppraiseAppealActivity's tab bar and view pager by finding them in a source view with a
 * type check. The source is the window's decor view by default. No click handlers are set. unbind
 * clears both fields and throws if the bindings were already cleared.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class AppraiseAppealActivity_ViewBinding implements Unbinder {
  private AppraiseAppealActivity target;

  @UiThread
  public AppraiseAppealActivity_ViewBinding(AppraiseAppealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseAppealActivity_ViewBinding(AppraiseAppealActivity target, View source) {
    this.target = target;

    target.stySliding = Utils.findRequiredViewAsType(source, R.id.sty_sliding, "field 'stySliding'", SlidingTabLayout.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseAppealActivity target = this.target;
    // A null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stySliding = null;
    target.vpPage = null;
  }
}
