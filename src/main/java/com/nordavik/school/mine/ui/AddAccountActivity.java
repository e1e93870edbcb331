/*
 * Signs in an extra account from the add-account screen. On submit it checks that account and
 * password are non-empty, then sends a login request through LoginModel tagged HTTP_TYPE_LOGIN. A
 * blocking progress dialog shows while the request runs. A reply whose flag is "true" stores the
 * credentials and user data, sets or clears push info, adds the account to the saved list and
 * restarts the main screen in a fresh task. Other replies show the server's text, and parse errors
 * or failed requests show a load-failure toast.
 */
package com.nordavik.school.mine.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.JPush.JPushUtil;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.main.ui.MainActivity;
import com.nordavik.school.mine.bean.AccountBean;
import com.nordavik.school.mine.bean.LoginUserInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class AddAccountActivity extends TitleActivity {
    public static final String LOG = "AddAccountActivity";
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Tag passed to LoginModel and handed back as what in each callback, so each callback knows
     * which request it belongs to.
     */
    private static final int HTTP_TYPE_LOGIN = 1;
    private OnResponseListener listener;
    private UserStore mUserStore;
    private AccountStore mAccountStore;
    private LoginModel loginModel;
    /**
     * Created on the first request and reused for later ones.
     */
    private ProgressDialog waitDialog = null;   //等待进度条
    /**
     * Filled in login before the request, then read in onSucceed to store what was actually
     * submitted.
     */
    private String account = "";
    private String password="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("添加帐号");
        initData();
        initListener();
    }

    private void initData(){
        mUserStore=new UserStore(this);
        mAccountStore=new AccountStore(this);
        loginModel = new LoginModel();
    }

    private void initListener(){
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
                switch (what) {
                    case HTTP_TYPE_LOGIN:
                        if (waitDialog == null) {
                            waitDialog = new ProgressDialog(AddAccountActivity.this);
                            waitDialog.setMessage(getString(R.string.loading_and_wait));
                            // Not cancelable, so the dialog stays up until onFinish dismisses it.
                            waitDialog.setCancelable(false);
                        }
                        if (waitDialog != null && !waitDialog.isShowing()) {
                            waitDialog.show();
                        }
                        break;
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String result = (String) response.get();
                    TLog.error(LOG+"===="+result);
                    JSONObject resultJson = new JSONObject(result);
                    // Both keys must be present. A missing key throws JSONException, which the
                    // catch below turns into the load-failure toast.
                    String msg = resultJson.getString("result");
                    String flag = resultJson.getString("flag");
                    // Only the exact string "true" counts as success.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        switch (what) {
                            case HTTP_TYPE_LOGIN:
                                LoginUserInfoBean data = gson.fromJson(result, LoginUserInfoBean.class);
                                LoginUserInfoBean.DataBean dataBean=data.getData();
                                // Account and password go into UserStore before the AccountBean is
                                // built below, because the bean reads them back from the store.
                                mUserStore.setUserAccount(account);
                                mUserStore.setPassword(password);
                                mUserStore.saveUserInfo(dataBean);
                                // When getUserMsg is true, push info is set with the user's id and
                                // school id; otherwise it is cleared.
                                if(mUserStore.getUserMsg()) {
                                    JPushUtil.setPushInfo(dataBean.getId(), dataBean.getSchoolId());
                                }else{
                                    JPushUtil.clearPushInfo();
                                }
                                // The account is recorded before leaving the screen, using the
                                // values just saved in UserStore.
                                mAccountStore.addAccount(new AccountBean(mUserStore.getUserId(),mUserStore.getUserAccount(),
                                        mUserStore.getUserRealName(),mUserStore.getPassword(),mUserStore.getUserImg(),mUserStore.getBaseUrl()));
                                toMainPage();
                                break;
                        }
                    } else {
                        switch (what) {
                            case HTTP_TYPE_LOGIN:
                                // msg holds the server's "result" text.
                                showToast(msg);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                // Runs after either outcome of the request, so this is the one place the dialog is
                // dismissed.
                switch (what) {
                    case HTTP_TYPE_LOGIN:
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        break;
                }
            }
        };
    }
    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_submit) {
            login();
        }
    }

    private void login() {
        // Both inputs are trimmed, so input made only of spaces counts as empty.
        account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("帐号不能为空");
            return;
        }
         password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        loginModel.GetLogin(listener, password,account,HTTP_TYPE_LOGIN);
    }

    private void toMainPage(){
        Intent intent=new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
        // does not return to the screens from before the switch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists, to avoid a leaked-window error.
        if(waitDialog!=null&&waitDialog.isShowing()){
            waitDialog.dismiss();
        }
        super.onDestroy();
        // Releases LoginModel after teardown; the null check and reset keep this from running
        // twice.
        if(loginModel!=null){
            loginModel.release();
            loginModel=null;
        }

    }
}
