/*
 * Connects MicroCourseListActivity's views to its fields. The constructor finds each view by id in
 * source, casts it and assigns it to the matching target field. For the four tappable views it
 * also stores the view and attaches a listener that forwards to target.onViewClicked. unbind
 * clears the target fields, detaches those listeners and drops every stored view; it may run only
 * once.
 */
package com.nordavik.school.microCourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveXRecyclerView;

/**
 * ButterKnife binding for MicroCourseListActivity (missing from the source: written from its
 * @BindView and @OnClick annotations as butterknife-compiler 8.8.1 writes it).
 */
public class MicroCourseListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; when it is null, the binding has been cleared.
   */
  private MicroCourseListActivity target;

  /**
   * Kept only so unbind can remove the listener; the other three View fields serve the same
   * purpose.
   */
  private View tvRecordView;

  private View tvCancelView;

  private View tvAddView;

  private View tvAddTaskView;

  @UiThread
  public MicroCourseListActivity_ViewBinding(MicroCourseListActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroCourseListActivity_ViewBinding(final MicroCourseListActivity target, View source) {
    this.target = target;

    View view;
    // One listener instance serves all four buttons, and onViewClicked receives the tapped view.
    // The library's debounce flag is static, so after any tap the bound buttons ignore clicks
    // until the main thread re-enables them.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // absent, so a layout without tv_record fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(click);
    // Views with no click handler are found and cast in one call and are not kept in this class.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", ItemRemoveXRecyclerView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_add_task, "field 'tvAddTask' and method 'onViewClicked'");
    target.tvAddTask = Utils.castView(view, R.id.tv_add_task, "field 'tvAddTask'", TextView.class);
    tvAddTaskView = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroCourseListActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecord = null;
    target.etSearch = null;
    target.rcvList = null;
    target.rlSearch = null;
    target.tvCancel = null;
    target.tvAdd = null;
    target.tvAddTask = null;

    // Removing each listener drops its reference to the activity, so a view that outlives the
    // activity does not keep it reachable.
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvAddTaskView.setOnClickListener(null);
    tvAddTaskView = null;
  }
}
