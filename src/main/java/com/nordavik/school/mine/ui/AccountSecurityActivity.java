/*
 * Shows the account and security screen. The stored account name and app version are filled once
 * on create. The phone row is refreshed on every resume, so a change made on the bind screen shows
 * on return. Taps open the login-device list, the password screen, or the phone-binding screen
 * with a mode flag.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TDevice;
import com.nordavik.school.common.utils.UserStore;

public class AccountSecurityActivity extends TitleActivity {
    public static final String LOG = "AccountSecurityActivity";
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_action)
    TextView tvPhoneAction;
    private UserStore mUserStore;
    /**
     * Set by initPhoneState and read when the phone row is tapped, so it reflects the state at the
     * last resume.
     */
    private boolean bindedPhone=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("帐号与安全");
        initData();
    }

    private void initData(){
        mUserStore=new UserStore(this);
        tvAccount.setText(mUserStore.getUserAccount());
        tvVersion.setText("V"+TDevice.getAppVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initPhoneState();
    }

    private void initPhoneState(){
        // An empty or missing stored phone counts as not bound.
        bindedPhone=!TextUtils.isEmpty(mUserStore.getUserPhone());

        if(bindedPhone){
            tvPhoneAction.setText("更换");
            tvPhone.setText(mUserStore.getUserPhone());
        }else{
            tvPhoneAction.setText("去绑定");
            // Clears the phone text so that a number shown before an unbind does not linger.
            tvPhone.setText("");
        }
    }

    @OnClick({R.id.ll_phone, R.id.ll_password, R.id.ll_login_device})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_login_device) {
           toActivity(LoginDeviceActivity.class);
        } else if (viewId == R.id.ll_password) {
            toActivity(ChangePasswordsActivity.class);
        } else if (viewId == R.id.ll_phone) {
            // Passes "0" when a phone is already bound and "1" when none is, under the
            // bind_phone_type extra.
            toBindPhoneActivity(bindedPhone?"0":"1");

        }
    }

    private void toBindPhoneActivity(String type){
        Intent intent=new Intent(this,BindPhoneActivity.class);
        intent.putExtra("bind_phone_type",type);
        startActivity(intent);
    }


    private void toActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }
}
