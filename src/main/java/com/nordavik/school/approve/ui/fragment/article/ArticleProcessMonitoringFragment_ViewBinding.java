/*
 * Connects the annotated view fields of ArticleProcessMonitoringFragment to views in its inflated
 * layout. The constructor looks each one up by id, and unbind clears them again. ButterKnife.bind
 * in the fragment creates this object and returns it as the Unbinder that the fragment keeps.
 */
package com.nordavik.school.approve.ui.fragment.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ArticleProcessMonitoringFragment_ViewBinding implements Unbinder {
    private ArticleProcessMonitoringFragment target;

    @UiThread
    public ArticleProcessMonitoringFragment_ViewBinding(ArticleProcessMonitoringFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another type;
        // the quoted text names the field in that error.
        target.rcvProcess = Utils.findRequiredViewAsType(source, R.id.rcv_process, "field 'rcvProcess'", RecyclerView.class);
        target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
        target.tvCollarUser = Utils.findRequiredViewAsType(source, R.id.tv_collar_user, "field 'tvCollarUser'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleProcessMonitoringFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of repeating the work
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvProcess = null;
        target.tvApplyName = null;
        target.tvCollarUser = null;
        target.tvDepartment = null;
        target.tvType = null;
        target.tvApplyDate = null;
    }
}
