/*
 * Assigns ProcessedFragment's four view fields from the inflated layout by id when
 * ButterKnife.bind runs, and nulls them on unbind. A lookup fails when a view is missing or of the
 * wrong type. Because unbind clears its target before clearing the fields, calling it twice
 * throws.
 */
package com.nordavik.school.approve.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ProcessedFragment_ViewBinding implements Unbinder {
    private ProcessedFragment target;

    @UiThread
    public ProcessedFragment_ViewBinding(ProcessedFragment target, View source) {
        this.target = target;

        target.xrcvProcessed = Utils.findRequiredViewAsType(source, R.id.xrcv_processed, "field 'xrcvProcessed'", XRecyclerView.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Leaves the list field null, which the fragment's onFinish checks before touching the
        // list.
        target.xrcvProcessed = null;
        target.llTip = null;
        target.tvTip = null;
        target.ivTip = null;
    }
}
