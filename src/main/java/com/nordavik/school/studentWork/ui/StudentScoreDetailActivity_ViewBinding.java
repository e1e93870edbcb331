/*
 * Connects the score detail screen's view fields to the views in its layout, and clears them
 * again, under ButterKnife's Unbinder contract. The constructor finds the scroll container, the
 * five score and rank text views, the radar chart and the two line charts by ID, and writes each
 * one straight into the activity's field. unbind sets those same fields to null, so the activity
 * stops holding views after teardown.
 */
package com.nordavik.school.studentWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;

public class StudentScoreDetailActivity_ViewBinding implements Unbinder {
  private StudentScoreDetailActivity target;

  @UiThread
  public StudentScoreDetailActivity_ViewBinding(StudentScoreDetailActivity target) {
    // With no explicit root, the search starts at the activity's window decor view, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentScoreDetailActivity_ViewBinding(StudentScoreDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is absent or the view
    // is another type, so a layout change fails here at bind time.
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvClassRank = Utils.findRequiredViewAsType(source, R.id.tv_class_rank, "field 'tvClassRank'", TextView.class);
    target.tvClassAveScore = Utils.findRequiredViewAsType(source, R.id.tv_class_ave_score, "field 'tvClassAveScore'", TextView.class);
    target.tvClassTopScore = Utils.findRequiredViewAsType(source, R.id.tv_class_top_score, "field 'tvClassTopScore'", TextView.class);
    target.tvGradeTopScore = Utils.findRequiredViewAsType(source, R.id.tv_grade_top_score, "field 'tvGradeTopScore'", TextView.class);
    target.radarScore = Utils.findRequiredViewAsType(source, R.id.radar_score, "field 'radarScore'", RadarChart.class);
    target.lineScore = Utils.findRequiredViewAsType(source, R.id.line_score, "field 'lineScore'", LineChart.class);
    target.lineRank = Utils.findRequiredViewAsType(source, R.id.line_rank, "field 'lineRank'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentScoreDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsvContent = null;
    target.tvTotalScore = null;
    target.tvClassRank = null;
    target.tvClassAveScore = null;
    target.tvClassTopScore = null;
    target.tvGradeTopScore = null;
    target.radarScore = null;
    target.lineScore = null;
    target.lineRank = null;
  }
}
