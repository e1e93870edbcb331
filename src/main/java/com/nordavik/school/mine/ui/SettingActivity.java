package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.JPush.JPushUtil;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.login.ui.LoginActivity;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 设置：帐号与安全、新消息通知、帮助与反馈、用户手册、关于，以及退出登录
 */
public class SettingActivity extends TitleActivity {
    public static final String LOG = "SettingActivity";
    private final static int HTTP_TYPE_LOGOUT = 1;   //退出

    private UserStore mUserStore;
    private LoginModel loginModel;
    private OnResponseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("设置");
        initData();
        initListener();
    }

    private void initData() {
        mUserStore = new UserStore(this);
        loginModel = new LoginModel();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response response) {
            }

            @Override
            public void onFailed(int what, Response response) {
            }

            @Override
            public void onFinish(int what) {
                // 无论服务器是否应答，本地都退出
                logOut();
            }
        };
    }

    @OnClick({R.id.ll_account_security, R.id.ll_new_msg, R.id.ll_help, R.id.ll_user_page, R.id.ll_version, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_account_security:
                toActivity(AccountSecurityActivity.class);
                break;
            case R.id.ll_new_msg:
                toActivity(NewMsgActivity.class);
                break;
            case R.id.ll_help:
                toActivity(HelpQuestionActivity.class);
                break;
            case R.id.ll_user_page:
                toActivity(UserPageActivity.class);
                break;
            case R.id.ll_version:
                toActivity(VersionActivity.class);
                break;
            case R.id.tv_logout:
                loginModel.GetLoginOut(listener, mUserStore.getUserToken(), HTTP_TYPE_LOGOUT);
                break;
        }
    }

    /***
     * 退出
     */
    private void logOut() {
        mUserStore.clearUserInfo();
        //清除推送信息
        JPushUtil.clearPushInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void toActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginModel != null) {
            loginModel.release();
            loginModel = null;
        }
    }
}
