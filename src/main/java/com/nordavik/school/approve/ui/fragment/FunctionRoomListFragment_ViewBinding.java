/*
 * Connects the four view fields of FunctionRoomListFragment to views found by id in the inflated
 * layout and clears them again on unbind. The constructor runs from ButterKnife.bind, and
 * findRequiredViewAsType throws if a view is missing or has another type.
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

public class FunctionRoomListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards.
   */
  private FunctionRoomListFragment target;

  @UiThread
  public FunctionRoomListFragment_ViewBinding(FunctionRoomListFragment target, View source) {
    this.target = target;

    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", XRecyclerView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionRoomListFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvList = null;
    target.llTip = null;
    target.tvTip = null;
    target.ivTip = null;
  }
}
