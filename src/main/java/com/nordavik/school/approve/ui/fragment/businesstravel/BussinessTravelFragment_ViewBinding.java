/*
 * Binds the views of a BussinessTravelFragment layout to its fields and routes two clicks to the
 * fragment. The constructor finds each view by id, keeps the approver and submit views in its own
 * fields, and gives both a debouncing listener that forwards to target.onViewClicked. unbind may
 * be called only once: it nulls every fragment field and then detaches those two listeners, so the
 * views no longer reference the fragment.
 */
package com.nordavik.school.approve.ui.fragment.businesstravel;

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

public class BussinessTravelFragment_ViewBinding implements Unbinder {
  private BussinessTravelFragment target;

  /**
   * Held only so unbind can remove the click listener set on the approver view.
   */
  private View approvePeopleClickView;

  private View submitClickView;

  @UiThread
  public BussinessTravelFragment_ViewBinding(final BussinessTravelFragment target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPersonType = Utils.findRequiredViewAsType(source, R.id.tv_person_type, "field 'tvPersonType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWithPerson = Utils.findRequiredViewAsType(source, R.id.tv_with_person, "field 'tvWithPerson'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    // Found as a plain View first because the same view is both cast into the field and given a
    // listener; the field is tvApprovePeople but the id is tv_approve_person.
    view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
    approvePeopleClickView = view;
    // The debouncing listener collapses repeated taps in quick succession before they reach
    // onViewClicked. That method receives the tapped view, so it can tell the approver and submit
    // views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    // Same pattern as the approver view: one lookup serves the tvSubmit field and the submit
    // click.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCopyPerson = Utils.findRequiredViewAsType(source, R.id.ll_copy_person, "field 'llCopyPerson'", LinearLayout.class);
    target.rcvCopyPerson = Utils.findRequiredViewAsType(source, R.id.rcv_copy_person, "field 'rcvCopyPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BussinessTravelFragment target = this.target;
    // A second unbind fails here instead of touching the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartment = null;
    target.tvType = null;
    target.tvPersonType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTimeLong = null;
    target.tvAddress = null;
    target.tvWithPerson = null;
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

    // Listeners are removed after the fields are cleared. The saved view references make this
    // possible even though target.tvApprovePeople and target.tvSubmit are already null.
    approvePeopleClickView.setOnClickListener(null);
    approvePeopleClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
