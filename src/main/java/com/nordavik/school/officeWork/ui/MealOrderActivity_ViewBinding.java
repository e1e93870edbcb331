/*
 * Attaches the order-list screen's date row, date label and list to a MealOrderActivity, and sends
 * taps on the date row to its onViewClicked. unbind nulls those three fields and detaches the one
 * listener, and it throws if called a second time.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MealOrderActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the binding as cleared.
     */
    private MealOrderActivity target;

    /**
     * The date row is kept only so unbind can remove its listener.
     */
    private View view2131296855;

    @UiThread
    public MealOrderActivity_ViewBinding(MealOrderActivity target) {
        // The decor view is the root, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MealOrderActivity_ViewBinding(final MealOrderActivity target, View source) {
        this.target = target;

        View view;
        // The raw View is found once, then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
        target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        view2131296855 = view;
        // The debounced listener lets a quick double tap open the date picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The label and the list have no click handler, so they are found by type in a single
        // step.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be nulled before the activity's fields are cleared.
        MealOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDate = null;
        target.tvDate = null;
        target.xrcvList = null;

        // Detaching the listener drops its reference to the activity.
        view2131296855.setOnClickListener(null);
        view2131296855 = null;
    }
}
