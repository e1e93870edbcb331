/*
 * Connects a StuMicroCourseMyTaskFragment to its layout. The constructor finds each view by ID in
 * source, casts it and stores it on the fragment. Taps on the cancel text are routed to the
 * fragment's onViewClicked. unbind undoes all of this and can run only once per binding.
 */
package com.nordavik.school.microCourse.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StuMicroCourseMyTaskFragment_ViewBinding implements Unbinder {
    private StuMicroCourseMyTaskFragment target;

    /**
     * Keeps the cancel view so unbind can detach its click listener after the fragment's own
     * tvCancel field has been nulled.
     */
    private View view2131297396;

    @UiThread
    public StuMicroCourseMyTaskFragment_ViewBinding(final StuMicroCourseMyTaskFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the ID is missing from source or the
        // view has another type, so a layout change surfaces at bind time.
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", XRecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131297396 = view;
        // The debouncing listener drops extra taps that arrive before the first one is handled, so
        // onViewClicked sees one call per quick burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StuMicroCourseMyTaskFragment target = this.target;
        // Clearing target before nulling the fields makes a second call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
        target.etSearch = null;
        target.tvCancel = null;
        target.rlSearch = null;
        target.llTip = null;
        target.tvTip = null;
        target.ivTip = null;

        view2131297396.setOnClickListener(null);
        view2131297396 = null;
    }
}
