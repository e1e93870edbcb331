/*
 * Connects a ConductorFragment's view fields to the views in an inflated layout, and routes the
 * approve and save buttons to the fragment's single click handler; unbind undoes all of it. The
 * constructor looks up each required view by id and casts it, and the lookup throws if an id is
 * missing or the view has the wrong type. The two clickable views are also held in this object, so
 * unbind can remove their listeners after the fragment's own fields have been cleared. unbind is
 * meant to run once: the first call clears the target reference, so a second call throws.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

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

public class ConductorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and read by unbind to null the fragment's fields; it becomes null after
   * the first unbind, and unbind uses that to detect a repeated call.
   */
  private ConductorFragment target;

  /**
   * Held here, apart from target.tvApprovel, because unbind nulls the target's fields before it
   * detaches the click listeners and still needs these references.
   */
  private View tvApprovelView;
  private View tvSaveView;

  @UiThread
  public ConductorFragment_ViewBinding(final ConductorFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once as a plain View, and that same
    // reference is cast into the field, stored, and given a listener.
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
    target.llSelecttype = Utils.findRequiredViewAsType(source, R.id.ll_selecttype, "field 'llSelecttype'", LinearLayout.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
    // The description string is used in the error message if the id is not present in the layout.
    view = Utils.findRequiredView(source, R.id.tv_approvel, "field 'tvApprovel' and method 'onViewClicked'");
    target.tvApprovel = Utils.castView(view, R.id.tv_approvel, "field 'tvApprovel'", TextView.class);
    tvApprovelView = view;
    // The debouncing listener drops rapid repeat taps; both buttons call the same onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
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
    ConductorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any field is nulled, so a repeated call fails at the guard
    // above instead of running twice.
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
    target.llSelecttype = null;
    target.etIdea = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvApprovel = null;
    target.tvSave = null;

    // Uses the views held by this object, because target.tvApprovel and target.tvSave are already
    // null at this point.
    tvApprovelView.setOnClickListener(null);
    tvApprovelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
