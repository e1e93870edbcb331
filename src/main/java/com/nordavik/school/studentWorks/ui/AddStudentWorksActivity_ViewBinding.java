/*
 * Finds the add-work screen's views under a root view, stores them in the activity's fields, and
 * sends clicks on the organisation, study year, teacher, thumbnail, video and submit views to the
 * activity's one onViewClicked method. Each clickable view is also kept in a private field so
 * unbind can detach its listener. The constructor must run after the layout exists, because each
 * lookup is required and throws when a view is absent. unbind may then run once to drop every
 * reference.
 */
package com.nordavik.school.studentWorks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.AuthorShowView;

public class AddStudentWorksActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind runs; unbind uses a null value to detect a second call.
     */
    private AddStudentWorksActivity target;

    /**
     * These six views are kept only so unbind can clear their click listeners; the activity does
     * not read them.
     */
    private View view2131296768;
    private View view2131296772;
    private View view2131297659;
    private View view2131297655;
    private View view2131297559;
    private View view2131297665;

    @UiThread
    public AddStudentWorksActivity_ViewBinding(AddStudentWorksActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddStudentWorksActivity_ViewBinding(final AddStudentWorksActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // The description names both the field and the method, so an error about a missing view
        // says what needed it.
        view = Utils.findRequiredView(source, R.id.tv_orgn, "field 'tvOrgn' and method 'onViewClicked'");
        target.tvOrgn = Utils.castView(view, R.id.tv_orgn, "field 'tvOrgn'", TextView.class);
        view2131297559 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks. All six listeners call the
        // same target method, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_study_year, "field 'tvStudyYear' and method 'onViewClicked'");
        target.tvStudyYear = Utils.castView(view, R.id.tv_study_year, "field 'tvStudyYear'", TextView.class);
        view2131297655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'onViewClicked'");
        target.tvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        view2131297665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two author views and the fields that follow are bound as fields only, with no click
        // handler here.
        target.asvMainAuthor = Utils.findRequiredViewAsType(source, R.id.asv_main_author, "field 'asvMainAuthor'", AuthorShowView.class);
        target.asvOtherAuthor = Utils.findRequiredViewAsType(source, R.id.asv_other_author, "field 'asvOtherAuthor'", AuthorShowView.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb' and method 'onViewClicked'");
        target.ivThumb = Utils.castView(view, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
        view2131296768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvImage = Utils.findRequiredViewAsType(source, R.id.rcv_image, "field 'rcvImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
        target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        view2131296772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
        // The submit view gets a listener but no field on the target.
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
        // The field is copied to a local and cleared first, so a second unbind throws instead of
        // running again on cleared state.
        AddStudentWorksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tvOrgn = null;
        target.tvStudyYear = null;
        target.tvTeacher = null;
        target.asvMainAuthor = null;
        target.asvOtherAuthor = null;
        target.etDesc = null;
        target.ivThumb = null;
        target.rcvImage = null;
        target.ivVideo = null;
        target.ivPlayVideo = null;

        // Each listener holds the target, so detaching them lets the activity be collected.
        view2131297559.setOnClickListener(null);
        view2131297559 = null;
        view2131297655.setOnClickListener(null);
        view2131297655 = null;
        view2131297665.setOnClickListener(null);
        view2131297665 = null;
        view2131296768.setOnClickListener(null);
        view2131296768 = null;
        view2131296772.setOnClickListener(null);
        view2131296772 = null;
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
