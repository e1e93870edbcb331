/*
 * Binds OrganizitionActivity's single RecyclerView field to the xrcv_orgn view and clears it again
 * on unbind. The one-argument constructor searches the activity's decor view. A second unbind
 * throws IllegalStateException.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class OrganizitionActivity_ViewBinding implements Unbinder {

    private OrganizitionActivity target;

    @UiThread
    public OrganizitionActivity_ViewBinding(OrganizitionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrganizitionActivity_ViewBinding(OrganizitionActivity target, View source) {
        this.target = target;

        // The lookup fails with an exception naming rcvOrgn if the view is missing or is not a
        // RecyclerView.
        target.rcvOrgn = Utils.findRequiredViewAsType(source, R.id.xrcv_orgn, "field 'rcvOrgn'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrganizitionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvOrgn = null;
    }
}
