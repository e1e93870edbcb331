/*
 * Binds MultifunctionActivity's view fields to views found by id under a source view, and sends
 * clicks on ten of those views to target.onViewClicked through debouncing listeners. The
 * one-argument constructor searches the activity's decor view, so it must run after the activity's
 * layout is set. Each clickable view is also kept in one of this class's view fields so that
 * unbind can detach its listener. unbind nulls every bound field on the target and can run only
 * once; a second call throws IllegalStateException.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MultifunctionActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null is how unbind detects a repeated call.
     */
    private MultifunctionActivity target;

    /**
     * This and the nine view fields below each hold one clickable view between binding and unbind,
     * only so unbind can clear that view's click listener.
     */
    private View view2131297534;

    private View view2131297432;

    private View view2131297429;

    private View view2131296414;

    private View view2131296500;

    private View view2131296419;

    private View view2131296424;

    private View view2131296445;

    private View view2131297548;

    private View view2131297563;

    @UiThread
    public MultifunctionActivity_ViewBinding(MultifunctionActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultifunctionActivity_ViewBinding(final MultifunctionActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookups fail with an exception that quotes the description
        // string when the id is missing or the view has the wrong type; views bound only as fields
        // use this one-step form.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etUseclass = Utils.findRequiredViewAsType(source, R.id.et_useclass, "field 'etUseclass'", EditText.class);
        // A view that is both a field and a click source is first found as a plain View, then
        // cast. Its description names both uses, so an error message covers the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_multifunction, "field 'tvMultifunction' and method 'onViewClicked'");
        target.tvMultifunction = Utils.castView(view, R.id.tv_multifunction, "field 'tvMultifunction'", TextView.class);
        view2131297534 = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All ten listeners call the same method and pass the clicked view, so
                // onViewClicked has to tell them apart by view id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        view2131297432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_num, "field 'tvCourseNum' and method 'onViewClicked'");
        target.tvCourseNum = Utils.castView(view, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
        view2131297429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // etDetail and the other EditText and plain TextView fields get no listener and no stored
        // view, so unbind has nothing to detach for them.
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cb_computer, "field 'cbComputer' and method 'onViewClicked'");
        target.cbComputer = Utils.castView(view, R.id.cb_computer, "field 'cbComputer'", CheckBox.class);
        view2131296414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_projector, "field 'cvProjector' and method 'onViewClicked'");
        target.cvProjector = Utils.castView(view, R.id.cv_projector, "field 'cvProjector'", CheckBox.class);
        view2131296500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_has, "field 'cbHas' and method 'onViewClicked'");
        target.cbHas = Utils.castView(view, R.id.cb_has, "field 'cbHas'", CheckBox.class);
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etHas = Utils.findRequiredViewAsType(source, R.id.et_has, "field 'etHas'", EditText.class);
        target.tvHas = Utils.findRequiredViewAsType(source, R.id.tv_has, "field 'tvHas'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_no, "field 'cbNo' and method 'onViewClicked'");
        target.cbNo = Utils.castView(view, R.id.cb_no, "field 'cbNo'", CheckBox.class);
        view2131296424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_showstand, "field 'cbShowstand' and method 'onViewClicked'");
        target.cbShowstand = Utils.castView(view, R.id.cb_showstand, "field 'cbShowstand'", CheckBox.class);
        view2131296445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notification, "field 'tvNotification' and method 'onViewClicked'");
        target.tvNotification = Utils.castView(view, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        view2131297548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onViewClicked'");
        target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
        view2131297563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared first, so the guard below
        // throws on any later call.
        MultifunctionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views after unbind.
        target.etPhone = null;
        target.etUseclass = null;
        target.tvMultifunction = null;
        target.tvDate = null;
        target.tvCourseNum = null;
        target.etDetail = null;
        target.cbComputer = null;
        target.cvProjector = null;
        target.cbHas = null;
        target.etHas = null;
        target.tvHas = null;
        target.cbNo = null;
        target.etNo = null;
        target.tvNo = null;
        target.cbShowstand = null;
        target.tvNotification = null;
        target.etRemark = null;
        target.tvOver = null;

        // Each stored view loses its listener before its reference is dropped, so no click can
        // reach the target after unbind.
        view2131297534.setOnClickListener(null);
        view2131297534 = null;
        view2131297432.setOnClickListener(null);
        view2131297432 = null;
        view2131297429.setOnClickListener(null);
        view2131297429 = null;
        view2131296414.setOnClickListener(null);
        view2131296414 = null;
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131296424.setOnClickListener(null);
        view2131296424 = null;
        view2131296445.setOnClickListener(null);
        view2131296445 = null;
        view2131297548.setOnClickListener(null);
        view2131297548 = null;
        view2131297563.setOnClickListener(null);
        view2131297563 = null;
    }
}
