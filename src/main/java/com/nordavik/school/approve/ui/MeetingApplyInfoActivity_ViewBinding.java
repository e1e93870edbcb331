/*
 * Connects each view field of MeetingApplyInfoActivity to its view under a root, looked up by id,
 * and routes taps on tv_submit and tv_cancel to onViewClicked. The constructor must run after the
 * activity's layout is set, since every lookup is required and fails when the id is missing or the
 * view has another type. The two clickable views are also kept here so unbind can clear their
 * listeners. unbind nulls every bound field and may be called only once.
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

public class MeetingApplyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings were already released.
     */
    private MeetingApplyInfoActivity target;

    /**
     * Held only so unbind can remove the click listener set on it.
     */
    private View view2131297659;
    private View view2131297396;

    @UiThread
    public MeetingApplyInfoActivity_ViewBinding(MeetingApplyInfoActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetingApplyInfoActivity_ViewBinding(final MeetingApplyInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given type; the string
        // names the field in that error.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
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
        // Found as a plain View first so the same instance can be cast into the field and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131297659 = view;
        // DebouncingOnClickListener filters rapid repeated taps before passing the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131297396 = view;
        // Same routing as submit; onViewClicked finishes the activity for this id.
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
        MeetingApplyInfoActivity target = this.target;
        // A second call fails here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvRoom = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvTheme = null;
        target.tvContent = null;
        target.tvRemark = null;
        target.tvPerson = null;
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

        // Removing the listeners drops their reference to the activity, which they reach through
        // target.
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
        view2131297396.setOnClickListener(null);
        view2131297396 = null;
    }
}
