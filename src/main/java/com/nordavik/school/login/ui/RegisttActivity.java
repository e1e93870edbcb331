/*
 * Second registration step: it collects house type, birthday, sex, nationality, admission date,
 * political status, birth place, school and two yes/no answers, then forwards them with the data
 * received from earlier steps. The picker lists are filled once in initData. Wheel pickers and
 * date dialogs write both the shown label and a code field, and checkbox pairs write code fields
 * directly. On next, initCheck requires the values in a fixed order, adds them to the
 * SerializableMap received under "map" and starts RegistttActivty with it; back, from the title
 * bar or the key, asks for confirmation and on confirm restarts at LoginActivity in a cleared
 * task.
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
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.login.bean.SerializableMap;
import com.vondear.rxtools.view.dialog.RxDialogWheelYearMonthDay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own alert listener: onItemClick handles the leave-registration prompt, and
 * onDismiss satisfies the interface.
 */
public class RegisttActivity extends TitleActivity implements OnDismissListener, OnItemClickListener {
    @BindView(R.id.tv_housetypeselect)
    TextView tvHousetypeselect;
    @BindView(R.id.tv_birthdayselect)
    TextView tvBirthdayselect;
    @BindView(R.id.cb_yes)
    CheckBox cbYes;
    @BindView(R.id.cb_no)
    CheckBox cbNo;
    @BindView(R.id.tv_nationalityselect)
    TextView tvNationalityselect;
    @BindView(R.id.tv_entertimeselect)
    TextView tvEntertimeselect;
    @BindView(R.id.tv_politics)
    TextView tvPolitics;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.cb_yesw)
    CheckBox cbYesw;
    @BindView(R.id.cb_now)
    CheckBox cbNow;
    @BindView(R.id.cb_yesd)
    CheckBox cbYesd;
    @BindView(R.id.cb_nowd)
    CheckBox cbNowd;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    private AlertView mAlertView;
    private RxDialogWheelYearMonthDay mRxDialogWheelBirthday;
    private RxDialogWheelYearMonthDay mRxDialogWheelEneterTime;
    /**
     * Option lists for the wheel pickers: mList holds house types, nList nations loaded from
     * resources, and zList political status; a TypeBean's name is shown and its value is stored as
     * the code.
     */
    private ArrayList<TypeBean> mList=new ArrayList<>();
    private ArrayList<TypeBean> nList=new ArrayList<>();
    private ArrayList<TypeBean> zList=new ArrayList<>();
    /**
     * Created once in initData and reused, so pressing next again overwrites the same keys rather
     * than building a new map.
     */
    private Map<String,Object> map;

    /**
     * Chosen codes; the empty string means nothing is chosen, which is what initCheck tests for.
     */
    private String housetypeselect="";
    private String sex="";
    private String nationalityselect="";
    private String politics="";
    private String isForeigner="";
    private String isOnlyChild="";
    private SerializableMap serializableMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registt);
        ButterKnife.bind(this);
        setTitle("信息登记");
        setStatusBar(true);
        // Requires the starting intent to carry extras with a SerializableMap under "map"; with no
        // extras at all, getExtras returns null and this line throws a NullPointerException.
        serializableMap= (SerializableMap) getIntent().getExtras().getSerializable("map");
        initData();
    }
    private void initData() {
        // The confirm button is index 0 of the other-buttons array, which onItemClick checks; the
        // activity is passed as both the item click listener and the dismiss listener.
        mAlertView = new AlertView("提示", "是否放弃注册？", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this)
                .setCancelable(true).setOnDismissListener(this);
        map=new HashMap<>();
        mList.add(new TypeBean(0,"城镇","1"));
        mList.add(new TypeBean(0,"农村","2"));
        zList.add(new TypeBean(0,"团员","1"));
        zList.add(new TypeBean(0,"群众","2"));

        // Each entry is split on "-" into a name and a value, e.g. "Name-07" gives the name "Name"
        // and the value "07". Parts after the second are ignored, and an entry without "-" throws
        // ArrayIndexOutOfBoundsException here.
        String[] stringArray = getResources().getStringArray(R.array.nations);
        for(int i=0;i<stringArray.length;i++){
            String[] ss = stringArray[i].split("-");
            nList.add(new TypeBean(0,ss[0],ss[1]));
        }
    }

    @Override
    protected void onBackward() {
        // The title bar's back action asks for confirmation instead of leaving.
        mAlertView.show();
    }

    @OnClick({R.id.tv_housetypeselect, R.id.tv_birthdayselect, R.id.cb_yes, R.id.cb_no,
            R.id.tv_nationalityselect, R.id.tv_entertimeselect, R.id.tv_politics,
            R.id.cb_yesw,R.id.cb_now,R.id.cb_yesd,R.id.cb_nowd,R.id.tv_next,R.id.tv_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Next only validates and forwards; if a value is missing it shows a toast and stays
            // on this screen.
            case R.id.tv_next:
                initCheck();
                break;
            case R.id.tv_pre:
                // Closes this step without adding any of its selections to serializableMap.
                finish();
                break;
            // Each yes/no pair acts as a radio group: a tap unchecks the other box and records
            // this box's value, or clears it when the tap unchecks the box. Yes is "1" and no is
            // "0"; sex uses "1" and "2".
            case R.id.cb_nowd:
                cbYesd.setChecked(false);
                isOnlyChild=cbNowd.isChecked()?"0":"";
                break;
            case R.id.cb_yesd:
                cbNowd.setChecked(false);
                isOnlyChild=cbYesd.isChecked()?"1":"";
                break;
            case R.id.cb_yesw:
                cbNow.setChecked(false);
                isForeigner=cbYesw.isChecked()?"1":"";
                break;
            case R.id.cb_now:
                cbYesw.setChecked(false);
                isForeigner=cbNow.isChecked()?"0":"";
                break;
            // The second argument is the type code that tells initWheel which label and code field
            // the chosen position updates.
            case R.id.tv_politics:
                initWheel(zList,"2");
                break;
            case R.id.tv_entertimeselect:
                // The date dialogs are created on the first tap and reused, so the same instance
                // and its listeners serve every later tap.
                if (mRxDialogWheelEneterTime == null) {
                    initWheelEnterTime();
                }
                mRxDialogWheelEneterTime.show();
                break;
            case R.id.tv_nationalityselect:
                initWheel(nList,"0");
                break;
            case R.id.cb_no:
                cbYes.setChecked(false);
                sex=cbNo.isChecked()?"2":"";
                break;
            case R.id.cb_yes:
                cbNo.setChecked(false);
                sex=cbYes.isChecked()?"1":"";
                break;
            case R.id.tv_birthdayselect:
                if (mRxDialogWheelBirthday == null) {
                    initWheelYearMonthDayDialog();
                }
                mRxDialogWheelBirthday.show();
                break;
            case R.id.tv_housetypeselect:
                initWheel(mList,"1");
                break;
            default:
                break;
        }
    }

    private void initCheck() {
        // Checks run in a fixed order, and only the first missing value is reported: house type,
        // birthday label, sex, nationality, admission date label, school, non-local answer,
        // only-child answer. Birthday and admission date have no code field, so their label text
        // is tested. Politics and birth place are not checked and may be put as empty strings.
        if(!TextUtils.isEmpty(housetypeselect)){
            if(!TextUtils.isEmpty(tvBirthdayselect.getText().toString().trim())){
                if(!TextUtils.isEmpty(sex)){
                    if(!TextUtils.isEmpty(nationalityselect)){
                        if(!TextUtils.isEmpty(tvEntertimeselect.getText().toString().trim())){
                            if(!TextUtils.isEmpty(etSchool.getText().toString().trim())){
                                if(!TextUtils.isEmpty(isForeigner)){
                                    if(!TextUtils.isEmpty(isOnlyChild)){
                                        // Choices are stored as their codes; free-text and date
                                        // fields are stored as trimmed label or input text.
                                        map.put("domicile",housetypeselect);
                                        map.put("sex",sex);
                                        map.put("nation",nationalityselect);
                                        map.put("politicalStatus",politics);
                                        map.put("isNotLocal",isForeigner);
                                        map.put("isSingle",isOnlyChild);
                                        map.put("birthPlace",etAddress.getText().toString().trim());
                                        map.put("dateAdmission",tvEntertimeselect.getText().toString().trim());
                                        map.put("graduateSchool",etSchool.getText().toString().trim());
                                        map.put("dateBirth",tvBirthdayselect.getText().toString().trim());
                                        serializableMap.addMap(map);
                                        // The same SerializableMap, now holding this step's
                                        // entries, is passed on under "map", the key this activity
                                        // read its own input from.
                                        Intent intent = new Intent(RegisttActivity.this, RegistttActivty.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("map",serializableMap);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(this, "请选择是否是独生子女", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(this, "请选择是否是外地学生", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(this, "毕业学校不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(this, "请选择入学时间", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "民族不能为空", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "请选择出生年月日", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "户口类型不能为空", Toast.LENGTH_SHORT).show();
        }
    }
    private void initWheelEnterTime() {
        // On confirm the selector values are joined with "-", e.g. selectors 2015, 9 and 1 give
        // "2015-9-1", or "2015-9" when the day checkbox is off.
        mRxDialogWheelEneterTime = new RxDialogWheelYearMonthDay(this,2010,2030);
        mRxDialogWheelEneterTime.getSureView().setOnClickListener((v) -> {
            if (mRxDialogWheelEneterTime.getCheckBoxDay().isChecked()){
                tvEntertimeselect.setText(mRxDialogWheelEneterTime.getSelectorYear()
                        + "-" + mRxDialogWheelEneterTime.getSelectorMonth()
                        + "-" +mRxDialogWheelEneterTime.getSelectorDay());
            }else {
                tvEntertimeselect.setText(mRxDialogWheelEneterTime.getSelectorYear()
                        + "-" + mRxDialogWheelEneterTime.getSelectorMonth());
            }
            // Either button closes the dialog with cancel; only confirm changes the label.
            mRxDialogWheelEneterTime.cancel();
        });
        mRxDialogWheelEneterTime.getCancleView().setOnClickListener((v) -> mRxDialogWheelEneterTime.cancel());
    }
    private void initWheelYearMonthDayDialog() {
        // Same confirm and cancel handling as the admission date dialog, but it writes the
        // birthday label.
        mRxDialogWheelBirthday = new RxDialogWheelYearMonthDay(this,1980,2030);
        mRxDialogWheelBirthday.getSureView().setOnClickListener((v) -> {
            if (mRxDialogWheelBirthday.getCheckBoxDay().isChecked()){
                tvBirthdayselect.setText(mRxDialogWheelBirthday.getSelectorYear()
                        + "-" + mRxDialogWheelBirthday.getSelectorMonth()
                        + "-" + mRxDialogWheelBirthday.getSelectorDay());
            }else {
                tvBirthdayselect.setText(mRxDialogWheelBirthday.getSelectorYear()
                        + "-" + mRxDialogWheelBirthday.getSelectorMonth());
            }
            mRxDialogWheelBirthday.cancel();
        });
        mRxDialogWheelBirthday.getCancleView().setOnClickListener((v) -> mRxDialogWheelBirthday.cancel());
    }
    private void initWheel(ArrayList<TypeBean> list,String type){
        // The passed list is what the wheel shows. The callback indexes the field list that
        // matches the type code ("0" nationality, "1" house type, "2" politics) with the chosen
        // position and sets that list's label text and code field.
        Util.alertBottomWheelOption(this,list, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                if(type.equals("0")){
                    tvNationalityselect.setText(nList.get(postion).getName());
                    nationalityselect=nList.get(postion).getValue();
                }else if(type.equals("1")){
                    tvHousetypeselect.setText(mList.get(postion).getName());
                    housetypeselect=mList.get(postion).getValue();
                }else if(type.equals("2")){
                    tvPolitics.setText(zList.get(postion).getName());
                    politics=zList.get(postion).getValue();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back shows the same prompt. Super is not called for it, so the default back
                // action does not start and the activity stays until the user confirms; other keys
                // go to super.
                mAlertView.show();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only the leave-registration prompt is handled. Position 0 is its single confirm button,
        // and the cancel position is excluded.
        if(o==mAlertView){
            if(position!=AlertView.CANCELPOSITION && position==0){
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so all registration
                // screens are gone and login becomes the task's root; finish then ends this
                // instance as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }
}
