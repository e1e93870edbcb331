/*
 * Connects PersonSearchActivity to its layout: the constructor looks up each annotated view by id,
 * casts it into the matching field, and gives the search, select-all and confirm views a click
 * listener that forwards to onViewClicked. The views that have listeners are kept so that unbind
 * can detach them after clearing every field. A binding can be unbound only once.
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

public class PersonSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private PersonSearchActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View tvSearchView;
  private View selectAllView;
  private View confirmView;

  @UiThread
  public PersonSearchActivity_ViewBinding(PersonSearchActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as it
    // does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSearchActivity_ViewBinding(final PersonSearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // which keeps confirm from finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_selectall, "field 'cbSelectall' and method 'onViewClicked'");
    target.cbSelectall = Utils.castView(view, R.id.cb_selectall, "field 'cbSelectall'", CheckBox.class);
    selectAllView = view;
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
    confirmView = view;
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
    PersonSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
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

    // Detaching the listeners stops the views from holding a reference to the activity through
    // target.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
