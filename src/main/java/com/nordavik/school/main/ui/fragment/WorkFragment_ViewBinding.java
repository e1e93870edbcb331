/*
 * Binds four WorkFragment views (a vertical text view, a name label, a banner and a content
 * layout) by id, and unbind nulls them again. No click listeners are set, so nothing else needs
 * releasing.
 */
package com.nordavik.school.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.vondear.rxtools.view.RxTextViewVerticalMore;
import com.youth.banner.Banner;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type.
    target.rxtvVertical = Utils.findRequiredViewAsType(source, R.id.rxtv_vertical, "field 'rxtvVertical'", RxTextViewVerticalMore.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.bannerSchool = Utils.findRequiredViewAsType(source, R.id.banner_school, "field 'bannerSchool'", Banner.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rxtvVertical = null;
    target.tvName = null;
    target.bannerSchool = null;
    target.llContent = null;
  }
}
