/*
 * Connects SelectExperimentActivity to its layout by looking up four view fields by id. No click
 * handlers are bound, so unbind only clears those fields. The one-argument constructor searches
 * the window's decor view.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SelectExperimentActivity_ViewBinding implements Unbinder {
  private SelectExperimentActivity target;

  @UiThread
  public SelectExperimentActivity_ViewBinding(SelectExperimentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectExperimentActivity_ViewBinding(SelectExperimentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // mismatch surfaces at bind time.
    target.etSearchcontent = Utils.findRequiredViewAsType(source, R.id.et_searchcontent, "field 'etSearchcontent'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExperimentActivity target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchcontent = null;
    target.tvCancel = null;
    target.llSearch = null;
    target.rcvList = null;
  }
}
