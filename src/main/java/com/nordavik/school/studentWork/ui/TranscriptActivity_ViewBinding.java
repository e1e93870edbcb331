/*
 * Binds TranscriptActivity's list field to the XRecyclerView with ID xrcv_transcriptList and sets
 * it to null on unbind, under ButterKnife's Unbinder contract. The one-argument constructor
 * searches the window decor view, so the layout must already be set.
 */
package com.nordavik.school.studentWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TranscriptActivity_ViewBinding implements Unbinder {
  private TranscriptActivity target;

  @UiThread
  public TranscriptActivity_ViewBinding(TranscriptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranscriptActivity_ViewBinding(TranscriptActivity target, View source) {
    this.target = target;

    // If the view is missing or is not an XRecyclerView, the lookup throws with the field name in
    // its message.
    target.xrcvTranscriptList = Utils.findRequiredViewAsType(source, R.id.xrcv_transcriptList, "field 'xrcvTranscriptList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranscriptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvTranscriptList = null;
  }
}
