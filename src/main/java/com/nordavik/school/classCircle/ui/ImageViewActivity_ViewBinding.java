/*
 * Assigns ImageViewActivity's pager and page indicator, found by id in the activity's decor view,
 * and clears both on unbind. If either view is missing or has the wrong type, the lookup throws
 * and the message names the field.
 */
package com.nordavik.school.classCircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.lcw.library.imagepicker.view.HackyViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'mViewPager'", HackyViewPager.class);
    target.tpiIndex = Utils.findRequiredViewAsType(source, R.id.tpi_index, "field 'tpiIndex'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tpiIndex = null;
  }
}
