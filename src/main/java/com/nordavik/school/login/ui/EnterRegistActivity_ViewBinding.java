/*
 * Connects EnterRegistActivity's annotated fields to views and routes clicks on the phase, school
 * and register views to onViewClicked. The constructor keeps references to those three clickable
 * views, so unbind can detach their listeners after it clears the activity's fields. unbind works
 * once; a second call throws.
 */
package com.nordavik.school.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class EnterRegistActivity_ViewBinding implements Unbinder {
    private EnterRegistActivity target;

    /**
     * Kept only so unbind can remove the click listeners later.
     */
    private View etPhaseView;
    private View tvRegistView;
    private View etSchoolView;

    @UiThread
    public EnterRegistActivity_ViewBinding(EnterRegistActivity target) {
        // Uses the decor view as root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterRegistActivity_ViewBinding(final EnterRegistActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; castView then requires a TextView, and the
        // description string is used in either error message.
        view = Utils.findRequiredView(source, R.id.et_phase, "field 'etPhase' and method 'onViewClicked'");
        target.etPhase = Utils.castView(view, R.id.et_phase, "field 'etPhase'", TextView.class);
        etPhaseView = view;
        // DebouncingOnClickListener ignores a second click that comes in quick succession, so a
        // rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling use findRequiredViewAsType, which finds and casts in one
        // step.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etKeys = Utils.findRequiredViewAsType(source, R.id.et_keys, "field 'etKeys'", EditText.class);
        target.etKeyss = Utils.findRequiredViewAsType(source, R.id.et_keyss, "field 'etKeyss'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
        target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
        tvRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.et_school, "field 'etSchool' and method 'onViewClicked'");
        target.etSchool = Utils.castView(view, R.id.et_school, "field 'etSchool'", TextView.class);
        etSchoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterRegistActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references into the view tree.
        target.etPhase = null;
        target.etPhone = null;
        target.etKeys = null;
        target.etKeyss = null;
        target.tvRegist = null;
        target.llContent = null;
        target.etSchool = null;

        // Listeners are detached so these views no longer call back into the activity, and then
        // the stored references are dropped.
        etPhaseView.setOnClickListener(null);
        etPhaseView = null;
        tvRegistView.setOnClickListener(null);
        tvRegistView = null;
        etSchoolView.setOnClickListener(null);
        etSchoolView = null;
    }
}
