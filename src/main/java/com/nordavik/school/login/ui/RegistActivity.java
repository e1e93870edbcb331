/*
 * Collects the student code, name, ID number and guardian details, checks them in a fixed order,
 * and on success adds them to the SerializableMap received from the previous screen, then passes
 * it on to RegisttActivity. The back arrow, the hardware back key and the previous button all open
 * one confirmation dialog. Confirming it restarts LoginActivity in a new task.
 */
package com.nordavik.school.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.login.bean.SerializableMap;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends TitleActivity implements OnDismissListener, OnItemClickListener {
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.et_studentcode)
    EditText etStudentcode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_guardian)
    EditText etGuardian;
    @BindView(R.id.et_guardianidnum)
    EditText etGuardianidnum;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Data carried between registration screens under the extra key "map"; this screen adds its
     * fields and forwards the same object.
     */
    private SerializableMap serializableMap;
    private Map<String, Object> map;
    private AlertView mAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        // The launching intent must carry extras with a SerializableMap under "map".
        serializableMap = (SerializableMap) getIntent().getExtras().getSerializable("map");
        setTitle("信息登记");
        setStatusBar(true);
        initData();
    }

    private void initData() {
        // One dialog serves every way of leaving: "取消" is its cancel button and "确定" is the only
        // other one, at index 0. It is cancelable, so it can also be dismissed without a choice.
        mAlertView = new AlertView("提示", "是否放弃注册？", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);

        // Reused across submits; each key is put again, so pressing next twice replaces the
        // earlier values.
        map = new HashMap<>();
    }

    @OnClick({R.id.tv_pre, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre:
                mAlertView.show();
                break;
            case R.id.tv_next:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in order: student code, name, ID number format, guardian name, guardian ID
        // not empty, guardian ID format. The first failure shows its message and nothing is sent.
        if (!TextUtils.isEmpty(etStudentcode.getText().toString().trim())) {
            if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                if (StringUtils.personIdValidation(etIdcard.getText().toString().trim())) {//身份证格式验证
                    if (!TextUtils.isEmpty(etGuardian.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(etGuardianidnum.getText().toString().trim())) {
                            if (StringUtils.personIdValidation(etGuardianidnum.getText().toString().trim())) {//身份证格式验证
                                map.put("studentCode", etStudentcode.getText().toString().trim());
                                map.put("name", etName.getText().toString().trim());
                                map.put("idNumber", etIdcard.getText().toString().trim());
                                map.put("guardianName", etGuardian.getText().toString().trim());
                                map.put("guardianIdNumber", etGuardianidnum.getText().toString().trim());
                                serializableMap.addMap(map);
                                // This screen is not finished, so going back from the next step
                                // returns to the filled form.
                                Intent intent = new Intent(RegistActivity.this, RegisttActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("map", serializableMap);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Toast.makeText(RegistActivity.this, "监护人身份证号格式不正确", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegistActivity.this, "监护人身份证号不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegistActivity.this, "监护人不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegistActivity.this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RegistActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(RegistActivity.this, "学籍号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onBackward() {
        mAlertView.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Showing the dialog and returning without calling super keeps the default back handling
        // from closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAlertView.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Cancel leaves the form untouched; confirm goes to login.
        if (o == mAlertView && position == AlertView.CANCELPOSITION) {

        } else if (o == mAlertView && position == 0) {
            Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so the registration
            // screens are gone and LoginActivity starts fresh.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDismiss(Object o) {

    }
}
