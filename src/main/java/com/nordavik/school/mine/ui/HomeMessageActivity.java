/*
 * Shows and edits a student's family details in twelve text fields. The screen opens read-only and
 * requests the stored details with what 1, and the reply fills bean and the fields. The forward
 * button first unlocks the fields and relabels itself save. Pressed again, it copies the trimmed
 * field text into bean and sends it with what 2, and a successful save reply closes the screen.
 * One listener serves both requests, and the model is released in onDestroy.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.RegistModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.mine.bean.UerMessageBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeMessageActivity extends TitleActivity {

    @BindView(R.id.et_fathername)
    EditText etFathername;
    @BindView(R.id.et_fathercompany)
    EditText etFathercompany;
    @BindView(R.id.et_fatherphone)
    EditText etFatherphone;
    @BindView(R.id.et_mathername)
    EditText etMathername;
    @BindView(R.id.et_mothercompany)
    EditText etMothercompany;
    @BindView(R.id.et_motherphone)
    EditText etMotherphone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_relation)
    EditText etRelation;
    @BindView(R.id.et_postcode)
    EditText etPostcode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_well)
    EditText etWell;

    /**
     * false means the fields are read-only. onForward sets it to true once, and nothing sets it
     * back.
     */
    private Boolean isEdit = false;
    /**
     * Holds the data sent on save. It starts with an empty DataBean so a save sent before the load
     * reply still has an object to fill, and the loaded bean replaces it.
     */
    private UerMessageBean bean;


    private OnResponseListener listener;
    private RegistModel registModel;
    private Map<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_message);
        ButterKnife.bind(this);
        setTitle("家庭信息");
        // The forward view starts labelled edit, and onForward relabels it save.
        showForwardView(R.string.edit, true);
        setStatusBar(true);
        // Must follow ButterKnife.bind, because it touches the bound fields.
        setNofocuse(true);
        // initData must run before initListener, which calls registModel created in initData.
        initData();
        initListener();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {


                String json = (String) response.get();
                try {
                    JSONObject obj = new JSONObject(json);
                    String result = obj.getString("result");
                    String flag = obj.getString("flag");
                    // Both flag and what pick the branch: what 1 is the load reply and what 2 the
                    // save reply. A flag other than "true" shows result whatever what is.
                    if ("true".equals(flag) && what == 1) {
                        TLog.error("============信息完成度统计接口===HomeMessageActivity============"+response.get());
                        Gson gson = new Gson();
                        bean = gson.fromJson(json, UerMessageBean.class);
                        // A reply without data gets an empty DataBean, so the getters below have
                        // an object to read from and onForward can write into it.
                        if (bean.getData() == null) {
                            bean.setData(new UerMessageBean.DataBean());
                        }
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().toString())) {
                            etFathername.setText(bean.getData().getFatherName());
                            etFathercompany.setText(bean.getData().getFatherCompany());
                            etFatherphone.setText(bean.getData().getFatherMobile());

                            etMathername.setText(bean.getData().getMotherName());
                            etMothercompany.setText(bean.getData().getMotherCompany());
                            etMotherphone.setText(bean.getData().getMotherMobile());

                            etAddress.setText(bean.getData().getHomeAddress());
                            etName.setText(bean.getData().getLocalPersonName());
                            etRelation.setText(bean.getData().getLocalPersonRelationship());
                            etPostcode.setText(bean.getData().getPostCode());
                            etPhone.setText(bean.getData().getHomeMobile());

                            etWell.setText(bean.getData().getFamilySituation());
                        }
                    } else if ("true".equals(flag) && what == 2){
                        TLog.error("============上传个人信息接口===HomeMessageActivity============"+response.get());
                        Toast.makeText(HomeMessageActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only after a successful save. A failed save keeps the
                        // screen and the user's edits.
                        finish();
                    }else{
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(int what, Response response) {
                // The toast depends on which request failed: what 2 shows submit_failed, while
                // what 1 (or any other value) shows load_fail.
                showToast(what == 2 ? R.string.submit_failed : R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        };

        // onSucceed tells the replies apart by their what (1 for loading, 2 for saving), since a
        // save may be sent before the load has answered.
        registModel.GetStudentMessageInfo(listener, 1);
    }

    private void initData() {
        bean = new UerMessageBean();
        bean.setData(new UerMessageBean.DataBean());

        registModel = new RegistModel();
        map = new HashMap<>();
    }

    @Override
    protected void onForward(View view) {
        if (isEdit) {
            //上传个人信息
            bean.getData().setFatherName(etFathername.getText().toString().trim());
            bean.getData().setFatherCompany(etFathercompany.getText().toString().trim());
            bean.getData().setFatherMobile(etFatherphone.getText().toString().trim());

            bean.getData().setMotherName(etMathername.getText().toString().trim());
            bean.getData().setMotherCompany(etMothercompany.getText().toString().trim());
            bean.getData().setMotherMobile(etMotherphone.getText().toString().trim());

            bean.getData().setHomeAddress(etAddress.getText().toString().trim());
            bean.getData().setLocalPersonName(etName.getText().toString().trim());
            bean.getData().setLocalPersonRelationship(etRelation.getText().toString().trim());
            bean.getData().setPostCode(etPostcode.getText().toString().trim());
            bean.getData().setHomeMobile(etPhone.getText().toString().trim());

            bean.getData().setFamilySituation(etWell.getText().toString().trim());
            // Sent with what 2, so the response is read as a save result.
            registModel.SaveOrUpdateStudentMessage(listener, bean, 2);

        } else {
            // The first press only unlocks the fields. Nothing is sent until the next press, when
            // isEdit is true.
            isEdit = true;
            setNofocuse(false);
            showForwardView(R.string.save, true);
            //解锁
        }
    }

    /**
     * true disables all twelve fields and false enables them.
     */
    public void setNofocuse(boolean focuse) {
        if (focuse) {
            etAddress.setEnabled(false);
            etFathercompany.setEnabled(false);
            etFathername.setEnabled(false);
            etFatherphone.setEnabled(false);
            etMathername.setEnabled(false);
            etMothercompany.setEnabled(false);
            etMotherphone.setEnabled(false);
            etPhone.setEnabled(false);
            etPostcode.setEnabled(false);
            etRelation.setEnabled(false);
            etName.setEnabled(false);
            etWell.setEnabled(false);
        } else {
            etAddress.setEnabled(true);
            etFathercompany.setEnabled(true);
            etFathername.setEnabled(true);
            etFatherphone.setEnabled(true);
            etMathername.setEnabled(true);
            etMothercompany.setEnabled(true);
            etMotherphone.setEnabled(true);
            etPhone.setEnabled(true);
            etPostcode.setEnabled(true);
            etRelation.setEnabled(true);
            etName.setEnabled(true);
            etWell.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release prevents a second release if onDestroy runs again.
        if (registModel != null) {
            registModel.release();
            registModel = null;
        }
    }
}
