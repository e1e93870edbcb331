/*
 * Looks up an image view and two text views in the fragment's view and assigns them to the
 * fragment's fields, and unbind nulls them again. No listeners are attached, so unbind only clears
 * references. A second unbind throws because target is cleared first.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

/**
 * Binds the club picture, title and introduction of OrgnMyFragment (its @BindView fields).
 */
public class OrgnMyFragment_ViewBinding implements Unbinder {
    private OrgnMyFragment target;

    @UiThread
    public OrgnMyFragment_ViewBinding(OrgnMyFragment target, View source) {
        this.target = target;

        target.ivImgback = Utils.findRequiredViewAsType(source, R.id.iv_imgback, "field 'ivImgback'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgnMyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImgback = null;
        target.tvTitle = null;
        target.tvContent = null;
    }
}
