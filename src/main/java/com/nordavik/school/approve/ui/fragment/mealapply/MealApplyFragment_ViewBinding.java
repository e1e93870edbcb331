/*
 * Binds the views of MealApplyFragment by id and wires two of them, the approver field and the
 * submit button, to the fragment's onViewClicked. unbind clears every bound field and then removes
 * the two click listeners through views it saved for that purpose.
 */
package com.nordavik.school.approve.ui.fragment.mealapply;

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

public class MealApplyFragment_ViewBinding implements Unbinder{
    private MealApplyFragment target;
    /**
     * Kept apart from the target's fields because unbind nulls those fields before it removes the
     * listeners.
     */
    private View approvePersonClickView;
    private View submitClickView;

    /**
     * Every view is required, so a layout missing any id or giving one the wrong type fails here.
     */
    @UiThread
    public MealApplyFragment_ViewBinding(MealApplyFragment target, View source) {
        this.target = target;

        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
        target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        // For click bindings, findRequiredView is followed by castView, so the same view serves as
        // both the field and the click source.
        View view2;
        view2 = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view2, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
        this.approvePersonClickView = view2;
        // DebouncingOnClickListener suppresses rapid repeat clicks. The clicked view is passed on
        // so one handler can serve both buttons.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
        target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        this.submitClickView = view;
        // Same routing as the approver view. Both clicks reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCopyPerson = Utils.findRequiredViewAsType(source, R.id.ll_copy_person, "field 'llCopyPerson'", LinearLayout.class);
        target.rcvCopyPerson = Utils.findRequiredViewAsType(source, R.id.rcv_copy_person, "field 'rcvCopyPerson'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call to unbind throws, because target was cleared on the first.
        MealApplyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDepartment = null;
        target.tvPersonNum = null;
        target.tvDate = null;
        target.tvType = null;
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

        // Uses the saved views, since target.tvApprovePeople and target.tvSubmit are already null
        // at this point.
        this.approvePersonClickView.setOnClickListener(null);
        this.approvePersonClickView = null;
        this.submitClickView.setOnClickListener(null);
        this.submitClickView = null;
    }
}
