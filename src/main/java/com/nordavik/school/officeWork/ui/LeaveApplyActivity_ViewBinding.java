/*
 * Attaches the leave-application screen's views to the fields of a LeaveApplyActivity and sends
 * taps on six of them to the activity's single onViewClicked handler. The two-argument constructor
 * looks up every id under a root view and fails at once if any view is missing or has the wrong
 * type. Each tappable view is also kept in a field of this class so unbind can detach its listener
 * later. unbind nulls the activity's view fields and those listeners, and it may run only once per
 * instance.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.FlowRadioGroup;

public class LeaveApplyActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the binding as cleared, which is what the guard in
     * unbind tests.
     */
    private LeaveApplyActivity target;

    /**
     * These fields keep the tappable views only so unbind can remove their listeners. Each is set
     * once in the constructor.
     */
    private View view2131297699;
    private View view2131297659;
    private View view2131297573;
    private View view2131297648;
    private View view2131297444;
    private View view2131297372;

    @UiThread
    public LeaveApplyActivity_ViewBinding(LeaveApplyActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveApplyActivity_ViewBinding(final LeaveApplyActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not a TextView. The quoted text names the
        // field in that error.
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        // Tappable views take two steps: find the raw View once, cast it for the field, then reuse
        // the same View for the listener and for the later unbind.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        view2131297699 = view;
        // DebouncingOnClickListener drops clicks that follow too closely on one it has already
        // handled, so a double tap reaches onViewClicked once. p0 is the tapped view, which lets
        // the activity switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_person_type, "field 'tvPersonType' and method 'onViewClicked'");
        target.tvPersonType = Utils.castView(view, R.id.tv_person_type, "field 'tvPersonType'", TextView.class);
        view2131297573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view2131297648 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view2131297444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views from here on that have no click handler get only the field, with no listener and
        // no retained View.
        target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_approve_people, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_people, "field 'tvApprovePeople'", TextView.class);
        view2131297372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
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
        // Reads target into a local so the field can be nulled first while the activity's fields
        // are still cleared through the local.
        LeaveApplyActivity target = this.target;
        // A second unbind call lands here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the activity holds no view references after unbind.
        target.tvDepartment = null;
        target.tvType = null;
        target.tvPersonType = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvTimeLong = null;
        target.etReason = null;
        target.llApprovePeople = null;
        target.rgNextLink = null;
        target.tvApprovePeople = null;
        target.rcvImageselect = null;
        target.llImgselect = null;
        target.tvSubmit = null;

        // Removing each listener drops the reference that the anonymous listener holds to the
        // activity.
        view2131297699.setOnClickListener(null);
        view2131297699 = null;
        view2131297573.setOnClickListener(null);
        view2131297573 = null;
        view2131297648.setOnClickListener(null);
        view2131297648 = null;
        view2131297444.setOnClickListener(null);
        view2131297444 = null;
        view2131297372.setOnClickListener(null);
        view2131297372 = null;
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
