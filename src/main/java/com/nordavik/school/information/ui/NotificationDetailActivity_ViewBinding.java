/*
 * Binds NotificationDetailActivity's five views and makes ll_file call onViewClicked() through a
 * debounced listener; the clicked view is not passed on because the method takes no argument.
 * llFileView keeps that view so unbind can remove its listener after clearing the activity's
 * fields. A missing or wrongly typed view fails binding, and a second unbind throws.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  /**
   * Held only so unbind can detach the click listener set on ll_file.
   */
  private View llFileView;

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Lookup and cast are split so the same View can be typed for the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_file, "field 'llFile' and method 'onViewClicked'");
    target.llFile = Utils.castView(view, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    llFileView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not open the file
    // screen twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvContent = null;
    target.llFile = null;
    target.tvFile = null;

    // The listener is removed after the fields are cleared, so the view no longer holds a listener
    // that references the activity.
    llFileView.setOnClickListener(null);
    llFileView = null;
  }
}
