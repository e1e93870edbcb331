/*
 * Binds the trip reimbursement fragment's views, which add approval controls to the detail layout:
 * next-step choices, an approver, an opinion input, a submit button and a copy list. The approver
 * text and the submit button send clicks to the fragment's onViewClicked, passing the clicked
 * view. unbind nulls every field and removes those two listeners, and it may run only once.
 */
package com.nordavik.school.approve.ui.fragment.tripreimburse;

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

public class TripReimburseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind; a second unbind throws.
   */
  private TripReimburseFragment target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are nulled.
   */
  private View tvApprovePersonView;
  private View tvSubmitView;

  @UiThread
  public TripReimburseFragment_ViewBinding(final TripReimburseFragment target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tvTransport'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rcvItem = Utils.findRequiredViewAsType(source, R.id.rcv_item, "field 'rcvItem'", RecyclerView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    // Looked up as a plain view first, so the same reference can hold the listener and then be
    // cast into the field.
    view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
    tvApprovePersonView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the fragment can tell the approver from the submit button by
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    // Reuses the local view variable for the submit button, with the same lookup, cast and
    // listener steps.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCopyPerson = Utils.findRequiredViewAsType(source, R.id.ll_copy_person, "field 'llCopyPerson'", LinearLayout.class);
    target.rcvCopyPerson = Utils.findRequiredViewAsType(source, R.id.rcv_copy_person, "field 'rcvCopyPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripReimburseFragment target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvDayNum = null;
    target.tvAddress = null;
    target.tvTransport = null;
    target.tvMoney = null;
    target.tvPerson = null;
    target.tvReason = null;
    target.rcvItem = null;
    target.rcvFile = null;
    target.llNextLink = null;
    target.rgNextLink = null;
    target.llApprovePeople = null;
    target.tvApprovePeople = null;
    target.tvIdea = null;
    target.etIdea = null;
    target.tvSubmit = null;
    target.llCopyPerson = null;
    target.rcvCopyPerson = null;

    // Detaching the listeners removes the references these views hold to the fragment through
    // their click handlers.
    tvApprovePersonView.setOnClickListener(null);
    tvApprovePersonView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
