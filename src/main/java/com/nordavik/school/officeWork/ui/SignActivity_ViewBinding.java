/*
 * Binds the signature pad and the confirm and reset buttons of SignActivity's layout to its
 * fields. Clicks on both buttons go to onViewClicked, which tells them apart by id. Each button is
 * kept in its own field so unbind can detach its listener. unbind nulls the target's fields and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.LinePathView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View tvConfirmClickView;

  private View tvResertClickView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Looks up views under the decor view, so setContentView must run first, as SignActivity does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.lpvSign = Utils.findRequiredViewAsType(source, R.id.lpv_sign, "field 'lpvSign'", LinePathView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has run
    // again, so a quick double tap on confirm calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resert, "field 'tvResert' and method 'onViewClicked'");
    target.tvResert = Utils.castView(view, R.id.tv_resert, "field 'tvResert'", TextView.class);
    tvResertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lpvSign = null;
    target.tvConfirm = null;
    target.tvResert = null;

    // Removes the listeners, which hold a reference to the target, before dropping the stored
    // views.
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    tvResertClickView.setOnClickListener(null);
    tvResertClickView = null;
  }
}
