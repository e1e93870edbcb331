/*
 * Connects ChangePasswordsActivity's annotated fields to views in its layout and routes clicks on
 * the confirm view to onViewClicked; unbind undoes both. Every lookup is required, so a layout
 * missing any of the four ids fails at bind time rather than leaving a null field.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ChangePasswordsActivity_ViewBinding implements Unbinder {
    private ChangePasswordsActivity target;

    /**
     * Held so that unbind can detach the click listener from the confirm view.
     */
    private View view2131297419;

    @UiThread
    public ChangePasswordsActivity_ViewBinding(ChangePasswordsActivity target) {
        // This form searches the window's decor view, so it only finds the views after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordsActivity_ViewBinding(final ChangePasswordsActivity target, View source) {
        this.target = target;

        View view;
        target.evOldkeys = Utils.findRequiredViewAsType(source, R.id.ev_oldkeys, "field 'evOldkeys'", EditText.class);
        target.etNewkeys = Utils.findRequiredViewAsType(source, R.id.et_newkeys, "field 'etNewkeys'", EditText.class);
        target.etNewkeyss = Utils.findRequiredViewAsType(source, R.id.et_newkeyss, "field 'etNewkeyss'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view2131297419 = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, which limits duplicate password
        // requests from one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordsActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.evOldkeys = null;
        target.etNewkeys = null;
        target.etNewkeyss = null;
        target.tvConfirm = null;

        view2131297419.setOnClickListener(null);
        view2131297419 = null;
    }
}
