/*
 * Binds UserPageFileActivity's rcvList to R.id.rcv_list, searching the window's decor view when
 * only the activity is given. unbind nulls both the field and its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class UserPageFileActivity_ViewBinding implements Unbinder {
  private UserPageFileActivity target;

  @UiThread
  public UserPageFileActivity_ViewBinding(UserPageFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPageFileActivity_ViewBinding(UserPageFileActivity target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPageFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
