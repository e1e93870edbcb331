/*
 * Binds TranscriptDetailActivity's RecyclerView field to the view with ID rcv_appraiseDetail and
 * sets it to null on unbind, under ButterKnife's Unbinder contract. The one-argument constructor
 * searches the activity's window decor view, so the content view must be set first.
 */
package com.nordavik.school.studentWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class TranscriptDetailActivity_ViewBinding implements Unbinder {
  private TranscriptDetailActivity target;

  @UiThread
  public TranscriptDetailActivity_ViewBinding(TranscriptDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranscriptDetailActivity_ViewBinding(TranscriptDetailActivity target, View source) {
    this.target = target;

    target.rcvAppraiseDetail = Utils.findRequiredViewAsType(source, R.id.rcv_appraiseDetail, "field 'rcvAppraiseDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranscriptDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvAppraiseDetail = null;
  }
}
