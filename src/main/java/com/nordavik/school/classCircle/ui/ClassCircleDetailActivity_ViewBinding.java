/*
 * Binds the detail activity's annotated fields to views found by id in its window's decor view, or
 * in the given source view. It attaches debouncing click listeners to the delete and action views,
 * and both route to onViewClicked. unbind clears every field and listener and may run only once.
 */
package com.nordavik.school.classCircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.ClassCircleImageView;
import com.nordavik.school.common.widget.ExpandableTextView;

public class ClassCircleDetailActivity_ViewBinding implements Unbinder {
  private ClassCircleDetailActivity target;

  /**
   * References to the two clickable views are kept so unbind can detach their listeners.
   */
  private View tvDeleteView;
  private View ivActionView;

  @UiThread
  public ClassCircleDetailActivity_ViewBinding(ClassCircleDetailActivity target) {
    // Uses the activity's decor view as the root, so every id must exist in the content view set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassCircleDetailActivity_ViewBinding(final ClassCircleDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout change that drops a view fails at bind time.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.etv_content, "field 'tvContent'", ExpandableTextView.class);
    target.civImage = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civImage'", ClassCircleImageView.class);
    target.llForward = Utils.findRequiredViewAsType(source, R.id.ll_forward, "field 'llForward'", LinearLayout.class);
    target.tvForwardContent = Utils.findRequiredViewAsType(source, R.id.etv_forward_content, "field 'tvForwardContent'", ExpandableTextView.class);
    target.civForwardImage = Utils.findRequiredViewAsType(source, R.id.civ_forward_image, "field 'civForwardImage'", ClassCircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvViewTimes = Utils.findRequiredViewAsType(source, R.id.tv_view_times, "field 'tvViewTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // posted, which guards against a double tap sending two delete confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action, "field 'ivAction' and method 'onViewClicked'");
    target.ivAction = Utils.castView(view, R.id.iv_action, "field 'ivAction'", ImageView.class);
    ivActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.rlLikeName = Utils.findRequiredViewAsType(source, R.id.rl_like_name, "field 'rlLikeName'", RelativeLayout.class);
    target.tvLikeName = Utils.findRequiredViewAsType(source, R.id.tv_like_name, "field 'tvLikeName'", TextView.class);
    target.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcvComment'", RecyclerView.class);
    // The divider is bound as a plain View, so no cast is needed.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleDetailActivity target = this.target;
    // A second call throws IllegalStateException, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImage = null;
    target.tvName = null;
    target.tvContent = null;
    target.civImage = null;
    target.llForward = null;
    target.tvForwardContent = null;
    target.civForwardImage = null;
    target.tvTime = null;
    target.tvViewTimes = null;
    target.tvDelete = null;
    target.ivAction = null;
    target.llComment = null;
    target.rlLikeName = null;
    target.tvLikeName = null;
    target.rcvComment = null;
    target.vDivider = null;

    // Removing the listeners drops their reference to the activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivActionView.setOnClickListener(null);
    ivActionView = null;
  }
}
