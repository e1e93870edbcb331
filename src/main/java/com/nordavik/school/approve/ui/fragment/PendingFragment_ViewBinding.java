/*
 * Looks up the fragment's list and tip views in the inflated layout by id and assigns them to its
 * fields, then sets those fields back to null on unbind. The binding keeps the fragment until the
 * first unbind, and a second unbind throws IllegalStateException.
 */
package com.nordavik.school.approve.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PendingFragment_ViewBinding implements Unbinder {
  private PendingFragment target;

  @UiThread
  public PendingFragment_ViewBinding(PendingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in the layout, so the layout must
    // contain all four views.
    target.xrcvPending = Utils.findRequiredViewAsType(source, R.id.xrcv_pending, "field 'xrcvPending'", XRecyclerView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.xrcvPending = null;
    target.llTip = null;
    target.tvTip = null;
    target.ivTip = null;
  }
}
