/*
 * Shows the settings menu. The five rows share one click handler, which opens a different screen
 * for each row id. The screen holds no state of its own, and the layout must be set before
 * ButterKnife.bind so that the clickable rows can be found.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;

/**
 * 设置：帐号与安全、新消息通知、帮助与反馈、用户手册、关于
 */
public class SettingActivity extends TitleActivity {
    public static final String LOG = "SettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("设置");
    }

    /**
     * Every id in this list must exist in activity_setting, since the binding looks up each one
     * and fails when any is missing.
     */
    @OnClick({R.id.ll_account_security, R.id.ll_new_msg, R.id.ll_help, R.id.ll_user_page, R.id.ll_version})
    public void onViewClicked(View view) {
        // An id outside the five listed cases falls through the switch and does nothing.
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
        }
    }

    /**
     * Starts the given screen with a bare Intent, carrying no extras.
     */
    private void toActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }
}
