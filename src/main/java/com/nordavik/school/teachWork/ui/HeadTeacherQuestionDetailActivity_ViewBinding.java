/*
 * Connects the questionnaire screen's fields to the views in its layout and routes taps on the
 * submit view to `onViewClicked`. `unbind()` undoes every assignment and the click listener, and
 * may be called only once.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class HeadTeacherQuestionDetailActivity_ViewBinding implements Unbinder {
  private HeadTeacherQuestionDetailActivity target;

  private View tvSubmitView;

  @UiThread
  public HeadTeacherQuestionDetailActivity_ViewBinding(HeadTeacherQuestionDetailActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadTeacherQuestionDetailActivity_ViewBinding(final HeadTeacherQuestionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Taps go through a debouncing listener, so rapid repeat taps don't trigger `onViewClicked`
    // again right away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadTeacherQuestionDetailActivity target = this.target;
    // A second `unbind()` throws, because `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcvList = null;
    target.llSubmit = null;
    target.tvSubmit = null;

    // The click listener is detached, so the view no longer holds a reference to the activity
    // through it.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
