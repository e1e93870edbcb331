/*
 * Connects OrgnTeacherSelectorActivity's annotated fields to views found by id under a source
 * view. Clicks on the select-all row and on the submit button are routed to onViewClicked. All
 * lookups and listeners are set up in the constructor, and unbind clears every field and listener
 * again.
 */
package com.nordavik.school.studentWorks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class OrgnTeacherSelectorActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear it; it is null once unbind has run.
   */
  private OrgnTeacherSelectorActivity target;

  /**
   * The two clickable views are held so unbind can remove their click listeners.
   */
  private View llCheckAllView;
  private View tvSubmitView;

  @UiThread
  public OrgnTeacherSelectorActivity_ViewBinding(OrgnTeacherSelectorActivity target) {
    // Defaults to the window's decor view, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgnTeacherSelectorActivity_ViewBinding(final OrgnTeacherSelectorActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, instead of
    // leaving the field null.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_check_all, "field 'llCheckAll' and method 'onViewClicked'");
    target.llCheckAll = Utils.castView(view, R.id.ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    llCheckAllView = view;
    // The debouncing listener suppresses a click arriving right after another, so a quick double
    // tap on submit does not call onSelected twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    target.rcvSelectedList = Utils.findRequiredViewAsType(source, R.id.rcv_selected_list, "field 'rcvSelectedList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    OrgnTeacherSelectorActivity target = this.target;
    // Clearing target first means a second unbind is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.llCheckAll = null;
    target.cbCheckAll = null;
    target.rcvSelectedList = null;
    target.tvSubmit = null;

    // Listeners are removed so the views no longer reference the activity.
    llCheckAllView.setOnClickListener(null);
    llCheckAllView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
