/*
 * Binds the activity's three view fields and sends clicks on both the status text and its arrow to
 * onViewClicked through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind clears the fields and removes both click listeners, and throws if it has already run.
 */
package com.nordavik.school.studentWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StuQuestionaireActivity_ViewBinding implements Unbinder {
  private StuQuestionaireActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View tvChangeyearView;
  private View ivChangeyearView;

  @UiThread
  public StuQuestionaireActivity_ViewBinding(StuQuestionaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuQuestionaireActivity_ViewBinding(final StuQuestionaireActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports everything
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tv_changeyear, "field 'tvChangeyear' and method 'onViewClicked'");
    target.tvChangeyear = Utils.castView(view, R.id.tv_changeyear, "field 'tvChangeyear'", TextView.class);
    tvChangeyearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_changeyear, "field 'ivChangeyear' and method 'onViewClicked'");
    target.ivChangeyear = Utils.castView(view, R.id.iv_changeyear, "field 'ivChangeyear'", ImageView.class);
    ivChangeyearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list has no click handler, so it is looked up and cast in one step.
    target.xrcvQuestList = Utils.findRequiredViewAsType(source, R.id.xrcv_questList, "field 'xrcvQuestList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuQuestionaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeyear = null;
    target.ivChangeyear = null;
    target.xrcvQuestList = null;

    // Removing the listeners keeps the views from calling onViewClicked on a target that is being
    // torn down.
    tvChangeyearView.setOnClickListener(null);
    tvChangeyearView = null;
    ivChangeyearView.setOnClickListener(null);
    ivChangeyearView = null;
  }
}
