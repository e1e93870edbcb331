/*
 * Binds AppealDetailActivity's views. The constructor finds the message input, image list, image
 * container and tvOver views in a source view and stores them in the activity's fields, throwing
 * if a view is missing or has another type. Clicks on tvOver go through a debounced listener to
 * onViewClicked. The one-argument constructor uses the window's decor view as the source. unbind
 * clears the fields and the click listener, and may run only once.
 */
package com.nordavik.school.teachWork.ui;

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

public class AppealDetailActivity_ViewBinding implements Unbinder {
  private AppealDetailActivity target;

  /**
   * Kept so unbind can still remove the click listener after it has nulled the activity's tvOver
   * field.
   */
  private View tvOverView;

  @UiThread
  public AppealDetailActivity_ViewBinding(AppealDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealDetailActivity_ViewBinding(final AppealDetailActivity target, View source) {
    this.target = target;

    View view;
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onViewClicked'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    tvOverView = view;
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
    AppealDetailActivity target = this.target;
    // A null target marks an earlier unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvOver = null;

    tvOverView.setOnClickListener(null);
    tvOverView = null;
  }
}
