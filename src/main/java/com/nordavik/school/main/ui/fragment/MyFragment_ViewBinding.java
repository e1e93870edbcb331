/*
 * Connects MyFragment to its layout. The constructor finds ten views by id and assigns them to the
 * fragment's fields. Eight of them also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and each of those eight is kept in its own field. unbind nulls the
 * fragment's fields, then uses the kept references to remove the click listeners, and it throws if
 * it is called twice.
 */
package com.nordavik.school.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    /**
     * These eight references let unbind detach the click listeners after the target's own fields
     * have been nulled.
     */
    private View view2131296720;
    private View view2131296905;
    private View view2131296907;
    private View view2131296906;
    private View view2131296989;
    private View view2131296910;
    private View view2131296836;
    private View view2131296959;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a missing view reports
        // which binding failed.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is stored on the fragment.
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view2131296720 = view;
        // The anonymous listener captures target, so each click calls onViewClicked on this
        // fragment with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvName and tvAccount have no click handler, so no reference to them is kept for unbind.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_collect, "field 'llMyCollect' and method 'onViewClicked'");
        target.llMyCollect = Utils.castView(view, R.id.ll_my_collect, "field 'llMyCollect'", LinearLayout.class);
        view2131296905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_photo, "field 'llMyPhoto' and method 'onViewClicked'");
        target.llMyPhoto = Utils.castView(view, R.id.ll_my_photo, "field 'llMyPhoto'", LinearLayout.class);
        view2131296907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_collect_img, "field 'llMyCollectImg' and method 'onViewClicked'");
        target.llMyCollectImg = Utils.castView(view, R.id.ll_my_collect_img, "field 'llMyCollectImg'", LinearLayout.class);
        view2131296906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
        target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
        view2131296989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_new_student, "field 'llNewStudent' and method 'onViewClicked'");
        target.llNewStudent = Utils.castView(view, R.id.ll_new_student, "field 'llNewStudent'", LinearLayout.class);
        view2131296910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_account, "field 'llChangeAccount' and method 'onViewClicked'");
        target.llChangeAccount = Utils.castView(view, R.id.ll_change_account, "field 'llChangeAccount'", LinearLayout.class);
        view2131296836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
        target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        view2131296959 = view;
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
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind call fails at the check above.
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvAccount = null;
        target.llMyCollect = null;
        target.llMyPhoto = null;
        target.llMyCollectImg = null;
        target.llUserInfo = null;
        target.llNewStudent = null;
        target.llChangeAccount = null;
        target.llSetting = null;

        // Removing each listener drops the reference it holds to the fragment, and then the view
        // reference is nulled.
        view2131296720.setOnClickListener(null);
        view2131296720 = null;
        view2131296905.setOnClickListener(null);
        view2131296905 = null;
        view2131296907.setOnClickListener(null);
        view2131296907 = null;
        view2131296906.setOnClickListener(null);
        view2131296906 = null;
        view2131296989.setOnClickListener(null);
        view2131296989 = null;
        view2131296910.setOnClickListener(null);
        view2131296910 = null;
        view2131296836.setOnClickListener(null);
        view2131296836 = null;
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
    }
}
