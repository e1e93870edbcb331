/*
 * Wires FeedbackActivity's two text fields and image RecyclerView to the layout, and sends taps on
 * the submit view to onViewClicked along with the tapped view, whose id the activity checks.
 * unbind clears the fields and the click listener, and a second call throws.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View view2131297659;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rcvImageSelect = Utils.findRequiredViewAsType(source, R.id.rcv_image_select, "field 'rcvImageSelect'", RecyclerView.class);
        // The submit view has no matching field, so it is looked up only to attach the click
        // listener. It is kept below so unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view2131297659 = view;
        // Debouncing suppresses rapid repeat taps on submit, which limits duplicate feedback
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on so the activity's id check can match tv_submit.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etContent = null;
        target.rcvImageSelect = null;

        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
