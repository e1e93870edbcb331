/*
 * Binds the fifteen view fields of ReceptionReimburseApplyActivity from a root view. The
 * constructor looks up each id, and four of the views also get a click listener. Those are the
 * date, operator, approver and submit views, and all four route to the same onViewClicked method,
 * which must tell them apart by id. unbind sets every field to null and removes the four
 * listeners. Binding must happen after the activity's layout is inflated, or the first missing id
 * throws.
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

public class ReceptionReimburseApplyActivity_ViewBinding implements Unbinder {
  private ReceptionReimburseApplyActivity target;

  /**
   * These four fields each hold one clickable view, in the order the views are bound: date,
   * operator, approver, submit. unbind uses them to remove the listeners.
   */
  private View view2131297432;

  private View view2131297556;

  private View view2131297372;

  private View view2131297659;

  @UiThread
  public ReceptionReimburseApplyActivity_ViewBinding(ReceptionReimburseApplyActivity target) {
    // Uses the window's decor view as the search root, so call it only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceptionReimburseApplyActivity_ViewBinding(final ReceptionReimburseApplyActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one step. If an id is missing or has a different
    // type, the exception names the field using this description string.
    target.etUnitName = Utils.findRequiredViewAsType(source, R.id.et_unit_name, "field 'etUnitName'", EditText.class);
    target.etReceptionName = Utils.findRequiredViewAsType(source, R.id.et_reception_name, "field 'etReceptionName'", EditText.class);
    // Clickable views are found as plain Views first, so the same object can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view2131297432 = view;
    // Every listener forwards the clicked view itself, so onViewClicked receives tvDate here and
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReceptionPlace = Utils.findRequiredViewAsType(source, R.id.et_reception_place, "field 'etReceptionPlace'", EditText.class);
    target.etReceptionPersonNum = Utils.findRequiredViewAsType(source, R.id.et_reception_person_num, "field 'etReceptionPersonNum'", EditText.class);
    target.etAccompanyPersonNum = Utils.findRequiredViewAsType(source, R.id.et_accompany_person_num, "field 'etAccompanyPersonNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_operator, "field 'tvOperator' and method 'onViewClicked'");
    target.tvOperator = Utils.castView(view, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    view2131297556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMoneyLower = Utils.findRequiredViewAsType(source, R.id.et_money_lower, "field 'etMoneyLower'", EditText.class);
    target.tvMoneyUpper = Utils.findRequiredViewAsType(source, R.id.tv_money_upper, "field 'tvMoneyUpper'", TextView.class);
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    // The declared type must match the view in the layout, or the cast fails with an exception at
    // bind time.
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_approve_people, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_people, "field 'tvApprovePeople'", TextView.class);
    view2131297372 = view;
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
    view2131297659 = view;
    // The debouncing listener ignores a click that comes right after another click. A quick double
    // tap on submit therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReceptionReimburseApplyActivity target = this.target;
    // Fails on a second call instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so the guard above trips on any later
    // call.
    this.target = null;

    target.etUnitName = null;
    target.etReceptionName = null;
    target.tvDate = null;
    target.etReceptionPlace = null;
    target.etReceptionPersonNum = null;
    target.etAccompanyPersonNum = null;
    target.tvOperator = null;
    target.etMoneyLower = null;
    target.tvMoneyUpper = null;
    target.llApprovePeople = null;
    target.rgNextLink = null;
    target.tvApprovePeople = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvSubmit = null;

    // Detaching each listener releases the anonymous classes, which hold references to the
    // activity.
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297556.setOnClickListener(null);
    view2131297556 = null;
    view2131297372.setOnClickListener(null);
    view2131297372 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
