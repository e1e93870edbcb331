/*
 * Connects the asset servicing input screen's views to its activity fields and sends four of its
 * clickable views to one shared click handler. Binding happens in the constructor: each view is
 * looked up by id in the root view and stored in a field of the activity, and the tappable views
 * also get a listener. Of those tappable views, four are also kept in this binder's own fields. A
 * later call to unbind() nulls the activity's fields and detaches those listeners. That call can
 * succeed only once per binder.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.FlowRadioGroup;

public class AssetsServicingInputActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind(); unbind() sets it to null, so a
     * second unbind() fails its guard.
     */
    private AssetsServicingInputActivity target;

    /**
     * These four views are the ones given click listeners; keeping them lets unbind() detach those
     * listeners without looking the views up again.
     */
    private View viewDepartment;
    private View viewAssetType;
    private View viewApprovePeople;
    private View viewSubmit;

    @UiThread
    public AssetsServicingInputActivity_ViewBinding(AssetsServicingInputActivity target) {
        // Passes the window's decor view as the search root, so the lookups below can find any
        // view in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssetsServicingInputActivity_ViewBinding(final AssetsServicingInputActivity target, View source) {
        this.target = target;

        // The required-view lookup throws when the id is missing or the view has another type, and
        // its message names the field so the broken binding is easy to find.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        View view;
        // A clickable view is found once and used three ways: cast into the activity field, kept
        // in this binder, and given a listener, so all three refer to the same object.
        view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
        target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        viewDepartment = view;
        // Each listener passes the tapped view to onViewClicked, which receives clicks from all
        // four views and can tell them apart by that view; the debouncing base class drops repeat
        // taps that come too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_asset_type, "field 'tvAssetType' and method 'onViewClicked'");
        target.tvAssetType = Utils.castView(view, R.id.tv_asset_type, "field 'tvAssetType'", TextView.class);
        viewAssetType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etGoodsname = Utils.findRequiredViewAsType(source, R.id.et_goodsname, "field 'etGoodsname'", EditText.class);
        target.etGoodsaddress = Utils.findRequiredViewAsType(source, R.id.et_goodsaddress, "field 'etGoodsaddress'", EditText.class);
        target.etErrordescription = Utils.findRequiredViewAsType(source, R.id.et_errordescription, "field 'etErrordescription'", EditText.class);
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_approve_people, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_people, "field 'tvApprovePeople'", TextView.class);
        viewApprovePeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetsServicingInputActivity target = this.target;
        // Guards against a second unbind(), since the binder's own view fields are already null
        // after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its reference before clearing fields, so it never keeps the activity
        // alive after this call.
        this.target = null;

        target.etPhone = null;
        target.tvDepartment = null;
        target.tvAssetType = null;
        target.etGoodsname = null;
        target.etGoodsaddress = null;
        target.etErrordescription = null;
        target.llApprovePeople = null;
        target.rgNextLink = null;
        target.tvApprovePeople = null;
        target.rcvImageselect = null;
        target.llImgselect = null;
        target.tvSubmit = null;

        // Detaching the listeners releases the anonymous classes, each of which holds a reference
        // to the activity.
        viewDepartment.setOnClickListener(null);
        viewDepartment = null;
        viewAssetType.setOnClickListener(null);
        viewAssetType = null;
        viewApprovePeople.setOnClickListener(null);
        viewApprovePeople = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
