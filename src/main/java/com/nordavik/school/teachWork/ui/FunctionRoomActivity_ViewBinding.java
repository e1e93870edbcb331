/*
 * Finds the three row views under the activity's decor view and stores them in the activity's
 * fields. Each row gets a debounced listener that calls onViewClicked with the tapped view. Each
 * row is also kept here, so unbind can detach its listener after nulling the activity's fields.
 * unbind runs once, and a second call throws because target is cleared first.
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

/**
 * Binds the three booking rows to FunctionRoomActivity; each click goes to onViewClicked.
 */
public class FunctionRoomActivity_ViewBinding implements Unbinder {
  private FunctionRoomActivity target;

  private View llLaboratoryView;

  private View llMeetingView;

  private View llMultifunctionView;

  /**
   * Searches the decor view, so the content view must be set before this runs.
   */
  @UiThread
  public FunctionRoomActivity_ViewBinding(FunctionRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionRoomActivity_ViewBinding(final FunctionRoomActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no ll_laboratory, or if the view found is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_laboratory, "field 'llLaboratory' and method 'onViewClicked'");
    target.llLaboratory = Utils.castView(view, R.id.ll_laboratory, "field 'llLaboratory'", LinearLayout.class);
    llLaboratoryView = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a fast double
    // tap on a row starts its activity once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meeting, "field 'llMeeting' and method 'onViewClicked'");
    target.llMeeting = Utils.castView(view, R.id.ll_meeting, "field 'llMeeting'", LinearLayout.class);
    llMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_multifunction, "field 'llMultifunction' and method 'onViewClicked'");
    target.llMultifunction = Utils.castView(view, R.id.ll_multifunction, "field 'llMultifunction'", LinearLayout.class);
    llMultifunctionView = view;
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
    FunctionRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLaboratory = null;
    target.llMeeting = null;
    target.llMultifunction = null;

    llLaboratoryView.setOnClickListener(null);
    llLaboratoryView = null;
    llMeetingView.setOnClickListener(null);
    llMeetingView = null;
    llMultifunctionView.setOnClickListener(null);
    llMultifunctionView = null;
  }
}
