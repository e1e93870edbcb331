/*
 * Connects RegisttttActivity to its layout. The constructor finds every view by id from the source
 * root and stores it in the activity, and unbind later clears those fields and removes the two
 * click listeners. A second call to unbind throws because target is already null.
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

/**
 * Binds RegisttttActivity's views. The next button's clicks go to the no-argument onViewClicked
 * and the previous button's to onPreClicked; both views are kept for unbinding.
 */
public class RegisttttActivity_ViewBinding implements Unbinder {
  private RegisttttActivity target;

  private View view2131297543;

  private View view2131297580;

  @UiThread
  public RegisttttActivity_ViewBinding(RegisttttActivity target) {
    // The decor view is the window's root, so binding must come after setContentView, as it does
    // in RegisttttActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisttttActivity_ViewBinding(final RegisttttActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup also casts, and a missing id or a view of the wrong type fails here with the
    // field named in the error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'etPostcode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etWell = Utils.findRequiredViewAsType(source, R.id.et_well, "field 'etWell'", EditText.class);
    target.etHealth = Utils.findRequiredViewAsType(source, R.id.et_health, "field 'etHealth'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297543 = view;
    // The clicked view is ignored because onViewClicked here takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.et_speciality, "field 'etSpeciality'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onPreClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisttttActivity target = this.target;
    // Unbinding twice is an error; target is cleared first so the guard catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etRelation = null;
    target.etPostcode = null;
    target.etPhone = null;
    target.etWell = null;
    target.etHealth = null;
    target.tvNext = null;
    target.etSpeciality = null;
    target.tvPre = null;

    // Removes both listeners so the buttons can no longer call back into the activity after
    // unbinding.
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
  }
}
