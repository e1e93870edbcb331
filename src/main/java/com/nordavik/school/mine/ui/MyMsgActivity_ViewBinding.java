/*
 * Links MyMsgActivity's bound fields and click handler to the views in its layout, and removes
 * that link on unbind. The constructor looks up each id under the source view and fails if a view
 * is missing or has the wrong type. It assigns each view to the activity's package-visible field.
 * Each of the three clickable rows gets a listener that forwards to onViewClicked, and the row is
 * also kept here so unbind can detach it.
 */
package com.nordavik.school.mine.ui;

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

public class MyMsgActivity_ViewBinding implements Unbinder {
    private MyMsgActivity target;

    private View headClickView;
    private View formalImageClickView;
    private View nicknameClickView;

    @UiThread
    public MyMsgActivity_ViewBinding(MyMsgActivity target) {
        // Uses the window's decor view as the root, so it only finds the views after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
        this.target = target;

        View view;
        // The description text is what the exception reports if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
        target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        headClickView = view;
        // Clicks pass through ButterKnife's debouncing listener to the activity's single
        // onViewClicked, which tells the rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onViewClicked'");
        target.llNickname = Utils.castView(view, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
        nicknameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_formal_image, "field 'llFormalImage' and method 'onViewClicked'");
        target.llFormalImage = Utils.castView(view, R.id.ll_formal_image, "field 'llFormalImage'", LinearLayout.class);
        formalImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivFormalImage = Utils.findRequiredViewAsType(source, R.id.iv_formal_image, "field 'ivFormalImage'", ImageView.class);
        target.tvFormalImageState = Utils.findRequiredViewAsType(source, R.id.tv_formal_state, "field 'tvFormalImageState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMsgActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llHead = null;
        target.ivHead = null;
        target.llNickname = null;
        target.tvNickname = null;
        target.llAccount = null;
        target.tvAccount = null;
        target.llFormalImage = null;
        target.ivFormalImage = null;
        target.tvFormalImageState = null;

        // Removing the listeners ends the rows' reference to the activity through the forwarding
        // callbacks.
        headClickView.setOnClickListener(null);
        headClickView = null;
        formalImageClickView.setOnClickListener(null);
        formalImageClickView = null;
        nicknameClickView.setOnClickListener(null);
        nicknameClickView = null;
    }
}
