/*
 * Collects one page of a multi-step registration: three yes/no answers, each chosen with a pair of
 * check boxes, and the father's and mother's name, workplace and phone plus the home address. It
 * receives the registration data so far as a SerializableMap under the "map" extra. When next is
 * pressed, it checks the answers and fields in a fixed order, adds them to that object and starts
 * RegisttttActivity with it under the same key. onViewClicked writes the three answer flags and
 * initCheck reads them; each flag starts as "" so a missing answer fails the check. The back key
 * and the title bar's back both show a dialog asking whether to abandon registration, while the
 * previous button just finishes.
 */
package com.nordavik.school.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.login.bean.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegistttActivty extends TitleActivity implements
        OnDismissListener, OnItemClickListener {

    /**
     * Holds this page's values under the keys the later steps read; it is created once in initData
     * and reused, so each successful press of next overwrites the same keys before handing them to
     * addMap.
     */
    private Map<String, Object> map;

    @BindView(R.id.cb_yesl)
    CheckBox cbYesl;
    @BindView(R.id.cb_nowl)
    CheckBox cbNowl;
    @BindView(R.id.cb_yesg)
    CheckBox cbYesg;
    @BindView(R.id.cb_nowg)
    CheckBox cbNowg;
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
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.cb_yesfloat)
    CheckBox cbYesfloat;
    @BindView(R.id.cb_nofloat)
    CheckBox cbNofloat;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    /**
     * Built once in initData with this activity as both item and dismiss listener; both back paths
     * show it and onItemClick acts on its buttons.
     */
    private AlertView mAlertView;
    /**
     * The registration data carried from the previous step; this page adds its values to it and
     * passes the same object on.
     */
    private SerializableMap serializableMap;
    private ArrayList<TypeBean> floatTypeList = new ArrayList<>();

    /**
     * Each of the three answers is "1" for yes, "0" for no and "" while neither box of its pair is
     * checked.
     */
    private String isFloat;
    private String isAlone;
    private String isNotMainland;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registtt_activty);
        ButterKnife.bind(this);
        setTitle("信息登记");
        setStatusBar(true);
        isFloat = "";
        isAlone = "";
        isNotMainland = "";
        // The activity must be started with extras holding a SerializableMap under "map", as the
        // previous step and initCheck here both do.
        serializableMap = (SerializableMap) getIntent().getExtras().getSerializable("map");
        initData();
    }

    private void initData() {
        // 创建警告对话框
        mAlertView = new AlertView("提示", "是否放弃注册？", "取消",
                new String[]{"确定"}, null, this, AlertView.Style.Alert, this).setCancelable(
                true).setOnDismissListener(this);

        floatTypeList.add(new TypeBean(0, "省内流动"));
        floatTypeList.add(new TypeBean(0, "省外流动"));

        map = new HashMap<>();

    }


    @OnClick({R.id.cb_nowl, R.id.cb_yesg, R.id.cb_nofloat,R.id.cb_nowg, R.id.tv_next, R.id.cb_yesl, R.id.cb_yesfloat, R.id.tv_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each pair acts as one choice. Clicking one box clears its partner and records that
            // side's answer in the matching flag, or "" if the box is now unchecked.
            case R.id.cb_yesl:
                cbNowl.setChecked(false);
                // The box has already toggled when the click arrives, so isChecked gives its new
                // state: a first tap on cbYesl sets "1", and a second tap on the same box unchecks
                // it and sets "".
                isAlone = cbYesl.isChecked() ? "1" : "";
                break;
            case R.id.cb_nowl:
                cbYesl.setChecked(false);
                isAlone = cbNowl.isChecked() ? "0" : "";
                break;
            case R.id.cb_yesg:
                cbNowg.setChecked(false);
                isNotMainland = cbYesg.isChecked() ? "1" : "";
                break;
            case R.id.cb_nowg:
                cbYesg.setChecked(false);
                isNotMainland = cbNowg.isChecked() ? "0" : "";
                break;
            case R.id.tv_next:
                // Either shows a single toast or moves on to the next step.
                initCheck();

                break;
            case R.id.tv_pre:
                // Returns to the activity that started this one with no dialog, unlike the back
                // key.
                finish();
                break;
            case R.id.cb_nofloat:
                cbYesfloat.setChecked(false);
                isFloat = cbNofloat.isChecked() ? "0" : "";
                break;
            case R.id.cb_yesfloat:
                cbNofloat.setChecked(false);
                isFloat = cbYesfloat.isChecked() ? "1" : "";
                break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first failure and show one toast; nothing is written to map or
     * serializableMap unless every check passes. For example, if every field is filled but the
     * mother's phone is "123", the method stops at the mother's phone check if
     * StringUtils.isMobileNO rejects "123", and the earlier valid fields are still not stored.
     */
    private void initCheck() {
        if (TextUtils.isEmpty(isFloat)) {
            Toast.makeText(this, "请选择是否是流动人口", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(isAlone)) {
                Toast.makeText(this, "请选择是否是流动人口", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(isNotMainland)) {
                    Toast.makeText(this, "请选择是否是港澳台侨", Toast.LENGTH_SHORT).show();

                } else {
                    // Text is trimmed before checking, so a field holding only spaces counts as
                    // empty.
                    if (TextUtils.isEmpty(etFathername.getText().toString().trim())) {
                        Toast.makeText(this, "父亲姓名不能为空", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        if (TextUtils.isEmpty(etFathercompany.getText().toString().trim())) {
                            Toast.makeText(this, "父亲单位不能为空", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The phone numbers get no separate emptiness check; the result of
                            // StringUtils.isMobileNO alone decides whether they pass.
                            if (!StringUtils.isMobileNO(etFatherphone.getText().toString().trim())) {
                                Toast.makeText(this, "父亲电话号码不正确", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                if (TextUtils.isEmpty(etMathername.getText().toString().trim())) {
                                    Toast.makeText(this, "母亲姓名不能为空", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    if (TextUtils.isEmpty(etMothercompany.getText()
                                            .toString().trim())) {
                                        Toast.makeText(this, "母亲单位不能为空", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        if (!StringUtils.isMobileNO(etMotherphone.getText()
                                                .toString().trim())) {
                                            Toast.makeText(this, "母亲电话号码不正确", Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            if (TextUtils.isEmpty(etAddress.getText()
                                                    .toString().trim())) {
                                                Toast.makeText(this, "家庭住址不能为空", Toast.LENGTH_SHORT)
                                                        .show();
                                            } else {
                                                // Stores the same trimmed strings that were checked,
                                                // plus the three answer flags as "1" or "0".
                                                map.put("isFloating", isFloat);
                                                map.put("isAlone", isAlone);
                                                map.put("isNotMainland", isNotMainland);
                                                map.put("fatherName", etFathername.getText()
                                                        .toString().trim());
                                                map.put("fatherCompany", etFathercompany
                                                        .getText().toString().trim());
                                                map.put("fatherMobile", etFatherphone.getText()
                                                        .toString().trim());
                                                map.put("motherName", etMathername.getText()
                                                        .toString().trim());
                                                map.put("motherCompany", etMothercompany
                                                        .getText().toString().trim());
                                                map.put("motherMobile", etMotherphone.getText()
                                                        .toString().trim());
                                                map.put("homeAddress", etAddress.getText()
                                                        .toString().trim());

                                                // Coming back to this page and pressing next again
                                                // puts the same keys again and calls addMap again
                                                // with the same map.
                                                serializableMap.addMap(map);
                                                // Uses the same "map" key that onCreate reads here,
                                                // so the next step unpacks it the same way.
                                                Intent intent = new Intent(RegistttActivty.this, RegisttttActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("map", serializableMap);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * The title bar's back action shows the abandon dialog instead of leaving the page.
     */
    @Override
    protected void onBackward() {
        mAlertView.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so the dialog takes the place of the usual back
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAlertView.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Cancel does nothing, so the user stays on this page with the entries unchanged.
        if (o == mAlertView && position == AlertView.CANCELPOSITION) {
        } else if (o == mAlertView && position == 0) {
            // Position 0 is the only entry of the dialog's button array, the confirm button;
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, including the
            // earlier steps, before LoginActivity starts.
            Intent intent = new Intent(RegistttActivty.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Required by OnDismissListener; nothing needs to happen when the dialog closes.
     */
    @Override
    public void onDismiss(Object o) {

    }
}
