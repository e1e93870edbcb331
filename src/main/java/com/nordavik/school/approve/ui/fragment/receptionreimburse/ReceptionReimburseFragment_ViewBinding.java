/*
 * Connects the ReceptionReimburseFragment's nineteen view fields to the inflated layout and routes
 * the approver and submit clicks to its onViewClicked. Views that take clicks are first found
 * untyped, then cast for the field, and also kept in two private fields. unbind nulls the target's
 * fields, then uses those kept views to remove the click listeners. A second call to unbind
 * throws.
 */
package com.nordavik.school.approve.ui.fragment.receptionreimburse;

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

public class ReceptionReimburseFragment_ViewBinding implements Unbinder {
    private ReceptionReimburseFragment target;

    /**
     * These keep the clickable views so unbind can still detach their listeners after the target's
     * fields are nulled.
     */
    private View viewApprovePerson;
    private View viewSubmit;

    @UiThread
    public ReceptionReimburseFragment_ViewBinding(final ReceptionReimburseFragment target, View source) {
        this.target = target;

        View view;
        target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
        target.tvAccompanyPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_accompany_person_num, "field 'tvAccompanyPersonNum'", TextView.class);
        target.tvMoneyUpper = Utils.findRequiredViewAsType(source, R.id.tv_money_upper, "field 'tvMoneyUpper'", TextView.class);
        target.tvMoneyLower = Utils.findRequiredViewAsType(source, R.id.tv_money_lower, "field 'tvMoneyLower'", TextView.class);
        target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
        target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
        target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        // The view is found once untyped so that it can both get a listener and be cast to a
        // TextView for the field. The message names both the field and the method, so a missing
        // view points to both.
        view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
        viewApprovePerson = view;
        // ButterKnife's debouncing listener ignores further taps until the current one has been
        // handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both click handlers call the same method with the clicked view, which is what
                // lets one method tell an approver tap from a submit tap.
                target.onViewClicked(clicked);
            }
        });
        target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
        target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llCopyPerson = Utils.findRequiredViewAsType(source, R.id.ll_copy_person, "field 'llCopyPerson'", LinearLayout.class);
        target.rcvCopyPerson = Utils.findRequiredViewAsType(source, R.id.rcv_copy_person, "field 'rcvCopyPerson'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceptionReimburseFragment target = this.target;
        // A null target means unbind has already run, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUnitName = null;
        target.tvProjectName = null;
        target.tvAddress = null;
        target.tvDate = null;
        target.tvPersonNum = null;
        target.tvAccompanyPersonNum = null;
        target.tvMoneyUpper = null;
        target.tvMoneyLower = null;
        target.tvOperator = null;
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

        // The listeners are removed through the kept views because the target's fields were
        // already nulled just above.
        viewApprovePerson.setOnClickListener(null);
        viewApprovePerson = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
