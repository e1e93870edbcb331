/*
 * Finds the view with id xrcv_list in the activity's view tree and stores it in the activity's
 * xrcvList field. unbind clears that field and can run only once.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;

public class FunctionRoomMsgActivity_ViewBinding implements Unbinder {
  private FunctionRoomMsgActivity target;

  @UiThread
  public FunctionRoomMsgActivity_ViewBinding(FunctionRoomMsgActivity target) {
    // Uses the window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionRoomMsgActivity_ViewBinding(FunctionRoomMsgActivity target, View source) {
    this.target = target;

    // Throws if no view has that id or if the view is not an ItemRemoveRecyclerView.
    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", ItemRemoveRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionRoomMsgActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvList = null;
  }
}
