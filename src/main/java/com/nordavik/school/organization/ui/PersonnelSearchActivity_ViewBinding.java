/*
 * Connects the search activity to its layout: the constructor looks up nine required views, casts
 * each to its field type and stores it on the activity. The search text, the select-all checkbox
 * and the confirm text also get debounced click listeners that all call onViewClicked, which
 * switches on the view id. unbind nulls every field and detaches the three listeners, and it may
 * run only once per binding.
 */
package com.nordavik.school.organization.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class PersonnelSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that was already released.
   */
  private PersonnelSearchActivity target;

  /**
   * Kept so unbind can reach the clickable views and detach their listeners.
   */
  private View tvSearchView;
  private View cbSelectallView;
  private View tvConfirmView;

  @UiThread
  public PersonnelSearchActivity_ViewBinding(PersonnelSearchActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnelSearchActivity_ViewBinding(final PersonnelSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // The checkbox gets a click listener rather than a checked-change listener, so only user taps
    // reach onViewClicked and setChecked calls do not.
    view = Utils.findRequiredView(source, R.id.cb_selectall, "field 'cbSelectall' and method 'onViewClicked'");
    target.cbSelectall = Utils.castView(view, R.id.cb_selectall, "field 'cbSelectall'", CheckBox.class);
    cbSelectallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", RecyclerView.class);
    target.xrcvPersonal = Utils.findRequiredViewAsType(source, R.id.xrcv_personal, "field 'xrcvPersonal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_teamName, "field 'tvTeamName'", TextView.class);
    target.tvSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_schoolname, "field 'tvSchoolname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonnelSearchActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.cbSelectall = null;
    target.llList = null;
    target.xrcvPersonal = null;
    target.tvConfirm = null;
    target.tvTeamName = null;
    target.tvSchoolname = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    cbSelectallView.setOnClickListener(null);
    cbSelectallView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
