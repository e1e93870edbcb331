/*
 * Connects the views of StuLeaveApplyFragment's layout to its fields and routes clicks on the
 * approve-person and submit views to the fragment's onViewClicked. The constructor runs once for a
 * root view and fills every field. unbind reverses it by clearing the fields and detaching both
 * listeners. It may run only once, because a second call throws.
 */
package com.nordavik.school.approve.ui.fragment.stuLeave;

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

public class StuLeaveApplyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that bindings were
     * already cleared.
     */
    private StuLeaveApplyFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View approvePersonView;
    private View submitView;

    @UiThread
    public StuLeaveApplyFragment_ViewBinding(final StuLeaveApplyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text only names the field in that error message.
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
        target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        View view;
        // The view is found once and cast separately because it serves as both a field and a click
        // source; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
        approvePersonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks; this anonymous class captures
        // target, so the view keeps the fragment reachable until the listener is removed.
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
        submitView = view;
        // Forwards to the same target method as the approve-person listener, passing the clicked
        // view.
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
        StuLeaveApplyFragment target = this.target;
        // Guards against a second unbind, since the target reference is gone after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a later call fails the check above.
        this.target = null;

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

        // Removing the listeners drops the views' hold on the fragment captured by the anonymous
        // classes.
        approvePersonView.setOnClickListener(null);
        approvePersonView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
