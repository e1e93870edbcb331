/*
 * Connects MsgFragment to its layout. The constructor finds five views by id in the inflated
 * source and assigns them to the fragment's fields; a missing view or one of the wrong type throws
 * at once. unbind drops the target and nulls those fields, and it can only run once.
 */
package com.nordavik.school.main.ui.fragment;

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

public class MsgFragment_ViewBinding implements Unbinder {
    private MsgFragment target;

    @UiThread
    public MsgFragment_ViewBinding(MsgFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and type-checks; the quoted field name appears in the
        // error if either fails.
        target.xrcvMsg = Utils.findRequiredViewAsType(source, R.id.xrcv_msg, "field 'xrcvMsg'", XRecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgFragment target = this.target;
        // A second unbind call fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrcvMsg = null;
        target.tvName = null;
        target.ivContent = null;
        target.tvContent = null;
        target.llContent = null;
    }
}
