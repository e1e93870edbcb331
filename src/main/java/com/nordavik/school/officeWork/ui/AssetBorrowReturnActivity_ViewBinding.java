/*
 * Finds the tab strip and the pager for AssetBorrowReturnActivity in its view tree, assigns them
 * to the activity's fields, and clears them again in unbind. No click listeners are attached, so
 * unbind only has to reset the two field references.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class AssetBorrowReturnActivity_ViewBinding implements Unbinder {
  private AssetBorrowReturnActivity target;

  @UiThread
  public AssetBorrowReturnActivity_ViewBinding(AssetBorrowReturnActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetBorrowReturnActivity_ViewBinding(AssetBorrowReturnActivity target, View source) {
    this.target = target;

    target.stlAsset = Utils.findRequiredViewAsType(source, R.id.stl_asset, "field 'stlAsset'", SlidingTabLayout.class);
    target.vpAsset = Utils.findRequiredViewAsType(source, R.id.vp_asset, "field 'vpAsset'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetBorrowReturnActivity target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlAsset = null;
    target.vpAsset = null;
  }
}
