/*
 * Connects RegistttActivty to its layout. The one-argument constructor binds against the window's
 * decor view and passes control to the two-argument one. That constructor finds each view by id,
 * casts it and stores it in the activity's field. For the eight clickable views it also installs a
 * listener that calls onViewClicked with the clicked view, so the activity can switch on its id.
 * unbind undoes this once: it clears the activity's view fields, removes the listeners and drops
 * its own references.
 */
package com.nordavik.school.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

/**
 * Binds RegistttActivty's views and routes clicks on the check boxes and the next and previous
 * buttons to onViewClicked. Clickable views are also kept in fields so unbind can remove their
 * listeners.
 */
public class RegistttActivty_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RegistttActivty target;

  /**
   * Each view-typed field below keeps one clickable view, paired in the constructor's order, so
   * unbind can remove its listener after the activity's own fields have been cleared.
   */
  private View view2131296460;

  private View view2131296432;

  private View view2131296458;

  private View view2131296431;

  private View view2131297543;

  private View view2131296457;

  private View view2131296426;

  private View view2131297580;

  @UiThread
  public RegistttActivty_ViewBinding(RegistttActivty target) {
    // The decor view is the window's root, so this form must run after setContentView for the
    // layout's ids to be found; RegistttActivty binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistttActivty_ViewBinding(final RegistttActivty target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the id is missing from the layout, so
    // a layout without any of these views fails when binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.cb_yesl, "field 'cbYesl' and method 'onViewClicked'");
    // Checks that the view really is a CheckBox before assigning it, naming the field in the error
    // otherwise.
    target.cbYesl = Utils.castView(view, R.id.cb_yesl, "field 'cbYesl'", CheckBox.class);
    view2131296460 = view;
    // The debouncing listener ignores a click that comes right after another bound click, before
    // the first one's handling has finished, so a quick double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on so the switch in onViewClicked can tell the boxes and buttons
        // apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nowl, "field 'cbNowl' and method 'onViewClicked'");
    target.cbNowl = Utils.castView(view, R.id.cb_nowl, "field 'cbNowl'", CheckBox.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesg, "field 'cbYesg' and method 'onViewClicked'");
    target.cbYesg = Utils.castView(view, R.id.cb_yesg, "field 'cbYesg'", CheckBox.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nowg, "field 'cbNowg' and method 'onViewClicked'");
    target.cbNowg = Utils.castView(view, R.id.cb_nowg, "field 'cbNowg'", CheckBox.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text fields get no listener, so a single lookup that also casts is enough and no view
    // reference is kept for unbind.
    target.etFathername = Utils.findRequiredViewAsType(source, R.id.et_fathername, "field 'etFathername'", EditText.class);
    target.etFathercompany = Utils.findRequiredViewAsType(source, R.id.et_fathercompany, "field 'etFathercompany'", EditText.class);
    target.etFatherphone = Utils.findRequiredViewAsType(source, R.id.et_fatherphone, "field 'etFatherphone'", EditText.class);
    target.etMathername = Utils.findRequiredViewAsType(source, R.id.et_mathername, "field 'etMathername'", EditText.class);
    target.etMothercompany = Utils.findRequiredViewAsType(source, R.id.et_mothercompany, "field 'etMothercompany'", EditText.class);
    target.etMotherphone = Utils.findRequiredViewAsType(source, R.id.et_motherphone, "field 'etMotherphone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The next button's clicks lead to onViewClicked and from there to initCheck.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesfloat, "field 'cbYesfloat' and method 'onViewClicked'");
    target.cbYesfloat = Utils.castView(view, R.id.cb_yesfloat, "field 'cbYesfloat'", CheckBox.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nofloat, "field 'cbNofloat' and method 'onViewClicked'");
    target.cbNofloat = Utils.castView(view, R.id.cb_nofloat, "field 'cbNofloat'", CheckBox.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistttActivty target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields below, so a second call fails at the guard even if a later
    // step here throws.
    this.target = null;

    // After this the activity holds no view references, and activity code that touches these
    // fields afterwards sees null.
    target.cbYesl = null;
    target.cbNowl = null;
    target.cbYesg = null;
    target.cbNowg = null;
    target.etFathername = null;
    target.etFathercompany = null;
    target.etFatherphone = null;
    target.etMathername = null;
    target.etMothercompany = null;
    target.etMotherphone = null;
    target.etAddress = null;
    target.tvNext = null;
    target.cbYesfloat = null;
    target.cbNofloat = null;
    target.tvPre = null;

    // Removes each listener so these views can no longer call back into the activity.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
  }
}
