/*
 * Binds OrgnMsgActivity's xrcvList field to the XRecyclerView with id rcv_list and nulls the field
 * on unbind. The one-argument constructor looks under the activity window's decor view, and the
 * lookup fails if the view is absent or of another type. A second unbind throws, because target is
 * nulled on the first.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrgnMsgActivity_ViewBinding implements Unbinder {
    private OrgnMsgActivity target;

    @UiThread
    public OrgnMsgActivity_ViewBinding(OrgnMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrgnMsgActivity_ViewBinding(OrgnMsgActivity target, View source) {
        this.target = target;

        target.xrcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'xrcvList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgnMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrcvList = null;
    }
}
