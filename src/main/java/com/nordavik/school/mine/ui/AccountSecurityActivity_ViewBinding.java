/*
 * Wires AccountSecurityActivity's annotated fields and click handler to its views. The constructor
 * finds the four text views and the three clickable rows inside a source view. It routes each
 * row's clicks to onViewClicked through a debouncing listener. unbind reverses this once, nulling
 * the fields and removing the listeners, and a second call throws.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

/**
 * ButterKnife 生成的视图与点击事件绑定代码
 */
public class AccountSecurityActivity_ViewBinding implements Unbinder {
    private AccountSecurityActivity target;
    private View llPhone;private View llPassword;private View llLoginDevice;
    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity accountSecurityActivity) {
        // When only the activity is given, the window's decor view is the root searched for every
        // id.
        this(accountSecurityActivity, accountSecurityActivity.getWindow().getDecorView());
    }
    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
        this.target = target;
// Each lookup throws with the quoted field name if the id is absent or holds a view of another
// type.
target.tvAccount= Utils.findRequiredViewAsType(source,R.id.tv_account,"field 'tvAccount'",TextView.class);
target.tvVersion= Utils.findRequiredViewAsType(source,R.id.tv_version,"field 'tvVersion'",TextView.class);
target.tvPhone= Utils.findRequiredViewAsType(source,R.id.tv_phone,"field 'tvPhone'",TextView.class);
target.tvPhoneAction= Utils.findRequiredViewAsType(source,R.id.tv_phone_action,"field 'tvPhoneAction'",TextView.class);
View view;
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
        this.llPhone = view;
        // The debouncing listener ignores further clicks in quick succession, so a rapid double
        // tap on a row opens its screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_password, "method 'onViewClicked'");
        this.llPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_device, "method 'onViewClicked'");
        this.llLoginDevice = view;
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
        AccountSecurityActivity target = this.target;
        // target is set to null just below, so a null value marks bindings already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
target.tvAccount=null;
target.tvVersion=null;
target.tvPhone=null;
target.tvPhoneAction=null;
        // Listeners are removed before the row references are dropped, so the rows stop calling
        // into the activity.
        llPhone.setOnClickListener(null);
llPhone=null;        llPassword.setOnClickListener(null);
llPassword=null;        llLoginDevice.setOnClickListener(null);
llLoginDevice=null;    }
}
