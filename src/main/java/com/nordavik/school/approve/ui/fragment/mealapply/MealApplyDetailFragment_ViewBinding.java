/*
 * Binds the six views of MealApplyDetailFragment by id: the constructor looks each one up in the
 * inflated layout and stores it in the fragment's field, and unbind clears those fields again.
 */
package com.nordavik.school.approve.ui.fragment.mealapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MealApplyDetailFragment_ViewBinding implements Unbinder{
    private MealApplyDetailFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or the view has another
     * type, so the layout must contain all six.
     */
    @UiThread
    public MealApplyDetailFragment_ViewBinding(MealApplyDetailFragment target, View source) {
        this.target = target;

        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once. A second call finds target null and throws.
        MealApplyDetailFragment target = this.target;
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
    }
}
