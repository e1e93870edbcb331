/*
 * Connects the activity's annotated fields to views in its layout and routes submit-button clicks
 * to onViewClicked through a debouncing listener. unbind reverses this and can be called only
 * once.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;

public class TourClassActivity_ViewBinding implements Unbinder {
  private TourClassActivity target;

  private View tvSubmitView;

  @UiThread
  public TourClassActivity_ViewBinding(TourClassActivity target) {
    // Without an explicit root view, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourClassActivity_ViewBinding(final TourClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if a view id is missing. The quoted text names the field in that error.
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.expGradeClass = Utils.findRequiredViewAsType(source, R.id.exp_grage_class, "field 'expGradeClass'", PinnedHeaderExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The button view is kept so unbind can remove its click listener.
    tvSubmitView = view;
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
    TourClassActivity target = this.target;
    // target is null once unbind has run, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseNum = null;
    target.expGradeClass = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
