/*
 * Shows a student's extra profile data (four text fields and five yes/no checkbox pairs),
 * read-only at first and editable after the title bar's forward button is pressed. onCreate binds
 * the views and builds the RegistModel in initData. It then calls initListener, which creates the
 * shared response listener and requests the stored record with code 1. A successful load fills the
 * views and the five string fields that hold each pair's answer, and checkbox clicks keep those
 * strings up to date. A second forward press copies the texts and strings into bean and saves it
 * with code 2, and a successful save closes the screen.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import org.json.JSONException;
import org.json.JSONObject;

public class OtherMessageActivity extends TitleActivity {
    @BindView(R.id.et_health)
    EditText etHealth;
    @BindView(R.id.et_speciality)
    EditText etSpeciality;
    @BindView(R.id.cb_yesx)
    CheckBox cbYesx;
    @BindView(R.id.cb_nox)
    CheckBox cbNox;
    @BindView(R.id.cb_yesge)
    CheckBox cbYesge;
    @BindView(R.id.cb_noge)
    CheckBox cbNoge;
    @BindView(R.id.cb_yesls)
    CheckBox cbYesls;
    @BindView(R.id.cb_nols)
    CheckBox cbNols;
    @BindView(R.id.cb_yesz)
    CheckBox cbYesz;
    @BindView(R.id.cb_noz)
    CheckBox cbNoz;
    @BindView(R.id.cb_yesb)
    CheckBox cbYesb;
    @BindView(R.id.cb_nob)
    CheckBox cbNob;
    @BindView(R.id.et_length)
    EditText etLength;
    @BindView(R.id.et_vehicle)
    EditText etVehicle;
    /**
     * False until the first forward press and never set back, so every later press sends a save.
     */
    private Boolean isEdit = false;
    /**
     * Built in initListener and reused by onForward, so the save depends on initListener having
     * run in onCreate.
     */
    private OnResponseListener listener;
    private RegistModel registModel;
    private Map<String, Object> map;
    /**
     * Holds the loaded record. onForward writes the edited values into its data and passes this
     * same object to the save, so fields this screen never sets keep whatever the load put there.
     */
    private UerMessageBean bean;
    /**
     * Each of these five holds its pair's answer as "1" (yes box), "0" (no box) or "" (neither).
     * onForward saves these strings, not the checkbox states.
     */
    private String isPrePrimaryEducation = "";
    private String isOrphan = "";
    private String havePriority = "";
    private String needAidFinancially = "";
    private String oneSupplement = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_message);
        ButterKnife.bind(this);
        setTitle("其他信息");
        showForwardView(R.string.edit, true);
        setStatusBar(true);
        // Starts read-only; the first forward press unlocks the inputs.
        setNofocuse(true);
        // initData must run before initListener, which calls registModel straight away and would
        // otherwise find it null.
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
                try {
                    String result = (String) response.get();
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when "result" or "flag" is missing. The catch
                    // below only prints the stack trace, so such a reply leaves the screen
                    // unchanged and shows no message.
                    String msg = object.getString("result");
                    String flag = object.getString("flag");
                    if (flag.equals("true") && what == 1) {
                        TLog.error("============信息完成度统计接口===OtherMessageActivity============" + response.get());
                        Gson gson = new Gson();
                        bean = gson.fromJson(result, UerMessageBean.class);
                        // A reply without data gets an empty DataBean, so the getData() calls
                        // below and in onForward always have an object to work on.
                        if (bean.getData() == null) {
                            bean.setData(new UerMessageBean.DataBean());
                        }
                        // getData() is non-null here after the replacement above, so the block
                        // runs unless the data's toString() is empty.
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().toString())) {
                            etHealth.setText(bean.getData().getHealthStatus());
                            etSpeciality.setText(bean.getData().getSpeciality());
                            //学前教育
                            if (!TextUtils.isEmpty(bean.getData().getIsPrePrimaryEducation()) && bean.getData().getIsPrePrimaryEducation().equals("1")) {
                                cbNox.setChecked(false);
                                cbYesx.setChecked(true);
                                isPrePrimaryEducation = "1";
                            } else if (!TextUtils.isEmpty(bean.getData().getIsPrePrimaryEducation()) && bean.getData().getIsPrePrimaryEducation().equals("0")) {
                                cbNox.setChecked(true);
                                cbYesx.setChecked(false);
                                isPrePrimaryEducation = "0";
                            }
                            //孤儿
                            if (!TextUtils.isEmpty(bean.getData().getIsOrphan()) && bean.getData().getIsOrphan().equals("1")) {
                                cbNoge.setChecked(false);
                                cbYesge.setChecked(true);
                                isOrphan = "1";
                            } else if (!TextUtils.isEmpty(bean.getData().getIsOrphan()) && bean.getData().getIsOrphan().equals("0")) {
                                cbNoge.setChecked(true);
                                cbYesge.setChecked(false);
                                isOrphan = "0";
                            }
                            //留守
                            if (!TextUtils.isEmpty(bean.getData().getHavePriority()) && bean.getData().getHavePriority().equals("1")) {
                                cbNols.setChecked(false);
                                cbYesls.setChecked(true);
                                havePriority = "1";
                            } else if (!TextUtils.isEmpty(bean.getData().getHavePriority()) && bean.getData().getHavePriority().equals("0")) {
                                cbNols.setChecked(true);
                                cbYesls.setChecked(false);
                                havePriority = "0";
                            }
                            //助学金
                            if (!TextUtils.isEmpty(bean.getData().getNeedAidFinancially()) && bean.getData().getNeedAidFinancially().equals("1")) {
                                cbNoz.setChecked(false);
                                cbYesz.setChecked(true);
                                needAidFinancially = "1";
                            } else if (!TextUtils.isEmpty(bean.getData().getNeedAidFinancially()) && bean.getData().getNeedAidFinancially().equals("0")) {
                                cbNoz.setChecked(true);
                                cbYesz.setChecked(false);
                                needAidFinancially = "0";
                            }
                            //补助
                            if (!TextUtils.isEmpty(bean.getData().getOneSupplement()) && bean.getData().getOneSupplement().equals("1")) {
                                cbNob.setChecked(false);
                                cbYesb.setChecked(true);
                                oneSupplement = "1";
                            } else if (!TextUtils.isEmpty(bean.getData().getOneSupplement()) && bean.getData().getOneSupplement().equals("0")) {
                                cbNob.setChecked(true);
                                cbYesb.setChecked(false);
                                oneSupplement = "0";
                            }
                            etLength.setText(bean.getData().getSchoolDistance());
                            etVehicle.setText(bean.getData().getTripMode());

                        }
                    } else if (flag.equals("true") && what == 2) {
                        TLog.error("============上传个人信息接口===OtherMessageActivity============" + response.get());
                        Toast.makeText(OtherMessageActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // Finishing right after the toast ends the screen; it is not switched back
                        // to read-only first.
                        finish();
                    } else {
                        // Shows the server's "result" text when flag is not "true", and also when
                        // flag is "true" but the code is neither 1 nor 2.
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                // The message is chosen by request code: 2 reports a failed submit, and any other
                // code reports a failed load.
                showToast(what == 2 ? R.string.submit_failed : R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // The listener branches on the request code: 1 for this load, 2 for the save.
        registModel.GetStudentMessageInfo(listener, 1);
    }

    private void initData() {
        // A blank bean with empty data lets onForward save even when the load never succeeded.
        bean = new UerMessageBean();
        bean.setData(new UerMessageBean.DataBean());
        // Created here, before initListener uses it, and released in onDestroy.
        registModel = new RegistModel();
        map = new HashMap<>();
    }

    @Override
    protected void onForward(View v) {
        // Second and later presses read the views into bean and submit it.
        if (isEdit) {
            // Texts are trimmed, so an entry made only of spaces is saved as an empty string.
            bean.getData().setHealthStatus(etHealth.getText().toString().trim());
            bean.getData().setSpeciality(etSpeciality.getText().toString().trim());
            bean.getData().setIsPrePrimaryEducation(isPrePrimaryEducation);
            bean.getData().setIsOrphan(isOrphan);
            bean.getData().setHavePriority(havePriority);
            bean.getData().setNeedAidFinancially(needAidFinancially);
            bean.getData().setOneSupplement(oneSupplement);
            bean.getData().setSchoolDistance(etLength.getText().toString().trim());
            bean.getData().setTripMode(etVehicle.getText().toString().trim());
            // Sent with what 2, so the listener handles the reply as a save.
            registModel.SaveOrUpdateStudentMessage(listener, bean, 2);
        } else {
            // The first press only unlocks the inputs and relabels the button to save; nothing is
            // sent.
            isEdit = true;
            setNofocuse(false);
            showForwardView(R.string.save, true);
        }
    }

    /**
     * A click records the pair's value and unchecks the partner box; a click that unchecks the box
     * itself clears the pair's value to "".
     */
    @OnClick({R.id.cb_yesx, R.id.cb_nox, R.id.cb_yesge, R.id.cb_noge, R.id.cb_yesls, R.id.cb_nols, R.id.cb_yesz, R.id.cb_noz, R.id.cb_yesb, R.id.cb_nob})
    public void onViewClicked(View view) {
        // The CheckBox has already toggled itself before the click reaches here, so isChecked()
        // gives the new state. Example: cbYesx is unchecked and cbNox is checked, and the user
        // taps cbYesx. cbYesx becomes checked, isPrePrimaryEducation becomes "1" and cbNox is
        // unchecked.
        switch (view.getId()) {
            case R.id.cb_yesx:
                isPrePrimaryEducation = cbYesx.isChecked() ? "1" : "";
                // Calling setChecked on the partner does not call onViewClicked, which is bound
                // only to clicks, so the partner's own case does not run.
                cbNox.setChecked(false);
                break;
            case R.id.cb_nox:
                isPrePrimaryEducation = cbNox.isChecked() ? "0" : "";
                cbYesx.setChecked(false);
                break;
            case R.id.cb_yesge:
                isOrphan = cbYesge.isChecked() ? "1" : "";
                cbNoge.setChecked(false);
                break;
            case R.id.cb_noge:
                isOrphan = cbNoge.isChecked() ? "0" : "";
                cbYesge.setChecked(false);
                break;
            case R.id.cb_yesls:
                havePriority = cbYesls.isChecked() ? "1" : "";
                cbNols.setChecked(false);
                break;
            case R.id.cb_nols:
                havePriority = cbNols.isChecked() ? "0" : "";
                cbYesls.setChecked(false);
                break;
            case R.id.cb_yesz:
                needAidFinancially = cbYesz.isChecked() ? "1" : "";
                cbNoz.setChecked(false);
                break;
            case R.id.cb_noz:
                needAidFinancially = cbNoz.isChecked() ? "0" : "";
                cbYesz.setChecked(false);
                break;
            case R.id.cb_yesb:
                oneSupplement = cbYesb.isChecked() ? "1" : "";
                cbNob.setChecked(false);
                break;
            case R.id.cb_nob:
                oneSupplement = cbNob.isChecked() ? "0" : "";
                cbYesb.setChecked(false);
                break;
        }
    }

    /**
     * true disables all four text fields and all ten checkboxes, and false enables them. A
     * disabled checkbox takes no clicks, so onViewClicked changes values only in edit mode.
     */
    public void setNofocuse(boolean b) {
        if (b) {
            etHealth.setEnabled(false);
            etLength.setEnabled(false);
            etSpeciality.setEnabled(false);
            etVehicle.setEnabled(false);
            cbNoz.setEnabled(false);
            cbNols.setEnabled(false);
            cbNoge.setEnabled(false);
            cbNox.setEnabled(false);
            cbNob.setEnabled(false);
            cbYesb.setEnabled(false);
            cbYesge.setEnabled(false);
            cbYesls.setEnabled(false);
            cbYesx.setEnabled(false);
            cbYesz.setEnabled(false);
        } else {
            etHealth.setEnabled(true);
            etLength.setEnabled(true);
            etSpeciality.setEnabled(true);
            etVehicle.setEnabled(true);
            cbNoz.setEnabled(true);
            cbNols.setEnabled(true);
            cbNoge.setEnabled(true);
            cbNox.setEnabled(true);
            cbNob.setEnabled(true);
            cbYesb.setEnabled(true);
            cbYesge.setEnabled(true);
            cbYesls.setEnabled(true);
            cbYesx.setEnabled(true);
            cbYesz.setEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips release when the model was never built or has already been released
        // and nulled.
        if (registModel != null) {
            registModel.release();
            registModel = null;
        }
    }
}
