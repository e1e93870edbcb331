/*
 * Connects NotificationFileActivity's rcvMainbody field to the RecyclerView with id rcv_mainbody
 * and clears the field on unbind. The one-argument constructor looks the view up under the
 * activity window's decor view. findRequiredViewAsType fails at once if the view is missing or is
 * not a RecyclerView.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class NotificationFileActivity_ViewBinding implements Unbinder {
    private NotificationFileActivity target;

    @UiThread
    public NotificationFileActivity_ViewBinding(NotificationFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationFileActivity_ViewBinding(NotificationFileActivity target, View source) {
        this.target = target;

        target.rcvMainbody = Utils.findRequiredViewAsType(source, R.id.rcv_mainbody, "field 'rcvMainbody'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationFileActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvMainbody = null;
    }
}
