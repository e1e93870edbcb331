/*
 * Runs the forgotten-password screen: it loads a school list to set the server address, asks that
 * server for an SMS code, then submits account, code and new password. A single OnResponseListener
 * serves all three requests and branches on the what code. That listener writes shared fields
 * (phone, schoolList, schoolListBean, isLoadding), and the click handlers read them later. A
 * Handler drives the resend countdown on the get-code button. The school list must load before the
 * wheel has items, and a code request must succeed before submit has a phone to send.
 */
package com.nordavik.school.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.login.bean.HttpBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class ForgetPasswordActivity extends TitleActivity {


    public static final String LOG = "ForgetPasswordActivity";

    /**
     * Countdown length in seconds: getCode shows 60 and queues 59 one second later, so the button
     * re-enables after about 60 one-second ticks.
     */
    private static final int TRY_TIME = 60;

    /**
     * Request codes passed as what to the models and echoed back to the shared listener, which
     * branches on them.
     */
    private static final int HTTP_TYPE_GET_CODE = 1;
    private static final int HTTP_TYPE_SUBMIT = 2;
    private static final int HTTP_TYPE_LOAD_SCHOOL = 3;

    @BindView(R.id.tv_school)
    TextView tvSchool;
    private OnResponseListener listener;
    private LoginModel loginModel;
    private MineModel mineModel;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_sure_password)
    EditText etSurePassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Starts true, so submit is ignored until the school list load started in initListener reaches
     * onFinish; onStart and onFinish toggle it around every request made through the listener.
     */
    private boolean isLoadding = true;
    /**
     * Set only from data.phone of a successful get-code response; submit sends this value, not the
     * phone box text, so it stays empty until a code request succeeds.
     */
    private String phone = "";
    private UserStore mUserStore;
    /**
     * Wheel position of the chosen school; -1 means none chosen yet and is passed to the wheel as
     * the initial selection.
     */
    private int schoolSelectedPos = -1;
    private ArrayList<TypeBean> schoolList;
    private HttpBean schoolListBean;
    Util.OnWheelViewClick schoolClickListener;
    /**
     * Server root for code and reset requests; an empty value blocks both getCode and submit.
     */
    private String baseUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("找回密码");
        initData();
        initListener();
    }

    private void initData() {
        mUserStore = new UserStore(this);

        mineModel = new MineModel();
        loginModel = new LoginModel();
        // If UserStore already holds an address, a code can be requested without opening the
        // school selector.
        baseUrl = mUserStore.getBaseUrl();
        tvSchool.setText(mUserStore.getUserSchoolName());
        schoolList = new ArrayList<>();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoadding = true;
            }

            @Override
            public void onSucceed(int what, Response response) {
                // Any parse problem, such as a missing result or flag key or a null data list,
                // lands in the catch and shows the generic failure toast.
                try {
                    String result = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + result);
                    JSONObject object = new JSONObject(result);
                    // Read before the flag check so a failed response still has a message to show.
                    String msg = object.getString("result");
                    // flag is compared as a string, so only the text true counts as success.
                    if ("true".equals(object.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_GET_CODE == what) {
                            JSONObject data = object.getJSONObject("data");
                            phone = data.getString("phone");
                        } else if (HTTP_TYPE_LOAD_SCHOOL == what) {
                            schoolListBean = gson.fromJson(result, HttpBean.class);
                            // Cleared before refilling so a repeated load replaces rather than
                            // appends; each TypeBean keeps its list index, which equals the
                            // position the wheel reports back.
                            schoolList.clear();
                            for (int i = 0; i < schoolListBean.getData().size(); i++) {
                                schoolList.add(new TypeBean(i, schoolListBean.getData().get(i).getXxmc()));
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // Only the reset request closes the screen on success.
                            showToast(msg);
                            finish();
                        }
                    } else {
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.submit_failed);
            }

            @Override
            public void onFinish(int what) {
                isLoadding = false;
            }
        };
        // Started only after the listener exists because the request reports to it; the school
        // wheel has nothing to show until this succeeds.
        loginModel.QuerySiteSelectList(listener,HTTP_TYPE_LOAD_SCHOOL);
    }


    @OnClick({R.id.tv_school, R.id.tv_get_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_school:
                showSchoolSelector();
                break;
            case R.id.tv_get_code:

                getCode();
                break;
            case R.id.tv_submit:

                submit();
                break;
        }
    }

    /**
     * Validates school and phone, fires the code request, then disables the button and starts the
     * countdown at once without waiting for the response.
     */
    private void getCode() {
        if(TextUtils.isEmpty(baseUrl)){
            showToast("请选择学校");
            return;
        }
        // Local variable shadowing the field; the field is filled later from the response instead.
        String phone = etPhone.getText().toString().trim();
        if (!StringUtils.isMobileNO(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        mineModel.getAuthCode(listener, baseUrl,phone, "1",HTTP_TYPE_GET_CODE);
        tvGetCode.setText("重新发送" + "(" + TRY_TIME + ")");
        tvGetCode.setEnabled(false);
        tvGetCode.setBackgroundResource(R.drawable.shape_gray_strock);
        tvGetCode.setTextColor(getResources().getColor(R.color.button_select));
        // Queues 59 to arrive one second after the button shows 60; handleMessage continues from
        // there.
        mhandler.sendMessageDelayed(mhandler.obtainMessage(MSG_TIME,
                (TRY_TIME - 1)), 1000);
    }

    /**
     * Checks run in order and stop at the first failure with a toast; the request is sent only
     * when all pass.
     */
    private void submit() {
        // Drops the tap while any request is in flight, which also prevents a second submit before
        // the first ends.
        if (isLoadding) {
            return;
        }
        if(TextUtils.isEmpty(baseUrl)){
            showToast("请选择学校");
            return;
        }
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("帐号不能为空");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
            return;
        }
        String password = etNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("新密码不能为空");
            return;
        }
        String confirmPassword = etSurePassword.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            showToast("确认密码不能为空");
            return;
        }
        // Bounds are inclusive on the trimmed text: 5 characters is rejected, 6 and 16 pass, 17 is
        // rejected.
        if (password.length() < 6 || password.length() > 16) {
            showToast("请输入6-16位密码");
            return;
        }
        if (!StringUtils.isLegalPassworld(password)) {
            showToast("密码必须包含数字,字母以及特殊字符(空格除外)");
            return;
        }
        if (!TextUtils.equals(confirmPassword, password)) {
            showToast("新密码和确认密码不一致");
            return;
        }
            // Sends the phone field from the last successful code request, not the current etPhone
            // text.
            mineModel.findPassword(listener,baseUrl, account, phone,code,password,HTTP_TYPE_SUBMIT);
    }


    private void showSchoolSelector() {
        // Created once and reused on later openings of the selector.
        if (null == schoolClickListener) {
            schoolClickListener = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    // Re-picking the current school leaves name and address untouched.
                    if (postion == schoolSelectedPos) {
                        return;
                    }
                    schoolSelectedPos = postion;
                    tvSchool.setText(schoolList.get(postion).getName());
                    baseUrl = "http://" + schoolListBean.getData().get(postion).getGwdz() + ":" + schoolListBean.getData().get(postion).getGwdk()+"/";
                }
            };
        }
        // schoolList is passed as it stands, so the wheel shows whatever the last load put there.
        Util.alertBottomWheelOption(this, schoolList, schoolSelectedPos, schoolClickListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown messages so handleMessage never touches views of a destroyed
        // screen.
        mhandler.removeCallbacksAndMessages(null);
        if(loginModel!=null){
            // Each model is released and its field nulled, so a second pass through here skips it.
            loginModel.release();
            loginModel = null;
        }
        if(mineModel!=null){
            mineModel.release();
            mineModel = null;
        }
    }

    private static final int MSG_TIME = 1;

    /**
     * Counts down one step per second: each message carries the seconds left, updates the label
     * and queues the next with one less; at 0 it restores the orange style, plain label and
     * enabled state.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME:
                    // obj is the Integer queued by getCode or by the previous tick.
                    int time = (int) msg.obj;
                    if (time >= 1) {
                        tvGetCode.setText("重新发送" + "(" + time + ")");
                        mhandler.sendMessageDelayed(
                                mhandler.obtainMessage(MSG_TIME, (time - 1)),
                                1000);
                    } else {
                        tvGetCode
                                .setBackgroundResource(R.drawable.shape_orange_strock);
                        tvGetCode.setTextColor(getResources().getColor(
                                R.color.orange));
                        tvGetCode.setText("重新发送");
                        tvGetCode.setEnabled(true);

                    }

                default:
                    break;
            }
        }
    };

}
