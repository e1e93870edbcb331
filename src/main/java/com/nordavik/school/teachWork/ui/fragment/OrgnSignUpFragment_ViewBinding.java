/*
 * Binds the member list view into the fragment's field and nulls that field again on unbind.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class OrgnSignUpFragment_ViewBinding implements Unbinder {
    private OrgnSignUpFragment target;

    @UiThread
    public OrgnSignUpFragment_ViewBinding(OrgnSignUpFragment target, View source) {
        this.target = target;

        // This fails if the layout lacks rcv_memoforgn or if that view is not a RecyclerView.
        target.rcvMemoforgn = Utils.findRequiredViewAsType(source, R.id.rcv_memoforgn, "field 'rcvMemoforgn'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgnSignUpFragment target = this.target;
        // Unbinding twice throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvMemoforgn = null;
    }
}
