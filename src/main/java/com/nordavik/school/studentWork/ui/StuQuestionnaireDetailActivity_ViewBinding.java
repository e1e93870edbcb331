/*
 * Butter Knife binding that finds the view with id wv_stuquestionaire and assigns it, as a
 * WebView, to the activity's wvStuquestionaire field, then clears that field on unbind. The
 * one-argument constructor searches from the window's decor view.
 */
package com.nordavik.school.studentWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class StuQuestionnaireDetailActivity_ViewBinding implements Unbinder {
    private StuQuestionnaireDetailActivity target;

    @UiThread
    public StuQuestionnaireDetailActivity_ViewBinding(StuQuestionnaireDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StuQuestionnaireDetailActivity_ViewBinding(StuQuestionnaireDetailActivity target, View source) {
        this.target = target;

        target.wvStuquestionaire = Utils.findRequiredViewAsType(source, R.id.wv_stuquestionaire, "field 'wvStuquestionaire'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StuQuestionnaireDetailActivity target = this.target;
        // Bindings can be cleared once only: after the first unbind, target is null and a repeated
        // call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvStuquestionaire = null;
    }
}
