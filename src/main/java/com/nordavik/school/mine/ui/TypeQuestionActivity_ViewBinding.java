/*
 * Connects TypeQuestionActivity's annotated fields to views in its layout and routes clicks on the
 * cancel view to onViewClicked. The one-argument constructor searches from the window's decor
 * view. unbind clears the fields and the click listener, and may run only once per binding.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class TypeQuestionActivity_ViewBinding implements Unbinder {
  private TypeQuestionActivity target;

  /**
   * Holds the cancel view so that unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View view2131297396;

  @UiThread
  public TypeQuestionActivity_ViewBinding(TypeQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeQuestionActivity_ViewBinding(final TypeQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view id fails here during binding instead of leaving a
    // null field for later.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297396 = view;
    // The debouncing listener ignores rapid repeat clicks before it forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeQuestionActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.rcvList = null;

    view2131297396.setOnClickListener(null);
    view2131297396 = null;
  }
}
