/*
 * Runs the sign-in screen. onCreate binds views and fills the school name and account from
 * UserStore, plus the password when remember is on, then plays a 1500 ms overlay. When the overlay
 * starts, a stored base URL and token trigger a token check; when it ends, the school list is
 * requested. One OnResponseListener, kept in a field and built before the overlay callbacks pass
 * it on, handles all three requests and tells them apart by the what code. Picking a school saves
 * the base URL that login needs, and a successful login or token check leads either to a
 * weak-password dialog or to MainActivity.
 */
package com.nordavik.school.login.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.JPush.JPushUtil;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TDevice;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.login.bean.HttpBean;
import com.nordavik.school.main.ui.MainActivity;
import com.nordavik.school.mine.bean.AccountBean;
import com.nordavik.school.mine.bean.LoginUserInfoBean;
import com.nordavik.school.mine.ui.ChangePasswordsActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.RxKeyboardTool;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnDismissListener, OnItemClickListener {
    public static final String LOG = "LoginActivity";
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_passwords)
    EditText etPasswords;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.et_school)
    TextView etSchool;
    private ProgressDialog waitDialog = null;
    private int screenHeight = 0;
    private int keyHeight = 0;
    private UserStore mUserStore;
    private AccountStore mAccountStore;
    private LoginModel loginModel;
    private OnResponseListener listener;
    private ArrayList<TypeBean> schoolList = new ArrayList<>();
    /**
     * Holds the last parsed school-list response. Its data entries line up by index with
     * schoolList, so one wheel position selects both the shown name and the matching host and
     * port.
     */
    private HttpBean bean = new HttpBean();
    /**
     * Request codes passed as what to LoginModel and handed back to the shared listener; onStart,
     * onSucceed, onFailed and onFinish branch on them.
     */
    private final static int HTTP_TYPE_LOAD_SCHOOL = 1;
    private final static int HTTP_TYPE_VALIDATE_TOKEN = 2;
    private final static int HTTP_TYPE_LOGIN = 3;
    private AlertView mAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setStatusBar(true);
        initData();
        initListener();
        iniStart();
        initEvent();
    }

    private void initData() {
        mUserStore = new UserStore(this);
        mAccountStore = new AccountStore(this);
        loginModel = new LoginModel();

        if (!TextUtils.isEmpty(mUserStore.getUserSchoolName())) {
            etSchool.setText(mUserStore.getUserSchoolName());
        }
        screenHeight = this.getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        // For example, a 1920 px tall screen gives 640.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        cbRemember.setChecked(mUserStore.getRemerber());
        if (!TextUtils.isEmpty(mUserStore.getUserAccount())) {
            etUser.setText(mUserStore.getUserAccount());
        }
        if (mUserStore.getRemerber()) {
            etPasswords.setText(mUserStore.getPassword());
        }
        // Combining the text class with the password variation makes the field mask what is typed.
        etPasswords.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        tvVersion.setText(TDevice.getAppVersionName(this));
    }

    /**
     * 打开应用首先显示的界面，蒙层
     */
    private void iniStart() {
        // Alpha goes from 1.0 to 1.0, so nothing visibly fades; the animation only acts as a 1500
        // ms timer that shows llStart and then hides it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        llStart.setAnimation(alphaAnimation);
        // 添加动画监听器
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Both a base URL and a token must be stored, otherwise no check is made and the
                // user stays on the form once the overlay ends.
                if (!TextUtils.isEmpty(mUserStore.getBaseUrl()) && !TextUtils.isEmpty(mUserStore.getUserToken())) {
                    loginModel.ValidateToken(listener, HTTP_TYPE_VALIDATE_TOKEN);
                }
                llStart.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llStart.setVisibility(View.GONE);
                // schoolList stays empty until the response to this request is parsed, so the
                // wheel has no schools before then.
                loginModel.QuerySiteSelectList(listener, HTTP_TYPE_LOAD_SCHOOL);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //当动画重新播放是调用此函数
            }
        });
    }

    private void initListener() {
        cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved on every toggle, not only on login, and initData reads it to
                // decide whether to refill the password.
                mUserStore.setRemerber(isChecked);
            }
        });

        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Only the login request shows a progress dialog. It is built once, made
                // non-cancelable so it stays up for the whole request, and reused on later
                // attempts.
                if (HTTP_TYPE_LOGIN == what) {
                    if (waitDialog == null) {
                        waitDialog = new ProgressDialog(LoginActivity.this);
                        waitDialog.setMessage(getString(R.string.loading_and_wait));
                        waitDialog.setCancelable(false);
                    }
                    if (waitDialog != null && !waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String json = response.get();
                    TLog.error(LoginActivity.LOG + "==" + what + "===" + json);
                    // Both "result" and "flag" must be present; a missing key makes getString
                    // throw, which lands in the catch below. A boolean true in flag also reads as
                    // the string "true".
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        Gson mGson = new Gson();
                        if (HTTP_TYPE_LOAD_SCHOOL == what) {
                            // Replaces bean and rebuilds schoolList from scratch, giving each
                            // TypeBean its index i, so a second load does not append duplicates.
                            bean = mGson.fromJson(json, HttpBean.class);
                            schoolList.clear();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                schoolList.add(new TypeBean(i, bean.getData().get(i).getXxmc()));
                            }
                        } else if (HTTP_TYPE_VALIDATE_TOKEN == what) {
                            // isLegalPassworld checks the password held in UserStore, either the
                            // remembered one or the one login() just stored; a weak one shows the
                            // dialog instead of navigating.
                            if (!StringUtils.isLegalPassworld(mUserStore.getPassword())) {
                                showChangePasswordDialog();
                            } else {
                                final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                // Forwards the lunch_key bundle from the launching intent to
                                // MainActivity. Unlike toMainPage, this path sets no push alias
                                // and saves no account.
                                if (getIntent().getBundleExtra("lunch_key") != null) {
                                    intent.putExtra("lunch_key", getIntent().getBundleExtra("lunch_key"));
                                }
                                startActivity(intent);
                                finish();
                            }
                        } else if (HTTP_TYPE_LOGIN == what) {
                            LoginUserInfoBean resultBean = mGson.fromJson(json, LoginUserInfoBean.class);
                            LoginUserInfoBean.DataBean userBean = resultBean.getData();
                            // User info is saved before the password check because toMainPage
                            // reads the user id and school id from UserStore.
                            mUserStore.saveUserInfo(userBean);
                            Toast.makeText(LoginActivity.this, userBean.getUsrName() + ",欢迎您使用e智通!", Toast.LENGTH_SHORT).show();
                            if (!StringUtils.isLegalPassworld(mUserStore.getPassword())) {
                                showChangePasswordDialog();
                            } else {
                                toMainPage();
                            }
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, result, Toast.LENGTH_SHORT).show();
                        // On failure the server's result text is shown, and a rejected token also
                        // clears the push registration.
                        if (HTTP_TYPE_VALIDATE_TOKEN == what) {
                            JPushUtil.clearPushInfo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors in the school-list or token responses are only printed; only a
                    // failed login is reported to the user.
                    if (HTTP_TYPE_LOGIN == what) {
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (HTTP_TYPE_LOGIN == what) {
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(int what) {
                // Dismisses the dialog from onStart whether the login succeeded or failed.
                if (HTTP_TYPE_LOGIN == what) {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        };
    }

    /**
     * 切换到主界面，随带数据处理
     */
    private void toMainPage() {
        String accountId = mUserStore.getUserId();
        String schoolId = mUserStore.getSchoolId();
        // Without both ids it returns without navigating, so the user stays on the login screen.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(schoolId)) {
            return;
        }

        //允许推送有关信息
        if (mUserStore.getUserMsg()) {
            JPushUtil.setPushInfo(accountId, schoolId);
        } else {// 清除当前别名
            JPushUtil.clearPushInfo();
        }
        //保存登录帐号
        mAccountStore.addAccount(new AccountBean(mUserStore.getUserId(), mUserStore.getUserAccount(), mUserStore.getUserRealName(),
                mUserStore.getPassword(), mUserStore.getUserImg(), mUserStore.getBaseUrl()));

        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @OnClick({R.id.et_school, R.id.tv_forget_password, R.id.tv_login, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_school://学校选择
                initWheel(schoolList);
                break;
            case R.id.tv_forget_password:// 忘记密码
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_regist:
                startActivity(new Intent(LoginActivity.this, EnterRegistActivity.class));
                break;
        }
    }

    /**
     * 获取当前的帐户和密码
     */
    private void login() {
        RxKeyboardTool.hideSoftInput(this);

        // A stored base URL means a school was picked. It is checked before the account and
        // password fields.
        if (TextUtils.isEmpty(mUserStore.getBaseUrl())) {
            Toast.makeText(this, "请选择学校", Toast.LENGTH_SHORT).show();
            return;
        }
        String account = etUser.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "帐号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String password = etPasswords.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        mUserStore.setUserAccount(account);
        // The account and trimmed password are stored before the request, because the success
        // handler's strength check reads this stored value.
        mUserStore.setPassword(password);

        loginModel.GetLogin(listener, password, account, HTTP_TYPE_LOGIN);
    }

    private void initWheel(final ArrayList<TypeBean> list) {
        Util.alertBottomWheelOption(this, list, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Guards against a position past the end of the parsed data, for example when bean
                // holds fewer entries than the wheel list.
                if (postion < bean.getData().size()) {
                    String address = bean.getData().get(postion).getGwdz() + ":" + bean.getData().get(postion).getGwdk();
                    mUserStore.saveBaseUrl("http://" + address + "/");
                    String schoolName = list.get(postion).getName();
                    // The chosen position is saved with this class's name as its key.
                    mUserStore.saveWheelPostion(LoginActivity.this.getClass().getName(), postion);

                    etSchool.setText(schoolName);
                } else {
                    Toast.makeText(LoginActivity.this, "请重新选择学校", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing avoids a leaked window when the activity goes
        // away.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // release() runs here and the field is nulled so the model is not used after destroy.
        if (loginModel != null) {
            loginModel.release();
            loginModel = null;
        }
    }

    private void initEvent() {
    }

    /************************* 对话框 *****************************/
    private void showChangePasswordDialog() {
        // Built once and reused. It is not cancelable, so only its buttons close it, and show is
        // skipped while it is visible so repeated calls don't stack.
        if (mAlertView == null) {
            mAlertView = new AlertView("提示", "您当前登录密码过于简单，为保障您的帐号安全请尽快修改", null, null,
                    new String[]{"现在就去"},
                    this, AlertView.Style.Alert, this)
                    .setCancelable(false).setOnDismissListener(this);
        }
        if (!mAlertView.isShowing()) {
            mAlertView.show();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The cancel position continues to toMainPage with the weak password; button 0, the only
        // other button, opens ChangePasswordsActivity without finishing this screen.
        if (o == mAlertView && position == AlertView.CANCELPOSITION) {
            toMainPage();
        } else if (o == mAlertView && position == 0) {
            startActivity(new Intent(this, ChangePasswordsActivity.class));
        }
    }

    @Override
    public void onDismiss(Object o) {

    }
}
