/*
 * Binds FirstRegistFragment to its layout. The constructor finds the five required edit texts and
 * the next button, stores them in the fragment, and routes next clicks to onViewClicked through a
 * debounced listener. unbind clears those fields and the listener, and throws if it is called a
 * second time.
 */
package com.nordavik.school.login.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class FirstRegistFragment_ViewBinding implements Unbinder {
  private FirstRegistFragment target;

  /**
   * Kept so that unbind can remove the listener after the fragment's tvNext field has been nulled.
   */
  private View view2131297543;

  @UiThread
  public FirstRegistFragment_ViewBinding(final FirstRegistFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view is not an EditText.
    target.etStudentcode = Utils.findRequiredViewAsType(source, R.id.et_studentcode, "field 'etStudentcode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etGuardian = Utils.findRequiredViewAsType(source, R.id.et_guardian, "field 'etGuardian'", EditText.class);
    target.etGuardianidnum = Utils.findRequiredViewAsType(source, R.id.et_guardianidnum, "field 'etGuardianidnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297543 = view;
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
    FirstRegistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStudentcode = null;
    target.etName = null;
    target.etIdcard = null;
    target.etGuardian = null;
    target.etGuardianidnum = null;
    target.tvNext = null;

    view2131297543.setOnClickListener(null);
    view2131297543 = null;
  }
}
