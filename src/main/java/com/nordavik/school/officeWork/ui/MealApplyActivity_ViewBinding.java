/*
 * Attaches the meal-application screen's views to a MealApplyActivity and sends taps on five of
 * them to its onViewClicked. Here the department row is tappable, unlike the plain lookup used for
 * it on the leave screen. The constructor fails at once on a missing or mistyped view. unbind
 * nulls the fields and detaches every listener, and it throws if called again.
 */
package com.nordavik.school.officeWork.ui;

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

public class MealApplyActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind and used as the already-cleared marker.
     */
    private MealApplyActivity target;

    /**
     * These tappable views are kept only so unbind can clear their listeners. Note that the ids
     * here resolve to the same resource ids as the same-named views on the leave screen.
     */
    private View view2131297435;
    private View view2131297432;
    private View view2131297699;
    private View view2131297372;
    private View view2131297659;

    @UiThread
    public MealApplyActivity_ViewBinding(MealApplyActivity target) {
        // Takes the decor view as the root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MealApplyActivity_ViewBinding(final MealApplyActivity target, View source) {
        this.target = target;

        View view;
        // Because tv_department has a click handler, it is found as a raw View and then cast,
        // rather than found by type in one call.
        view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
        target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        view2131297435 = view;
        // The debounced listener keeps rapid repeat taps from calling onViewClicked more than
        // once. The activity tells the views apart by the id of p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Text inputs and containers are bound without listeners.
        target.etPersonNum = Utils.findRequiredViewAsType(source, R.id.et_person_num, "field 'etPersonNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        view2131297432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        view2131297699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etUse = Utils.findRequiredViewAsType(source, R.id.et_use, "field 'etUse'", EditText.class);
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_approve_people, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_people, "field 'tvApprovePeople'", TextView.class);
        view2131297372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131297659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy lets the field be nulled before the activity's views are cleared.
        MealApplyActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDepartment = null;
        target.etPersonNum = null;
        target.tvDate = null;
        target.tvType = null;
        target.etAddress = null;
        target.etUse = null;
        target.llApprovePeople = null;
        target.rgNextLink = null;
        target.tvApprovePeople = null;
        target.rcvImageselect = null;
        target.llImgselect = null;
        target.tvSubmit = null;

        // Clearing the listeners breaks the link from each view back to the activity.
        view2131297435.setOnClickListener(null);
        view2131297435 = null;
        view2131297432.setOnClickListener(null);
        view2131297432 = null;
        view2131297699.setOnClickListener(null);
        view2131297699 = null;
        view2131297372.setOnClickListener(null);
        view2131297372 = null;
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
