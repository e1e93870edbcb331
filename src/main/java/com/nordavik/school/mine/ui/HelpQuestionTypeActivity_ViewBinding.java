/*
 * Connects HelpQuestionTypeActivity to its layout with ButterKnife. It fills the rcvList field and
 * sends clicks on tv_feedback to onViewClicked through a debouncing listener. unbind clears the
 * field and the listener, and a second call throws IllegalStateException.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class HelpQuestionTypeActivity_ViewBinding implements Unbinder {
  private HelpQuestionTypeActivity target;

  /**
   * Held only so unbind can remove the click listener, since the activity has no field for
   * tv_feedback.
   */
  private View tvFeedbackView;

  @UiThread
  public HelpQuestionTypeActivity_ViewBinding(HelpQuestionTypeActivity target) {
    // The decor view is the root, so ids are looked up across the whole window layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpQuestionTypeActivity_ViewBinding(final HelpQuestionTypeActivity target, View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    tvFeedbackView = view;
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
    HelpQuestionTypeActivity target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;

    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
  }
}
