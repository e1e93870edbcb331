/*
 * Connects the fragment's four annotated view fields to views in the inflated layout and clears
 * them again; the fragment gets this object from ButterKnife.bind and calls unbind in
 * onDestroyView.
 */
package com.nordavik.school.approve.ui.fragment.schoolsendfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SchoolSendFileProcessMonitoringFragment_ViewBinding implements Unbinder {
  private SchoolSendFileProcessMonitoringFragment target;

  @UiThread
  public SchoolSendFileProcessMonitoringFragment_ViewBinding(
      SchoolSendFileProcessMonitoringFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSendFileProcessMonitoringFragment target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvProcess = null;
    target.tvDepartment = null;
    target.tvAuthor = null;
    target.tvTitle = null;
  }
}
