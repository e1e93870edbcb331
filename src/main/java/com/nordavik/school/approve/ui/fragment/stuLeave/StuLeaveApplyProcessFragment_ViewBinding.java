/*
 * Looks up the four views of StuLeaveApplyProcessFragment's layout and stores them in its
 * @BindView fields, which ButterKnife.bind in onCreateView relies on. unbind clears the fields. No
 * listeners are attached, so there is nothing else to detach.
 */
package com.nordavik.school.approve.ui.fragment.stuLeave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class StuLeaveApplyProcessFragment_ViewBinding implements Unbinder {
  private StuLeaveApplyProcessFragment target;

  @UiThread
  public StuLeaveApplyProcessFragment_ViewBinding(StuLeaveApplyProcessFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, and the quoted text names the field in
    // that error.
    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuLeaveApplyProcessFragment target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTimeLong = null;
  }
}
