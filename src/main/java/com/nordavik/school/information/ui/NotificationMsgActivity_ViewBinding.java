/*
 * Binds NotificationMsgActivity's list, image, text and panel fields to the views with ids
 * xrcv_newslist, iv_content, tv_content and ll_content, and nulls all four fields on unbind. The
 * one-argument constructor searches under the activity window's decor view. Each lookup fails at
 * once if its view is missing or of another type, so the activity's layout must contain all four
 * views with these types.
 */
package com.nordavik.school.information.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NotificationMsgActivity_ViewBinding implements Unbinder {
    private NotificationMsgActivity target;

    @UiThread
    public NotificationMsgActivity_ViewBinding(NotificationMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationMsgActivity_ViewBinding(NotificationMsgActivity target, View source) {
        this.target = target;

        target.xrcvNewslist = Utils.findRequiredViewAsType(source, R.id.xrcv_newslist, "field 'xrcvNewslist'", XRecyclerView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationMsgActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind throws rather than
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrcvNewslist = null;
        target.ivContent = null;
        target.tvContent = null;
        target.llContent = null;
    }
}
