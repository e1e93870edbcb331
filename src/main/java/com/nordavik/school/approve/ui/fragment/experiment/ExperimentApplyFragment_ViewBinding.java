/*
 * Connects the fragment's view fields and click handler to the inflated layout, and undoes that on
 * unbind. The constructor looks up each required view by id and casts it to its field type. It
 * also attaches click listeners to the approver and submit views, and both call onViewClicked.
 * unbind clears the target and every view field, detaches both listeners, and throws if called a
 * second time.
 */
package com.nordavik.school.approve.ui.fragment.experiment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.FlowRadioGroup;

public class ExperimentApplyFragment_ViewBinding implements Unbinder {
    private ExperimentApplyFragment target;

    /**
     * Kept so unbind can remove the click listeners from these two views.
     */
    private View view2131297659;
    private View view2131297373;

    @UiThread
    public ExperimentApplyFragment_ViewBinding(final ExperimentApplyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the
        // layout or the view has the wrong type.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvExperimentContent = Utils.findRequiredViewAsType(source, R.id.tv_experiment_content, "field 'tvExperimentContent'", TextView.class);
        target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.rcvEquipment = Utils.findRequiredViewAsType(source, R.id.rcv_equipment, "field 'rcvEquipment'", RecyclerView.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        // The approver view is both a field and a click target, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
        view2131297373 = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
        // The submit view is only a click target and is not stored in any fragment field.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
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
        ExperimentApplyFragment target = this.target;
        // The target is cleared right after this check, so a second unbind always throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvSubject = null;
        target.tvRoom = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvExperimentContent = null;
        target.tvPersonNum = null;
        target.tvRemark = null;
        target.rcvEquipment = null;
        target.rgNextLink = null;
        target.llApprovePeople = null;
        target.tvApprovePeople = null;
        target.etIdea = null;

        // Removing the listeners stops these views from keeping a reference to the fragment.
        view2131297373.setOnClickListener(null);
        view2131297373 = null;
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
