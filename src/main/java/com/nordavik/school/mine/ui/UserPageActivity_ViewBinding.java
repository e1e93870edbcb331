/*
 * Connects UserPageActivity's expandable list field to the view in its layout. The one-argument
 * constructor searches from the window's decor view, and unbind clears the field once, throwing if
 * called again.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;

public class UserPageActivity_ViewBinding implements Unbinder {
  private UserPageActivity target;

  @UiThread
  public UserPageActivity_ViewBinding(UserPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPageActivity_ViewBinding(UserPageActivity target, View source) {
    this.target = target;

    // Required lookup, so a missing id or a view of another type fails binding here.
    target.elvList = Utils.findRequiredViewAsType(source, R.id.elv_list, "field 'elvList'", PinnedHeaderExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvList = null;
  }
}
