/*
 * Connects the recycler field of ClassAppraiseListActivity to its view inside a root view and
 * clears that field on unbind. The one-argument constructor uses the activity's decor view as the
 * root.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ClassAppraiseListActivity_ViewBinding implements Unbinder {
  private ClassAppraiseListActivity target;

  @UiThread
  public ClassAppraiseListActivity_ViewBinding(ClassAppraiseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAppraiseListActivity_ViewBinding(ClassAppraiseListActivity target, View source) {
    this.target = target;

    // Fails with an error that names the field if the view is absent or has a different type.
    target.rcvAppraiseList = Utils.findRequiredViewAsType(source, R.id.rcv_appraise_list, "field 'rcvAppraiseList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAppraiseListActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvAppraiseList = null;
  }
}
