/*
 * Collects a school, a phase, a phone number and a password, then sends CheckRepeatUserLoginName
 * before opening StudentRegistActivity. onCreate requests the school list, and the listener fills
 * schoolList from it. The parsed HttpBean is kept so a school picked on a wheel maps to its
 * gwdz:gwdk address. submit validates the fields in order and sends the name check. The shared
 * listener's success branch for that request fills map, wraps it in SerializableMap and starts the
 * next screen.
 */
package com.nordavik.school.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.model.RegistModel;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.login.bean.HttpBean;
import com.nordavik.school.login.bean.SerializableMap;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EnterRegistActivity extends BaseActivity {

    @BindView(R.id.et_phase)
    TextView etPhase;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_keys)
    EditText etKeys;
    @BindView(R.id.et_keyss)
    EditText etKeyss;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_school)
    TextView etSchool;
    private RegistModel registModel;
    private ArrayList<TypeBean> phaseList = new ArrayList<>();
    private ArrayList<TypeBean> schoolList = new ArrayList<>();
    /**
     * Set by submit to "1" or "2" and copied into map on success.
     */
    private String period = "";
    private LoginModel loginModel;
    private OnResponseListener listener;
    /**
     * One map is reused across submissions; later values overwrite earlier ones under the same
     * keys.
     */
    private Map<String, Object> map;
    /**
     * Replaced by the parsed school list; its data indexes match schoolList's indexes.
     */
    private HttpBean bean = new HttpBean();
    /**
     * Stays empty until a school is picked; submit does not check it.
     */
    private String HttpAddress = "";
    private final static int HTTP_TYPE_SUBMIT = 1;
    private static final int HTTP_TYPE_LOAD_SCHOOL_LIST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_regist);
        ButterKnife.bind(this);
        setStatusBar(true);
        initData();
        initListener();

        // The school list is requested once, as soon as the listener exists.
        loginModel.QuerySiteSelectList(listener, HTTP_TYPE_LOAD_SCHOOL_LIST);
    }

    private void initListener() {
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                String json = response.get();
                try {
                    JSONObject obj = new JSONObject(json);
                    String result = obj.getString("result");
                    String flags = obj.getString("flag");
                    // For either request, a flag other than "true" shows the server's result text.
                    if ("true".equals(flags)) {
                        if (HTTP_TYPE_SUBMIT == what) {
                            // Phone and password are read again from the fields when the response
                            // arrives, so edits made after tapping submit are what get passed on.
                            map.put("period", period);
                            map.put("httpAddress", HttpAddress);
                            map.put("loginName", etPhone.getText().toString().trim());
                            map.put("password", etKeys.getText().toString().trim());
                            // The map travels inside the serialized object placed in the bundle.
                            SerializableMap tmpmap = new SerializableMap();
                            tmpmap.setMap(map);
                            //将MAP存入SerializableMap
                            Intent apply = new Intent(EnterRegistActivity.this, StudentRegistActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("map", tmpmap);
                            apply.putExtras(bundle);
                            startActivity(apply);
                        } else if (HTTP_TYPE_LOAD_SCHOOL_LIST == what) {
                            TLog.error("===========获取学校列表成功==========" + json);
                            Gson gson = new Gson();
                            bean = gson.fromJson(json, HttpBean.class);
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // The TypeBean id is the index i, so position i in schoolList and
                                // bean.getData() name the same school; a second successful load
                                // would append duplicates.
                                schoolList.add(new TypeBean(i, bean.getData().get(i).getXxmc()));
                            }
                        }
                    } else
                        Toast.makeText(EnterRegistActivity.this, result, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EnterRegistActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Toast.makeText(EnterRegistActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int i) {

            }
        };
    }

    private void initData() {
        loginModel = new LoginModel();
        // Both entries use id 0; only their names are read later.
        phaseList.add(new TypeBean(0, "初一年级"));
        phaseList.add(new TypeBean(0, "高一年级"));
        map = new HashMap<>();
        registModel = new RegistModel();
    }


    private void submit() {

        // Checks run in order and stop at the first failure with a toast.
        if (TextUtils.isEmpty(etSchool.getText().toString().trim())) {
            Toast.makeText(this, "请选择学校", Toast.LENGTH_SHORT).show();
            return;
        }

        String phase = etPhase.getText().toString().trim();
        if (TextUtils.isEmpty(phase)) {
            Toast.makeText(this, "请选择学段", Toast.LENGTH_SHORT).show();
            return;
        }
        // "初一年级" gives "1"; any other non-empty phase, here "高一年级", gives "2".
        period = "初一年级".equals(phase) ? "1" :"2";
        String mobile = etPhone.getText().toString().trim();
        if (!StringUtils.isMobileNO(mobile)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone number is saved as "username" once it passes the format check, even if the
        // password checks below then fail.
        SpUtils.saveStringValue(BaseApplication.getInstance().getBaseContext(), "username", mobile);

        String key = etKeys.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String confirmKey = etKeyss.getText().toString().trim();
        // After trimming, the confirmation must match exactly; an empty key is already rejected
        // above.
        if (!key.equals(confirmKey)) {
            Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // The response reaches the listener with what equal to HTTP_TYPE_SUBMIT.
        registModel.CheckRepeatUserLoginName(listener, mobile,HttpAddress, HTTP_TYPE_SUBMIT);


    }

    private void initWheel(final ArrayList<TypeBean> items) {
        Util.alertBottomWheelOption(this, items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // This reads phaseList rather than items. The two are the same list for this wheel.
                etPhase.setText(phaseList.get(postion).getName());
            }
        });
    }

    private void initWheelSchool(final ArrayList<TypeBean> items) {
        Util.alertBottomWheelOption(this, items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                etSchool.setText(schoolList.get(postion).getName());
                // remember the selected school index under this activity's class name
                SpUtils.saveIntConfig(BaseApplication.getInstance().getBaseContext(), EnterRegistActivity.this.getClass().getName(), postion);
                // Example: gwdz "host" and gwdk "8080" give "host:8080"; the position indexes
                // bean's data, which follows the same order as schoolList.
                HttpAddress = bean.getData().get(postion).getGwdz()+":"+bean.getData().get(postion).getGwdk();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored school index is reset to 0 when the screen is destroyed.
        SpUtils.saveIntConfig(BaseApplication.getInstance().getBaseContext(), getClass().getName(), 0);
        if (registModel != null) {
            registModel.release();
            registModel = null;
        }
        if (loginModel != null) {
            loginModel.release();
            loginModel = null;
        }
    }

    @OnClick({R.id.et_phase, R.id.tv_regist, R.id.et_school})
    public void onViewClicked(View view) {
        // Each bound id maps to one action; clicks on any other view do nothing.
        switch (view.getId()) {
            case R.id.et_school:
                initWheelSchool(schoolList);
                break;
            case R.id.et_phase:
                initWheel(phaseList);
                break;
            case R.id.tv_regist:
                submit();
                break;
        }
    }
}
