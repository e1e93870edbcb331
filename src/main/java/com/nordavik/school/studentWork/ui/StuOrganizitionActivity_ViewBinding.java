/*
 * Fills the activity's two view fields by looking up their ids under a root view and casting each
 * to its declared type, failing with the field name if a view is missing or of another type.
 * unbind clears both fields and throws if it has already run.
 */
package com.nordavik.school.studentWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StuOrganizitionActivity_ViewBinding implements Unbinder {
  private StuOrganizitionActivity target;

  @UiThread
  public StuOrganizitionActivity_ViewBinding(StuOrganizitionActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuOrganizitionActivity_ViewBinding(StuOrganizitionActivity target, View source) {
    this.target = target;

    target.styOrgnstu = Utils.findRequiredViewAsType(source, R.id.sty_orgnstu, "field 'styOrgnstu'", SlidingTabLayout.class);
    target.vpOrgnstu = Utils.findRequiredViewAsType(source, R.id.vp_orgnstu, "field 'vpOrgnstu'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuOrganizitionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styOrgnstu = null;
    target.vpOrgnstu = null;
  }
}
