/*
 * Collects the next registration page, seven free-text fields including a contact person and
 * relationship, postcode, home phone, family situation, health status and speciality. It takes the
 * SerializableMap from the "map" extra, adds these values when next is pressed and starts
 * RegistttttActivity with it under the same key. Unlike the previous step it checks nothing, so
 * empty fields are stored as "". The back key and title bar back show the abandon dialog, and the
 * previous button just finishes.
 */
package com.nordavik.school.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.login.bean.SerializableMap;

import java.util.HashMap;
import java.util.Map;

public class RegisttttActivity extends TitleActivity implements
        OnDismissListener, OnItemClickListener{

    /**
     * Created once in initData and reused, so each press of next overwrites the same seven keys.
     */
    private Map<String, Object> map;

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
    @BindView(R.id.et_health)
    EditText etHealth;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_speciality)
    EditText etSpeciality;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    private SerializableMap serializableMap;

    private AlertView mAlertView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registttt);
        ButterKnife.bind(this);
        setTitle("信息登记");
        setStatusBar(true);
        // The activity must be started with extras holding a SerializableMap under "map", as
        // RegistttActivty does.
        serializableMap = (SerializableMap) getIntent().getExtras().getSerializable("map");
        initData();
    }

    private void initData() {
        // 创建警告对话框
        mAlertView = new AlertView("提示", "是否放弃注册？", "取消",
                new String[]{"确定"}, null, this, AlertView.Style.Alert, this).setCancelable(
                true).setOnDismissListener(this);

        map = new HashMap<>();

    }


    @OnClick(R.id.tv_next)
    public void onViewClicked() {




        // Each value is trimmed; a blank field is stored as "" rather than rejected.
        map.put("localPersonName",etName.getText().toString().trim());
        map.put("localPersonRelationship",etRelation.getText().toString().trim());
        map.put("postCode",etPostcode.getText().toString().trim());
        map.put("homeMobile",etPhone.getText().toString().trim());
        map.put("familySituation",etWell.getText().toString().trim());
        map.put("healthStatus",etHealth.getText().toString().trim());
        map.put("speciality",etSpeciality.getText().toString().trim());
        serializableMap.addMap(map);

        // The same "map" key is used, so the next step reads the object the way this one does.
        Intent intent = new Intent(RegisttttActivity.this, RegistttttActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", serializableMap);
        intent.putExtras(bundle);
        startActivity(intent);



    }


    @OnClick(R.id.tv_pre)
    public void onPreClicked() {
        // Returns to the previous step with no dialog.
        finish();
    }

    @Override
    protected void onBackward() {
        mAlertView.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so the abandon dialog replaces the usual back
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAlertView.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (o == mAlertView && position == AlertView.CANCELPOSITION) {
        } else if (o == mAlertView && position == 0) {
            // Confirm (position 0, the only entry of the button array) clears the whole task,
            // earlier steps included, and starts LoginActivity; cancel does nothing.
            Intent intent = new Intent(RegisttttActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onDismiss(Object o) {

    }
}
