/*
 * Binds the views of one layout onto an ApprovalheadmasterFragment and later releases them. The
 * constructor looks up each id in the source view, casts it to the field's widget type and stores
 * it on the fragment. Eight of those views also get a listener that forwards clicks to the
 * fragment's onViewClicked. unbind undoes all of this exactly once: it clears the stored target,
 * nulls every field the constructor assigned and detaches the eight listeners, and a second call
 * throws.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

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

public class ApprovalheadmasterFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment's fields. unbind sets it to null, and that null
     * then marks the bindings as already cleared.
     */
    private ApprovalheadmasterFragment target;

    /**
     * Only the eight views that get click listeners are kept here, so unbind can detach exactly
     * those.
     */
    private View viewCbConductor;
    private View viewCbOffice;
    private View viewCbCirculate;
    private View viewTvTipSuggesttionname;
    private View viewImgTipSuggesttionname;
    private View viewTvApprovel;
    private View viewTvSave;
    private View viewTvOverrule;

    /**
     * source must be the inflated layout that contains every id named below. findRequiredView and
     * its typed variant throw IllegalStateException for the first missing id, and castView throws
     * when a view is not of the expected class; the quoted description names the field in the
     * message.
     */
    @UiThread
    public ApprovalheadmasterFragment_ViewBinding(final ApprovalheadmasterFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. It is found untyped first so that the same reference can
        // be cast into the fragment field and also kept for listener cleanup.
        View view;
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
        // Each clickable view goes through the same four steps: find, cast into the fragment
        // field, save in a local field and attach a listener. The saved copy lets unbind detach
        // the listener without going through the fragment, whose field is already null by then.
        view = Utils.findRequiredView(source, R.id.cb_conductor, "field 'cbConductor' and method 'onViewClicked'");
        target.cbConductor = Utils.castView(view, R.id.cb_conductor, "field 'cbConductor'", CheckBox.class);
        viewCbConductor = view;
        // All eight click targets share target.onViewClicked, which must branch on the clicked
        // view's id. The debouncing listener drops a repeat click that arrives before the previous
        // one has been released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_office, "field 'cbOffice' and method 'onViewClicked'");
        target.cbOffice = Utils.castView(view, R.id.cb_office, "field 'cbOffice'", CheckBox.class);
        viewCbOffice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_circulate, "field 'cbCirculate' and method 'onViewClicked'");
        target.cbCirculate = Utils.castView(view, R.id.cb_circulate, "field 'cbCirculate'", CheckBox.class);
        viewCbCirculate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These six views get no click handler, so only the fragment field is set and nothing is
        // kept here for unbind.
        target.llSelecttype = Utils.findRequiredViewAsType(source, R.id.ll_selecttype, "field 'llSelecttype'", LinearLayout.class);
        target.rcvPersonel = Utils.findRequiredViewAsType(source, R.id.rcv_personel, "field 'rcvPersonel'", RecyclerView.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
        // The tip text and the tip image are both clickable and reach the same handler, so the
        // fragment can tell them apart only by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.tv_tip_suggesttionname, "field 'tvTipsuggesttionname' and method 'onViewClicked'");
        target.tvTipsuggesttionname = Utils.castView(view, R.id.tv_tip_suggesttionname, "field 'tvTipsuggesttionname'", TextView.class);
        viewTvTipSuggesttionname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_tip_suggesttionname, "field 'imgTipsuggesttionname' and method 'onViewClicked'");
        target.imgTipsuggesttionname = Utils.castView(view, R.id.img_tip_suggesttionname, "field 'imgTipsuggesttionname'", ImageView.class);
        viewImgTipSuggesttionname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The last three clickable views repeat the same steps. Which action runs is decided
        // inside onViewClicked, not in this binding.
        view = Utils.findRequiredView(source, R.id.tv_approvel, "field 'tvApprovel' and method 'onViewClicked'");
        target.tvApprovel = Utils.castView(view, R.id.tv_approvel, "field 'tvApprovel'", TextView.class);
        viewTvApprovel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_overrule, "field 'tvOverrule' and method 'onViewClicked'");
        target.tvOverrule = Utils.castView(view, R.id.tv_overrule, "field 'tvOverrule'", TextView.class);
        viewTvOverrule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApprovalheadmasterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these 29 fields drops the fragment's references to the views, so the fragment no
        // longer keeps the view hierarchy alive after unbinding. Fragment code that reads these
        // fields afterwards gets null.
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
        target.cbConductor = null;
        target.cbOffice = null;
        target.cbCirculate = null;
        target.llSelecttype = null;
        target.rcvPersonel = null;
        target.llSelect = null;
        target.etIdea = null;
        target.rcvImageselect = null;
        target.llImgselect = null;
        target.tvTipsuggesttionname = null;
        target.imgTipsuggesttionname = null;
        target.tvApprovel = null;
        target.tvSave = null;
        target.tvOverrule = null;

        // Each listener is an anonymous class that captures the fragment passed to the
        // constructor. Clearing it stops the views from holding on to the fragment. The saved view
        // references are used here because the fragment's own fields were nulled just above.
        viewCbConductor.setOnClickListener(null);
        viewCbConductor = null;
        viewCbOffice.setOnClickListener(null);
        viewCbOffice = null;
        viewCbCirculate.setOnClickListener(null);
        viewCbCirculate = null;
        viewTvTipSuggesttionname.setOnClickListener(null);
        viewTvTipSuggesttionname = null;
        viewImgTipSuggesttionname.setOnClickListener(null);
        viewImgTipSuggesttionname = null;
        viewTvApprovel.setOnClickListener(null);
        viewTvApprovel = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
        viewTvOverrule.setOnClickListener(null);
        viewTvOverrule = null;
    }
}
