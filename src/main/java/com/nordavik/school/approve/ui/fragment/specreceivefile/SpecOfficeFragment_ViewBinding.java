/*
 * Connects a SpecOfficeFragment to the views of its layout and sends clicks from five of those
 * views to the fragment's onViewClicked method. The constructor looks up each view by id in the
 * source view, stores it in the matching fragment field, and attaches a click listener where one
 * is bound. unbind reverses this: it clears every field and detaches every listener. unbind works
 * once per binding; a second call throws. The id and description passed to each lookup are used in
 * the failure message when a view is missing or has the wrong type.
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

public class SpecOfficeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null marks the
   * bindings as already cleared.
   */
  private SpecOfficeFragment target;

  /**
   * These five views are kept here as well as on the fragment, so unbind can still detach their
   * listeners after it has nulled the fragment's fields.
   */
  private View cbMainHeadmasterView;
  private View cbBranchHeadmasterView;
  private View tvApprovelView;
  private View tvSaveView;
  /**
   * The overrule view has no field on the fragment, so this reference is the only one kept for it.
   */
  private View tvOverruleView;

  @UiThread
  public SpecOfficeFragment_ViewBinding(final SpecOfficeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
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
    // The view is first looked up without a type because it is used both as a field and as a click
    // source; castView then checks that it is a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_main_headmaster, "field 'cbMainHeadmaster' and method 'onViewClicked'");
    target.cbMainHeadmaster = Utils.castView(view, R.id.cb_main_headmaster, "field 'cbMainHeadmaster'", CheckBox.class);
    cbMainHeadmasterView = view;
    // The debouncing listener passes the clicked view to doClick, so one onViewClicked method
    // serves all five clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_branch_headmaster, "field 'cbBranchHeadmaster' and method 'onViewClicked'");
    target.cbBranchHeadmaster = Utils.castView(view, R.id.cb_branch_headmaster, "field 'cbBranchHeadmaster'", CheckBox.class);
    cbBranchHeadmasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPersonelselector = Utils.findRequiredViewAsType(source, R.id.ll_personelselector, "field 'llPersonelselector'", LinearLayout.class);
    target.rcvPersonel = Utils.findRequiredViewAsType(source, R.id.rcv_personel, "field 'rcvPersonel'", RecyclerView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_approvel, "field 'tvApprovel' and method 'onViewClicked'");
    target.tvApprovel = Utils.castView(view, R.id.tv_approvel, "field 'tvApprovel'", TextView.class);
    tvApprovelView = view;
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
    // Only a click listener is bound here; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_overrule, "method 'onViewClicked'");
    tvOverruleView = view;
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
    // The target is read into a local and the field is nulled before anything else, so a repeated
    // call hits the null check and throws instead of clearing twice.
    SpecOfficeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views after its view hierarchy is gone.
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
    target.cbMainHeadmaster = null;
    target.cbBranchHeadmaster = null;
    target.llPersonelselector = null;
    target.rcvPersonel = null;
    target.etIdea = null;
    target.llIdea = null;
    target.tvApprovel = null;
    target.tvSave = null;

    // Listeners are removed through the saved references, because the fragment's fields are
    // already null and the overrule view never had one.
    cbMainHeadmasterView.setOnClickListener(null);
    cbMainHeadmasterView = null;
    cbBranchHeadmasterView.setOnClickListener(null);
    cbBranchHeadmasterView = null;
    tvApprovelView.setOnClickListener(null);
    tvApprovelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvOverruleView.setOnClickListener(null);
    tvOverruleView = null;
  }
}
