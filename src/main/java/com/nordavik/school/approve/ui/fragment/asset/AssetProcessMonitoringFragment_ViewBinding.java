/*
 * Connects an AssetProcessMonitoringFragment to its layout. The constructor fills the fragment's
 * process list and four text fields by id, and unbind, allowed only once, sets them back to null.
 * The fragment's onDestroyView reaches unbind through the Unbinder returned by ButterKnife.bind,
 * and no listeners are attached.
 */
package com.nordavik.school.approve.ui.fragment.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class AssetProcessMonitoringFragment_ViewBinding implements Unbinder {
  private AssetProcessMonitoringFragment target;

  @UiThread
  public AssetProcessMonitoringFragment_ViewBinding(final AssetProcessMonitoringFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException naming the field.
    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvAssetName = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'tvAssetName'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetProcessMonitoringFragment target = this.target;
    // Rejects a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvAssetName = null;
    target.tvApplyDate = null;
  }
}
