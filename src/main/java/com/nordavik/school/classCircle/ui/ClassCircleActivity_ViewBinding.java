/*
 * Binds the activity's three view fields and sends taps on the class row and the add button to its
 * onViewClicked. unbind clears the fields and click listeners, and calling it a second time
 * throws.
 */
package com.nordavik.school.classCircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ClassCircleActivity_ViewBinding implements Unbinder {
  private ClassCircleActivity target;

  private View llClassView;
  private View ivAddCommentView;

  @UiThread
  public ClassCircleActivity_ViewBinding(ClassCircleActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassCircleActivity_ViewBinding(final ClassCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, putting this text into the error message.
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    // Taps go through a debouncing listener, which ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_comment, "method 'onViewClicked'");
    ivAddCommentView = view;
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
    ClassCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.llClass = null;
    target.tvClass = null;
    target.xrcvList = null;

    llClassView.setOnClickListener(null);
    llClassView = null;
    ivAddCommentView.setOnClickListener(null);
    ivAddCommentView = null;
  }
}
