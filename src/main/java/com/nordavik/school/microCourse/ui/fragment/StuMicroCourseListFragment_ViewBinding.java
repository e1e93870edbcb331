/*
 * Finds each view StuMicroCourseListFragment uses in its inflated layout and stores it in the
 * fragment's fields. It also sends clicks on the cancel text view to onViewClicked. unbind sets
 * those fields to null and removes the click listener. The fragment creates this binding in
 * onCreateView through ButterKnife.bind and calls unbind in onDestroyView, so the fields hold
 * views only between those two calls.
 */
package com.nordavik.school.microCourse.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StuMicroCourseListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws instead of clearing the fields twice.
   */
  private StuMicroCourseListFragment target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View tvCancelView;

  @UiThread
  public StuMicroCourseListFragment_ViewBinding(final StuMicroCourseListFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has a
    // different type.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", XRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuMicroCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rlSearch = null;
    target.llTip = null;
    target.tvTip = null;
    target.ivTip = null;

    // Removing the listener stops the view from holding on to the fragment after unbind.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
