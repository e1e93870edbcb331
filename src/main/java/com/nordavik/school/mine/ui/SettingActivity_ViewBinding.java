/*
 * Finds five rows under the given root and gives each one a debouncing click listener that
 * forwards the clicked view to SettingActivity.onViewClicked. No fields of the activity are set.
 * Each row is kept in its own field so unbind can remove its listener, and the binding can be
 * unbound only once.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Holds the ll_account_security row so unbind can detach its listener. The next four fields hold
   * ll_new_msg, ll_help, ll_user_page and ll_version for the same reason.
   */
  private View view2131297500;

  private View view2131297501;

  private View view2131297502;

  private View view2131297503;

  private View view2131297504;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, which works because SettingActivity sets its
    // layout before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing row id makes findRequiredView throw, so the layout and the click list in
    // SettingActivity must agree.
    view = Utils.findRequiredView(source, R.id.ll_account_security, "method 'onViewClicked'");
    view2131297500 = view;
    // The debouncing listener ignores a click arriving right after another, so a quick double tap
    // opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_msg, "method 'onViewClicked'");
    view2131297501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onViewClicked'");
    view2131297502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_page, "method 'onViewClicked'");
    view2131297503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
    view2131297504 = view;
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
    SettingActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops their hold on the activity through target. The view fields are
    // then nulled.
    view2131297500.setOnClickListener(null);
    view2131297500 = null;
    view2131297501.setOnClickListener(null);
    view2131297501 = null;
    view2131297502.setOnClickListener(null);
    view2131297502 = null;
    view2131297503.setOnClickListener(null);
    view2131297503 = null;
    view2131297504.setOnClickListener(null);
    view2131297504 = null;
  }
}
