/*
 * Connects AssetBorrowFragment's fields to its layout. The constructor looks up each view by id,
 * assigns it to the matching field on the target, and gives the three clickable labels debounced
 * click listeners that all forward to onViewClicked, which tells them apart by view id. unbind
 * reverses this: it clears the fields, detaches the listeners, and can run only once.
 */
package com.nordavik.school.approve.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class AssetBorrowFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AssetBorrowFragment target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View borrowTimeClickView;
  private View returnTimeClickView;
  private View submitClickView;

  @UiThread
  public AssetBorrowFragment_ViewBinding(final AssetBorrowFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the id is missing or the view has another type, and
    // the quoted field description goes into the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etUnits = Utils.findRequiredViewAsType(source, R.id.et_units, "field 'etUnits'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    // Looked up once, then cast for the field and given the click listener, so both uses refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.tv_borrow_time, "field 'tvBorrowTime' and method 'onViewClicked'");
    target.tvBorrowTime = Utils.castView(view, R.id.tv_borrow_time, "field 'tvBorrowTime'", TextView.class);
    borrowTimeClickView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the reset
    // posted after the previous click has run, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_time, "field 'tvReturnTime' and method 'onViewClicked'");
    target.tvReturnTime = Utils.castView(view, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    returnTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetBorrowFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views after its view is destroyed.
    target.etPhone = null;
    target.tvDepartment = null;
    target.etName = null;
    target.etUnits = null;
    target.etNum = null;
    target.tvBorrowTime = null;
    target.tvReturnTime = null;
    target.etReason = null;
    target.etRemark = null;
    target.tvSubmit = null;

    // Each listener is detached before its view reference is dropped, so the views no longer call
    // back into the fragment.
    borrowTimeClickView.setOnClickListener(null);
    borrowTimeClickView = null;
    returnTimeClickView.setOnClickListener(null);
    returnTimeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
