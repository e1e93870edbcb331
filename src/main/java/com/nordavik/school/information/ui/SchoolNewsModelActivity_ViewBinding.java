/*
 * Finds the four views that SchoolNewsModelActivity binds with @BindView, including the list under
 * R.id.xrcv_newslistmodel, and sets them to null again on unbind.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SchoolNewsModelActivity_ViewBinding implements Unbinder {
  private SchoolNewsModelActivity target;

  /**
   * Searches from the window's decor view, so setContentView must have run before this binding is
   * made.
   */
  @UiThread
  public SchoolNewsModelActivity_ViewBinding(SchoolNewsModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class, raises an exception whose message names the field.
   */
  @UiThread
  public SchoolNewsModelActivity_ViewBinding(SchoolNewsModelActivity target, View source) {
    this.target = target;

    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_newslistmodel, "field 'xrcvList'", XRecyclerView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  /**
   * Setting target to null before clearing the fields makes a repeated unbind throw
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchoolNewsModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvList = null;
    target.ivContent = null;
    target.tvContent = null;
    target.llContent = null;
  }
}
