/*
 * Binds the three menu rows of ReimburseSelectActivity. The constructor finds each row by id,
 * stores it in the activity's field and attaches a debouncing click listener that calls
 * onViewClicked. unbind clears the fields and removes the listeners. The same object stays bound
 * until unbind is called, and calling unbind twice throws.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ReimburseSelectActivity_ViewBinding implements Unbinder {
  private ReimburseSelectActivity target;

  /**
   * One field per clickable row, in binding order: trip, reception, work meal. unbind needs them
   * to remove the listeners after the activity's own fields have been set to null.
   */
  private View view2131296985;

  private View view2131296939;

  private View view2131296998;

  @UiThread
  public ReimburseSelectActivity_ViewBinding(ReimburseSelectActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor only works after
    // setContentView has inflated the rows.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimburseSelectActivity_ViewBinding(final ReimburseSelectActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, the lookup throws, and the message names both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.ll_trip_reimburse, "field 'llTripReimburse' and method 'onViewClicked'");
    target.llTripReimburse = Utils.castView(view, R.id.ll_trip_reimburse, "field 'llTripReimburse'", LinearLayout.class);
    view2131296985 = view;
    // The debouncing listener ignores a click that follows another click too closely. A double tap
    // on a row therefore starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reception_reimburse, "field 'llReceptionReimburse' and method 'onViewClicked'");
    target.llReceptionReimburse = Utils.castView(view, R.id.ll_reception_reimburse, "field 'llReceptionReimburse'", LinearLayout.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_meal_reimburse, "field 'llWorkMealReimburse' and method 'onViewClicked'");
    target.llWorkMealReimburse = Utils.castView(view, R.id.ll_work_meal_reimburse, "field 'llWorkMealReimburse'", LinearLayout.class);
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReimburseSelectActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on a field
    // that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTripReimburse = null;
    target.llReceptionReimburse = null;
    target.llWorkMealReimburse = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, so the views no
    // longer reference it.
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
  }
}
