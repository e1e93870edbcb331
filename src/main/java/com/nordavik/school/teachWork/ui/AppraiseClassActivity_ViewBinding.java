/*
 * Binds AppraiseClassActivity's year/term label, its clickable year/term row and its paged list,
 * each found in the source view with a type check. The row also gets a debounced listener that
 * calls onViewClicked, which opens the year/term picker. unbind nulls all three fields, removes
 * the row's listener, and throws on a repeat call.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AppraiseClassActivity_ViewBinding implements Unbinder {
  private AppraiseClassActivity target;

  /**
   * Held so unbind can detach the row's listener after the activity's field has been nulled.
   */
  private View llStudyYearView;

  @UiThread
  public AppraiseClassActivity_ViewBinding(AppraiseClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseClassActivity_ViewBinding(final AppraiseClassActivity target, View source) {
    this.target = target;

    View view;
    target.tvStudyYear = Utils.findRequiredViewAsType(source, R.id.tv_study_year, "field 'tvStudyYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_study_year, "field 'llStudyYear' and method 'onViewClicked'");
    target.llStudyYear = Utils.castView(view, R.id.ll_study_year, "field 'llStudyYear'", LinearLayout.class);
    llStudyYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xrcvAppraise = Utils.findRequiredViewAsType(source, R.id.xrcv_appraise, "field 'xrcvAppraise'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseClassActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStudyYear = null;
    target.llStudyYear = null;
    target.xrcvAppraise = null;

    llStudyYearView.setOnClickListener(null);
    llStudyYearView = null;
  }
}
