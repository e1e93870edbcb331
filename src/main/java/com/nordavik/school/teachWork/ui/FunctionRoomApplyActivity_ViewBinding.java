/*
 * Connects FunctionRoomApplyActivity's annotated fields and click handler to its layout views, and
 * undoes that link on unbind. The constructor looks up each required view under the given root,
 * assigns it to the matching activity field, and for the seven clickable ones keeps a reference
 * and routes clicks to onViewClicked; unbind clears the fields and listeners and can run only
 * once.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class FunctionRoomApplyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FunctionRoomApplyActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvWeekView;

  private View tvDateView;

  private View tvRoomTypeView;

  private View tvCourseNumView;

  private View tvClassView;

  private View tvCourseNameView;

  private View tvSubmitView;

  @UiThread
  public FunctionRoomApplyActivity_ViewBinding(FunctionRoomApplyActivity target) {
    // The activity form searches for views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionRoomApplyActivity_ViewBinding(final FunctionRoomApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is missing from the layout or the view has
    // the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a second click arriving
    // before the first is handled, then pass the view itself to onViewClicked so it can switch on
    // the id.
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
    view = Utils.findRequiredView(source, R.id.tv_room_type, "field 'tvRoomType' and method 'onViewClicked'");
    target.tvRoomType = Utils.castView(view, R.id.tv_room_type, "field 'tvRoomType'", TextView.class);
    tvRoomTypeView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName' and method 'onViewClicked'");
    target.tvCourseName = Utils.castView(view, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    tvCourseNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two EditText fields have no click handler, so only the field is assigned.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionRoomApplyActivity target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer references the views after unbinding.
    target.etPhone = null;
    target.tvWeek = null;
    target.tvDate = null;
    target.tvRoomType = null;
    target.tvCourseNum = null;
    target.tvClass = null;
    target.tvCourseName = null;
    target.etRemark = null;
    target.tvSubmit = null;

    // Removes each listener before dropping the reference, so the views no longer call into the
    // activity.
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvRoomTypeView.setOnClickListener(null);
    tvRoomTypeView = null;
    tvCourseNumView.setOnClickListener(null);
    tvCourseNumView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
    tvCourseNameView.setOnClickListener(null);
    tvCourseNameView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
