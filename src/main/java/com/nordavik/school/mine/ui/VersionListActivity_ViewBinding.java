/*
 * Finds the view with id rcv_list in the given source and assigns it to the activity's rcvList;
 * the one-argument constructor searches the window's decor view. The lookup fails if the view is
 * missing or is not a RecyclerView.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class VersionListActivity_ViewBinding implements Unbinder {
  private VersionListActivity target;

  @UiThread
  public VersionListActivity_ViewBinding(VersionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionListActivity_ViewBinding(VersionListActivity target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionListActivity target = this.target;
    // unbind may succeed only once; it clears target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
