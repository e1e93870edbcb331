/*
 * Connects the detail fragment's eleven annotated view fields to views in the inflated layout and
 * clears them again on unbind. The fragment gets this object from ButterKnife.bind and calls
 * unbind in onDestroyView, after which its view fields are null.
 */
package com.nordavik.school.approve.ui.fragment.sendfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SendFileDetailFragment_ViewBinding implements Unbinder {
  private SendFileDetailFragment target;

  @UiThread
  public SendFileDetailFragment_ViewBinding(SendFileDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the layout must
    // provide all eleven views, including the note and approval-material containers the fragment
    // shows and hides.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvApplyDepartment = Utils.findRequiredViewAsType(source, R.id.tv_apply_department, "field 'tvApplyDepartment'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rcvMainbody = Utils.findRequiredViewAsType(source, R.id.rcv_mainbody, "field 'rcvMainbody'", RecyclerView.class);
    target.rcvAccessory = Utils.findRequiredViewAsType(source, R.id.rcv_accessory, "field 'rcvAccessory'", RecyclerView.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
    target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
    target.llApproveData = Utils.findRequiredViewAsType(source, R.id.ll_approve_data, "field 'llApproveData'", LinearLayout.class);
    target.rcvApproveData = Utils.findRequiredViewAsType(source, R.id.rcv_approve_data, "field 'rcvApproveData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second call throws instead of nulling the
    // fields twice.
    SendFileDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields assigned in the constructor are nulled here.
    target.tvName = null;
    target.tvApplyDepartment = null;
    target.tvApplyDate = null;
    target.tvTittle = null;
    target.tvRemark = null;
    target.rcvMainbody = null;
    target.rcvAccessory = null;
    target.llIdea = null;
    target.tvIdea = null;
    target.llApproveData = null;
    target.rcvApproveData = null;
  }
}
