/*
 * Binds the views that StuOrgnMyFragment annotates. ButterKnife.bind constructs this binder, which
 * finds the list, image, text and container views by id and assigns them to the fragment's fields.
 * Each lookup fails on a missing id or a wrong view type. unbind nulls those fields and drops the
 * target.
 */
package com.nordavik.school.studentWork.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class StuOrgnMyFragment_ViewBinding implements Unbinder {
  private StuOrgnMyFragment target;

  @UiThread
  public StuOrgnMyFragment_ViewBinding(StuOrgnMyFragment target, View source) {
    this.target = target;

    target.rcvStuorgn = Utils.findRequiredViewAsType(source, R.id.rcv_stuorgn, "field 'rcvStuorgn'", RecyclerView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuOrgnMyFragment target = this.target;
    // Throws on a second unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvStuorgn = null;
    target.ivContent = null;
    target.tvContent = null;
    target.llContent = null;
  }
}
