/*
 * Looks up each view ExperimentActivity needs in its layout, stores it in the activity's fields
 * and routes clicks from most of them to one onViewClicked handler. unbind undoes all of this. The
 * constructor needs the layout already set, because findRequiredView throws on a missing id, and
 * unbind may run only once. Clickable views are also kept in this class's own fields, so unbind
 * can detach their listeners after the activity's fields are nulled.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.RemoveRecyclerView;

/**
 * Binds ExperimentActivity's @BindView fields; the @OnClick views all go to onViewClicked, which
 * tells them apart by view id. (Written in the generated shape: the checked-in source had none.)
 */
public class ExperimentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the binding as already released.
   */
  private ExperimentActivity target;

  /**
   * Each field ending in View keeps a clicked view, so unbind can remove its listener even though
   * the activity field pointing to the same view is nulled first.
   */
  private View tvSubjectView;

  private View tvOverView;

  private View tvExperimentView;

  private View tvXnView;

  private View tvXqView;

  private View tvDateView;

  private View tvCourseNumView;

  private View tvExperimentcontentView;

  private View tvExperimentnjView;

  private View tvClassView;

  private View llConsumableaddView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run before this
   * constructor.
   */
  @UiThread
  public ExperimentActivity_ViewBinding(ExperimentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentActivity_ViewBinding(final ExperimentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent.
    // castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_subject, "field 'tvSubject' and method 'onViewClicked'");
    target.tvSubject = Utils.castView(view, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    tvSubjectView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // this one, so a fast double tap runs doClick once. Every clickable view here shares the same
    // handler, which must branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onViewClicked'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    tvOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener. findRequiredViewAsType looks up and casts in one step, and throws
    // if the view is not an EditText.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_experiment, "field 'tvExperiment' and method 'onViewClicked'");
    target.tvExperiment = Utils.castView(view, R.id.tv_experiment, "field 'tvExperiment'", TextView.class);
    tvExperimentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xn, "field 'tvXn' and method 'onViewClicked'");
    target.tvXn = Utils.castView(view, R.id.tv_xn, "field 'tvXn'", TextView.class);
    tvXnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xq, "field 'tvXq' and method 'onViewClicked'");
    target.tvXq = Utils.castView(view, R.id.tv_xq, "field 'tvXq'", TextView.class);
    tvXqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_num, "field 'tvCourseNum' and method 'onViewClicked'");
    target.tvCourseNum = Utils.castView(view, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    tvCourseNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experimentcontent, "field 'tvExperimentcontent' and method 'onViewClicked'");
    target.tvExperimentcontent = Utils.castView(view, R.id.tv_experimentcontent, "field 'tvExperimentcontent'", TextView.class);
    tvExperimentcontentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // An input field with no click handler, like etPhone and etDetail.
    target.tvExperimentnum = Utils.findRequiredViewAsType(source, R.id.tv_experimentnum, "field 'tvExperimentnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_experimentnj, "field 'tvExperimentnj' and method 'onViewClicked'");
    target.tvExperimentnj = Utils.castView(view, R.id.tv_experimentnj, "field 'tvExperimentnj'", TextView.class);
    tvExperimentnjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    // The only clickable view cast to LinearLayout, so the whole row acts as the tap target.
    view = Utils.findRequiredView(source, R.id.ll_consumableadd, "field 'llConsumableadd' and method 'onViewClicked'");
    target.llConsumableadd = Utils.castView(view, R.id.ll_consumableadd, "field 'llConsumableadd'", LinearLayout.class);
    llConsumableaddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses the project's RemoveRecyclerView type, so a layout holding a plain RecyclerView at this
    // id fails the cast.
    target.rcvSelectedList = Utils.findRequiredViewAsType(source, R.id.rcv_selectedList, "field 'rcvSelectedList'", RemoveRecyclerView.class);
  }

  /**
   * Nulls every bound field of the activity, then detaches each click listener and drops the kept
   * views. A second call throws IllegalStateException because target was cleared the first time.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExperimentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a second call hits the check above even if a later step
    // throws.
    this.target = null;

    target.tvSubject = null;
    target.tvOver = null;
    target.etPhone = null;
    target.tvExperiment = null;
    target.tvXn = null;
    target.tvXq = null;
    target.tvDate = null;
    target.tvCourseNum = null;
    target.tvExperimentcontent = null;
    target.tvExperimentnum = null;
    target.tvExperimentnj = null;
    target.tvClass = null;
    target.etDetail = null;
    target.llConsumableadd = null;
    target.rcvSelectedList = null;

    // Setting the listener to null releases the anonymous listener, which holds the activity
    // through target.
    tvSubjectView.setOnClickListener(null);
    tvSubjectView = null;
    tvOverView.setOnClickListener(null);
    tvOverView = null;
    tvExperimentView.setOnClickListener(null);
    tvExperimentView = null;
    tvXnView.setOnClickListener(null);
    tvXnView = null;
    tvXqView.setOnClickListener(null);
    tvXqView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvCourseNumView.setOnClickListener(null);
    tvCourseNumView = null;
    tvExperimentcontentView.setOnClickListener(null);
    tvExperimentcontentView = null;
    tvExperimentnjView.setOnClickListener(null);
    tvExperimentnjView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
    llConsumableaddView.setOnClickListener(null);
    llConsumableaddView = null;
  }
}
