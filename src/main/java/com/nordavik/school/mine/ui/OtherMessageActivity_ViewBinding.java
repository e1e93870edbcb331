/*
 * Wires OtherMessageActivity's fourteen view fields to the views in the given source and sends
 * clicks on its ten checkboxes to onViewClicked. Each required lookup throws, naming the field,
 * when the id is missing or the view has the wrong type, so the layout must contain all fourteen
 * views. The binder keeps its own references to the ten clickable views so that unbind can remove
 * their listeners after the activity's fields are cleared.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class OtherMessageActivity_ViewBinding implements Unbinder {
  private OtherMessageActivity target;

  /**
   * Kept apart from the activity's fields so that unbind still has these views to detach listeners
   * from after those fields are nulled.
   */
  private View cbYesxView;
  private View cbNoxView;
  private View cbYesgeView;
  private View cbNogeView;
  private View cbYeslsView;
  private View cbNolsView;
  private View cbYeszView;
  private View cbNozView;
  private View cbYesbView;
  private View cbNobView;

  @UiThread
  public OtherMessageActivity_ViewBinding(OtherMessageActivity target) {
    // Searches the whole window's decor view, so binding must come after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMessageActivity_ViewBinding(final OtherMessageActivity target, View source) {
    // Stored so that unbind can later clear the same activity's fields.
    this.target = target;

    // One local is reused for each clickable view: look it up, cast it into the field, remember
    // it, then attach the listener.
    View view;
    target.etHealth = Utils.findRequiredViewAsType(source, R.id.et_health, "field 'etHealth'", EditText.class);
    target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.et_speciality, "field 'etSpeciality'", EditText.class);
    // The description string is used only in the error message when the id is absent.
    view = Utils.findRequiredView(source, R.id.cb_yesx, "field 'cbYesx' and method 'onViewClicked'");
    target.cbYesx = Utils.castView(view, R.id.cb_yesx, "field 'cbYesx'", CheckBox.class);
    cbYesxView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posted to the
    // main thread has run. That flag is shared by all such listeners, so two checkboxes tapped in
    // the same frame produce only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten checkboxes call this one method, which tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nox, "field 'cbNox' and method 'onViewClicked'");
    target.cbNox = Utils.castView(view, R.id.cb_nox, "field 'cbNox'", CheckBox.class);
    cbNoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesge, "field 'cbYesge' and method 'onViewClicked'");
    target.cbYesge = Utils.castView(view, R.id.cb_yesge, "field 'cbYesge'", CheckBox.class);
    cbYesgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_noge, "field 'cbNoge' and method 'onViewClicked'");
    target.cbNoge = Utils.castView(view, R.id.cb_noge, "field 'cbNoge'", CheckBox.class);
    cbNogeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesls, "field 'cbYesls' and method 'onViewClicked'");
    target.cbYesls = Utils.castView(view, R.id.cb_yesls, "field 'cbYesls'", CheckBox.class);
    cbYeslsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nols, "field 'cbNols' and method 'onViewClicked'");
    target.cbNols = Utils.castView(view, R.id.cb_nols, "field 'cbNols'", CheckBox.class);
    cbNolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesz, "field 'cbYesz' and method 'onViewClicked'");
    target.cbYesz = Utils.castView(view, R.id.cb_yesz, "field 'cbYesz'", CheckBox.class);
    cbYeszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_noz, "field 'cbNoz' and method 'onViewClicked'");
    target.cbNoz = Utils.castView(view, R.id.cb_noz, "field 'cbNoz'", CheckBox.class);
    cbNozView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesb, "field 'cbYesb' and method 'onViewClicked'");
    target.cbYesb = Utils.castView(view, R.id.cb_yesb, "field 'cbYesb'", CheckBox.class);
    cbYesbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nob, "field 'cbNob' and method 'onViewClicked'");
    target.cbNob = Utils.castView(view, R.id.cb_nob, "field 'cbNob'", CheckBox.class);
    cbNobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two text fields after the checkboxes only get field assignment, with no listener.
    target.etLength = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'etLength'", EditText.class);
    target.etVehicle = Utils.findRequiredViewAsType(source, R.id.et_vehicle, "field 'etVehicle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherMessageActivity target = this.target;
    // The first unbind sets target to null, so a second call fails fast here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that touches them, such as
    // setNofocuse, would throw NullPointerException.
    target.etHealth = null;
    target.etSpeciality = null;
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

    // Listeners are removed through the binder's saved references because the activity's fields
    // were nulled above. Removing them drops the listeners' hold on the activity, which each
    // anonymous listener captures as target.
    cbYesxView.setOnClickListener(null);
    cbYesxView = null;
    cbNoxView.setOnClickListener(null);
    cbNoxView = null;
    cbYesgeView.setOnClickListener(null);
    cbYesgeView = null;
    cbNogeView.setOnClickListener(null);
    cbNogeView = null;
    cbYeslsView.setOnClickListener(null);
    cbYeslsView = null;
    cbNolsView.setOnClickListener(null);
    cbNolsView = null;
    cbYeszView.setOnClickListener(null);
    cbYeszView = null;
    cbNozView.setOnClickListener(null);
    cbNozView = null;
    cbYesbView.setOnClickListener(null);
    cbYesbView = null;
    cbNobView.setOnClickListener(null);
    cbNobView = null;
  }
}
