/*
 * Binds the trip reimbursement form's views into a TripReimburseApplyActivity and releases them
 * again. The constructor finds each view by id under a root view, casts it to the field's type and
 * stores it in the activity. Five views (date, person, add, approver and submit) also get a
 * debounced click listener that hands the clicked view to the activity's onViewClicked. Those five
 * views are kept in this object so unbind can detach their listeners after nulling every view
 * field in the activity.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.FlowRadioGroup;

public class TripReimburseApplyActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the live-binding marker: unbind nulls it, so a second unbind throws.
   */
  private TripReimburseApplyActivity target;

  /**
   * Held only so unbind can remove this view's click listener. The next four fields serve the same
   * purpose for their views.
   */
  private View dateView;

  private View personView;

  private View addView;

  private View approvePeopleView;

  private View submitView;

  /**
   * Searches the activity window's decor view, so the content view must already be set. Otherwise
   * the first required lookup finds nothing and throws.
   */
  @UiThread
  public TripReimburseApplyActivity_ViewBinding(TripReimburseApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of another class, throws
   * IllegalStateException naming the field. The layout under source must therefore hold all twenty
   * ids with matching types.
   */
  @UiThread
  public TripReimburseApplyActivity_ViewBinding(final TripReimburseApplyActivity target,
      View source) {
    this.target = target;

    View view;
    // A clickable view is found once as a plain View and then cast for the field. The same
    // instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    dateView = view;
    // All five listeners call one onViewClicked with the clicked view, so the activity must tell
    // them apart by that view, for example by its id. DebouncingOnClickListener suppresses rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDayNum = Utils.findRequiredViewAsType(source, R.id.et_day_num, "field 'etDayNum'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.cbCar = Utils.findRequiredViewAsType(source, R.id.cb_car, "field 'cbCar'", CheckBox.class);
    target.cbTrain = Utils.findRequiredViewAsType(source, R.id.cb_train, "field 'cbTrain'", CheckBox.class);
    target.cbPlane = Utils.findRequiredViewAsType(source, R.id.cb_plane, "field 'cbPlane'", CheckBox.class);
    target.cbOther = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'cbOther'", CheckBox.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    target.tvMoneyUpper = Utils.findRequiredViewAsType(source, R.id.tv_money_upper, "field 'tvMoneyUpper'", TextView.class);
    target.tvMoneyLower = Utils.findRequiredViewAsType(source, R.id.tv_money_lower, "field 'tvMoneyLower'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onViewClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.rcvItem = Utils.findRequiredViewAsType(source, R.id.rcv_item, "field 'rcvItem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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

  /**
   * Clears the activity's twenty view fields first, then detaches the five listeners. After it
   * returns, no click reaches onViewClicked.
   */
  @Override
  @CallSuper
  public void unbind() {
    TripReimburseApplyActivity target = this.target;
    // this.target is nulled before any other step, so any repeated call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.etDayNum = null;
    target.etAddress = null;
    target.cbCar = null;
    target.cbTrain = null;
    target.cbPlane = null;
    target.cbOther = null;
    target.etOther = null;
    target.tvMoneyUpper = null;
    target.tvMoneyLower = null;
    target.tvPerson = null;
    target.etReason = null;
    target.rcvItem = null;
    target.llAdd = null;
    target.llApprovePeople = null;
    target.rgNextLink = null;
    target.tvApprovePeople = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvSubmit = null;

    // Each listener holds the activity, so it is removed rather than just dropping this object's
    // reference to the view.
    dateView.setOnClickListener(null);
    dateView = null;
    personView.setOnClickListener(null);
    personView = null;
    addView.setOnClickListener(null);
    addView = null;
    approvePeopleView.setOnClickListener(null);
    approvePeopleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
