/*
 * Binds tv_content of HomeMessageDetailActivity to its tvContent field, looking it up in the
 * window's decor view when only the activity is given. findRequiredViewAsType fails at bind time
 * if the view is missing or is not a TextView; unbind sets the field back to null.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class HomeMessageDetailActivity_ViewBinding implements Unbinder {
  private HomeMessageDetailActivity target;

  @UiThread
  public HomeMessageDetailActivity_ViewBinding(HomeMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMessageDetailActivity_ViewBinding(HomeMessageDetailActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMessageDetailActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
