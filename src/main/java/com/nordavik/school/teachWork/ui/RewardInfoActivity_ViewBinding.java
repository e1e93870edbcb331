/*
 * Binds the activity's views by id from the decor view or a given root, and routes taps on the
 * submit view to the activity's onViewClicked. unbind nulls every bound field and removes the
 * click listener, and it can run only once.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

/**
 * Binds the activity's fields by view id.
 */
public class RewardInfoActivity_ViewBinding implements Unbinder {
  private RewardInfoActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvSubmitView;

  @UiThread
  public RewardInfoActivity_ViewBinding(RewardInfoActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardInfoActivity_ViewBinding(final RewardInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent or the view
    // has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudyYear = Utils.findRequiredViewAsType(source, R.id.tv_study_year, "field 'tvStudyYear'", TextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvRewardLevel = Utils.findRequiredViewAsType(source, R.id.tv_reward_level, "field 'tvRewardLevel'", TextView.class);
    target.tvRewardRank = Utils.findRequiredViewAsType(source, R.id.tv_reward_rank, "field 'tvRewardRank'", TextView.class);
    target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tvRewardType'", TextView.class);
    target.tvRewardMoney = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'tvRewardMoney'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rcvReward = Utils.findRequiredViewAsType(source, R.id.rcv_reward, "field 'rcvReward'", RecyclerView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", RadioGroup.class);
    target.rbSure = Utils.findRequiredViewAsType(source, R.id.rb_sure, "field 'rbSure'", RadioButton.class);
    target.rbCancel = Utils.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rbCancel'", RadioButton.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    // The submit view is fetched once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener ignores repeated taps that arrive close together, which keeps double
    // taps from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvStudyYear = null;
    target.tvTerm = null;
    target.tvRewardLevel = null;
    target.tvRewardRank = null;
    target.tvRewardType = null;
    target.tvRewardMoney = null;
    target.tvContent = null;
    target.rcvReward = null;
    target.rcvFile = null;
    target.llNextLink = null;
    target.tvResult = null;
    target.rgNextLink = null;
    target.rbSure = null;
    target.rbCancel = null;
    target.llIdea = null;
    target.etIdea = null;
    target.rlSubmit = null;
    target.tvSubmit = null;

    // Removes the listener so it no longer holds the activity once the bindings are cleared.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
