/*
 * Binds the views of SalaryActivity's layout to its fields and sends clicks on the year-change
 * text and the year-change icon to its onViewClicked method. The constructor finds each view by id
 * under a source view, casts it to its expected type and stores it on the target. unbind later
 * clears those fields and listeners, and it may run only once, since a second call finds the
 * target null and throws.
 */
package com.nordavik.school.officeWork.ui;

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

public class SalaryActivity_ViewBinding implements Unbinder {
  private SalaryActivity target;

  /**
   * Kept so unbind can detach the click listener from this view after the target field has been
   * cleared.
   */
  private View tvChangeyearClickView;

  private View ivChangeyearClickView;

  @UiThread
  public SalaryActivity_ViewBinding(SalaryActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryActivity_ViewBinding(final SalaryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_changeyear, "field 'tvChangeyear' and method 'onViewClicked'");
    target.tvChangeyear = Utils.castView(view, R.id.tv_changeyear, "field 'tvChangeyear'", TextView.class);
    tvChangeyearClickView = view;
    // Both views send their clicks to the same target method, which tells them apart by the view
    // it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_changeyear, "field 'ivChangeyear' and method 'onViewClicked'");
    target.ivChangeyear = Utils.castView(view, R.id.iv_changeyear, "field 'ivChangeyear'", ImageView.class);
    ivChangeyearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.xrcvMonth = Utils.findRequiredViewAsType(source, R.id.xrcv_month, "field 'xrcvMonth'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeyear = null;
    target.ivChangeyear = null;
    target.xrcvMonth = null;

    tvChangeyearClickView.setOnClickListener(null);
    tvChangeyearClickView = null;
    ivChangeyearClickView.setOnClickListener(null);
    ivChangeyearClickView = null;
  }
}
