/*
 * Wires the car-use form's views into CarApplyActivity's fields and sends clicks on four of them
 * to the one onViewClicked handler, which has to tell the views apart by id. The constructor must
 * run after the activity's layout is in place, because each required lookup throws when its id is
 * absent. unbind releases every field and listener.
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

/**
 * Binds the car use form into CarApplyActivity (written in ButterKnife's generated shape; the
 * generated file was missing). tvDepartment, tvDate, tvApprovePeople and tvSubmit share
 * onViewClicked.
 */
public class CarApplyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value marks a binding that has already been released.
     */
    private CarApplyActivity target;

    /**
     * The four clickable views are kept here, apart from the activity's fields, so unbind can
     * still detach their listeners after it has nulled those fields.
     */
    private View viewDepartment;
    private View viewDate;
    private View viewApprovePeople;
    private View viewSubmit;

    @UiThread
    public CarApplyActivity_ViewBinding(CarApplyActivity target) {
        // Looks the views up under the window's decor view, so it only works after setContentView
        // has placed the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarApplyActivity_ViewBinding(final CarApplyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing, naming the field
        // and method that needed the view.
        view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
        target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        viewDepartment = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap on a form control reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step.
        target.etPersonNum = Utils.findRequiredViewAsType(source, R.id.et_person_num, "field 'etPersonNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCarInfo = Utils.findRequiredViewAsType(source, R.id.et_car_info, "field 'etCarInfo'", EditText.class);
        target.etUse = Utils.findRequiredViewAsType(source, R.id.et_use, "field 'etUse'", EditText.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_approve_people, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_people, "field 'tvApprovePeople'", TextView.class);
        viewApprovePeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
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
        CarApplyActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDepartment = null;
        target.etPersonNum = null;
        target.tvDate = null;
        target.etCarInfo = null;
        target.etUse = null;
        target.rgNextLink = null;
        target.tvApprovePeople = null;
        target.llApprovePeople = null;
        target.llImgselect = null;
        target.rcvImageselect = null;
        target.tvSubmit = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through the anonymous handlers that capture target.
        viewDepartment.setOnClickListener(null);
        viewDepartment = null;
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewApprovePeople.setOnClickListener(null);
        viewApprovePeople = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
