/*
 * Binds tvVersion and attaches click listeners to the two rows ll_version_info and
 * ll_check_version; both listeners call VersionActivity.onViewClicked with the clicked view. The
 * row views are kept in fields so that unbind can remove their listeners as well as clearing
 * tvVersion. A second unbind throws IllegalStateException because target is nulled on the first.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  private View view2131296993;

  private View view2131296838;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version_info, "method 'onViewClicked'");
    view2131296993 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has accepted, so a
    // double tap does not open the list twice or start two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onViewClicked'");
    view2131296838 = view;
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
    VersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    // Removing each listener drops the view's reference back to target, and nulling the fields
    // drops this binder's hold on the views.
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
  }
}
