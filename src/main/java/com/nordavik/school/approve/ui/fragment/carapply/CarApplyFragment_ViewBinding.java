/*
 * Wires CarApplyFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the matching fragment field, and attaches debounced click listeners to the
 * approve-person and submit views; both forward the clicked view to the fragment's onViewClicked.
 * The two clickable views are also kept here so that unbind can detach their listeners. unbind may
 * run once and leaves every bound field on the fragment null; a second call throws.
 */
package com.nordavik.school.approve.ui.fragment.carapply;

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

public class CarApplyFragment_ViewBinding implements Unbinder {
  private CarApplyFragment target;

  /**
   * Holds the approve-person view only so unbind can remove the click listener the constructor set
   * on it.
   */
  private View view2131297373;

  /**
   * Holds the submit view for the same reason.
   */
  private View view2131297659;

  @UiThread
  public CarApplyFragment_ViewBinding(final CarApplyFragment target, View source) {
    // Kept so unbind can clear the same fragment later; a null value here marks the bindings as
    // already cleared.
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view is not of the given class, so the layout and these fields must stay in step.
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    // Looked up untyped first because this one view is both cast into a field and given a
    // listener; the description names both uses so an error message points at either.
    view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
    view2131297373 = view;
    // Debouncing ignores rapid repeat taps, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297659 = view;
    // Submit shares onViewClicked with the approve-person view; the fragment gets the clicked
    // view, which is what lets it tell the two apart.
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
    CarApplyFragment target = this.target;
    // Clearing this.target right after this check makes any later call fail here instead of
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartment = null;
    target.tvPersonNum = null;
    target.tvDate = null;
    target.tvCarInfo = null;
    target.tvReason = null;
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

    // Removing the listeners drops their references to the fragment, so the views no longer reach
    // it.
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
