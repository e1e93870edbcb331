/*
 * Sets and clears the single list field of TestNoticeDetailActivity. The one-argument constructor
 * looks it up under the window's decor view, so the layout must be set first.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TestNoticeDetailActivity_ViewBinding implements Unbinder {
  private TestNoticeDetailActivity target;

  @UiThread
  public TestNoticeDetailActivity_ViewBinding(TestNoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestNoticeDetailActivity_ViewBinding(TestNoticeDetailActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if xrcv_test is missing or is not an XRecyclerView.
    target.xrcvTest = Utils.findRequiredViewAsType(source, R.id.xrcv_test, "field 'xrcvTest'", XRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TestNoticeDetailActivity target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvTest = null;
  }
}
