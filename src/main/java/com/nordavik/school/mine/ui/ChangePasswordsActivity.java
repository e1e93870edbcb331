/*
 * Screen that lets a signed-in user change their login password. The confirm click checks the
 * three fields locally, including comparing the old password with the copy held in UserStore. It
 * then passes the new and old passwords to LoginModel along with the listener built in
 * iniListener. When the reply carries flag "true", the new password is written to both UserStore
 * and AccountStore and the screen closes; otherwise the server's result text is shown. initData
 * must run before any click, because the click handler and the listener callbacks both use the
 * stores it creates.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordsActivity extends TitleActivity {

    @BindView(R.id.ev_oldkeys)
    EditText evOldkeys;
    @BindView(R.id.et_newkeys)
    EditText etNewkeys;
    @BindView(R.id.et_newkeyss)
    EditText etNewkeyss;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Owned by this screen; onDestroy releases it and sets it to null.
     */
    private LoginModel loginModel;
    private OnResponseListener listener;
    private UserStore mUserStore;
    private AccountStore mAccountStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwords);
        ButterKnife.bind(this);
        setStatusBar(true);
        setStatusBar(true);
        setTitle("修改登录密码");
        initData();
        iniListener();
    }

    private void iniListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                String json = (String) response.get();
                TLog.error(json);
                try {
                    // getString throws JSONException when "result" or "flag" is missing. That
                    // lands in the catch below and shows the generic server-data error toast
                    // instead.
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        // The new password is read again from the field, trimmed as in
                        // onViewClicked. It matches the submitted value as long as the field has
                        // not changed since the click.
                        mUserStore.setPassword(etNewkeys.getText().toString().trim());
                        // AccountStore is updated by user id with the value just stored, so this
                        // must come after setPassword for getPassword to return the new password.
                        mAccountStore.updatePassword(mUserStore.getUserId(), mUserStore.getPassword());
                        finish();
                        Toast.makeText(ChangePasswordsActivity.this, result, Toast.LENGTH_SHORT).show();
                    } else if (flag.equals("false")) {
                        Toast.makeText(ChangePasswordsActivity.this, result, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChangePasswordsActivity.this, "服务器数据异常,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // On a request failure no store is touched, so the old password stays in effect
                // locally.
                Toast.makeText(ChangePasswordsActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
    }

    private void initData() {
        mUserStore = new UserStore(this);
        mAccountStore = new AccountStore(this);
        loginModel = new LoginModel();
        // Combining TYPE_CLASS_TEXT with the password variation makes all three fields mask what
        // is typed.
        evOldkeys.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etNewkeys.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etNewkeyss.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginModel != null) {
            loginModel.release();
            loginModel = null;
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        String oldPassword = evOldkeys.getText().toString().trim();
        String newPassword = etNewkeys.getText().toString().trim();
        String confirmPassword = etNewkeyss.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The old password is checked against the locally stored copy before any request, so a
        // mismatch never reaches the server.
        if (!TextUtils.equals(oldPassword, mUserStore.getPassword())) {
            Toast.makeText(this, "原密码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is checked on the trimmed value. For example, a 5-character password is rejected,
        // 6 through 16 characters pass this check, and 17 is rejected.
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The character-class rule is delegated to StringUtils.isLegalPassworld; the toast asks
        // for digits, letters and special characters other than spaces.
        if (!StringUtils.isLegalPassworld(newPassword)) {
            Toast.makeText(this, "密码必须包含数字,字母以及特殊字符(空格除外)", Toast.LENGTH_SHORT).show();
            return;
        }
        // The match check comes last, so a mismatched confirmation is reported only after the new
        // password has passed the length and character checks.
        if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new password is passed before the old one. The final 1 is the request code that
        // comes back as 'what', which this listener does not read.
        loginModel.UpdateUserInfoPassword(listener, newPassword, oldPassword, 1);
    }

}
