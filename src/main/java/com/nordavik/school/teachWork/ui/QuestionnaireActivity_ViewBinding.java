/*
 * Connects QuestionnaireActivity's three view fields to views in the given root and forwards
 * clicks on the year-and-term row to onViewClicked; unbind reverses both and clears the target.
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

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  private View llStudyYearView;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireActivity_ViewBinding(final QuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing, so the layout must contain this id.
    view = Utils.findRequiredView(source, R.id.ll_study_year, "field 'llStudyYear' and method 'onViewClicked'");
    target.llStudyYear = Utils.castView(view, R.id.ll_study_year, "field 'llStudyYear'", LinearLayout.class);
    llStudyYearView = view;
    // The debouncing listener drops a click that arrives right after another, so double taps open
    // one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStudyYear = Utils.findRequiredViewAsType(source, R.id.tv_study_year, "field 'tvStudyYear'", TextView.class);
    target.xrcvQuestList = Utils.findRequiredViewAsType(source, R.id.xrcv_questList, "field 'xrcvQuestList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStudyYear = null;
    target.tvStudyYear = null;
    target.xrcvQuestList = null;

    // Detaches the click listener so the row no longer calls back into the activity.
    llStudyYearView.setOnClickListener(null);
    llStudyYearView = null;
  }
}
