/*
 * Connects the single-selector activity to its layout: the constructor looks up each required view
 * in the source view, casts it to the field's type and stores it on the activity. The search field
 * and the cancel text also get debounced click listeners that both call the activity's
 * onViewClicked. unbind undoes this by nulling every field and detaching both listeners, and it
 * can run only once per binding.
 */
package com.nordavik.school.organization.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class PersonelSingleSelectorActivity_ViewBinding implements Unbinder {
  private PersonelSingleSelectorActivity target;

  /**
   * Kept so unbind can still reach these two views to detach their listeners after the activity's
   * fields are nulled.
   */
  private View etSearchView;
  private View tvCancelView;

  @UiThread
  public PersonelSingleSelectorActivity_ViewBinding(PersonelSingleSelectorActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonelSingleSelectorActivity_ViewBinding(final PersonelSingleSelectorActivity target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // findRequiredView raises an exception quoting this description when et_search is missing, so
    // a layout without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.elvPersonList = Utils.findRequiredViewAsType(source, R.id.elv_person_list, "field 'elvPersonList'", ExpandableListView.class);
    target.rcvPersonList = Utils.findRequiredViewAsType(source, R.id.rcv_person_list, "field 'rcvPersonList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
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
    PersonelSingleSelectorActivity target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.llNoData = null;
    target.etSearch = null;
    target.elvPersonList = null;
    target.rcvPersonList = null;
    target.tvCancel = null;

    // Clearing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
