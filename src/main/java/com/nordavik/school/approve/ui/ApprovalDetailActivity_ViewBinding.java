/*
 * Connects ApprovalDetailActivity to its layout. It fills the tab strip, ViewPager and submit
 * RelativeLayout fields and routes clicks on tv_submit to onViewClicked. unbind reverses this
 * once, clearing the fields and the click listener.
 */
package com.nordavik.school.approve.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  private ApprovalDetailActivity target;

  private View view2131297659;

  @UiThread
  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target) {
    // Searches from the decor view, so the activity must have set its content before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDetailActivity_ViewBinding(final ApprovalDetailActivity target, View source) {
    this.target = target;

    View view;
    target.styOrgnstu = Utils.findRequiredViewAsType(source, R.id.sty_orgnstu, "field 'styOrgnstu'", SlidingTabLayout.class);
    target.vpOrgnstu = Utils.findRequiredViewAsType(source, R.id.vp_orgnstu, "field 'vpOrgnstu'", ViewPager.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    // Only the submit text is clickable; rlSubmit is bound as a field but gets no listener here.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131297659 = view;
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
    ApprovalDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styOrgnstu = null;
    target.vpOrgnstu = null;
    target.rlSubmit = null;

    // Detaching the listener drops its hold on the activity.
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
