/*
 * Binds the fragment's recycler view and four text views to the ids in its layout, and clears them
 * again on unbind.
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

public class ExperimentApplyProcessFragment_ViewBinding implements Unbinder {
  private ExperimentApplyProcessFragment target;

  @UiThread
  public ExperimentApplyProcessFragment_ViewBinding(ExperimentApplyProcessFragment target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted field name is
    // used in the error when it does not.
    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentApplyProcessFragment target = this.target;
    // Unbinding works only once; a second call throws because the target reference has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvApplyUser = null;
    target.tvPhone = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
