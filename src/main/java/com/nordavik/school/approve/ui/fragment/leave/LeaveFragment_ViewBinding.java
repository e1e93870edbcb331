/*
 * Binds LeaveFragment's form views to an inflated layout and sends taps on the approver field and
 * the submit button to the fragment's one onViewClicked handler. The constructor fills seventeen
 * view fields by id and puts a debouncing click listener on two of them, keeping those two views
 * in fields of its own. unbind undoes both steps. It nulls the fragment's fields, then removes the
 * listeners from the saved views, and it can succeed only once per binding.
 */
package com.nordavik.school.approve.ui.fragment.leave;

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

public class LeaveFragment_ViewBinding implements Unbinder {
  private LeaveFragment target;

  /**
   * The view is kept here because the fragment's own field for it is already null when unbind
   * removes the listener.
   */
  private View approvePersonClickView;

  private View submitClickView;

  @UiThread
  public LeaveFragment_ViewBinding(final LeaveFragment target, View source) {
    this.target = target;

    View view;
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPersonType = Utils.findRequiredViewAsType(source, R.id.tv_person_type, "field 'tvPersonType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    // The view is fetched as a plain View and then cast, so the same object is both the
    // tvApprovePeople field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
    approvePersonClickView = view;
    // Both listeners call the same onViewClicked, so the handler can tell an approver tap from a
    // submit tap only by the view passed to it. The debouncing base class drops taps that arrive
    // before the previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    // This repeats the approver pattern: one lookup gives both the typed tvSubmit field and the
    // View whose listener unbind later clears.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClickView = view;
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
    LeaveFragment target = this.target;
    // The first call clears target, so any later call on this binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartment = null;
    target.tvType = null;
    target.tvPersonType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTimeLong = null;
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

    // Removing the listeners drops the references to the fragment that the listeners captured in
    // the constructor. The saved views are used because the fragment's fields were nulled just
    // above.
    approvePersonClickView.setOnClickListener(null);
    approvePersonClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
