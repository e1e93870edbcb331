/*
 * Binds a fragment's fields to the views of its layout and wires eight views, three check boxes, a
 * tip text and tip image, approve, save and overrule, to the fragment's single onViewClicked. The
 * constructor looks each view up by id in a fixed order, assigns the matching fragment field,
 * stores each clicked view in a private field, and attaches a debouncing listener. unbind clears
 * the target, nulls every fragment field it set, then detaches all eight listeners through the
 * stored views. The class expects one construction followed by at most one successful unbind.
 */
package com.nordavik.school.approve.ui.fragment.specreceivefile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SpecMainHeadmasterFragment_ViewBinding implements Unbinder {
    /**
     * Only non-null while bound; unbind checks it to reject a repeated call.
     */
    private SpecMainHeadmasterFragment target;

    @UiThread
    public SpecMainHeadmasterFragment_ViewBinding(final SpecMainHeadmasterFragment target, View source) {
        this.target = target;

        // A missing id or a mismatched view type makes this lookup throw IllegalStateException,
        // and the quoted text identifies the field in that message; since the lookups run in
        // order, a failure partway leaves earlier fields assigned.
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

        View cbBranchHeadmaster;
        // The description names both the field and the handler, so a failed lookup reports the
        // broken click binding as well.
        cbBranchHeadmaster = Utils.findRequiredView(source, R.id.cb_branch_headmaster, "field 'cbBranchHeadmaster' and method 'onViewClicked'");

        target.cbBranchHeadmaster = Utils.castView(cbBranchHeadmaster, R.id.cb_branch_headmaster, "field 'cbBranchHeadmaster'", CheckBox.class);

        // Stored so that unbind can still detach the listener after it has nulled the fragment's
        // check box field.
        cbBranchHeadmasterView = cbBranchHeadmaster;
        // All eight listeners call the same handler with the clicked view, so onViewClicked must
        // branch on that view, for example on its id; debouncing ignores a click that comes before
        // an earlier debounced click is released.
        cbBranchHeadmaster.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View cbDepartmentHead;
        cbDepartmentHead = Utils.findRequiredView(source, R.id.cb_departmenthead, "field 'cbDepartmentHead' and method 'onViewClicked'");

        target.cbDepartmentHead = Utils.castView(cbDepartmentHead, R.id.cb_departmenthead, "field 'cbDepartmentHead'", CheckBox.class);

        cbDepartmentHeadView = cbDepartmentHead;
        cbDepartmentHead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View cbOverView;
        cbOverView = Utils.findRequiredView(source, R.id.cb_over, "field 'cbOver' and method 'onViewClicked'");

        target.cbOver = Utils.castView(cbOverView, R.id.cb_over, "field 'cbOver'", CheckBox.class);

        // The local variable shares this field's name, so the this prefix is required; without it
        // the field would stay null and unbind would throw NullPointerException on it.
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

        View tvTipsuggesttionName;
        // The tip text and the tip image are separate click targets that call the same handler, so
        // tapping either one reaches onViewClicked with a different view.
        tvTipsuggesttionName = Utils.findRequiredView(source, R.id.tv_tip_suggesttionname, "field 'tvTipsuggesttionname' and method 'onViewClicked'");

        target.tvTipsuggesttionname = Utils.castView(tvTipsuggesttionName, R.id.tv_tip_suggesttionname, "field 'tvTipsuggesttionname'", TextView.class);

        // The local is named tvTipsuggesttionName, not tvTipsuggesttionnameView, so no this prefix
        // is needed here.
        tvTipsuggesttionnameView = tvTipsuggesttionName;
        tvTipsuggesttionName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View imgTipsuggesttionName;
        imgTipsuggesttionName = Utils.findRequiredView(source, R.id.img_tip_suggesttionname, "field 'imgTipsuggesttionname' and method 'onViewClicked'");

        target.imgTipsuggesttionname = Utils.castView(imgTipsuggesttionName, R.id.img_tip_suggesttionname, "field 'imgTipsuggesttionname'", ImageView.class);

        imgTipsuggesttionnameView = imgTipsuggesttionName;
        imgTipsuggesttionName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);

        View tvApprovelView;
        tvApprovelView = Utils.findRequiredView(source, R.id.tv_approvel, "field 'tvApprovel' and method 'onViewClicked'");

        target.tvApprovel = Utils.castView(tvApprovelView, R.id.tv_approvel, "field 'tvApprovel'", TextView.class);

        // this is needed because the local tvApprovelView shadows the field of the same name.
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

        // Same shadowing as above: without this the stored save view would stay null for unbind.
        this.tvSaveView = tvSaveView;
        tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tvOverruleView;
        // The description mentions only the method because the fragment has no field for this
        // view; the view is looked up solely to attach a listener.
        tvOverruleView = Utils.findRequiredView(source, R.id.tv_overrule, "method 'onViewClicked'");

        // This private field is the only reference to the overrule view that unbind can use to
        // detach its listener.
        this.tvOverruleView = tvOverruleView;
        tvOverruleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecMainHeadmasterFragment target = this.target;
        // A second unbind finds target already null and throws here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the guard above rejects any later call.
        this.target = null;

        // Nulls each fragment field that the constructor assigned; no field exists for the
        // overrule view, so it has no line here.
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
        target.cbBranchHeadmaster = null;
        target.cbDepartmentHead = null;
        target.cbOver = null;
        target.llPersonelselector = null;
        target.rcvPersonel = null;
        target.etIdea = null;
        target.llIdea = null;
        target.tvTipsuggesttionname = null;
        target.imgTipsuggesttionname = null;
        target.rcvImageselect = null;
        target.llImgselect = null;
        target.tvApprovel = null;
        target.tvSave = null;

        // Every one of these eight fields is set in the constructor, so none is null here.
        // Removing the listeners drops their references to the fragment, including the overrule
        // view, which has no fragment field.
        cbBranchHeadmasterView.setOnClickListener(null);
        cbBranchHeadmasterView = null;
        cbDepartmentHeadView.setOnClickListener(null);
        cbDepartmentHeadView = null;
        cbOverView.setOnClickListener(null);
        cbOverView = null;
        tvTipsuggesttionnameView.setOnClickListener(null);
        tvTipsuggesttionnameView = null;
        imgTipsuggesttionnameView.setOnClickListener(null);
        imgTipsuggesttionnameView = null;
        tvApprovelView.setOnClickListener(null);
        tvApprovelView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvOverruleView.setOnClickListener(null);
        tvOverruleView = null;
    }

    /**
     * All eight are assigned during construction and nulled in unbind, in the same order as their
     * listeners were attached.
     */
    private View cbBranchHeadmasterView;
    private View cbDepartmentHeadView;
    private View cbOverView;
    private View tvTipsuggesttionnameView;
    private View imgTipsuggesttionnameView;
    private View tvApprovelView;
    private View tvSaveView;
    private View tvOverruleView;
}
