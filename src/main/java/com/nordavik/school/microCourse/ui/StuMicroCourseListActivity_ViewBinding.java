/*
 * Looks up each annotated view of StuMicroCourseListActivity by id in a root view, checks its type
 * and stores it in the matching field; a missing view or a wrong type makes the lookup throw.
 * Clicks on the blank area are sent to onViewClicked through a debouncing click listener. unbind
 * undoes all of this by clearing every field and detaching that click listener.
 */
package com.nordavik.school.microCourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StuMicroCourseListActivity_ViewBinding implements Unbinder {
  private StuMicroCourseListActivity target;

  private View llBlankView;

  @UiThread
  public StuMicroCourseListActivity_ViewBinding(StuMicroCourseListActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has put
    // the layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuMicroCourseListActivity_ViewBinding(final StuMicroCourseListActivity target,
      View source) {
    this.target = target;

    View view;
    target.styPage = Utils.findRequiredViewAsType(source, R.id.sty_page, "field 'styPage'", SlidingTabLayout.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    // The lookup and the cast are separate steps here because the same view is needed both for the
    // field and for the click listener.
    view = Utils.findRequiredView(source, R.id.ll_blank, "field 'llBlank' and method 'onViewClicked'");
    target.llBlank = Utils.castView(view, R.id.ll_blank, "field 'llBlank'", LinearLayout.class);
    // Kept so unbind can detach the click listener after the activity's field has been cleared.
    llBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivGradeSlide = Utils.findRequiredViewAsType(source, R.id.iv_grade_slide, "field 'ivGradeSlide'", ImageView.class);
    target.rcvGradeList = Utils.findRequiredViewAsType(source, R.id.rcv_grade_list, "field 'rcvGradeList'", RecyclerView.class);
    target.ivCourseSlide = Utils.findRequiredViewAsType(source, R.id.iv_course_slide, "field 'ivCourseSlide'", ImageView.class);
    target.rcvCourseList = Utils.findRequiredViewAsType(source, R.id.rcv_course_list, "field 'rcvCourseList'", RecyclerView.class);
    target.tvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tvTaskNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuMicroCourseListActivity target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styPage = null;
    target.vpPage = null;
    target.llSelector = null;
    target.llBlank = null;
    target.ivGradeSlide = null;
    target.rcvGradeList = null;
    target.ivCourseSlide = null;
    target.rcvCourseList = null;
    target.tvTaskNum = null;

    llBlankView.setOnClickListener(null);
    llBlankView = null;
  }
}
