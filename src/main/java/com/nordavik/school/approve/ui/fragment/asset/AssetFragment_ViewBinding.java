/*
 * Connects an AssetFragment to its layout. The constructor looks up every listed view by id into
 * the fragment's fields and makes onViewClicked the click handler of four of them: approve person,
 * submit, service date and service type. Unbind nulls the fields and detaches those four
 * listeners. The four click views are held in this binding so unbind can reach them, and the
 * binding can be unbound only once.
 */
package com.nordavik.school.approve.ui.fragment.asset;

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
import com.nordavik.school.common.widget.FlowRadioGroup;

import com.nordavik.school.R;

public class AssetFragment_ViewBinding implements Unbinder {
  private AssetFragment target;

  /**
   * There is one field per view that gets a listener. Each is non-null from the end of the
   * constructor until unbind.
   */
  private View tvApprovePersonClickView;
  private View tvSubmitClickView;
  private View tvServiceDateClickView;
  private View tvServiceTypeClickView;

  @UiThread
  public AssetFragment_ViewBinding(final AssetFragment target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view class throws IllegalStateException with the quoted field name,
    // so the layout must contain every one of these views.
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.llServiceDate = Utils.findRequiredViewAsType(source, R.id.ll_service_date, "field 'llServiceDate'", LinearLayout.class);
    target.llServiceType = Utils.findRequiredViewAsType(source, R.id.ll_service_type, "field 'llServiceType'", LinearLayout.class);
    target.llCopyPerson = Utils.findRequiredViewAsType(source, R.id.ll_copy_person, "field 'llCopyPerson'", LinearLayout.class);
    target.rcvCopyPerson = Utils.findRequiredViewAsType(source, R.id.rcv_copy_person, "field 'rcvCopyPerson'", RecyclerView.class);
    target.llServiceTypeShow = Utils.findRequiredViewAsType(source, R.id.ll_service_type_show, "field 'llServiceTypeShow'", LinearLayout.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    // Found once with findRequiredView, then cast to TextView for the field. The description
    // mentions both the field and onViewClicked, so an error names both uses.
    view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
    tvApprovePersonClickView = view;
    // Rapid repeat taps are collapsed by the debouncing listener. All four listeners call the same
    // onViewClicked, which receives the tapped view and must branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAssetType = Utils.findRequiredViewAsType(source, R.id.tv_asset_type, "field 'tvAssetType'", TextView.class);
    target.tvAssetName = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'tvAssetName'", TextView.class);
    target.tvAssetAddress = Utils.findRequiredViewAsType(source, R.id.tv_asset_address, "field 'tvAssetAddress'", TextView.class);
    // The same find, cast, store and listen sequence as above. The view is saved in
    // tvServiceDateClickView before its listener is set, so unbind can always reach it.
    view = Utils.findRequiredView(source, R.id.tv_service_date, "field 'tvServiceDate' and method 'onViewClicked'");
    target.tvServiceDate = Utils.castView(view, R.id.tv_service_date, "field 'tvServiceDate'", TextView.class);
    tvServiceDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType' and method 'onViewClicked'");
    target.tvServiceType = Utils.castView(view, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    tvServiceTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceTypeShow = Utils.findRequiredViewAsType(source, R.id.tv_service_type_show, "field 'tvServiceTypeShow'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetFragment target = this.target;
    // Any earlier unbind has already nulled target, so a second call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to views of the old layout; reading one
    // afterwards gives null.
    target.llApprovePeople = null;
    target.llNextLink = null;
    target.llServiceDate = null;
    target.llServiceType = null;
    target.llCopyPerson = null;
    target.rcvCopyPerson = null;
    target.llServiceTypeShow = null;
    target.rgNextLink = null;
    target.tvDepartment = null;
    target.tvApprovePeople = null;
    target.tvSubmit = null;
    target.etIdea = null;
    target.tvIdea = null;
    target.tvName = null;
    target.tvApplyDate = null;
    target.tvPhone = null;
    target.tvAssetType = null;
    target.tvAssetName = null;
    target.tvAssetAddress = null;
    target.tvServiceDate = null;
    target.tvDescribe = null;
    target.tvServiceType = null;
    target.tvServiceTypeShow = null;
    target.rcvFile = null;

    // Each click view loses its listener and is then forgotten. The anonymous listeners capture
    // target, so they must be removed for the fragment to stop being reachable from the views.
    tvApprovePersonClickView.setOnClickListener(null);
    tvApprovePersonClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
    tvServiceDateClickView.setOnClickListener(null);
    tvServiceDateClickView = null;
    tvServiceTypeClickView.setOnClickListener(null);
    tvServiceTypeClickView = null;
  }
}
