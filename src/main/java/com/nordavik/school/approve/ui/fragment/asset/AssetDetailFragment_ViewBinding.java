/*
 * Connects the ten annotated view fields of AssetDetailFragment to its inflated layout. The
 * constructor looks each field up by id and type, and unbind clears them all. The fragment gets
 * this object back from ButterKnife.bind and calls unbind from onDestroyView.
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

public class AssetDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards.
     */
    private AssetDetailFragment target;

    @UiThread
    public AssetDetailFragment_ViewBinding(AssetDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in the error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAssetType = Utils.findRequiredViewAsType(source, R.id.tv_asset_type, "field 'tvAssetType'", TextView.class);
        target.tvAssetName = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'tvAssetName'", TextView.class);
        target.tvAssetAddress = Utils.findRequiredViewAsType(source, R.id.tv_asset_address, "field 'tvAssetAddress'", TextView.class);
        target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetDetailFragment target = this.target;
        // A second unbind call throws here, because target was already cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the fragment's references to the old view tree, so
        // those views can be garbage collected once the view is destroyed.
        target.tvName = null;
        target.tvDepartment = null;
        target.tvApplyDate = null;
        target.tvPhone = null;
        target.tvAssetType = null;
        target.tvAssetName = null;
        target.tvAssetAddress = null;
        target.tvServiceType = null;
        target.tvDescribe = null;
        target.rcvFile = null;
    }
}
