/*
 * Connects ConsumableDetailActivity's annotated fields to views looked up by id in a source view.
 * It also routes clicks on iv_sign and tv_sign to onViewClicked through debouncing listeners.
 * unbind nulls every bound field and detaches both listeners, and a second call throws.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ConsumableDetailActivity_ViewBinding implements Unbinder {
  private ConsumableDetailActivity target;

  /**
   * Keeps the iv_sign view so that unbind can remove its click listener.
   */
  private View view2131296762;

  /**
   * Keeps the tv_sign view for the same reason.
   */
  private View view2131297641;

  @UiThread
  public ConsumableDetailActivity_ViewBinding(ConsumableDetailActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumableDetailActivity_ViewBinding(final ConsumableDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error.
    target.rcvConsumeableList = Utils.findRequiredViewAsType(source, R.id.rcv_consumeable_list, "field 'rcvConsumeableList'", RecyclerView.class);
    target.rcvImage = Utils.findRequiredViewAsType(source, R.id.rcv_image, "field 'rcvImage'", RecyclerView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    view2131296762 = view;
    // The debouncing listener drops a second tap that lands before the first is handled, so
    // SignActivity is not started twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSignconfirn = Utils.findRequiredViewAsType(source, R.id.ll_signconfirn, "field 'llSignconfirn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view2131297641 = view;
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
    ConsumableDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind reach the IllegalStateException above.
    this.target = null;

    target.rcvConsumeableList = null;
    target.rcvImage = null;
    target.tvDetail = null;
    target.llSign = null;
    target.ivSign = null;
    target.llSignconfirn = null;
    target.tvSign = null;

    // Detaching the listeners breaks their reference to the activity through target.
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131297641.setOnClickListener(null);
    view2131297641 = null;
  }
}
