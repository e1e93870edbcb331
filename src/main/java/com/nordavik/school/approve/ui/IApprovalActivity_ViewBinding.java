/*
 * Links IApprovalActivity's annotated fields to the views in its layout and sends clicks on the
 * search button to onViewClicked; unbind undoes both. The one-argument constructor searches the
 * window's decor view, so it only finds the views after setContentView has run, which onCreate
 * does before ButterKnife.bind.
 */
package com.nordavik.school.approve.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class IApprovalActivity_ViewBinding implements Unbinder {
    private IApprovalActivity target;

    private View tvSearchView;

    @UiThread
    public IApprovalActivity_ViewBinding(IApprovalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IApprovalActivity_ViewBinding(final IApprovalActivity target, View source) {
        this.target = target;

        View view;
        // These lookups throw when an id is missing from the layout or its view has another type.
        // A renamed id therefore fails at bind time instead of surfacing later as a null field.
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
        target.styOrgnstu = Utils.findRequiredViewAsType(source, R.id.sty_orgnstu, "field 'styOrgnstu'", SlidingTabLayout.class);
        target.vpOrgnstu = Utils.findRequiredViewAsType(source, R.id.vp_orgnstu, "field 'vpOrgnstu'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IApprovalActivity target = this.target;
        // The first call clears target, so a second unbind throws. Detaching the click listener
        // means the button no longer reaches the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvSearch = null;
        target.styOrgnstu = null;
        target.vpOrgnstu = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
