/*
 * Connects UserInfoActivity's five text fields to views in its layout and routes clicks on the
 * sex, QR-code and signature rows to onViewClicked. The one-argument constructor searches from the
 * window's decor view. Rows that only take clicks are kept in private fields rather than on the
 * activity. unbind nulls the activity's fields, detaches the three click listeners, and throws if
 * called a second time.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * The three row views, kept only so that unbind can remove their listeners.
   */
  private View view2131296960;

  private View view2131296937;

  private View view2131296992;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    // Each row is found only for its click, so a missing id fails binding even though no activity
    // field is set.
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    view2131296960 = view;
    // Each debouncing listener ignores rapid repeat clicks, and all three share the one
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qrcode, "method 'onViewClicked'");
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_sign, "method 'onViewClicked'");
    view2131296992 = view;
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
    UserInfoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvSex = null;
    target.tvAccount = null;
    target.tvPhone = null;
    target.tvUserSign = null;

    // Detaches each row's listener so the rows no longer call into the activity.
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
  }
}
