/*
 * Binds the views of SchoolSendFileFragment with ButterKnife: the same detail fields as the detail
 * screen, plus the form views for the next step, the opinion text, image selection and number
 * settings. Five views (time, year, font size, approver and submit) get debounced click listeners
 * that all call target.onViewClicked, so that one method must tell them apart by the clicked view.
 * Each clicked view is also kept in its own field so that unbind can detach its listener. unbind
 * clears every bound field and listener, and throws if it is called a second time.
 */
package com.nordavik.school.approve.ui.fragment.schoolsendfile;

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

public class SchoolSendFileFragment_ViewBinding implements Unbinder {
    private SchoolSendFileFragment target;

    /**
     * These fields keep the views that received click listeners, so unbind can remove the
     * listeners without looking the views up again.
     */
    private View view2131297678;
    private View view2131297727;
    private View view2131297459;
    private View view2131297373;
    private View view2131297659;

    @UiThread
    public SchoolSendFileFragment_ViewBinding(final SchoolSendFileFragment target, View source) {
        this.target = target;

        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tvSecret'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.rcvMainbody = Utils.findRequiredViewAsType(source, R.id.rcv_mainbody, "field 'rcvMainbody'", RecyclerView.class);
        target.rcvAccessory = Utils.findRequiredViewAsType(source, R.id.rcv_accessory, "field 'rcvAccessory'", RecyclerView.class);
        target.rcvOther = Utils.findRequiredViewAsType(source, R.id.rcv_other, "field 'rcvOther'", RecyclerView.class);
        target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
        target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);

        View view;
        // findRequiredView is followed by castView, so the same view instance is both stored in
        // the field and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        view2131297678 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before passing the view on to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
        target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
        view2131297727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_font_size, "field 'tvFontSize' and method 'onViewClicked'");
        target.tvFontSize = Utils.castView(view, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
        view2131297459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The approver container is bound only as a field; only the approver text view inside it
        // gets a click listener.
        target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
        target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
        view2131297373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
        target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
        target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
        target.tvImageItemName = Utils.findRequiredViewAsType(source, R.id.tv_image_item_name, "field 'tvImageItemName'", TextView.class);

        // The submit view is bound only for its click, so the fragment has no field for it and it
        // is tracked only in view2131297659.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view2131297659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the target reference first, so a repeated call throws IllegalStateException instead
     * of nulling the fields twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        SchoolSendFileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDepartment = null;
        target.tvAuthor = null;
        target.tvTitle = null;
        target.tvSecret = null;
        target.tvType = null;
        target.tvNum = null;
        target.tvSend = null;
        target.tvReport = null;
        target.tvCopy = null;
        target.rcvMainbody = null;
        target.rcvAccessory = null;
        target.rcvOther = null;
        target.rgNextLink = null;
        target.llNumber = null;
        target.tvTime = null;
        target.tvYear = null;
        target.tvFontSize = null;
        target.llApprovePeople = null;
        target.tvApprovePeople = null;
        target.etIdea = null;
        target.rcvImageselect = null;
        target.llImgselect = null;
        target.tvImageItemName = null;

        // Removing each listener drops the captured target from views that may outlive the
        // fragment; the stored view reference is nulled right after.
        view2131297678.setOnClickListener(null);
        view2131297678 = null;
        view2131297727.setOnClickListener(null);
        view2131297727 = null;
        view2131297459.setOnClickListener(null);
        view2131297459 = null;
        view2131297373.setOnClickListener(null);
        view2131297373 = null;
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
