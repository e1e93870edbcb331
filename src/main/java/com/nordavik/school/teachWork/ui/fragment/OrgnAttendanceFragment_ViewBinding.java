/*
 * Binds the attendance fragment's list, tip views and attendance button from the inflated layout,
 * and sends button clicks to onViewClicked. The button view is kept in a field so that unbind can
 * remove its click listener after nulling the fragment's fields. unbind may run only once.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrgnAttendanceFragment_ViewBinding implements Unbinder {
    private OrgnAttendanceFragment target;

    private View attendanceView;

    @UiThread
    public OrgnAttendanceFragment_ViewBinding(final OrgnAttendanceFragment target, View source) {
        this.target = target;

        target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", XRecyclerView.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
        View view;
        // The button is looked up once as a plain view. It is then cast for the field and also
        // used as the click source.
        view = Utils.findRequiredView(source, R.id.tv_attendance, "field 'tvAttendance' and method 'onViewClicked'");
        target.tvAttendance = Utils.castView(view, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
        attendanceView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgnAttendanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrcvList = null;
        target.llTip = null;
        target.tvTip = null;
        target.ivTip = null;
        target.tvAttendance = null;

        // Removing the listener stops the button from holding the anonymous listener, which refers
        // to the fragment.
        attendanceView.setOnClickListener(null);
        attendanceView = null;
    }
}
