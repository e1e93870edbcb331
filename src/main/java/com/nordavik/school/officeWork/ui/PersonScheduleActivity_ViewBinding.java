/*
 * Connects PersonScheduleActivity's annotated view fields to the views in a layout and routes
 * clicks on the month header and add button to its onViewClicked. The constructor finds each
 * required view by id and casts it to the field type, and unbind clears those fields and listeners
 * afterwards; calling unbind a second time throws IllegalStateException.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;
import com.nordavik.school.common.ui.LeftRightRecyclerView;

public class PersonScheduleActivity_ViewBinding implements Unbinder {
  private PersonScheduleActivity target;

  private View llMonthView;
  private View ivAddView;

  @UiThread
  public PersonScheduleActivity_ViewBinding(PersonScheduleActivity target) {
    // Uses the activity window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonScheduleActivity_ViewBinding(final PersonScheduleActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears in the error thrown when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.ll_month, "field 'llMonth' and method 'onViewClicked'");
    target.llMonth = Utils.castView(view, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    llMonthView = view;
    // The debouncing wrapper passes only one of several rapid clicks on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are found and cast in one call.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvMonth = Utils.findRequiredViewAsType(source, R.id.rcv_month, "field 'rcvMonth'", LeftRightRecyclerView.class);
    target.rcvPersonSchedule = Utils.findRequiredViewAsType(source, R.id.rcv_person_schedule, "field 'rcvPersonSchedule'", ItemRemoveRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonScheduleActivity target = this.target;
    // Nulling target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMonth = null;
    target.tvMonth = null;
    target.ivAdd = null;
    target.rcvMonth = null;
    target.rcvPersonSchedule = null;

    // Listeners are removed so the views no longer point back at the activity.
    llMonthView.setOnClickListener(null);
    llMonthView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
