/*
 * Wires the views of an approval detail screen into the fields of ApprovalDetailFragment, then
 * releases them. The constructor looks up each view by resource id under the given root view and
 * assigns it to the matching fragment field. unbind sets all of those fields back to null. The two
 * calls pair up: unbind may run only once after construction, because a second call finds no
 * target and throws.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ApprovalDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, which also marks this binding
   * as already released.
   */
  private ApprovalDetailFragment target;

  /**
   * Runs on the UI thread with the inflated layout root as source. Every lookup is required, so a
   * missing id or a view of another type makes Utils fail with the quoted field name in its
   * message rather than leave a null field.
   */
  @UiThread
  public ApprovalDetailFragment_ViewBinding(ApprovalDetailFragment target, View source) {
    this.target = target;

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
    // The RecyclerView lists and LinearLayout groups are bound the same way as the text views,
    // with only the expected class changed.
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
    // Copied into a local so the field can be cleared before the fragment's fields are released.
    ApprovalDetailFragment target = this.target;
    // Stops a second unbind, which would otherwise find target already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view reference leaves the fragment holding none of the views bound above.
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
    target.llIdea = null;
    target.tvIdea = null;
    target.llApproveData = null;
    target.rcvApproveData = null;
  }
}
