/*
 * Connects two views of a MealOrderMenuActivity, ll_ordering and ll_order, to its onViewClicked
 * handler, and removes that connection on unbind. The constructor looks up each id in the source
 * view and keeps the view in a field. It then installs a debouncing click listener that forwards
 * the clicked view. A second unbind finds target null and throws.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MealOrderMenuActivity_ViewBinding implements Unbinder {
  private MealOrderMenuActivity target;

  private View llOrderingView;

  private View llOrderView;

  @UiThread
  public MealOrderMenuActivity_ViewBinding(MealOrderMenuActivity target) {
    // The window's decor view is the root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealOrderMenuActivity_ViewBinding(final MealOrderMenuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_ordering, "method 'onViewClicked'");
    llOrderingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llOrderingView.setOnClickListener(null);
    llOrderingView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
  }
}
