/*
 * Wires AppraiseDetailActivity's view fields to views found by id inside a given root view, and
 * sends clicks on the class row to onViewClicked. unbind clears every bound field and the click
 * listener, and may be called only once.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;

public class AppraiseDetailActivity_ViewBinding implements Unbinder {
  private AppraiseDetailActivity target;

  private View llClassView;

  @UiThread
  public AppraiseDetailActivity_ViewBinding(AppraiseDetailActivity target) {
    // Uses the activity's decor view as the root, so every id must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseDetailActivity_ViewBinding(final AppraiseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the class row is missing; the message names both the field and the click method
    // that rely on it.
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    // Each click is passed through DebouncingOnClickListener before it reaches onViewClicked, so
    // clicks that come too close together are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFore = Utils.findRequiredViewAsType(source, R.id.tv_fore, "field 'tvFore'", TextView.class);
    target.explistview = Utils.findRequiredViewAsType(source, R.id.explistview, "field 'explistview'", PinnedHeaderExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseDetailActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClass = null;
    target.tvClass = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFore = null;
    target.explistview = null;

    // Removing the listener stops the view from keeping a reference to the activity once it is
    // unbound.
    llClassView.setOnClickListener(null);
    llClassView = null;
  }
}
