/*
 * Wires MicroCourseActivity to its layout: it assigns a list, a content container, a canvas, four
 * image buttons, a time label and a settings view to fields. Clicks from six views go to the
 * single onViewClicked handler. Two of those clickable views, pen colour and background, get only
 * a click listener and no field. unbind nulls every assigned field and then removes all six
 * listeners; the binding can be unbound only once.
 */
package com.nordavik.school.microCourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.CanvasSettingView;
import com.nordavik.school.common.widget.CanvasView;

public class MicroCourseActivity_ViewBinding implements Unbinder {
  private MicroCourseActivity target;

  /**
   * Each of these six View fields keeps a clicked view so that unbind can detach its listener.
   */
  private View ivSaveView;

  private View ivStartView;

  private View ivPauseView;

  private View ivCleanView;

  private View ivPenColorView;

  private View ivBackgroundView;

  @UiThread
  public MicroCourseActivity_ViewBinding(MicroCourseActivity target) {
    // Defaults the root to the window's decor view, so binding must happen after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroCourseActivity_ViewBinding(final MicroCourseActivity target, View source) {
    this.target = target;

    View view;
    // Plain views are found and cast in one step; a missing id or a wrong type throws with the
    // quoted field name.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.cvCanvas = Utils.findRequiredViewAsType(source, R.id.cv_canvas, "field 'cvCanvas'", CanvasView.class);
    // Clickable views are first found as a View so that the same object can be stored, cast into
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    ivSaveView = view;
    // Every listener delegates to the same onViewClicked, passing the clicked View so the handler
    // can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    ivStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onViewClicked'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    ivPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.csvSetting = Utils.findRequiredViewAsType(source, R.id.csv_setting, "field 'csvSetting'", CanvasSettingView.class);
    // No field is assigned here; the description mentions only the method, and the view is kept
    // solely in ivPenColorView for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_pen_color, "method 'onViewClicked'");
    ivPenColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_background, "method 'onViewClicked'");
    ivBackgroundView = view;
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
    MicroCourseActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are removed; the saved view references let unbind detach
    // the listeners even after the target fields are null.
    target.rcvList = null;
    target.rlContent = null;
    target.cvCanvas = null;
    target.ivSave = null;
    target.ivStart = null;
    target.ivPause = null;
    target.ivClean = null;
    target.tvTime = null;
    target.csvSetting = null;

    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    ivPauseView.setOnClickListener(null);
    ivPauseView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    ivPenColorView.setOnClickListener(null);
    ivPenColorView = null;
    ivBackgroundView.setOnClickListener(null);
    ivBackgroundView = null;
  }
}
