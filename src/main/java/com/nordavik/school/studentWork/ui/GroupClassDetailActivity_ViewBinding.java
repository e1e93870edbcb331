/*
 * Connects GroupClassDetailActivity's annotated view fields to views looked up by id under a
 * source view, and sends clicks on the cancel view to onViewClicked. The one-argument constructor
 * uses the window's decor view as the source. unbind nulls the fields and removes the cancel
 * listener, and a second call throws because target is already null.
 */
package com.nordavik.school.studentWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GroupClassDetailActivity_ViewBinding implements Unbinder {
  private GroupClassDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvCancelView;

  @UiThread
  public GroupClassDetailActivity_ViewBinding(GroupClassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupClassDetailActivity_ViewBinding(final GroupClassDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id or it is of another type, naming the field in the message.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", XRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rlSearch = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
