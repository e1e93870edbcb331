/*
 * Fills UserQrCodeActivity's five view fields by id from the given root, or from the window's
 * decor view when only the activity is given, and sets each back to null on unbind.
 * findRequiredViewAsType is used for every field, so a layout without one of these ids fails at
 * bind time rather than later.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class UserQrCodeActivity_ViewBinding implements Unbinder {
  private UserQrCodeActivity target;

  @UiThread
  public UserQrCodeActivity_ViewBinding(UserQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQrCodeActivity_ViewBinding(UserQrCodeActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and cleared before the views are, so the null check above makes
    // a second unbind throw IllegalStateException.
    UserQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvAccount = null;
    target.ivQrCode = null;
    target.ivLogo = null;
  }
}
