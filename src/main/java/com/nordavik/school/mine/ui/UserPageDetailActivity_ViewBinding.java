/*
 * Binds UserPageDetailActivity's wvDetail field to the R.id.wv_detail view and clears it again on
 * unbind. The one-argument constructor searches the window's decor view. unbind nulls target on
 * its first call, so a second call throws IllegalStateException.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class UserPageDetailActivity_ViewBinding implements Unbinder {
  private UserPageDetailActivity target;

  @UiThread
  public UserPageDetailActivity_ViewBinding(UserPageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPageDetailActivity_ViewBinding(UserPageDetailActivity target, View source) {
    this.target = target;

    target.wvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wvDetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvDetail = null;
  }
}
