/*
 * Binds the reimbursement approval fragment's sixteen view fields from the layout root and wires
 * click handling on two of them: the approver picker and the submit button. Both click listeners
 * forward to the fragment's single onViewClicked with the clicked view. unbind reverses
 * everything: it nulls each field and then detaches the two listeners.
 */
package com.nordavik.school.approve.ui.fragment.workmealreimburse;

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

public class WorkMealReimburseFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind; unbind uses that null as its guard
     * against running twice.
     */
    private WorkMealReimburseFragment target;

    /**
     * Kept only so unbind can remove this view's click listener; holds the approver text view.
     */
    private View view2131297373;

    /**
     * Holds the submit view for the same reason, so its listener can be detached in unbind.
     */
    private View view2131297659;

    @UiThread
    public WorkMealReimburseFragment_ViewBinding(final WorkMealReimburseFragment target, View source) {
        this.target = target;

        View view;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        target.tvMoneyUpper = Utils.findRequiredViewAsType(source, R.id.tv_money_upper, "field 'tvMoneyUpper'", TextView.class);
        target.tvMoneyLower = Utils.findRequiredViewAsType(source, R.id.tv_money_lower, "field 'tvMoneyLower'", TextView.class);
        target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
        target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        // Found as a plain View first, so the same reference can be both cast into the field and
        // stored for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
        view2131297373 = view;
        // The debouncing listener drops a rapid second tap, so one quick double tap does not open
        // the picker twice. The anonymous class captures target, which is why the listener must be
        // removed later.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
        target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
        // Submit uses the same pattern as the approver view, so onViewClicked has to tell the two
        // apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131297659 = view;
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
        WorkMealReimburseFragment target = this.target;
        // Guard against a second unbind, which would otherwise reach the listener removal below
        // with already-nulled views and fail there.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvReason = null;
        target.tvPersonNum = null;
        target.tvPersonName = null;
        target.tvMoneyUpper = null;
        target.tvMoneyLower = null;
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

        // Clearing the listeners drops the views' references to the anonymous listeners, and
        // through them to the fragment. This runs after the fields are nulled but still uses the
        // views saved in this binding.
        view2131297373.setOnClickListener(null);
        view2131297373 = null;
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
