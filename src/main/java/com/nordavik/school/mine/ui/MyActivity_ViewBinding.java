/*
 * Looks up the two RecyclerViews under the given root and assigns them to MyActivity. It also
 * attaches debouncing click listeners to four views, and each of those listeners forwards the
 * clicked view to onViewClicked, which switches on its id. Each clicked view is kept in a field so
 * that unbind can remove its listener. The binding can be unbound once only.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MyActivity_ViewBinding implements Unbinder {
  private MyActivity target;

  /**
   * Kept only so unbind can detach the listener set on ll_base_info; the next three fields do the
   * same for ll_home_info, ll_other_info and tv_save_language.
   */
  private View view2131297520;

  private View view2131297521;

  private View view2131297522;

  private View view2131297523;

  @UiThread
  public MyActivity_ViewBinding(MyActivity target) {
    // Uses the window's decor view as the root, so setContentView must come before binding, as
    // MyActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    View view;
    target.rcvFirst = Utils.findRequiredViewAsType(source, R.id.rcv_first, "field 'rcvFirst'", RecyclerView.class);
    target.rcvSecond = Utils.findRequiredViewAsType(source, R.id.rcv_second, "field 'rcvSecond'", RecyclerView.class);
    // findRequiredView throws when the id is not in the layout, so all four clickable views must
    // exist in activity_my.
    view = Utils.findRequiredView(source, R.id.ll_base_info, "method 'onViewClicked'");
    view2131297520 = view;
    // Butter Knife's debouncing listener drops a click that follows another too closely, so one
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_info, "method 'onViewClicked'");
    view2131297521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_info, "method 'onViewClicked'");
    view2131297522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_language, "method 'onViewClicked'");
    view2131297523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivity target = this.target;
    // Guards against a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so that no code uses these views once the binding is
    // cleared.
    target.rcvFirst = null;
    target.rcvSecond = null;

    // Removing each listener breaks the view-to-activity reference that the anonymous listeners
    // hold through target.
    view2131297520.setOnClickListener(null);
    view2131297520 = null;
    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131297523.setOnClickListener(null);
    view2131297523 = null;
  }
}
