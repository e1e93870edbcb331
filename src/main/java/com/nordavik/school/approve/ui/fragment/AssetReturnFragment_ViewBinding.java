/*
 * Connects AssetReturnFragment's list and tip views to its fields by id. The constructor only
 * looks up and assigns the views and sets no listeners. unbind sets the fields back to null and
 * throws if it is called a second time.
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

public class AssetReturnFragment_ViewBinding implements Unbinder {
  private AssetReturnFragment target;

  @UiThread
  public AssetReturnFragment_ViewBinding(AssetReturnFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", XRecyclerView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetReturnFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvList = null;
    target.llTip = null;
    target.tvTip = null;
    target.ivTip = null;
  }
}
