/*
 * Binds TestNoticeActivity's four view fields from its layout and routes taps on the search label
 * to onViewClicked, undoing both in unbind. The one-argument constructor searches the window's
 * decor view, so the content view must already be set.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveXRecyclerView;

public class TestNoticeActivity_ViewBinding implements Unbinder {
  private TestNoticeActivity target;

  private View tvSearchView;

  @UiThread
  public TestNoticeActivity_ViewBinding(TestNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestNoticeActivity_ViewBinding(final TestNoticeActivity target, View source) {
    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    // The search label is looked up once, cast for the field, and kept in tvSearchView so unbind
    // can detach its click listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xrcvTestNotice = Utils.findRequiredViewAsType(source, R.id.xrcv_test_notice, "field 'xrcvTestNotice'", ItemRemoveXRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TestNoticeActivity target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.xrcvTestNotice = null;

    // Detaching the listener drops its reference to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
