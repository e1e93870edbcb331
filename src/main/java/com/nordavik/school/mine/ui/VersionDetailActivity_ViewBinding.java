/*
 * Finds the TextView with id tv_detail under the given root and stores it in
 * VersionDetailActivity.tvDetail, then clears it on unbind. Binding throws if the view is missing,
 * and a second unbind throws because target is already null.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class VersionDetailActivity_ViewBinding implements Unbinder {
  private VersionDetailActivity target;

  @UiThread
  public VersionDetailActivity_ViewBinding(VersionDetailActivity target) {
    // Relies on the activity having set its layout before binding, since the decor view is the
    // search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionDetailActivity_ViewBinding(VersionDetailActivity target, View source) {
    this.target = target;

    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
  }
}
