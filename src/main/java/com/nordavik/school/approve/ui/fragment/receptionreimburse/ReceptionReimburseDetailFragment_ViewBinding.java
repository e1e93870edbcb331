/*
 * Connects the detail fragment's ten bound view fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in source, and ButterKnife fails with an exception
 * naming the field if a view is missing or has the wrong type. unbind nulls every field and drops
 * the target.
 */
package com.nordavik.school.approve.ui.fragment.receptionreimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ReceptionReimburseDetailFragment_ViewBinding implements Unbinder {
    private ReceptionReimburseDetailFragment target;

    /**
     * Must run on the UI thread, and source must be the inflated root that holds every listed id.
     */
    @UiThread
    public ReceptionReimburseDetailFragment_ViewBinding(ReceptionReimburseDetailFragment target, View source) {
        this.target = target;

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
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceptionReimburseDetailFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of clearing
        // fields twice.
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
    }
}
