/*
 * Connects AppraiseListActivity to its layout. It looks up the four views by id and stores them in
 * the activity's fields, then routes clicks on the year label and its icon to onViewClicked.
 * unbind reverses this by clearing those fields and click listeners, and it can run only once.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AppraiseListActivity_ViewBinding implements Unbinder{

    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private AppraiseListActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View tvChangeyearView;
    private View ivChangeyearView;

    @UiThread
    public AppraiseListActivity_ViewBinding(AppraiseListActivity target){
        // The default source is the window's decor view, so lookups search the whole screen.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public AppraiseListActivity_ViewBinding(final AppraiseListActivity target,View source){
        this.target=target;

        // Throws if the view is missing or has another type, naming the field in the message.
        target.tvMonthyear = Utils.findRequiredViewAsType(source, R.id.tv_monthyear, "field 'tvMonthyear'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.tv_changeyear, "field 'tvChangeyear' and method 'onViewClicked'");
        target.tvChangeyear = Utils.castView(view, R.id.tv_changeyear, "field 'tvChangeyear'", TextView.class);
        tvChangeyearView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a fast
        // double tap opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_changeyear, "field 'ivChangeyear' and method 'onViewClicked'");
        target.ivChangeyear = Utils.castView(view, R.id.iv_changeyear, "field 'ivChangeyear'", ImageView.class);
        ivChangeyearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.xrcvAppraiseList = Utils.findRequiredViewAsType(source, R.id.xrcv_appraiseList, "field 'xrcvAppraiseList'", XRecyclerView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        AppraiseListActivity target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMonthyear = null;
        target.tvChangeyear = null;
        target.ivChangeyear = null;
        target.xrcvAppraiseList = null;

        tvChangeyearView.setOnClickListener(null);
        tvChangeyearView = null;

        ivChangeyearView.setOnClickListener(null);
        ivChangeyearView = null;

    }
}
