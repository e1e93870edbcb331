/*
 * Connects HelpQuestionActivity to its layout with ButterKnife. The constructor looks up views by
 * resource id, stores five of them in the activity's fields, and routes clicks on four views (the
 * search text and three rows) to the activity's single onViewClicked. Each clicked view is also
 * kept in a field of this object, so that unbind can later detach its listener. unbind clears
 * every reference it set and can run only once per binding.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class HelpQuestionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private HelpQuestionActivity target;

  /**
   * Kept only so unbind can remove its click listener. The three View fields below serve the same
   * purpose.
   */
  private View tvSearchView;

  private View rlAllQuestionView;

  private View rlTechnicalSupportView;

  private View rlFeedBackView;

  @UiThread
  public HelpQuestionActivity_ViewBinding(HelpQuestionActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpQuestionActivity_ViewBinding(final HelpQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // tv_search is both a field and a click target. It is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks. All four views share
    // onViewClicked, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_all_question, "method 'onViewClicked'");
    rlAllQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_technical_support, "method 'onViewClicked'");
    rlTechnicalSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'onViewClicked'");
    rlFeedBackView = view;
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
    HelpQuestionActivity target = this.target;
    // A second unbind stops here with an exception instead of clearing the references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.tvTitle = null;
    target.rcvList = null;
    target.llAction = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    rlAllQuestionView.setOnClickListener(null);
    rlAllQuestionView = null;
    rlTechnicalSupportView.setOnClickListener(null);
    rlTechnicalSupportView = null;
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
  }
}
