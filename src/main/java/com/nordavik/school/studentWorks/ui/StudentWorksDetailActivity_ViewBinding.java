/*
 * Fills the activity's view fields from its layout and sends clicks on the like and collect rows
 * to onViewClicked. The one-argument constructor searches the window's decor view. The
 * two-argument one looks each id up under the given root, and a missing view or one of the wrong
 * type fails with a message naming the field. unbind clears every field and both click listeners,
 * and a second call throws.
 */
package com.nordavik.school.studentWorks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.ClassCircleImageView;

public class StudentWorksDetailActivity_ViewBinding implements Unbinder {
  private StudentWorksDetailActivity target;

  /**
   * The two clickable rows are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View llLikeView;
  private View llCollectView;

  @UiThread
  public StudentWorksDetailActivity_ViewBinding(StudentWorksDetailActivity target) {
    // The decor view holds the whole window, so setContentView must have run first, as it does in
    // the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentWorksDetailActivity_ViewBinding(final StudentWorksDetailActivity target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    View view;
    // The same view is cast into the field and kept in `view` so a click listener can be attached
    // to it next.
    target.llLike = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'"), R.id.ll_like, "field 'llLike'", LinearLayout.class);
    llLikeView = view;
    // The debouncing listener drops a click that follows another too quickly, across all debounced
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbLike = Utils.findRequiredViewAsType(source, R.id.cb_like, "field 'cbLike'", CheckBox.class);
    target.llCollect = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'"), R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrgn = Utils.findRequiredViewAsType(source, R.id.tv_orgn, "field 'tvOrgn'", TextView.class);
    target.tvStudyYear = Utils.findRequiredViewAsType(source, R.id.tv_study_year, "field 'tvStudyYear'", TextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvMainAuthor = Utils.findRequiredViewAsType(source, R.id.tv_main_author, "field 'tvMainAuthor'", TextView.class);
    target.tvOtherAuthor = Utils.findRequiredViewAsType(source, R.id.tv_other_author, "field 'tvOtherAuthor'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.civImage = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civImage'", ClassCircleImageView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentWorksDetailActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.llLike = null;
    target.cbLike = null;
    target.llCollect = null;
    target.cbCollect = null;
    target.tvName = null;
    target.tvOrgn = null;
    target.tvStudyYear = null;
    target.tvTerm = null;
    target.tvTeacher = null;
    target.tvMainAuthor = null;
    target.tvOtherAuthor = null;
    target.tvDesc = null;
    target.llImage = null;
    target.civImage = null;
    target.llVideo = null;
    target.jzVideo = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
  }
}
