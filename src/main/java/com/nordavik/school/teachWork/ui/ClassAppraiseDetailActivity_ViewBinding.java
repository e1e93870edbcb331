/*
 * Binds the activity's layout views to its annotated fields and routes clicks on the submit view
 * to onViewClicked through a DebouncingOnClickListener, which ignores rapid repeat clicks. The
 * one-argument constructor binds against the window's decor view. Every lookup is required, so a
 * missing view ID fails at binding time. unbind nulls the fields and removes the click listener,
 * and a second call throws IllegalStateException.
 */
package com.nordavik.school.teachWork.ui;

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

public class ClassAppraiseDetailActivity_ViewBinding implements Unbinder {
  private ClassAppraiseDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewTvSubmit;

  @UiThread
  public ClassAppraiseDetailActivity_ViewBinding(ClassAppraiseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAppraiseDetailActivity_ViewBinding(final ClassAppraiseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rcvAppraiseItem = Utils.findRequiredViewAsType(source, R.id.rcv_class_appraise_item, "field 'rcvAppraiseItem'", RecyclerView.class);
    // The submit view is looked up once and used both as the tvSubmit field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAppraiseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.tvName = null;
    target.rcvAppraiseItem = null;
    target.tvSubmit = null;
    target.llSubmit = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
