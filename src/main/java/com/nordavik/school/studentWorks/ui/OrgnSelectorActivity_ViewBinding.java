/*
 * Finds the selector screen's list, search row, search field and submit text under a root view and
 * stores them in the activity's fields. Submit clicks go through a debouncing listener to the
 * activity's onViewClicked. unbind clears those fields and the listener and may run once; a second
 * call throws.
 */
package com.nordavik.school.studentWorks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class OrgnSelectorActivity_ViewBinding implements Unbinder {
    private OrgnSelectorActivity target;

    private View view2131297659;

    @UiThread
    public OrgnSelectorActivity_ViewBinding(OrgnSelectorActivity target) {
        // The decor view is the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrgnSelectorActivity_ViewBinding(final OrgnSelectorActivity target, View source) {
        this.target = target;

        View view;
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        // The submit view is kept both as an activity field and in view2131297659, so unbind can
        // detach its listener.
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
        OrgnSelectorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call throw.
        this.target = null;

        target.rcvList = null;
        target.rlSearch = null;
        target.etSearch = null;
        target.tvSubmit = null;

        // The listener holds the activity, so it is detached here before the reference is dropped.
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
