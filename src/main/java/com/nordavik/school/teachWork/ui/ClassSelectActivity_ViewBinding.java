/*
 * Binds the activity's expClass field to the exp_grage_class view and clears it again on unbind.
 * The one-argument constructor searches the whole window's decor view, so it needs setContentView
 * to have run first.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;

public class ClassSelectActivity_ViewBinding implements Unbinder {
  private ClassSelectActivity target;

  @UiThread
  public ClassSelectActivity_ViewBinding(ClassSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassSelectActivity_ViewBinding(ClassSelectActivity target, View source) {
    this.target = target;

    target.expClass = Utils.findRequiredViewAsType(source, R.id.exp_grage_class, "field 'expClass'", PinnedHeaderExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassSelectActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expClass = null;
  }
}
