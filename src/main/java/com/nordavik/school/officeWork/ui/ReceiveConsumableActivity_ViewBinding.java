/*
 * Binds ReceiveConsumableActivity's four view fields from a root view and connects the search
 * button to onViewClicked. The constructor fills the fields and registers the click listener.
 * unbind clears the fields and detaches that listener. Each instance can be unbound once; a second
 * call throws.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ReceiveConsumableActivity_ViewBinding implements Unbinder {
  private ReceiveConsumableActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the activity's field has been
   * set to null.
   */
  private View view2131297630;

  @UiThread
  public ReceiveConsumableActivity_ViewBinding(ReceiveConsumableActivity target) {
    // Searches the window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveConsumableActivity_ViewBinding(final ReceiveConsumableActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the id is missing or the view has
    // a different type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Looked up once as a plain View, then cast for the field and also stored for the listener, so
    // both refer to the same object.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131297630 = view;
    // The debouncing listener ignores a click that arrives right after another click, so a double
    // tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stlList = Utils.findRequiredViewAsType(source, R.id.stl_list, "field 'stlList'", SlidingTabLayout.class);
    target.vpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vpList'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReceiveConsumableActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.stlList = null;
    target.vpList = null;

    // Removing the listener drops the anonymous class, which still holds a reference to the
    // activity.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
  }
}
