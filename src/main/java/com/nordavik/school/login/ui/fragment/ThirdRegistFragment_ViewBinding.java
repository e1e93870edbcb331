/*
 * Connects the fragment's bound fields to views in its inflated layout and sends clicks from eight
 * of those views to onViewClicked. The constructor looks up each view by id, casts it to the
 * field's type and assigns it on the fragment. It keeps its own reference to each clickable view
 * so that unbind can detach the listeners later. unbind clears everything and may be called only
 * once, because target set to null marks the bindings as cleared.
 */
package com.nordavik.school.login.ui.fragment;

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

public class ThirdRegistFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind checks it to detect a second call.
   */
  private ThirdRegistFragment target;

  /**
   * Only the views that receive a click listener are kept here, so unbind can remove those
   * listeners. The edit texts need no such reference.
   */
  private View cbYeslView;
  private View cbNowlView;
  private View cbYesgView;
  private View cbNowgView;
  private View tvNextView;
  private View cbYesfloatView;
  private View cbNofloatView;
  private View tvPreView;

  @UiThread
  public ThirdRegistFragment_ViewBinding(final ThirdRegistFragment target, View source) {
    this.target = target;

    View view;
    // If the id is not found in source, the lookup fails and the description string names the
    // field and method in the error. The cast step then checks that the view is a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_yesl, "field 'cbYesl' and method 'onViewClicked'");
    target.cbYesl = Utils.castView(view, R.id.cb_yesl, "field 'cbYesl'", CheckBox.class);
    cbYeslView = view;
    // Every listener forwards the clicked view to the same onViewClicked method, which tells the
    // views apart by id. DebouncingOnClickListener can drop a click that comes too close to the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nowl, "field 'cbNowl' and method 'onViewClicked'");
    target.cbNowl = Utils.castView(view, R.id.cb_nowl, "field 'cbNowl'", CheckBox.class);
    cbNowlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesg, "field 'cbYesg' and method 'onViewClicked'");
    target.cbYesg = Utils.castView(view, R.id.cb_yesg, "field 'cbYesg'", CheckBox.class);
    cbYesgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nowg, "field 'cbNowg' and method 'onViewClicked'");
    target.cbNowg = Utils.castView(view, R.id.cb_nowg, "field 'cbNowg'", CheckBox.class);
    cbNowgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit texts are looked up and cast in one call and get no listener, since the fragment
    // only reads their text in nextPage.
    target.etFathername = Utils.findRequiredViewAsType(source, R.id.et_fathername, "field 'etFathername'", EditText.class);
    target.etFathercompany = Utils.findRequiredViewAsType(source, R.id.et_fathercompany, "field 'etFathercompany'", EditText.class);
    target.etFatherphone = Utils.findRequiredViewAsType(source, R.id.et_fatherphone, "field 'etFatherphone'", EditText.class);
    target.etMathername = Utils.findRequiredViewAsType(source, R.id.et_mathername, "field 'etMathername'", EditText.class);
    target.etMothercompany = Utils.findRequiredViewAsType(source, R.id.et_mothercompany, "field 'etMothercompany'", EditText.class);
    target.etMotherphone = Utils.findRequiredViewAsType(source, R.id.et_motherphone, "field 'etMotherphone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The next and previous buttons are bound as TextViews and, like the check boxes, route to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesfloat, "field 'cbYesfloat' and method 'onViewClicked'");
    target.cbYesfloat = Utils.castView(view, R.id.cb_yesfloat, "field 'cbYesfloat'", CheckBox.class);
    cbYesfloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nofloat, "field 'cbNofloat' and method 'onViewClicked'");
    target.cbNofloat = Utils.castView(view, R.id.cb_nofloat, "field 'cbNofloat'", CheckBox.class);
    cbNofloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    tvPreView = view;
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
    ThirdRegistFragment target = this.target;
    // A second call finds target already null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views of the destroyed layout.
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

    // Each anonymous listener holds target. Clearing the listener before dropping the reference
    // stops the view from keeping the fragment reachable.
    cbYeslView.setOnClickListener(null);
    cbYeslView = null;
    cbNowlView.setOnClickListener(null);
    cbNowlView = null;
    cbYesgView.setOnClickListener(null);
    cbYesgView = null;
    cbNowgView.setOnClickListener(null);
    cbNowgView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    cbYesfloatView.setOnClickListener(null);
    cbYesfloatView = null;
    cbNofloatView.setOnClickListener(null);
    cbNofloatView = null;
    tvPreView.setOnClickListener(null);
    tvPreView = null;
  }
}
