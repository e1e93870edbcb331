/*
 * Binds twelve view fields of a MealOrderingActivity and sends clicks on four views to its
 * onViewClicked. ll_date, tv_total_money and tv_submit are stored in activity fields and also made
 * clickable. rl_car_info_other is only made clickable and is kept only in this binding. unbind
 * nulls the activity fields, then removes the four listeners, and throws if called a second time.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MealOrderingActivity_ViewBinding implements Unbinder {
  private MealOrderingActivity target;

  /**
   * Clickable views are kept here rather than read back from target, so their listeners can still
   * be removed after the activity fields are nulled.
   */
  private View llDateView;

  private View tvTotalMoneyView;

  private View tvSubmitView;

  private View rlCarInfoOtherView;

  @UiThread
  public MealOrderingActivity_ViewBinding(MealOrderingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealOrderingActivity_ViewBinding(final MealOrderingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. castView then checks that the view is a
    // LinearLayout before storing it, while the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a very fast double tap calls onViewClicked once. The handler gets the clicked
    // view and must tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'rcvType'", RecyclerView.class);
    target.rcvMeal = Utils.findRequiredViewAsType(source, R.id.rcv_meal, "field 'rcvMeal'", RecyclerView.class);
    target.tvNoCar = Utils.findRequiredViewAsType(source, R.id.tv_no_car, "field 'tvNoCar'", TextView.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney' and method 'onViewClicked'");
    target.tvTotalMoney = Utils.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    tvTotalMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCarInfo = Utils.findRequiredViewAsType(source, R.id.rl_car_info, "field 'rlCarInfo'", RelativeLayout.class);
    target.rcvCar = Utils.findRequiredViewAsType(source, R.id.rcv_car, "field 'rcvCar'", RecyclerView.class);
    // The field rlNodata is bound to the id rl_no_data; the two names differ in spelling.
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNodata'", RelativeLayout.class);
    // This view has no activity field; only rlCarInfoOtherView in this binding refers to it.
    view = Utils.findRequiredView(source, R.id.rl_car_info_other, "method 'onViewClicked'");
    rlCarInfoOtherView = view;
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
    // The local copy keeps the activity reachable, so its fields can be nulled after this.target
    // is cleared.
    MealOrderingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDate = null;
    target.tvDate = null;
    target.ivImg = null;
    target.rcvType = null;
    target.rcvMeal = null;
    target.tvNoCar = null;
    target.llSubmit = null;
    target.tvTotalMoney = null;
    target.tvSubmit = null;
    target.rlCarInfo = null;
    target.rcvCar = null;
    target.rlNodata = null;

    // Each anonymous listener captured the final target, so removing the listeners drops the view
    // tree's references to the activity.
    llDateView.setOnClickListener(null);
    llDateView = null;
    tvTotalMoneyView.setOnClickListener(null);
    tvTotalMoneyView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    rlCarInfoOtherView.setOnClickListener(null);
    rlCarInfoOtherView = null;
  }
}
