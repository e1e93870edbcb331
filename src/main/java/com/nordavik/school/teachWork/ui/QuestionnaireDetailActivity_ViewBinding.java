/*
 * Connects QuestionnaireDetailActivity's list and four text fields to views found by id in the
 * given root; every view is required, so a missing id throws at bind time. unbind sets the five
 * fields and the target to null, and calling it again throws.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class QuestionnaireDetailActivity_ViewBinding implements Unbinder {
  private QuestionnaireDetailActivity target;

  @UiThread
  public QuestionnaireDetailActivity_ViewBinding(QuestionnaireDetailActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireDetailActivity_ViewBinding(QuestionnaireDetailActivity target, View source) {
    this.target = target;

    target.xrcvQuestndetail = Utils.findRequiredViewAsType(source, R.id.xrcv_questndetail, "field 'xrcvQuestndetail'", XRecyclerView.class);
    target.tvTeanum = Utils.findRequiredViewAsType(source, R.id.tv_teanum, "field 'tvTeanum'", TextView.class);
    target.tvStunum = Utils.findRequiredViewAsType(source, R.id.tv_stunum, "field 'tvStunum'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvAllpoint = Utils.findRequiredViewAsType(source, R.id.tv_allpoint, "field 'tvAllpoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireDetailActivity target = this.target;
    // The cleared target marks the binding as used, so a repeat unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvQuestndetail = null;
    target.tvTeanum = null;
    target.tvStunum = null;
    target.tvRanking = null;
    target.tvAllpoint = null;
  }
}
