/*
 * Binds the work meal reimbursement form's views into a WorkMealReimburseApplyActivity and
 * releases them again. The constructor finds each view by id under a root view, casts it and
 * stores it in the activity. Four views (date, person, approver and submit) get a debounced click
 * listener that passes the clicked view to the activity's single onViewClicked. Those four are
 * also kept here so unbind can detach their listeners after nulling the activity's twelve view
 * fields.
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

public class WorkMealReimburseApplyActivity_ViewBinding implements Unbinder {
  private WorkMealReimburseApplyActivity target;

  /**
   * Held only so unbind can clear this view's click listener. The next three fields do the same
   * for their views.
   */
  private View dateView;

  private View personView;

  private View approvePeopleView;

  private View submitView;

  /**
   * Searches the activity's decor view, so the content view must already be set, or the first
   * required lookup throws.
   */
  @UiThread
  public WorkMealReimburseApplyActivity_ViewBinding(WorkMealReimburseApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field if the id is absent under source or
   * the view has another class.
   */
  @UiThread
  public WorkMealReimburseApplyActivity_ViewBinding(final WorkMealReimburseApplyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    dateView = view;
    // onViewClicked receives the view itself, so the activity distinguishes the four clickable
    // views by it. Quick repeat clicks are suppressed by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPersonNum = Utils.findRequiredViewAsType(source, R.id.et_person_num, "field 'etPersonNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onViewClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.etMoneyLower = Utils.findRequiredViewAsType(source, R.id.et_money_lower, "field 'etMoneyLower'", EditText.class);
    target.tvMoneyUpper = Utils.findRequiredViewAsType(source, R.id.tv_money_upper, "field 'tvMoneyUpper'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_approve_people, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_people, "field 'tvApprovePeople'", TextView.class);
    approvePeopleView = view;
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
    submitView = view;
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
    WorkMealReimburseApplyActivity target = this.target;
    // Works once per binding. The target reference is nulled right after this check, so a repeated
    // call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.etPersonNum = null;
    target.tvPerson = null;
    target.etMoneyLower = null;
    target.tvMoneyUpper = null;
    target.etReason = null;
    target.llApprovePeople = null;
    target.rgNextLink = null;
    target.tvApprovePeople = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvSubmit = null;

    // Removing each listener stops the views from holding and calling the activity after
    // unbinding.
    dateView.setOnClickListener(null);
    dateView = null;
    personView.setOnClickListener(null);
    personView = null;
    approvePeopleView.setOnClickListener(null);
    approvePeopleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
