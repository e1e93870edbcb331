/*
 * Connects a SchoolCircleActivity to its views: it looks up the XRecyclerView for xrcvList and
 * sends clicks on the iv_add_comment view to target.onViewClicked through a debouncing listener.
 * unbind undoes both steps and may only run once.
 */
package com.nordavik.school.classCircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SchoolCircleActivity_ViewBinding implements Unbinder {
  private SchoolCircleActivity target;

  private View view2131296680;

  @UiThread
  public SchoolCircleActivity_ViewBinding(SchoolCircleActivity target) {
    // Searches the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolCircleActivity_ViewBinding(final SchoolCircleActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the view is missing or has
    // the wrong type.
    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_comment, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener later.
    view2131296680 = view;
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
    SchoolCircleActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvList = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
  }
}
