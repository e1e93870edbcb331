/*
 * Binds or changes the user's phone number in two server steps. Tapping the code button checks the
 * typed number, asks the server for an auth code and starts a 60-second countdown on that button,
 * driven by the handler. The code response returns the phone that the later submit sends along
 * with the typed code. One shared response listener tells the two requests apart by their what
 * value and keeps the isLoadding flag that gates submit. onDestroy stops the countdown and
 * releases the model.
 */
package com.nordavik.school.mine.ui;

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
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class BindPhoneActivity extends TitleActivity {
    public static final String LOG = "BindPhoneActivity";
    private final static int HTTP_TYPE_GET_CODE = 1; // 接口请求类型：获取验证码
    private final static int HTTP_TYPE_SUBMIT = 2; // 接口请求类型：提交

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Any value other than "1", null included, selects the change-phone title and button text.
     */
    private String bingPhoneType = ""; // 绑定手机的方式 1:绑定手机 其他:更换手机
    private OnResponseListener listener;
    private UserStore mUserStore;
    private MineModel mineModel;
    /**
     * Starts true, so submit does nothing until one request has finished; in practice the code
     * request must complete first.
     */
    private boolean isLoadding = true; // 是否请求中，是的话不提交。

    /**
     * Filled from data.phone of a successful code response, not from the text box; submit sends
     * this value and stores it locally on success.
     */
    private String phone = "";

    private final int MSG_TIME = 1; // 倒计时消息

    private final static int TRY_TIME = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("手机绑定");
        initData();
        initListener();
    }

    /***
     * 初始化数据
     */
    private void initData() {

        bingPhoneType = getIntent().getStringExtra("bind_phone_type");

        if ("1".equals(bingPhoneType)) {
            setTitle("手机绑定");
            tvSubmit.setText("绑定手机");
        } else {
            setTitle("修改手机绑定");
            tvSubmit.setText("更换手机");
        }
        mUserStore = new UserStore(this);
        mineModel = new MineModel();
    }

    /***
     * 接口监听
     */
    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoadding = true;
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String result = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + result);
                    JSONObject objectResult = new JSONObject(result);
                    // flag must be the string "true", otherwise the server's result text is shown.
                    // A response missing either key throws and ends in the generic failure toast.
                    String msg = objectResult.getString("result");
                    String isSuccess = objectResult.getString("flag");
                    if ("true".equals(isSuccess)) {
                        if (HTTP_TYPE_GET_CODE == what) {
                            JSONObject data = objectResult.getJSONObject("data");
                            phone = data.getString("phone");
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // The phone is saved locally only after the server accepts the bind,
                            // and then the screen closes.
                            mUserStore.setUserPhone(phone);
                            showToast("手机号绑定成功");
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
    }

    @OnClick({R.id.tv_get_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /***
     * 获取验证码
     */
    private void getCode() {
        // Shadows the field: the number typed here is only validated and sent, while the field is
        // set later from the response.
        String phone = etPhone.getText().toString().trim();
        if (!StringUtils.isMobileNO(phone)) {
            showToast("请输入正确的手机号码");
        } else {
            mineModel.getAuthCode(listener, phone, "0", HTTP_TYPE_GET_CODE);
            // The button shows 60 at once and the first delayed message carries 59, so the count
            // reaches 0 after 60 seconds: 60 now, 59 after one second, down to 1 after 59 seconds,
            // then 0 restores the button.
            tvGetCode.setText("重新发送(" + TRY_TIME + ")");
            tvGetCode.setEnabled(false);
            tvGetCode.setBackgroundResource(R.drawable.shape_gray_strock);
            tvGetCode.setTextColor(getResources().getColor(R.color.button_select));
            mhandler.sendMessageDelayed(mhandler.obtainMessage(MSG_TIME, TRY_TIME - 1), 1000);
        }
    }

    /***
     * 验证输入
     */
    private void submit() {
        if (isLoadding) {
            return;
        }
        String auth_code = etCode.getText().toString().trim();

        // Only emptiness is checked here; whether the code is right is left to the server.
        if (TextUtils.isEmpty(auth_code)) {
            showToast("验证码错误");
        } else {
            mineModel.bindPhone(listener, phone, auth_code, HTTP_TYPE_SUBMIT);
        }
    }

    /**
     * Runs on the main looper, because the field is set up while the activity is built on the main
     * thread. Each message shows its count and posts count minus one a second later; a count of 0
     * re-enables the button with orange styling and plain resend text.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIME) {
                int time = (Integer) (msg.obj);
                if (time >= 1) {
                    tvGetCode.setText("重新发送(" + time + ")");
                    mhandler.sendMessageDelayed(mhandler.obtainMessage(MSG_TIME, time - 1), 1000);
                } else {
                    tvGetCode.setBackgroundResource(R.drawable.shape_orange_strock);
                    tvGetCode.setTextColor(getResources().getColor(R.color.orange));
                    tvGetCode.setText("重新发送");
                    tvGetCode.setEnabled(true);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending countdown messages keeps the handler from touching the views of a
        // destroyed activity.
        mhandler.removeCallbacksAndMessages(null);
        if (mineModel != null) {
            mineModel.release();
            mineModel = null;
        }
    }
}
