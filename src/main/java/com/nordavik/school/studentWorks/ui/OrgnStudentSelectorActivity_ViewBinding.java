/*
 * Connects the activity's annotated fields to views in its layout and routes taps on the check-all
 * row and the submit label to onViewClicked. The two-argument constructor does the lookups and
 * throws if a required view is missing or has the wrong type. unbind clears the fields and
 * listeners and throws if called a second time.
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

public class OrgnStudentSelectorActivity_ViewBinding implements Unbinder {
  private OrgnStudentSelectorActivity target;

  /**
   * Kept so unbind can detach the click listener from the check-all row.
   */
  private View view2131296837;

  /**
   * Kept so unbind can detach the click listener from the submit label.
   */
  private View view2131297659;

  @UiThread
  public OrgnStudentSelectorActivity_ViewBinding(OrgnStudentSelectorActivity target) {
    // Searches the whole window, so it only works after setContentView has inflated the layout, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgnStudentSelectorActivity_ViewBinding(final OrgnStudentSelectorActivity target,
      View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_check_all, "field 'llCheckAll' and method 'onViewClicked'");
    target.llCheckAll = Utils.castView(view, R.id.ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    view2131296837 = view;
    // The debounced listener ignores repeat taps in quick succession, so one burst of taps
    // triggers the handler once.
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
    view2131297659 = view;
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
    OrgnStudentSelectorActivity target = this.target;
    // A second call fails here because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.llCheckAll = null;
    target.cbCheckAll = null;
    target.rcvSelectedList = null;
    target.tvSubmit = null;

    // Removing the listeners stops taps from reaching an activity whose view fields are now null.
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
