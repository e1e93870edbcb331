/*
 * Binds AppraiseActivity's two clickable rows. The constructor finds ll_class and ll_appraise in
 * the source view, stores them in the activity's fields, and gives each a debounced listener that
 * calls onViewClicked, which tells the rows apart by view id. The one-argument constructor uses
 * the window's decor view. unbind nulls the fields, then removes both listeners through the views
 * saved here, and throws if called a second time.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class AppraiseActivity_ViewBinding implements Unbinder {
  private AppraiseActivity target;

  /**
   * The bound views are also held here because unbind nulls the activity's fields before it
   * detaches their listeners.
   */
  private View llClassView;

  private View llAppraiseView;

  @UiThread
  public AppraiseActivity_ViewBinding(AppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseActivity_ViewBinding(final AppraiseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appraise, "field 'llAppraise' and method 'onViewClicked'");
    target.llAppraise = Utils.castView(view, R.id.ll_appraise, "field 'llAppraise'", LinearLayout.class);
    llAppraiseView = view;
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
    AppraiseActivity target = this.target;
    // target doubles as the bound flag: once unbind has set it to null, a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClass = null;
    target.llAppraise = null;

    llClassView.setOnClickListener(null);
    llClassView = null;
    llAppraiseView.setOnClickListener(null);
    llAppraiseView = null;
  }
}
