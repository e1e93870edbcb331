/*
 * Connects MicroCourseDetailActivity's annotated fields to views in its layout and sends clicks on
 * the like and comment icons to its onViewClicked method. The constructor looks up each view by id
 * and fails if a view is missing or has another type. It keeps the two clickable views so unbind
 * can detach their listeners. unbind clears every field and listener and may be called only once.
 */
package com.nordavik.school.microCourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.StateJzvdStd;

public class MicroCourseDetailActivity_ViewBinding implements Unbinder {
  private MicroCourseDetailActivity target;

  private View ivLikeView;
  private View ivAddCommentView;

  /**
   * Uses the activity's decor view as the root for every lookup.
   */
  @UiThread
  public MicroCourseDetailActivity_ViewBinding(MicroCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroCourseDetailActivity_ViewBinding(final MicroCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.jzvVideo = Utils.findRequiredViewAsType(source, R.id.jzv_video, "field 'jzvVideo'", StateJzvdStd.class);
    target.ivVideoFalse = Utils.findRequiredViewAsType(source, R.id.iv_video_false, "field 'ivVideoFalse'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looked up as a plain View first, so the same view both fills ivLike and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    // Debouncing drops a second click that arrives before the listener re-enables itself on the
    // next main-thread pass, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvMicroCourseType = Utils.findRequiredViewAsType(source, R.id.tv_micro_course_type, "field 'tvMicroCourseType'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tvCreateTime'", TextView.class);
    target.tvViewPerson = Utils.findRequiredViewAsType(source, R.id.tv_view_person, "field 'tvViewPerson'", TextView.class);
    target.tvViewTime = Utils.findRequiredViewAsType(source, R.id.tv_view_time, "field 'tvViewTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_comment, "field 'ivAddComment' and method 'onViewClicked'");
    target.ivAddComment = Utils.castView(view, R.id.iv_add_comment, "field 'ivAddComment'", ImageView.class);
    ivAddCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvCommentList = Utils.findRequiredViewAsType(source, R.id.rcv_comment_list, "field 'rcvCommentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroCourseDetailActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvVideo = null;
    target.ivVideoFalse = null;
    target.tvName = null;
    target.ivLike = null;
    target.tvCourse = null;
    target.tvTeacher = null;
    target.tvMicroCourseType = null;
    target.tvCreateTime = null;
    target.tvViewPerson = null;
    target.tvViewTime = null;
    target.tvDesc = null;
    target.ivAddComment = null;
    target.rcvCommentList = null;

    // The listeners are removed so the views no longer reach the activity through the click
    // handlers.
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    ivAddCommentView.setOnClickListener(null);
    ivAddCommentView = null;
  }
}
