/*
 * Binds the widgets of a SecondRegistFragment and undoes that binding. The constructor resolves
 * each id in the layout, casts the view into the fragment's field, and attaches a debouncing
 * listener that forwards to onViewClicked. This covers every selector text view, checkbox and
 * navigation button; the two edit texts are bound without listeners. The clickable views are also
 * kept in fields of this class. unbind must be called once: it nulls the fragment's fields and
 * then uses the kept references to remove each listener.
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

public class SecondRegistFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private SecondRegistFragment target;

  /**
   * Each of these fields keeps one clickable view so unbind can detach its listener after the
   * fragment's own field is nulled. Every view given a listener in the constructor has one, and
   * the two EditTexts have none.
   */
  private View view2131297485;

  private View view2131297388;

  private View view2131296454;

  private View view2131296424;

  private View view2131297540;

  private View view2131297447;

  private View view2131297578;

  private View view2131296462;

  private View view2131296429;

  private View view2131296456;

  private View view2131296430;

  private View view2131297543;

  private View view2131297580;

  @UiThread
  public SecondRegistFragment_ViewBinding(final SecondRegistFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View so one reference can be cast into the field, stored here and given
    // the listener; a missing id or wrong widget type makes ButterKnife throw with this
    // description.
    view = Utils.findRequiredView(source, R.id.tv_housetypeselect, "field 'tvHousetypeselect' and method 'onViewClicked'");
    target.tvHousetypeselect = Utils.castView(view, R.id.tv_housetypeselect, "field 'tvHousetypeselect'", TextView.class);
    view2131297485 = view;
    // Every listener in this constructor forwards to the same onViewClicked, which uses the
    // clicked view's id to choose its branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthdayselect, "field 'tvBirthdayselect' and method 'onViewClicked'");
    target.tvBirthdayselect = Utils.castView(view, R.id.tv_birthdayselect, "field 'tvBirthdayselect'", TextView.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For a CheckBox, the checked state toggles before the click listener runs, so onViewClicked
    // reads the new state when it calls isChecked.
    view = Utils.findRequiredView(source, R.id.cb_yes, "field 'cbYes' and method 'onViewClicked'");
    target.cbYes = Utils.castView(view, R.id.cb_yes, "field 'cbYes'", CheckBox.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_no, "field 'cbNo' and method 'onViewClicked'");
    target.cbNo = Utils.castView(view, R.id.cb_no, "field 'cbNo'", CheckBox.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nationalityselect, "field 'tvNationalityselect' and method 'onViewClicked'");
    target.tvNationalityselect = Utils.castView(view, R.id.tv_nationalityselect, "field 'tvNationalityselect'", TextView.class);
    view2131297540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entertimeselect, "field 'tvEntertimeselect' and method 'onViewClicked'");
    target.tvEntertimeselect = Utils.castView(view, R.id.tv_entertimeselect, "field 'tvEntertimeselect'", TextView.class);
    view2131297447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_politics, "field 'tvPolitics' and method 'onViewClicked'");
    target.tvPolitics = Utils.castView(view, R.id.tv_politics, "field 'tvPolitics'", TextView.class);
    view2131297578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only read in nextPage, so these are bound without a click handler and need no stored
    // reference.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_yesw, "field 'cbYesw' and method 'onViewClicked'");
    target.cbYesw = Utils.castView(view, R.id.cb_yesw, "field 'cbYesw'", CheckBox.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_now, "field 'cbNow' and method 'onViewClicked'");
    target.cbNow = Utils.castView(view, R.id.cb_now, "field 'cbNow'", CheckBox.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yesd, "field 'cbYesd' and method 'onViewClicked'");
    target.cbYesd = Utils.castView(view, R.id.cb_yesd, "field 'cbYesd'", CheckBox.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_nowd, "field 'cbNowd' and method 'onViewClicked'");
    target.cbNowd = Utils.castView(view, R.id.cb_nowd, "field 'cbNowd'", CheckBox.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next button leads to the fragment's validation and onNextPage; the debouncing keeps a
    // fast double tap from calling it twice in a row.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SecondRegistFragment target = this.target;
    // Throws on a repeated call; the fragment's onDestroyView is the only caller shown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment lives on.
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

    // Removing each listener drops the anonymous class that captured the fragment, and nulling the
    // field drops this binder's reference to the view.
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
    view2131297447.setOnClickListener(null);
    view2131297447 = null;
    view2131297578.setOnClickListener(null);
    view2131297578 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
  }
}
