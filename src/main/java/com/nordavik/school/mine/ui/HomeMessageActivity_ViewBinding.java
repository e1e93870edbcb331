/*
 * Connects HomeMessageActivity's twelve EditText fields to views in its layout by resource id,
 * using ButterKnife. Views are only assigned to fields and no listeners are attached, so unbind
 * just nulls the fields. Each lookup throws when the id is absent or the view is not an EditText,
 * and names the field in the message.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class HomeMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. This is checked so a second unbind is rejected.
   */
  private HomeMessageActivity target;

  @UiThread
  public HomeMessageActivity_ViewBinding(HomeMessageActivity target) {
    // Uses the decor view as the root, so the whole window layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMessageActivity_ViewBinding(HomeMessageActivity target, View source) {
    this.target = target;

    // Each call finds the view and casts it to EditText in one step. The quoted text appears only
    // in the error message when the lookup fails.
    target.etFathername = Utils.findRequiredViewAsType(source, R.id.et_fathername, "field 'etFathername'", EditText.class);
    target.etFathercompany = Utils.findRequiredViewAsType(source, R.id.et_fathercompany, "field 'etFathercompany'", EditText.class);
    target.etFatherphone = Utils.findRequiredViewAsType(source, R.id.et_fatherphone, "field 'etFatherphone'", EditText.class);
    target.etMathername = Utils.findRequiredViewAsType(source, R.id.et_mathername, "field 'etMathername'", EditText.class);
    target.etMothercompany = Utils.findRequiredViewAsType(source, R.id.et_mothercompany, "field 'etMothercompany'", EditText.class);
    target.etMotherphone = Utils.findRequiredViewAsType(source, R.id.et_motherphone, "field 'etMotherphone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'etPostcode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etWell = Utils.findRequiredViewAsType(source, R.id.et_well, "field 'etWell'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMessageActivity target = this.target;
    // Calling unbind twice throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so the activity no longer
    // holds them once unbound.
    target.etFathername = null;
    target.etFathercompany = null;
    target.etFatherphone = null;
    target.etMathername = null;
    target.etMothercompany = null;
    target.etMotherphone = null;
    target.etAddress = null;
    target.etName = null;
    target.etRelation = null;
    target.etPostcode = null;
    target.etPhone = null;
    target.etWell = null;
  }
}
