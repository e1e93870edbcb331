/*
 * Connects NewMsgActivity's swNewMsg field to the switch with id sw_new_msg and clears it again on
 * unbind; the one-argument constructor searches the activity's window decor view.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class NewMsgActivity_ViewBinding implements Unbinder {
  private NewMsgActivity target;

  @UiThread
  public NewMsgActivity_ViewBinding(NewMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMsgActivity_ViewBinding(NewMsgActivity target, View source) {
    this.target = target;

    target.swNewMsg = Utils.findRequiredViewAsType(source, R.id.sw_new_msg, "field 'swNewMsg'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMsgActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swNewMsg = null;
  }
}
