/*
 * Binds a fragment's fields to the views of its layout and sends clicks from two check boxes and
 * the approve and save views to the fragment's onViewClicked. The constructor finds each view in
 * order, stores every clicked view in a private field and attaches a debouncing listener to it.
 * unbind nulls the fragment fields, then uses the stored views to remove those listeners. One
 * unbind per instance is allowed; a repeat throws because the target has been cleared.
 */
package com.nordavik.school.approve.ui.fragment.specreceivefile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SpecDepartmentHeadFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here is how a second unbind is detected.
     */
    private SpecDepartmentHeadFragment target;

    @UiThread
    public SpecDepartmentHeadFragment_ViewBinding(final SpecDepartmentHeadFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw IllegalStateException
        // with the quoted field description in its message, and the constructor stops at that
        // point with earlier fields already set.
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

        View cbApprover;
        // The description names both the field and the handler, so a failed lookup reports that
        // the click binding is missing too.
        cbApprover = Utils.findRequiredView(source, R.id.cb_approver, "field 'cbApprover' and method 'onViewClicked'");
        target.cbApprover = Utils.castView(cbApprover, R.id.cb_approver, "field 'cbApprover'", CheckBox.class);
        // The local is named cbApprover, not cbApproverView, so this plain assignment reaches the
        // field without needing this.
        cbApproverView = cbApprover;
        // A check box click arrives here like any other click, and the fragment's handler must
        // read the view's id to know which of the four sources fired; debouncing drops a second
        // click made before the first is released.
        cbApprover.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This local has the same name as the private field, so the field can only be reached with
        // this.
        View cbOverView;
        cbOverView = Utils.findRequiredView(source, R.id.cb_over, "field 'cbOver' and method 'onViewClicked'");
        target.cbOver = Utils.castView(cbOverView, R.id.cb_over, "field 'cbOver'", CheckBox.class);
        // Without this prefix the assignment would go to the local variable, the field would stay
        // null, and unbind would throw NullPointerException when it calls setOnClickListener on
        // it.
        this.cbOverView = cbOverView;
        cbOverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPersonelselector = Utils.findRequiredViewAsType(source, R.id.ll_personelselector, "field 'llPersonelselector'", LinearLayout.class);
        target.rcvPersonel = Utils.findRequiredViewAsType(source, R.id.rcv_personel, "field 'rcvPersonel'", RecyclerView.class);
        target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
        target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);

        View tvApprovelView;
        tvApprovelView = Utils.findRequiredView(source, R.id.tv_approvel, "field 'tvApprovel' and method 'onViewClicked'");
        target.tvApprovel = Utils.castView(tvApprovelView, R.id.tv_approvel, "field 'tvApprovel'", TextView.class);
        // The this prefix is needed for the same reason as for cbOverView: the local variable
        // shadows the field that unbind reads.
        this.tvApprovelView = tvApprovelView;
        tvApprovelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tvSaveView;
        tvSaveView = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(tvSaveView, R.id.tv_save, "field 'tvSave'", TextView.class);
        // Same shadowing rule: dropping this would leave tvSaveView null for unbind.
        this.tvSaveView = tvSaveView;
        tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecDepartmentHeadFragment target = this.target;
        // Reading target into a local first lets the method null the field while it still clears
        // the fragment's view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a second unbind fails at the check above.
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
        target.cbApprover = null;
        target.cbOver = null;
        target.llPersonelselector = null;
        target.rcvPersonel = null;
        target.etIdea = null;
        target.llIdea = null;
        target.rcvImageselect = null;
        target.llImgselect = null;
        target.tvApprovel = null;
        target.tvSave = null;

        // The constructor either stores all four views or throws before returning an instance, so
        // on a bound instance none of these is null; removing each listener releases its captured
        // fragment reference.
        cbApproverView.setOnClickListener(null);
        cbApproverView = null;
        cbOverView.setOnClickListener(null);
        cbOverView = null;
        tvApprovelView.setOnClickListener(null);
        tvApprovelView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }

    /**
     * These hold the only references unbind has to the clicked views after the fragment's fields
     * are nulled.
     */
    private View cbApproverView;
    private View cbOverView;
    private View tvApprovelView;
    private View tvSaveView;
}
