/*
 * Finds the view with id rcv_list under the given root and stores it in the activity's rcvList
 * field, then clears that field on unbind. One binding serves one activity, and it can be unbound
 * only once.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;

public class LoginDeviceActivity_ViewBinding implements Unbinder {
  private LoginDeviceActivity target;

  @UiThread
  public LoginDeviceActivity_ViewBinding(LoginDeviceActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDeviceActivity_ViewBinding(LoginDeviceActivity target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", ItemRemoveRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDeviceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
