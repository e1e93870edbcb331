/*
 * Connects AssetDetailReturnActivity's thirteen TextView fields to views found by id in its
 * layout. Clicks on the return-time label and on the submit button both go to the activity's
 * onViewClicked. unbind nulls all thirteen fields and detaches the two click listeners, and after
 * that the binding cannot be used again.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class AssetDetailReturnActivity_ViewBinding implements Unbinder {
  private AssetDetailReturnActivity target;

  /**
   * Only the two clickable views are kept here, since only they carry listeners that need
   * removing.
   */
  private View tvRealReturnTimeView;

  private View tvSubmitView;

  @UiThread
  public AssetDetailReturnActivity_ViewBinding(AssetDetailReturnActivity target) {
    // Searches from the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetDetailReturnActivity_ViewBinding(final AssetDetailReturnActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an error naming the field if the id is missing or the view is
    // not a TextView.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUnits = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'tvUnits'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvBorrowTime = Utils.findRequiredViewAsType(source, R.id.tv_borrow_time, "field 'tvBorrowTime'", TextView.class);
    target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_real_return_time, "field 'tvRealReturnTime' and method 'onViewClicked'");
    target.tvRealReturnTime = Utils.castView(view, R.id.tv_real_return_time, "field 'tvRealReturnTime'", TextView.class);
    tvRealReturnTimeView = view;
    // Both listeners forward to the same onViewClicked, which switches on the view id to tell the
    // time label from the submit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as TextView to match the activity's field; an EditText in the layout also passes the
    // cast because EditText extends TextView.
    target.etRealReturnNum = Utils.findRequiredViewAsType(source, R.id.et_real_return_num, "field 'etRealReturnNum'", TextView.class);
    target.etRealRemark = Utils.findRequiredViewAsType(source, R.id.et_real_remark, "field 'etRealRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    AssetDetailReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any second unbind into the IllegalStateException.
    this.target = null;

    target.tvPhone = null;
    target.tvDepartment = null;
    target.tvName = null;
    target.tvUnits = null;
    target.tvNum = null;
    target.tvBorrowTime = null;
    target.tvReturnTime = null;
    target.tvReason = null;
    target.tvRemark = null;
    target.tvRealReturnTime = null;
    target.etRealReturnNum = null;
    target.etRealRemark = null;
    target.tvSubmit = null;

    // Removing the listeners drops the references the anonymous listeners hold from the views back
    // to the activity.
    tvRealReturnTimeView.setOnClickListener(null);
    tvRealReturnTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
