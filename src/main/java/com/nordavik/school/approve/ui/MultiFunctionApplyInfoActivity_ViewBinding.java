/*
 * Connects the detail activity's fields to the views in its layout and wires the submit and cancel
 * buttons to onViewClicked. The two-argument constructor looks up each view by id in source,
 * checks its type and stores it on the target. The one-argument form searches the activity's decor
 * view, so it only works after the layout has been set. unbind reverses all of this by clearing
 * every field and both click listeners, and it may be called only once.
 */
package com.nordavik.school.approve.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MultiFunctionApplyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private MultiFunctionApplyInfoActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewSubmit;

  private View viewCancel;

  @UiThread
  public MultiFunctionApplyInfoActivity_ViewBinding(MultiFunctionApplyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiFunctionApplyInfoActivity_ViewBinding(final MultiFunctionApplyInfoActivity target,
                                                    View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type. A layout change that drops a view therefore fails here at startup
    // rather than later.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.cbComputer = Utils.findRequiredViewAsType(source, R.id.cb_computer, "field 'cbComputer'", CheckBox.class);
    target.cbProjector = Utils.findRequiredViewAsType(source, R.id.cb_projector, "field 'cbProjector'", CheckBox.class);
    target.cbWiredMicro = Utils.findRequiredViewAsType(source, R.id.cb_wired_micro, "field 'cbWiredMicro'", CheckBox.class);
    target.tvWiredMicroNum = Utils.findRequiredViewAsType(source, R.id.tv_wired_micro_num, "field 'tvWiredMicroNum'", TextView.class);
    target.cbWirelessMicro = Utils.findRequiredViewAsType(source, R.id.cb_wireless_micro, "field 'cbWirelessMicro'", CheckBox.class);
    target.tvWirelessMicroNum = Utils.findRequiredViewAsType(source, R.id.tv_wireless_micro_num, "field 'tvWirelessMicroNum'", TextView.class);
    target.cbShowstand = Utils.findRequiredViewAsType(source, R.id.cb_showstand, "field 'cbShowstand'", CheckBox.class);
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", RadioGroup.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    // findRequiredView plus castView is used here because the same view is needed both as the
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap does not send two approval requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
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
    MultiFunctionApplyInfoActivity target = this.target;
    // A second unbind finds target null and throws, which guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvClass = null;
    target.tvRoom = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvContent = null;
    target.tvRemark = null;
    target.cbComputer = null;
    target.cbProjector = null;
    target.cbWiredMicro = null;
    target.tvWiredMicroNum = null;
    target.cbWirelessMicro = null;
    target.tvWirelessMicroNum = null;
    target.cbShowstand = null;
    target.llNextLink = null;
    target.rgNextLink = null;
    target.llIdea = null;
    target.etIdea = null;
    target.llSubmit = null;
    target.tvSubmit = null;
    target.tvCancel = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
