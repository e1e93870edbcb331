/*
 * Connects ScanQuestionaireActivity to its layout: the constructor looks up the four view fields
 * by id and routes tv_submit clicks to onViewClicked, and unbind undoes both. The one-argument
 * constructor searches the window's decor view.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ScanQuestionaireActivity_ViewBinding implements Unbinder {
  private ScanQuestionaireActivity target;

  private View view2131297659;

  @UiThread
  public ScanQuestionaireActivity_ViewBinding(ScanQuestionaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQuestionaireActivity_ViewBinding(final ScanQuestionaireActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    // The submit view fills both a field and a click handler, so it is kept in view2131297659 for
    // unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297659 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first is handled, so
    // a quick double tap calls onViewClicked once.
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
    ScanQuestionaireActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcvList = null;
    target.llSubmit = null;
    target.tvSubmit = null;

    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
