/*
 * Binds the views of ConsumableReceiveActivity's layout to its fields and routes clicks on the
 * search and confirm text views to the activity's single onViewClicked method. That method
 * receives the clicked view, so it must tell the two apart by id. The constructor looks up every
 * view at once and fails if any required id is missing from the layout. unbind reverses that work
 * and may run only once.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ConsumableReceiveActivity_ViewBinding implements Unbinder {
  private ConsumableReceiveActivity target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  private View tvSearchView;
  private View tvConfirmView;

  @UiThread
  public ConsumableReceiveActivity_ViewBinding(ConsumableReceiveActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumableReceiveActivity_ViewBinding(final ConsumableReceiveActivity target,
      View source) {
    this.target = target;

    View view;
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before forwarding the
    // click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xrcvConsumablereceivelist = Utils.findRequiredViewAsType(source, R.id.xrcv_consumablereceivelist, "field 'xrcvConsumablereceivelist'", XRecyclerView.class);
    target.xrcvPersonal = Utils.findRequiredViewAsType(source, R.id.xrcv_personal, "field 'xrcvPersonal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    ConsumableReceiveActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.xrcvConsumablereceivelist = null;
    target.xrcvPersonal = null;
    target.tvConfirm = null;

    // The listeners are removed too, because each anonymous listener captures the activity and
    // would keep it reachable from the views.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
