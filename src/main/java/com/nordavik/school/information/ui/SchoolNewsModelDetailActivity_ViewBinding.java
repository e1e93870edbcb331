/*
 * Fills the view fields of SchoolNewsModelDetailActivity from its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after the
 * activity's content view is set.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.CenterTextView;

public class SchoolNewsModelDetailActivity_ViewBinding implements Unbinder {
  private SchoolNewsModelDetailActivity target;

  @UiThread
  public SchoolNewsModelDetailActivity_ViewBinding(SchoolNewsModelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolNewsModelDetailActivity_ViewBinding(SchoolNewsModelDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all four ids.
    target.wvNewsdetail = Utils.findRequiredViewAsType(source, R.id.wv_newsdetail, "field 'wvNewsdetail'", WebView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", CenterTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ScrollViewWeb = Utils.findRequiredViewAsType(source, R.id.ScrollView_web, "field 'ScrollViewWeb'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchoolNewsModelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the check above and throws.
    this.target = null;

    target.wvNewsdetail = null;
    target.tvTittle = null;
    target.tvDesc = null;
    target.ScrollViewWeb = null;
  }
}
