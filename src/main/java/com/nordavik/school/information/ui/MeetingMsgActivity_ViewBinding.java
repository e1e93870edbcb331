/*
 * Finds the xrcv_list view in a MeetingMsgActivity's view tree and assigns it to xrcvList. unbind
 * clears the field and is allowed only once.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;

public class MeetingMsgActivity_ViewBinding implements Unbinder {
  private MeetingMsgActivity target;

  @UiThread
  public MeetingMsgActivity_ViewBinding(MeetingMsgActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingMsgActivity_ViewBinding(MeetingMsgActivity target, View source) {
    this.target = target;

    // Throws if no view has that id or if the view is not an ItemRemoveRecyclerView.
    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", ItemRemoveRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingMsgActivity target = this.target;
    // The first unbind nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvList = null;
  }
}
