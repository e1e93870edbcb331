/*
 * Connects RegisttActivity to its layout: thirteen clickable views are looked up, cast to their
 * field types, stored in the activity and wired to its onViewClicked handler, while the address
 * and school inputs are only looked up and stored. The binder keeps the activity and each
 * clickable view, because unbind needs them to null the activity's fields and detach each
 * listener. Binding runs on the UI thread once the content view is set. After unbind the
 * activity's view fields are null, and a second unbind throws.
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

public class RegisttActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a repeated call.
   */
  private RegisttActivity target;

  /**
   * Each clickable view is kept so that unbind can remove the listener it was given.
   */
  private View housetypeselectClickView;

  private View birthdayselectClickView;

  private View cbYesClickView;

  private View cbNoClickView;

  private View nationalityselectClickView;

  private View entertimeselectClickView;

  private View politicsClickView;

  private View cbYeswClickView;

  private View cbNowClickView;

  private View cbYesdClickView;

  private View cbNowdClickView;

  private View nextClickView;

  private View preClickView;

  @UiThread
  public RegisttActivity_ViewBinding(RegisttActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisttActivity_ViewBinding(final RegisttActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // TextView. The description string names the field and the method, so such an error points at
    // the binding that failed.
    view = Utils.findRequiredView(source, R.id.tv_housetypeselect, "field 'tvHousetypeselect' and method 'onViewClicked'");
    target.tvHousetypeselect = Utils.castView(view, R.id.tv_housetypeselect, "field 'tvHousetypeselect'", TextView.class);
    housetypeselectClickView = view;
    // All thirteen listeners call the same handler, which branches on view id. Debouncing drops taps
    // that arrive while an earlier tap is still pending on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthdayselect, "field 'tvBirthdayselect' and method 'onViewClicked'");
    target.tvBirthdayselect = Utils.castView(view, R.id.tv_birthdayselect, "field 'tvBirthdayselect'", TextView.class);
    birthdayselectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checkboxes get a click listener too. A CompoundButton toggles before its click listener
    // runs, so onViewClicked sees the new checked state when it updates the paired box.
    view = Utils.findRequiredView(source, R.id.cb_yes, "field 'cbYes' and method 'onViewClicked'");
    target.cbYes = Utils.castView(view, R.id.cb_yes, "field 'cbYes'", CheckBox.class);
    cbYesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_no, "field 'cbNo' and method 'onViewClicked'");
    target.cbNo = Utils.castView(view, R.id.cb_no, "field 'cbNo'", CheckBox.class);
    cbNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nationalityselect, "field 'tvNationalityselect' and method 'onViewClicked'");
    target.tvNationalityselect = Utils.castView(view, R.id.tv_nationalityselect, "field 'tvNationalityselect'", TextView.class);
    nationalityselectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entertimeselect, "field 'tvEntertimeselect' and method 'onViewClicked'");
    target.tvEntertimeselect = Utils.castView(view, R.id.tv_entertimeselect, "field 'tvEntertimeselect'", TextView.class);
    entertimeselectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_politics, "field 'tvPolitics' and method 'onViewClicked'");
    target.tvPolitics = Utils.castView(view, R.id.tv_politics, "field 'tvPolitics'", TextView.class);
    politicsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two inputs have no click handler, so they are only looked up with a type check and no
    // view is kept for unbind.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_yesw, "field 'cbYesw' and method 'onViewClicked'");
    target.cbYesw = Utils.castView(view, R.id.cb_yesw, "field 'cbYesw'", CheckBox.class);
    cbYeswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_now, "field 'cbNow' and method 'onViewClicked'");
    target.cbNow = Utils.castView(view, R.id.cb_now, "field 'cbNow'", CheckBox.class);
    cbNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesd, "field 'cbYesd' and method 'onViewClicked'");
    target.cbYesd = Utils.castView(view, R.id.cb_yesd, "field 'cbYesd'", CheckBox.class);
    cbYesdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nowd, "field 'cbNowd' and method 'onViewClicked'");
    target.cbNowd = Utils.castView(view, R.id.cb_nowd, "field 'cbNowd'", CheckBox.class);
    cbNowdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    preClickView = view;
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
    RegisttActivity target = this.target;
    // Copying target to a local and nulling the field first means any second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field of the activity is cleared, so activity code that touches one of these
    // views after unbind gets a NullPointerException.
    target.tvHousetypeselect = null;
    target.tvBirthdayselect = null;
    target.cbYes = null;
    target.cbNo = null;
    target.tvNationalityselect = null;
    target.tvEntertimeselect = null;
    target.tvPolitics = null;
    target.etAddress = null;
    target.etSchool = null;
    target.cbYesw = null;
    target.cbNow = null;
    target.cbYesd = null;
    target.cbNowd = null;
    target.tvNext = null;
    target.tvPre = null;

    // Removing each listener releases the anonymous listener objects, which hold the activity; the
    // kept view references are then nulled as well.
    housetypeselectClickView.setOnClickListener(null);
    housetypeselectClickView = null;
    birthdayselectClickView.setOnClickListener(null);
    birthdayselectClickView = null;
    cbYesClickView.setOnClickListener(null);
    cbYesClickView = null;
    cbNoClickView.setOnClickListener(null);
    cbNoClickView = null;
    nationalityselectClickView.setOnClickListener(null);
    nationalityselectClickView = null;
    entertimeselectClickView.setOnClickListener(null);
    entertimeselectClickView = null;
    politicsClickView.setOnClickListener(null);
    politicsClickView = null;
    cbYeswClickView.setOnClickListener(null);
    cbYeswClickView = null;
    cbNowClickView.setOnClickListener(null);
    cbNowClickView = null;
    cbYesdClickView.setOnClickListener(null);
    cbYesdClickView = null;
    cbNowdClickView.setOnClickListener(null);
    cbNowdClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    preClickView.setOnClickListener(null);
    preClickView = null;
  }
}
