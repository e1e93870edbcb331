/*
 * Connects the date text, date icon and list fields of ClassOrgnAttendanceActivity to views inside
 * a root view, and sends clicks on either date view to onViewClicked. The two clickable views are
 * also kept in fields of their own so that unbind can remove their click listeners after clearing
 * the activity's fields.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ClassOrgnAttendanceActivity_ViewBinding implements Unbinder {
  private ClassOrgnAttendanceActivity target;

  /**
   * Holds the date text view so unbind can remove its click listener.
   */
  private View view2131297432;

  /**
   * Holds the date icon view so unbind can remove its click listener.
   */
  private View view2131296706;

  @UiThread
  public ClassOrgnAttendanceActivity_ViewBinding(ClassOrgnAttendanceActivity target) {
    // The activity's decor view is used as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassOrgnAttendanceActivity_ViewBinding(final ClassOrgnAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up first and cast afterwards because it serves both as a field and as a
    // click target; the error message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view2131297432 = view;
    // Butter Knife's debouncing listener ignores a click that arrives too soon after the previous
    // one, so a fast double tap opens the selector only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date, "field 'ivDate' and method 'onViewClicked'");
    target.ivDate = Utils.castView(view, R.id.iv_date, "field 'ivDate'", ImageView.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list has no click binding, so it is looked up and cast in a single step.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassOrgnAttendanceActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivDate = null;
    target.rcvList = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
  }
}
