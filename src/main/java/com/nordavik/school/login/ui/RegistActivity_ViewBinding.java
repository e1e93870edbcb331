/*
 * Connects RegistActivity to its layout: five text inputs are looked up by id and stored in its
 * fields, and the next and previous buttons are stored and given listeners that both call
 * onViewClicked with the tapped view. The binder keeps the activity and both clickable views so
 * that unbind can later null the fields and detach the listeners. It runs on the UI thread once
 * the content view is set, and unbind may run only once.
 */
package com.nordavik.school.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View tvNextClickView;

  private View tvPreClickView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view is not of the given type.
    target.etStudentcode = Utils.findRequiredViewAsType(source, R.id.et_studentcode, "field 'etStudentcode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etGuardian = Utils.findRequiredViewAsType(source, R.id.et_guardian, "field 'etGuardian'", EditText.class);
    target.etGuardianidnum = Utils.findRequiredViewAsType(source, R.id.et_guardianidnum, "field 'etGuardianidnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    // The debouncing listener drops further taps until the main thread has handled the first one,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    tvPreClickView = view;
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
    RegistActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStudentcode = null;
    target.etName = null;
    target.etIdcard = null;
    target.etGuardian = null;
    target.etGuardianidnum = null;
    target.tvNext = null;
    target.tvPre = null;

    // Detaching the listeners drops the anonymous listener objects, which hold the activity.
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    tvPreClickView.setOnClickListener(null);
    tvPreClickView = null;
  }
}
