/*
 * Looks up each view the detail screen uses in a given root, stores it in the activity's fields,
 * and sends clicks on the delete text and the action icon to the activity's onViewClicked. The
 * one-argument constructor searches the window's decor view, so it only works after the content
 * view has been set. unbind undoes the work: it clears every field and both listeners, and a
 * second call throws.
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

/**
 * Binds SchoolCircleDetailActivity's annotated fields and its click handler, as ButterKnife
 * generates it (the generated class was missing).
 */
public class SchoolCircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private SchoolCircleDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View tvDeleteView;
  private View ivActionView;

  @UiThread
  public SchoolCircleDetailActivity_ViewBinding(SchoolCircleDetailActivity target) {
    // Searches the whole window tree; if any required id is absent from the layout, the lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolCircleDetailActivity_ViewBinding(final SchoolCircleDetailActivity target, View source) {
    this.target = target;

    // Reused for the two views that get both a field and a click listener.
    View view;
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvViewTimes = Utils.findRequiredViewAsType(source, R.id.tv_view_times, "field 'tvViewTimes'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.etv_content, "field 'tvContent'", ExpandableTextView.class);
    // Looked up untyped and then cast, because the untyped view is also kept for the listener and
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this handler, and the activity tells them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.tvForwardContent = Utils.findRequiredViewAsType(source, R.id.etv_forward_content, "field 'tvForwardContent'", ExpandableTextView.class);
    target.civForwardImage = Utils.findRequiredViewAsType(source, R.id.civ_forward_image, "field 'civForwardImage'", ClassCircleImageView.class);
    target.llForward = Utils.findRequiredViewAsType(source, R.id.ll_forward, "field 'llForward'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_action, "field 'ivAction' and method 'onViewClicked'");
    target.ivAction = Utils.castView(view, R.id.iv_action, "field 'ivAction'", ImageView.class);
    ivActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, with no type check.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvLikeName = Utils.findRequiredViewAsType(source, R.id.tv_like_name, "field 'tvLikeName'", TextView.class);
    target.rlLikeName = Utils.findRequiredViewAsType(source, R.id.rl_like_name, "field 'rlLikeName'", RelativeLayout.class);
    target.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcvComment'", RecyclerView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.civImage = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civImage'", ClassCircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolCircleDetailActivity target = this.target;
    // A second unbind fails loudly instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so if a later line throws, the binding still counts as unbound.
    this.target = null;

    target.ivHeadImage = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvViewTimes = null;
    target.tvContent = null;
    target.tvDelete = null;
    target.tvForwardContent = null;
    target.civForwardImage = null;
    target.llForward = null;
    target.ivAction = null;
    target.vDivider = null;
    target.tvLikeName = null;
    target.rlLikeName = null;
    target.rcvComment = null;
    target.llComment = null;
    target.civImage = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivActionView.setOnClickListener(null);
    ivActionView = null;
  }
}
