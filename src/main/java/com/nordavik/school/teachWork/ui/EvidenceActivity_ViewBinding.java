/*
 * Connects EvidenceActivity to its layout. It looks up four views by id, assigns them to the
 * activity's fields, and routes clicks on tv_submit to onViewClicked. unbind() reverses this, and
 * calling it a second time throws.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;

public class EvidenceActivity_ViewBinding implements Unbinder {
    private EvidenceActivity target;

    private View tvSubmitView;

    @UiThread
    public EvidenceActivity_ViewBinding(EvidenceActivity target) {
        // Searches from the window's decor view, so the ids are looked up across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvidenceActivity_ViewBinding(final EvidenceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given type. The quoted text names the field in that error.
        target.rcvImageListRemove = Utils.findRequiredViewAsType(source, R.id.rcv_image_list_remove, "field 'rcvImageListRemove'", ItemRemoveRecyclerView.class);
        target.rcvImageList = Utils.findRequiredViewAsType(source, R.id.rcv_image_list, "field 'rcvImageList'", RecyclerView.class);
        target.llImageSelect = Utils.findRequiredViewAsType(source, R.id.ll_image_select, "field 'llImageSelect'", LinearLayout.class);
        target.rcvImageSelect = Utils.findRequiredViewAsType(source, R.id.rcv_image_select, "field 'rcvImageSelect'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
        // DebouncingOnClickListener ignores a click that arrives while the previous one is still
        // being handled, so rapid taps on submit do not each start an upload.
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
        EvidenceActivity target = this.target;
        // The target field doubles as the bound flag. Once it is null, a second unbind fails
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvImageListRemove = null;
        target.rcvImageList = null;
        target.llImageSelect = null;
        target.rcvImageSelect = null;

        // Removes the click listener so the submit view no longer holds a reference to the
        // activity through the anonymous listener.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
