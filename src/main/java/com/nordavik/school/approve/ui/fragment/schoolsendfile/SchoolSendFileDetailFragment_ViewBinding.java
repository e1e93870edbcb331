/*
 * Binds the views of SchoolSendFileDetailFragment with ButterKnife. The constructor finds each
 * view by id in the inflated layout and assigns it to the fragment field of the same name, failing
 * if the view is missing or has the wrong type. unbind clears those fields again and may be called
 * only once.
 */
package com.nordavik.school.approve.ui.fragment.schoolsendfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class SchoolSendFileDetailFragment_ViewBinding implements Unbinder {
    private SchoolSendFileDetailFragment target;

    @UiThread
    public SchoolSendFileDetailFragment_ViewBinding(SchoolSendFileDetailFragment target, View source) {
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
    }

    @CallSuper
    @Override
    public void unbind() {
        SchoolSendFileDetailFragment target = this.target;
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
    }
}
