/*
 * Finds the two views ForwardClassCircleActivity binds by id and assigns them to its fields, then
 * clears them on unbind. The one-argument constructor searches the activity's decor view. If a
 * view is missing or has the wrong type, findRequiredViewAsType throws, and the message names the
 * field.
 */
package com.nordavik.school.classCircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ForwardClassCircleActivity_ViewBinding implements Unbinder {
  private ForwardClassCircleActivity target;

  @UiThread
  public ForwardClassCircleActivity_ViewBinding(ForwardClassCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardClassCircleActivity_ViewBinding(ForwardClassCircleActivity target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.rcvPerson = Utils.findRequiredViewAsType(source, R.id.rcv_person, "field 'rcvPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardClassCircleActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.rcvPerson = null;
  }
}
