/*
 * Binds two score text views and a process list from a fragment's inflated layout into the
 * fragment's fields, and clears them again on unbind. The constructor finds each view by id in the
 * source view and casts it to the field's type. unbind nulls the same three fields and may run
 * only once.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class AppraiseAppealProcessFragment_ViewBinding implements Unbinder {
    private AppraiseAppealProcessFragment target;

    @UiThread
    public AppraiseAppealProcessFragment_ViewBinding(AppraiseAppealProcessFragment target, View source) {
        this.target = target;

        target.tvAppraiseScore = Utils.findRequiredViewAsType(source, R.id.tv_appraise_score, "field 'tvAppraiseScore'", TextView.class);
        target.tvAppealScore = Utils.findRequiredViewAsType(source, R.id.tv_appeal_score, "field 'tvAppealScore'", TextView.class);
        target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppraiseAppealProcessFragment target = this.target;
        // A second unbind finds target already null and throws here, so each binding must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAppraiseScore = null;
        target.tvAppealScore = null;
        target.rcvProcess = null;
    }
}
