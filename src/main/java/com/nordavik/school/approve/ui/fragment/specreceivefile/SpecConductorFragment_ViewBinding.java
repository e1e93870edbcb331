/*
 * Looks up the views of a fragment's inflated layout and stores them in the fragment's fields,
 * then routes clicks on the approve and save views to the fragment's onViewClicked. The
 * constructor does every lookup in order and attaches the two listeners. unbind reverses this by
 * nulling the fragment fields and detaching the listeners through the two views it kept.
 * Construction and unbind pair once per instance: a second unbind throws because the target is
 * already cleared.
 */
package com.nordavik.school.approve.ui.fragment.specreceivefile;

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

public class SpecConductorFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses a null here to detect that it was
     * already called.
     */
    private SpecConductorFragment target;

    @UiThread
    public SpecConductorFragment_ViewBinding(final SpecConductorFragment target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException if the id is missing from source or
        // the view has another type, and the quoted text names the field in that message; a throw
        // partway leaves the fields assigned before it set on the fragment.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvComeid = Utils.findRequiredViewAsType(source, R.id.tv_comeid, "field 'tvComeid'", TextView.class);
        target.tvGotime = Utils.findRequiredViewAsType(source, R.id.tv_gotime, "field 'tvGotime'", TextView.class);
        target.tvRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_recordDate, "field 'tvRecordDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
        target.tvSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tvSecret'", TextView.class);
        target.tvUrgency = Utils.findRequiredViewAsType(source, R.id.tv_urgency, "field 'tvUrgency'", TextView.class);
        target.tvComeType = Utils.findRequiredViewAsType(source, R.id.tv_comeType, "field 'tvComeType'", TextView.class);
        target.tvEducationTeaching = Utils.findRequiredViewAsType(source, R.id.tv_educationTeaching, "field 'tvEducationTeaching'", TextView.class);
        target.tvComeNum = Utils.findRequiredViewAsType(source, R.id.tv_comeNum, "field 'tvComeNum'", TextView.class);
        target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_pageNum, "field 'tvPageNum'", TextView.class);
        target.rcvMainbody = Utils.findRequiredViewAsType(source, R.id.rcv_mainbody, "field 'rcvMainbody'", RecyclerView.class);
        target.rcvAccessory = Utils.findRequiredViewAsType(source, R.id.rcv_accessory, "field 'rcvAccessory'", RecyclerView.class);
        target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
        target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
        View view;
        // Both click targets call the same fragment method, so onViewClicked has to tell them
        // apart by the view passed in, for example by its id.
        view = Utils.findRequiredView(source, R.id.tv_approvel, "field 'tvApprovel' and method 'onViewClicked'");
        target.tvApprovel = Utils.castView(view, R.id.tv_approvel, "field 'tvApprovel'", TextView.class);
        // Kept so unbind can detach this listener, because unbind nulls the fragment's tvApprovel
        // field before that step and so cannot reach the view through the fragment.
        tvApprovelView = view;
        // The debouncing listener ignores a click that arrives before an earlier debounced click
        // has been released on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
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
        SpecConductorFragment target = this.target;
        // target is cleared before the fields are nulled, so any later call stops at this check
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTittle = null;
        target.tvCompany = null;
        target.tvComeid = null;
        target.tvGotime = null;
        target.tvRecordDate = null;
        target.tvEndDate = null;
        target.tvSecret = null;
        target.tvUrgency = null;
        target.tvComeType = null;
        target.tvEducationTeaching = null;
        target.tvComeNum = null;
        target.tvPageNum = null;
        target.rcvMainbody = null;
        target.rcvAccessory = null;
        target.etIdea = null;
        target.llIdea = null;
        target.rcvImageselect = null;
        target.llImgselect = null;
        target.tvApprovel = null;
        target.tvSave = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment,
        // which would otherwise stay reachable from the view.
        tvApprovelView.setOnClickListener(null);
        tvApprovelView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }

    /**
     * Both are set by the constructor and cleared by unbind, so they are non-null exactly while
     * the binding is live.
     */
    private View tvApprovelView;
    private View tvSaveView;
}
