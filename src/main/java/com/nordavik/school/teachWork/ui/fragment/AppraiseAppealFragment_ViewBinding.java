/*
 * Fills the fragment's annotated view fields by looking up each id in the inflated layout, and
 * sends taps on the submit view to onViewClicked through a debouncing click listener.
 * ButterKnife.bind in the fragment returns this object, and the fragment's onDestroyView calls
 * unbind, which nulls every bound field and removes the click listener.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class AppraiseAppealFragment_ViewBinding implements Unbinder {
  private AppraiseAppealFragment target;

  private View tvSubmitView;

  @UiThread
  public AppraiseAppealFragment_ViewBinding(final AppraiseAppealFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the quoted field in the message.
    target.etAppraiseScore = Utils.findRequiredViewAsType(source, R.id.et_appraise_score, "field 'etAppraiseScore'", EditText.class);
    target.tvAppealScore = Utils.findRequiredViewAsType(source, R.id.tv_appeal_score, "field 'tvAppealScore'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", RadioGroup.class);
    target.rbSure = Utils.findRequiredViewAsType(source, R.id.rb_sure, "field 'rbSure'", RadioButton.class);
    target.rbCancel = Utils.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rbCancel'", RadioButton.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    // The submit view is looked up once and kept in tvSubmitView, so unbind can remove its
    // listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener ignores a second click that arrives immediately after the first, so
    // one tap cannot trigger submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseAppealFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAppraiseScore = null;
    target.tvAppealScore = null;
    target.tvContent = null;
    target.rcvFile = null;
    target.llNextLink = null;
    target.rgNextLink = null;
    target.rbSure = null;
    target.rbCancel = null;
    target.llIdea = null;
    target.etIdea = null;
    target.llSubmit = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
