/*
 * Binds ChangeAccountActivity's account list and add row by id, from the decor view or a given
 * root. Clicks on the add row go through a debouncing listener to onViewClicked. unbind nulls both
 * fields, removes the listener and throws on a second call.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
  private ChangeAccountActivity target;

  /**
   * Held only so unbind can detach the add row's listener.
   */
  private View rlAddView;

  @UiThread
  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAccountActivity_ViewBinding(final ChangeAccountActivity target, View source) {
    this.target = target;

    View view;
    // The list gets no click binding here; its item clicks are wired in the activity.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", ItemRemoveRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rcvList = null;
    target.rlAdd = null;

    rlAddView.setOnClickListener(null);
    rlAddView = null;
  }
}
