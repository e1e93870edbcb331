/*
 * Looks up the tab strip and pager by id in the activity's view tree, assigns them to its fields
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so the layout must be set first. A second unbind throws because target is already null.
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

public class MyCopyActivity_ViewBinding implements Unbinder {
  private MyCopyActivity target;

  @UiThread
  public MyCopyActivity_ViewBinding(MyCopyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCopyActivity_ViewBinding(MyCopyActivity target, View source) {
    this.target = target;

    target.styTitle = Utils.findRequiredViewAsType(source, R.id.sty_title, "field 'styTitle'", SlidingTabLayout.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCopyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styTitle = null;
    target.vpPage = null;
  }
}
