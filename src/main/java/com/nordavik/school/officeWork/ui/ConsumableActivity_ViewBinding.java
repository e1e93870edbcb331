/*
 * Binds ConsumableActivity's view fields to views found by id under a given root, and sends clicks
 * on tv_over and ll_consumableadd to onViewClicked through debouncing listeners. The two clickable
 * views are kept in fields so unbind can detach their listeners. unbind then clears every bound
 * field and may run only once.
 */
package com.nordavik.school.officeWork.ui;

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
import com.nordavik.school.common.ui.RemoveRecyclerView;

public class ConsumableActivity_ViewBinding implements Unbinder {
  private ConsumableActivity target;

  private View view2131297563;

  private View view2131296847;

  @UiThread
  public ConsumableActivity_ViewBinding(ConsumableActivity target) {
    // The activity's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumableActivity_ViewBinding(final ConsumableActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the id is missing or the view
    // has the wrong type.
    target.rcvSelectedList = Utils.findRequiredViewAsType(source, R.id.rcv_selectedList, "field 'rcvSelectedList'", RemoveRecyclerView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onViewClicked'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    // Kept so unbind can remove this view's click listener.
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consumableadd, "field 'llConsumableadd' and method 'onViewClicked'");
    target.llConsumableadd = Utils.castView(view, R.id.ll_consumableadd, "field 'llConsumableadd'", LinearLayout.class);
    view2131296847 = view;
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
    ConsumableActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSelectedList = null;
    target.etDetail = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvOver = null;
    target.llConsumableadd = null;

    // Listeners are detached and the view references dropped, so the views no longer call back
    // into the activity.
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
  }
}
