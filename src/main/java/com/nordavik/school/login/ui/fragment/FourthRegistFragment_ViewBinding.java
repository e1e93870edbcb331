/*
 * Binds the widgets of a FourthRegistFragment from an inflated layout and releases them again. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the
 * fragment's field. Both the next and previous text views route clicks to the fragment's
 * onViewClicked through debouncing listeners. unbind must run once, after the fragment's view is
 * gone: it nulls every field it set and detaches both listeners, and a second call throws.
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

public class FourthRegistFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private FourthRegistFragment target;

  /**
   * Holds the next button's view on its own so unbind can still remove the listener after the
   * fragment's field has been nulled.
   */
  private View view2131297543;

  private View view2131297580;

  @UiThread
  public FourthRegistFragment_ViewBinding(final FourthRegistFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'etPostcode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etWell = Utils.findRequiredViewAsType(source, R.id.et_well, "field 'etWell'", EditText.class);
    target.etHealth = Utils.findRequiredViewAsType(source, R.id.et_health, "field 'etHealth'", EditText.class);
    // Fetched as a plain View first so the same reference can be cast into the field, kept for
    // unbind and given the listener; a missing id makes ButterKnife throw with this description in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297543 = view;
    // The debouncing listener drops further clicks that arrive before its posted re-enable runs,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.et_speciality, "field 'etSpeciality'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    view2131297580 = view;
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
    FourthRegistFragment target = this.target;
    // Guards against double unbinding; the caller must not call unbind twice.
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

    // Clearing the listener drops the anonymous class that captured the fragment, so the view no
    // longer keeps it reachable.
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
  }
}
