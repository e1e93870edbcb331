/*
 * Links IStartActivity's list, search box and search button fields to their views by id. Clicks on
 * the button go to onViewClicked, so a tap there refreshes the list. unbind clears the fields and
 * the click listener.
 */
package com.nordavik.school.approve.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class IStartActivity_ViewBinding implements Unbinder {
    private IStartActivity target;

    private View tvSearchView;

    @UiThread
    public IStartActivity_ViewBinding(IStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IStartActivity_ViewBinding(final IStartActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the layout or its view has another type, so
        // binding fails at once in onCreate instead of leaving a null field.
        target.xrcvIstart = Utils.findRequiredViewAsType(source, R.id.xrcv_istart, "field 'xrcvIstart'", XRecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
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
        IStartActivity target = this.target;
        // A null target means the bindings are already cleared, so a second unbind throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrcvIstart = null;
        target.etSearch = null;
        target.tvSearch = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
