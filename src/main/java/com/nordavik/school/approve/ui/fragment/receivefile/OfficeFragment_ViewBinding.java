/*
 * Wires the views of an OfficeFragment layout to the fragment's fields and sends clicks on four of
 * them to the fragment's single onViewClicked handler, then undoes all of it in unbind. The
 * constructor looks up each required view in the source view and casts it to the field's type. It
 * also keeps the four clickable views in its own fields so unbind can detach their listeners
 * later. unbind can succeed only once: it clears the target reference first, nulls every bound
 * field on the fragment, then removes each click listener.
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

public class OfficeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * released, which is why a second unbind throws.
   */
  private OfficeFragment target;

  /**
   * Kept only so unbind can detach the click listener from the cb_approve view; the three view
   * fields below do the same for cb_circulate, tv_approvel and tv_save.
   */
  private View view2131296405;

  private View view2131296412;

  private View view2131297374;

  private View view2131297623;

  /**
   * Must run on the UI thread. A lookup throws if its id is missing from source or the view has
   * another class, and the description string names the field in the error, so every id below must
   * exist in the layout.
   */
  @UiThread
  public OfficeFragment_ViewBinding(final OfficeFragment target, View source) {
    this.target = target;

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
    // Clickable views are found first as a plain View and then cast, so the same object becomes
    // both the fragment's field and the click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.cb_approve, "field 'cbApprove' and method 'onViewClicked'");
    target.cbApprove = Utils.castView(view, R.id.cb_approve, "field 'cbApprove'", CheckBox.class);
    view2131296405 = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap reaches onViewClicked once; the clicked view is passed on, letting the
    // fragment tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_circulate, "field 'cbCirculate' and method 'onViewClicked'");
    target.cbCirculate = Utils.castView(view, R.id.cb_circulate, "field 'cbCirculate'", CheckBox.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvPersonel = Utils.findRequiredViewAsType(source, R.id.rcv_personel, "field 'rcvPersonel'", RecyclerView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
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

  /**
   * Clearing this.target before anything else makes a repeated call fail fast on the null check
   * instead of touching the views twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OfficeFragment target = this.target;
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
    target.cbApprove = null;
    target.cbCirculate = null;
    target.rcvPersonel = null;
    target.etIdea = null;
    target.llIdea = null;
    target.tvApprovel = null;
    target.tvSave = null;

    // Listeners are removed as well as fields nulled because each anonymous listener holds the
    // fragment as target; left in place, they would keep the fragment reachable from any view that
    // outlives this binding.
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297623.setOnClickListener(null);
    view2131297623 = null;
  }
}
