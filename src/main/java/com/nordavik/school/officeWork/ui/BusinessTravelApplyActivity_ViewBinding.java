/*
 * Connects the fields of BusinessTravelApplyActivity to views of its layout and sends taps on
 * eight views to one handler, the activity's onViewClicked, which must tell them apart by view id.
 * Each clickable view is found once, cast into its activity field where one exists, stored in a
 * private field here and given a debouncing listener. Views that take no taps are only looked up
 * and assigned. unbind clears all fourteen activity fields, detaches all eight listeners, and
 * throws if called a second time.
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

public class BusinessTravelApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private BusinessTravelApplyActivity target;

  /**
   * One reference per clickable view, kept so unbind can detach each listener after the activity
   * fields are gone; tvTypeView has no matching activity field.
   */
  private View tvDepartmentView;
  private View tvPersonTypeView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvWithPersonView;
  private View tvApprovePeopleView;
  private View tvSubmitView;
  private View tvTypeView;

  @UiThread
  public BusinessTravelApplyActivity_ViewBinding(BusinessTravelApplyActivity target) {
    // Uses the window's decor view as root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessTravelApplyActivity_ViewBinding(final BusinessTravelApplyActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler and appears in the error raised when
    // this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
    target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    tvDepartmentView = view;
    // All eight listeners call the same onViewClicked with the tapped view, so the handler has to
    // branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_type, "field 'tvPersonType' and method 'onViewClicked'");
    target.tvPersonType = Utils.castView(view, R.id.tv_person_type, "field 'tvPersonType'", TextView.class);
    tvPersonTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The duration and address views take no taps and are only assigned.
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_with_person, "field 'tvWithPerson' and method 'onViewClicked'");
    target.tvWithPerson = Utils.castView(view, R.id.tv_with_person, "field 'tvWithPerson'", TextView.class);
    tvWithPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    // The next-step group is bound as the custom FlowRadioGroup type, which the layout view must
    // be, or this lookup fails.
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_approve_people, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_people, "field 'tvApprovePeople'", TextView.class);
    tvApprovePeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image list and its container are plain lookups with no listeners.
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_type gets a listener but no field, so the activity can reach it only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_type, "method 'onViewClicked'");
    tvTypeView = view;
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
    BusinessTravelApplyActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first, so the activity keeps no view references once
    // unbinding ends.
    target.tvDepartment = null;
    target.tvPersonType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTimeLong = null;
    target.etAddress = null;
    target.tvWithPerson = null;
    target.etReason = null;
    target.llApprovePeople = null;
    target.rgNextLink = null;
    target.tvApprovePeople = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvSubmit = null;

    // Listeners are removed through the stored views, because the activity fields were just nulled
    // and tv_type never had one.
    tvDepartmentView.setOnClickListener(null);
    tvDepartmentView = null;
    tvPersonTypeView.setOnClickListener(null);
    tvPersonTypeView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvWithPersonView.setOnClickListener(null);
    tvWithPersonView = null;
    tvApprovePeopleView.setOnClickListener(null);
    tvApprovePeopleView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
  }
}
