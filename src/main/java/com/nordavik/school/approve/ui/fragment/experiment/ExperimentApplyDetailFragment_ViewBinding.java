/*
 * Links ExperimentApplyDetailFragment's annotated view fields to the views of its inflated layout
 * and clears them again. The constructor looks up each id in the source view and assigns the typed
 * view to the matching field, failing if an id is missing or the view has another type. unbind
 * drops the target and sets every field back to null, and it may run only once per binding.
 */
package com.nordavik.school.approve.ui.fragment.experiment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ExperimentApplyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null afterwards marks the binding as cleared.
   */
  private ExperimentApplyDetailFragment target;

  @UiThread
  public ExperimentApplyDetailFragment_ViewBinding(ExperimentApplyDetailFragment target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error message when the id is absent or the view is not
    // of the given type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvExperimentContent = Utils.findRequiredViewAsType(source, R.id.tv_experiment_content, "field 'tvExperimentContent'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rcvEquipment = Utils.findRequiredViewAsType(source, R.id.rcv_equipment, "field 'rcvEquipment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentApplyDetailFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.tvPhone = null;
    target.tvSubject = null;
    target.tvRoom = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvExperimentContent = null;
    target.tvPersonNum = null;
    target.tvRemark = null;
    target.rcvEquipment = null;
  }
}
