/*
 * Looks up the four views that SchoolNewsActivity marks with @BindView, assigns them to its fields
 * and sets them back to null on unbind.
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

public class SchoolNewsActivity_ViewBinding implements Unbinder {
  private SchoolNewsActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set when this runs.
   */
  @UiThread
  public SchoolNewsActivity_ViewBinding(SchoolNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type.
   */
  @UiThread
  public SchoolNewsActivity_ViewBinding(SchoolNewsActivity target, View source) {
    this.target = target;

    target.xrcvNewslist = Utils.findRequiredViewAsType(source, R.id.xrcv_newslist, "field 'xrcvNewslist'", XRecyclerView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException instead of clearing the
   * fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchoolNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvNewslist = null;
    target.ivContent = null;
    target.tvContent = null;
    target.llContent = null;
  }
}
