/*
 * Looks up the list and the empty-state layout under the fragment's inflated view, stores them in
 * its fields, and clears them on unbind. No click listeners are bound. A second unbind throws
 * IllegalStateException because target is nulled first.
 */
package com.nordavik.school.officeWork.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SignListFragment_ViewBinding implements Unbinder {
  private SignListFragment target;

  @UiThread
  public SignListFragment_ViewBinding(SignListFragment target, View source) {
    this.target = target;

    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", XRecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvList = null;
    target.llNodata = null;
  }
}
