/*
 * Connects the views of a send-file fragment's layout to that fragment's fields, and routes four
 * clickable views to its single onViewClicked handler. The constructor looks up each view by id in
 * source, casts it and stores it on the target. For the four clickables it also keeps the raw view
 * here so that unbind can detach its listener. unbind undoes all of this and may run only once.
 */
package com.nordavik.school.approve.ui.fragment.sendfile;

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

/** @noinspection ALL*/
public class SendFileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here marks the bindings as cleared, which is what unbind
   * checks to reject a second call.
   */
  private SendFileFragment target;

  /**
   * The raw clickable views are kept apart from the target's typed fields so that unbind can still
   * remove their listeners after nulling those fields.
   */
  private View cbApproverView;

  private View cbOverView;

  private View tvApprovelView;

  private View tvSaveView;

  @UiThread
  public SendFileFragment_ViewBinding(final SendFileFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable lookup, since each one needs both a cast field and a
    // listener on the same view.
    View view;
    // The quoted description only names the field in the exception raised when the id is absent or
    // the view has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvApplyDepartment = Utils.findRequiredViewAsType(source, R.id.tv_apply_department, "field 'tvApplyDepartment'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rcvMainbody = Utils.findRequiredViewAsType(source, R.id.rcv_mainbody, "field 'rcvMainbody'", RecyclerView.class);
    target.rcvAccessory = Utils.findRequiredViewAsType(source, R.id.rcv_accessory, "field 'rcvAccessory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_approver, "field 'cbApprover' and method 'onViewClicked'");
    target.cbApprover = Utils.castView(view, R.id.cb_approver, "field 'cbApprover'", CheckBox.class);
    cbApproverView = view;
    // All four clickables call the same target.onViewClicked with the clicked view, so the
    // fragment must tell them apart by that view; the debouncing listener drops a second click
    // that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_over, "field 'cbOver' and method 'onViewClicked'");
    target.cbOver = Utils.castView(view, R.id.cb_over, "field 'cbOver'", CheckBox.class);
    cbOverView = view;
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
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    // Dropping these references stops the fragment from holding on to a view hierarchy that has
    // been torn down.
    target.tvName = null;
    target.tvApplyDepartment = null;
    target.tvApplyDate = null;
    target.tvTittle = null;
    target.tvRemark = null;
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

    // Each listener captures target, so it is removed before the view reference is dropped.
    cbApproverView.setOnClickListener(null);
    cbApproverView = null;
    cbOverView.setOnClickListener(null);
    cbOverView = null;
    tvApprovelView.setOnClickListener(null);
    tvApprovelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
