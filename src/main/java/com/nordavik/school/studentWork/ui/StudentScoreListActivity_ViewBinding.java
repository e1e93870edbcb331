/*
 * Binds the score list activity's XRecyclerView field to the view with ID xrcv_score_list and
 * clears it on unbind, under ButterKnife's Unbinder contract. The one-argument constructor
 * searches the activity's window decor view.
 */
package com.nordavik.school.studentWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StudentScoreListActivity_ViewBinding implements Unbinder {
  private StudentScoreListActivity target;

  @UiThread
  public StudentScoreListActivity_ViewBinding(StudentScoreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentScoreListActivity_ViewBinding(StudentScoreListActivity target, View source) {
    this.target = target;

    target.xrcvScoreList = Utils.findRequiredViewAsType(source, R.id.xrcv_score_list, "field 'xrcvScoreList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentScoreListActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvScoreList = null;
  }
}
