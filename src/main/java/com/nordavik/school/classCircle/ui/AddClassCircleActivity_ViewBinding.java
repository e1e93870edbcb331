/*
 * Wires the three views the activity marks with BindView, looking each up by id under the given
 * root and failing if one is missing or has the wrong type; unbind clears those fields and throws
 * if called again.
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

public class AddClassCircleActivity_ViewBinding implements Unbinder {
  private AddClassCircleActivity target;

  @UiThread
  public AddClassCircleActivity_ViewBinding(AddClassCircleActivity target) {
    // Searches the whole window, so it only works after setContentView has inflated the layout, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassCircleActivity_ViewBinding(AddClassCircleActivity target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.rcvImage = Utils.findRequiredViewAsType(source, R.id.rcv_image, "field 'rcvImage'", RecyclerView.class);
    target.rcvPerson = Utils.findRequiredViewAsType(source, R.id.rcv_person, "field 'rcvPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.rcvImage = null;
    target.rcvPerson = null;
  }
}
