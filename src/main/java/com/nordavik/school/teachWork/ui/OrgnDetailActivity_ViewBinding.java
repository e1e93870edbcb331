/*
 * Binds the tab strip, view pager and enter/quit text of OrgnDetailActivity from a source view
 * tree into the activity's annotated fields. unbind clears them again and can run only once.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrgnDetailActivity_ViewBinding implements Unbinder {
  private OrgnDetailActivity target;

  @UiThread
  public OrgnDetailActivity_ViewBinding(OrgnDetailActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgnDetailActivity_ViewBinding(OrgnDetailActivity target, View source) {
    this.target = target;

    target.styOrgn = Utils.findRequiredViewAsType(source, R.id.sty_orgn, "field 'styOrgn'", SlidingTabLayout.class);
    target.vpOrgn = Utils.findRequiredViewAsType(source, R.id.vp_orgn, "field 'vpOrgn'", ViewPager.class);
    target.tvEnterout = Utils.findRequiredViewAsType(source, R.id.tv_enterout, "field 'tvEnterout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgnDetailActivity target = this.target;
    // Clearing target on the first call makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styOrgn = null;
    target.vpOrgn = null;
    target.tvEnterout = null;
  }
}
