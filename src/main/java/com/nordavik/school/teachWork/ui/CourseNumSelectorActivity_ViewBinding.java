/*
 * Connects the activity's rcvList and tvSubmit fields to the rcv_list and tv_submit views, and
 * sends taps on the submit view to onViewClicked. The submit view is held in view2131297659 so
 * that unbind can detach its click listener as well as nulling both fields. A second unbind
 * throws.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class CourseNumSelectorActivity_ViewBinding implements Unbinder {
  private CourseNumSelectorActivity target;

  private View view2131297659;

  @UiThread
  public CourseNumSelectorActivity_ViewBinding(CourseNumSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseNumSelectorActivity_ViewBinding(final CourseNumSelectorActivity target,
      View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    // A single lookup of tv_submit feeds both the tvSubmit field and the click listener; it throws
    // if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297659 = view;
    // Debouncing drops taps that follow each other too quickly, so one press cannot submit the
    // selection twice.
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
    CourseNumSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.tvSubmit = null;

    // Detaching the listener keeps a late tap from calling onViewClicked after the activity's
    // bound fields were cleared.
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
