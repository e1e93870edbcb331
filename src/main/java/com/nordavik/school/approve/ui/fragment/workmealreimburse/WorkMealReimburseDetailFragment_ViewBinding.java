/*
 * Binds the seven views of the work-meal reimbursement detail fragment to its fields from the
 * inflated layout root, and clears those fields again in unbind.
 */
package com.nordavik.school.approve.ui.fragment.workmealreimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class WorkMealReimburseDetailFragment_ViewBinding implements Unbinder {
    private WorkMealReimburseDetailFragment target;

    @UiThread
    public WorkMealReimburseDetailFragment_ViewBinding(WorkMealReimburseDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView; the quoted field name is used only in that error message.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        target.tvMoneyUpper = Utils.findRequiredViewAsType(source, R.id.tv_money_upper, "field 'tvMoneyUpper'", TextView.class);
        target.tvMoneyLower = Utils.findRequiredViewAsType(source, R.id.tv_money_lower, "field 'tvMoneyLower'", TextView.class);
        // The file list is a RecyclerView, so its layout manager and adapter must still be set by
        // the fragment after binding.
        target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkMealReimburseDetailFragment target = this.target;
        // A binding can be unbound only once: the first call nulls target, so a second call throws
        // here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvReason = null;
        target.tvPersonNum = null;
        target.tvPersonName = null;
        target.tvMoneyUpper = null;
        target.tvMoneyLower = null;
        target.rcvFile = null;
    }
}
