/*
 * Connects LoginActivity's annotated fields and click handler to its layout. The constructor finds
 * each required view by id under source, assigns it into the target, and sends clicks on the
 * school, login, register and forget-password views to onViewClicked through debouncing listeners.
 * The views kept in fields let unbind detach those listeners; unbind also nulls the target's view
 * fields and refuses a second call.
 */
package com.nordavik.school.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginView;
  private View tvRegistView;
  private View etSchoolView;
  private View tvForgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole content set by
    // setContentView, which must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPasswords = Utils.findRequiredViewAsType(source, R.id.et_passwords, "field 'etPasswords'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // Kept so unbind can remove the listener later.
    tvLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_school, "field 'etSchool' and method 'onViewClicked'");
    target.etSchool = Utils.castView(view, R.id.et_school, "field 'etSchool'", TextView.class);
    etSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forget-password view has only a listener and no field, so unbind has no target field to
    // null for it.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    tvForgetPasswordView = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.cbRemember = null;
    target.etUser = null;
    target.etPasswords = null;
    target.tvLogin = null;
    target.llContent = null;
    target.llStart = null;
    target.tvRegist = null;
    target.etSchool = null;

    // Listeners are detached so the views no longer reference the target.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    etSchoolView.setOnClickListener(null);
    etSchoolView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
  }
}
