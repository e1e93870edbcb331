/*
 * Binds the views of a fragment's layout to the fragment's fields and routes clicks from six of
 * them to the fragment's single onViewClicked method. The constructor looks up every view by
 * resource id inside the given root view and assigns it straight into the fragment's fields. It
 * keeps its own references to the clickable views so that unbind can later detach their listeners.
 * unbind then clears every field and listener and can run only once per binding.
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

public class SpecBranchHeadmasterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared and makes any later
   * unbind call fail.
   */
  private SpecBranchHeadmasterFragment target;

  /**
   * These six View fields hold the clickable views separately because unbind nulls the fragment's
   * own fields before it removes the listeners.
   */
  private View cbDepartmentHeadView;

  private View cbOverView;

  private View tvTipSuggesttionNameView;

  private View imgTipSuggesttionNameView;

  private View tvApprovelView;

  private View tvSaveView;

  /**
   * Must run on the UI thread. Every id looked up here must exist under source, since each
   * required lookup throws if a view is missing.
   */
  @UiThread
  public SpecBranchHeadmasterFragment_ViewBinding(final SpecBranchHeadmasterFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted description names the field, and ButterKnife uses it only in the error message
    // when the view is absent or of the wrong type.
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
    // Clickable views are found and cast in two steps because the same View object is needed both
    // for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.cb_departmenthead, "field 'cbDepartmentHead' and method 'onViewClicked'");
    target.cbDepartmentHead = Utils.castView(view, R.id.cb_departmenthead, "field 'cbDepartmentHead'", CheckBox.class);
    cbDepartmentHeadView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches the
    // fragment once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method with the clicked view, so the fragment must
        // branch on v's id to tell the clicks apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_over, "field 'cbOver' and method 'onViewClicked'");
    target.cbOver = Utils.castView(view, R.id.cb_over, "field 'cbOver'", CheckBox.class);
    cbOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers and lists are bound without listeners, so none of their clicks go through
    // onViewClicked.
    target.llPersonelselector = Utils.findRequiredViewAsType(source, R.id.ll_personelselector, "field 'llPersonelselector'", LinearLayout.class);
    target.rcvPersonel = Utils.findRequiredViewAsType(source, R.id.rcv_personel, "field 'rcvPersonel'", RecyclerView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_suggesttionname, "field 'tvTipsuggesttionname' and method 'onViewClicked'");
    target.tvTipsuggesttionname = Utils.castView(view, R.id.tv_tip_suggesttionname, "field 'tvTipsuggesttionname'", TextView.class);
    tvTipSuggesttionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tip_suggesttionname, "field 'imgTipsuggesttionname' and method 'onViewClicked'");
    target.imgTipsuggesttionname = Utils.castView(view, R.id.img_tip_suggesttionname, "field 'imgTipsuggesttionname'", ImageView.class);
    imgTipSuggesttionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
    // The last two clickable views follow the same find, cast, remember and listen steps as the
    // checkboxes above.
    view = Utils.findRequiredView(source, R.id.tv_approvel, "field 'tvApprovel' and method 'onViewClicked'");
    target.tvApprovel = Utils.castView(view, R.id.tv_approvel, "field 'tvApprovel'", TextView.class);
    tvApprovelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Single use: a second call throws IllegalStateException. Subclasses that override it must call
   * super, or the fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpecBranchHeadmasterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step means a repeated call hits the guard above, even if a
    // later step throws.
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout it no longer shows.
    // Code that reads these fields after unbind gets null.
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

    // Each anonymous listener holds the fragment, so removing it from the view breaks that link.
    // It has to go through these stored views because the fragment's fields were nulled just
    // above.
    cbDepartmentHeadView.setOnClickListener(null);
    cbDepartmentHeadView = null;
    cbOverView.setOnClickListener(null);
    cbOverView = null;
    tvTipSuggesttionNameView.setOnClickListener(null);
    tvTipSuggesttionNameView = null;
    imgTipSuggesttionNameView.setOnClickListener(null);
    imgTipSuggesttionNameView = null;
    tvApprovelView.setOnClickListener(null);
    tvApprovelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
