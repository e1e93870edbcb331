/*
 * Connects FifthRegistFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's field, and attaches a debounced click listener that forwards
 * to onViewClicked. Each clickable view is also kept in a private field so that unbind can remove
 * its listener. unbind reverses the constructor: it nulls the fragment's view fields, detaches
 * every listener and clears the kept views. It may run only once per instance.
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

public class FifthRegistFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind relies on the null value to detect a repeated
   * call.
   */
  private FifthRegistFragment target;

  /**
   * These twelve fields each hold one view that received a listener in the constructor. They are
   * needed because unbind nulls the fragment's fields before removing listeners, and tv_pre has no
   * fragment field at all.
   */
  private View view2131296463;

  private View view2131296433;

  private View view2131296459;

  private View view2131296427;

  private View view2131296461;

  private View view2131296428;

  private View view2131296464;

  private View view2131296434;

  private View view2131296455;

  private View view2131296425;

  private View view2131297543;

  private View view2131297580;

  /**
   * Takes the inflated root as source and must be called on the main thread. findRequiredView
   * throws, quoting the description string, when an id is missing from the layout. castView does
   * the same when the view has another type. So a layout mismatch fails here instead of showing up
   * later as a null field.
   */
  @UiThread
  public FifthRegistFragment_ViewBinding(final FifthRegistFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup. Each view is stored in its kept field before its
    // listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.cb_yesx, "field 'cbYesx' and method 'onViewClicked'");
    target.cbYesx = Utils.castView(view, R.id.cb_yesx, "field 'cbYesx'", CheckBox.class);
    view2131296463 = view;
    // DebouncingOnClickListener drops a quick repeat tap instead of handling it twice, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nox, "field 'cbNox' and method 'onViewClicked'");
    target.cbNox = Utils.castView(view, R.id.cb_nox, "field 'cbNox'", CheckBox.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesge, "field 'cbYesge' and method 'onViewClicked'");
    target.cbYesge = Utils.castView(view, R.id.cb_yesge, "field 'cbYesge'", CheckBox.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_noge, "field 'cbNoge' and method 'onViewClicked'");
    target.cbNoge = Utils.castView(view, R.id.cb_noge, "field 'cbNoge'", CheckBox.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesls, "field 'cbYesls' and method 'onViewClicked'");
    target.cbYesls = Utils.castView(view, R.id.cb_yesls, "field 'cbYesls'", CheckBox.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nols, "field 'cbNols' and method 'onViewClicked'");
    target.cbNols = Utils.castView(view, R.id.cb_nols, "field 'cbNols'", CheckBox.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesz, "field 'cbYesz' and method 'onViewClicked'");
    target.cbYesz = Utils.castView(view, R.id.cb_yesz, "field 'cbYesz'", CheckBox.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_noz, "field 'cbNoz' and method 'onViewClicked'");
    target.cbNoz = Utils.castView(view, R.id.cb_noz, "field 'cbNoz'", CheckBox.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesb, "field 'cbYesb' and method 'onViewClicked'");
    target.cbYesb = Utils.castView(view, R.id.cb_yesb, "field 'cbYesb'", CheckBox.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nob, "field 'cbNob' and method 'onViewClicked'");
    target.cbNob = Utils.castView(view, R.id.cb_nob, "field 'cbNob'", CheckBox.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit texts are only read by the fragment, so they get neither a listener nor a kept
    // field.
    target.etLength = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'etLength'", EditText.class);
    target.etVehicle = Utils.findRequiredViewAsType(source, R.id.et_vehicle, "field 'etVehicle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_pre is looked up only for its click handler. The kept field is the sole reference this
    // binding holds to it.
    view = Utils.findRequiredView(source, R.id.tv_pre, "method 'onViewClicked'");
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Called from the fragment's onDestroyView. A second call throws IllegalStateException, because
   * the first call set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FifthRegistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so nothing may read them until onCreateView
    // binds a new view.
    target.cbYesx = null;
    target.cbNox = null;
    target.cbYesge = null;
    target.cbNoge = null;
    target.cbYesls = null;
    target.cbNols = null;
    target.cbYesz = null;
    target.cbNoz = null;
    target.cbYesb = null;
    target.cbNob = null;
    target.etLength = null;
    target.etVehicle = null;
    target.tvNext = null;

    // Removing each listener stops clicks from reaching the fragment after unbind. Nulling the
    // kept field drops this binding's reference to that view.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
  }
}
