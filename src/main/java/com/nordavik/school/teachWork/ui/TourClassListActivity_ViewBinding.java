/*
 * Connects the activity's layout views to its fields and routes clicks on the course-number row
 * and the submit text to onViewClicked; unbind reverses all of this. The one-argument constructor
 * searches from the window's decor view, so setContentView must have run first. Each required
 * lookup fails if its id is missing or the view has the wrong type.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class TourClassListActivity_ViewBinding implements Unbinder {
  private TourClassListActivity target;

  /**
   * Kept here because unbind nulls the activity's fields but still has to clear these two click
   * listeners.
   */
  private View llCourseNumView;
  private View tvSubmitView;

  @UiThread
  public TourClassListActivity_ViewBinding(TourClassListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourClassListActivity_ViewBinding(final TourClassListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_course_num, "field 'llCourseNum' and method 'onViewClicked'");
    target.llCourseNum = Utils.castView(view, R.id.ll_course_num, "field 'llCourseNum'", LinearLayout.class);
    llCourseNumView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap does not open the dialog or start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.rcvGradeList = Utils.findRequiredViewAsType(source, R.id.rcv_grade_list, "field 'rcvGradeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TourClassListActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCourseNum = null;
    target.tvCourseNum = null;
    target.rcvGradeList = null;
    target.tvSubmit = null;

    llCourseNumView.setOnClickListener(null);
    llCourseNumView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
