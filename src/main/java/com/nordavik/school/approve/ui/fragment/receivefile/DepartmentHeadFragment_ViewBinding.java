/*
 * Connects a DepartmentHeadFragment's view fields to the views in a layout and sends clicks on
 * four of those views to its onViewClicked. The constructor looks up each view by id inside source
 * and assigns it to the matching field. For the two checkboxes and two text views that take
 * clicks, it also keeps the view in one of the numbered view fields and sets a listener on it.
 * unbind may run only once after that: it nulls the target and every bound field, then removes
 * those four listeners.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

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

public class DepartmentHeadFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private DepartmentHeadFragment target;

  /**
   * Keeps the clickable checkbox view so unbind can remove its listener even after the target's
   * own field has been nulled; the other three numbered fields serve the same purpose.
   */
  private View view2131296415;

  private View view2131296405;

  private View view2131297374;

  private View view2131297623;

  @UiThread
  public DepartmentHeadFragment_ViewBinding(final DepartmentHeadFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with this id or the view is not a
    // TextView; the quoted text only names the field in that error message.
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
    // Lookup and cast are done in two steps so the same View can be cast into the field, stored
    // for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.cb_conductor, "field 'cbConductor' and method 'onViewClicked'");
    target.cbConductor = Utils.castView(view, R.id.cb_conductor, "field 'cbConductor'", CheckBox.class);
    view2131296415 = view;
    // Butterknife's debouncing listener drops a click that comes right after another one, so a
    // quick double tap is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked with the clicked view, so the target has
        // to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_approve, "field 'cbApprove' and method 'onViewClicked'");
    target.cbApprove = Utils.castView(view, R.id.cb_approve, "field 'cbApprove'", CheckBox.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvPersonel = Utils.findRequiredViewAsType(source, R.id.rcv_personel, "field 'rcvPersonel'", RecyclerView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_approvel, "field 'tvApprovel' and method 'onViewClicked'");
    target.tvApprovel = Utils.castView(view, R.id.tv_approvel, "field 'tvApprovel'", TextView.class);
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297623 = view;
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
    DepartmentHeadFragment target = this.target;
    // A null target means unbind already ran; throwing here stops the listener removal below from
    // using view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so if a later step fails, the next unbind call still sees the
    // bindings as cleared.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so they can be collected
    // even while the fragment instance lives on.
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
    target.cbApprove = null;
    target.rcvPersonel = null;
    target.llSelect = null;
    target.etIdea = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvApprovel = null;
    target.tvSave = null;

    // The anonymous listeners refer to target, so they are detached and the held views released to
    // break that chain.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297623.setOnClickListener(null);
    view2131297623 = null;
  }
}
