/*
 * Connects ApprovalActivity to its layout. It looks up the two badge TextViews and the
 * RecyclerView into the activity's fields and routes clicks on the four header entries to
 * onViewClicked. The clicked views are remembered so that unbind can detach their listeners and
 * clear the activity's fields, after which this binder cannot be used again.
 */
package com.nordavik.school.approve.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ApprovalActivity_ViewBinding implements Unbinder {
  private ApprovalActivity target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View view2131296882;
  private View view2131296821;
  private View view2131296851;
  private View view2131296857;

  @UiThread
  public ApprovalActivity_ViewBinding(ApprovalActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalActivity_ViewBinding(final ApprovalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", TextView.class);
    target.tvCopyNum = Utils.findRequiredViewAsType(source, R.id.tv_copy_num, "field 'tvCopyNum'", TextView.class);
    target.rcvApprove = Utils.findRequiredViewAsType(source, R.id.rcv_approve, "field 'rcvApprove'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_istart, "method 'onViewClicked'");
    view2131296882 = view;
    // Debouncing listeners drop a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_approval, "method 'onViewClicked'");
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'onViewClicked'");
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_draft_box, "method 'onViewClicked'");
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalActivity target = this.target;
    // A second unbind call throws instead of failing on the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWorkNum = null;
    target.tvCopyNum = null;
    target.rcvApprove = null;

    // Removing the listeners releases the anonymous classes, which still point at the activity.
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
  }
}
