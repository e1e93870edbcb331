/*
 * Displays a student's basic record and lets the user edit and save it. onCreate binds the views,
 * builds the picker option lists, locks the form and asks the server for the record with what 1.
 * The shared listener's onSucceed fills the labels, edit boxes, checkbox pairs and the code fields
 * from the reply. The first press of the forward button unlocks the form, and the next press
 * copies the form and code fields into bean and sends it with what 2. The code fields (sex,
 * nation, politics, domicile and the yes/no flags) are what gets saved, so every picker and
 * checkbox handler must keep them in step with what is shown.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.RegistModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.mine.bean.UerMessageBean;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogWheelYearMonthDay;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 学生基本信息
 */
public class MyClassRingActivity extends TitleActivity {
    @BindView(R.id.et_maintenance)
    TextView etMaintenance;
    @BindView(R.id.et_name)
    TextView etName;

    @BindView(R.id.tv_birthdayselect)
    TextView tvBirthdayselect;

    @BindView(R.id.tv_nationalityselect)
    TextView tvNationalityselect;

    @BindView(R.id.tv_politics)
    TextView tvPolitics;

    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.scrollview_class)
    ScrollView scrollviewClass;

    @BindView(R.id.et_idnum)
    TextView etIdnum;
    @BindView(R.id.et_guardian)
    EditText etGuardian;
    @BindView(R.id.et_guardianidnum)
    EditText etGuardianidnum;
    @BindView(R.id.tv_housetypeselect)
    TextView tvHousetypeselect;

    @BindView(R.id.cb_yes)
    CheckBox cbYes;
    @BindView(R.id.cb_no)
    CheckBox cbNo;
    @BindView(R.id.cb_yesg)
    CheckBox cbYesg;
    @BindView(R.id.cb_nowg)
    CheckBox cbNowg;

    @BindView(R.id.cb_yesw)
    CheckBox cbYesw;
    @BindView(R.id.cb_now)
    CheckBox cbNow;
    @BindView(R.id.cb_yesd)
    CheckBox cbYesd;
    @BindView(R.id.cb_nowd)
    CheckBox cbNowd;
    @BindView(R.id.cb_yesl)
    CheckBox cbYesl;
    @BindView(R.id.cb_nowl)
    CheckBox cbNowl;
    @BindView(R.id.cb_yesfloat)
    CheckBox cbYesfloat;
    @BindView(R.id.cb_nofloat)
    CheckBox cbNofloat;


    @BindView(R.id.tv_entertimeselect)
    TextView tvEntertimeselect;

    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_address)
    EditText etAddress;
    /**
     * Both date dialogs are created on first use in onViewClicked and then reused, so their
     * confirm and cancel listeners are attached only once.
     */
    private RxDialogWheelYearMonthDay mRxDialogWheelBirthday;
    private RxDialogWheelYearMonthDay mRxDialogWheelEneterTime;
    /**
     * Option lists for the bottom wheel picker. initWheel uses the picked position to index into
     * the same list, so each list's order must match what the picker shows.
     */
    private ArrayList<TypeBean> domicileList = new ArrayList<>();
    private ArrayList<TypeBean> nationList = new ArrayList<>();
    private ArrayList<TypeBean> floatTypeList = new ArrayList<>();
    private ArrayList<TypeBean> politicsList = new ArrayList<>();

    /**
     * Starts false, so the form is read-only until the forward button is first pressed. onForward
     * never sets it back, so each later press sends the form again.
     */
    private Boolean isEdit = false;
    /**
     * Each of these holds the code that will be sent on save, such as "1" or "2" for domicile and
     * "1" or "0" for the yes/no pairs. An empty string means no choice has been made in that pair.
     * The load reply and the click handlers both write them.
     */
    private String housetypeselect = "";
    private String sex = "";
    private String nationalityselect = "";
    private String politics = "";
    private String isForeigner = "";
    private String isOnlyChild = "";
    private String isFloat = "";
    private String isAlone = "";
    private String isNotMainland = "";
    /**
     * Starts with an empty data object from initData, so a save works even if the load never
     * arrives. A successful load replaces it with the parsed reply.
     */
    private UerMessageBean bean;
    private Map<String, Object> map;
    private RegistModel registModel;
    private OnResponseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_ring);
        // Views must be bound before setNofocuse and the reply handler touch them.
        ButterKnife.bind(this);
        setTitle("基本信息");
        showForwardView(R.string.edit, true);
        // Locks the inputs for the read-only view. The maintenance, name and id-number views are
        // not in setNofocuse's list, so this call never changes them.
        setNofocuse(true);
        setStatusBar(true);
        // initData must run first: it creates registModel, and initListener uses it at once to
        // send the load request.
        initData();
        initListener();
    }



    private void initListener(){
        listener=new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                // The body is parsed twice: once as a raw JSONObject to read result and flag, and,
                // for a load, again by Gson into UerMessageBean. getString throws if either key is
                // missing, and the catch below then only prints the stack trace, so no toast is
                // shown.
                String json=(String)response.get();
                try {
                    JSONObject object=new JSONObject(json);
                    String result=object.getString("result");
                    String flag=object.getString("flag");
                    // flag is compared as the text "true". Any other flag, or a what other
                    // than 1 or 2, shows the server's result text instead.
                    if (flag.equals("true")&&what==1){
                        TLog.error("============信息完成度统计接口===MyClassRingActivity============"+response.get());
                        Gson gson=new Gson();
                        bean= gson.fromJson(json,UerMessageBean.class);
                        // A reply with no data object gets an empty one, so the getters below
                        // return nulls and do not throw on a missing object.
                        if (bean.getData()==null){
                            bean.setData(new UerMessageBean.DataBean());
                        }
                        if (bean.getData()!=null&&!TextUtils.isEmpty(bean.getData().toString())){
                            etMaintenance.setText(bean.getData().getStudentCode());
                            etName.setText(bean.getData().getName());
                            etIdnum.setText(bean.getData().getIdNumber());
                            etGuardian.setText(bean.getData().getGuardianName());
                            etGuardianidnum.setText(bean.getData().getGuardianIdNumber());

                            // A domicile code of "1" or "2" sets both the label and
                            // housetypeselect. Any other value leaves both as they were.
                            if (!TextUtils.isEmpty(bean.getData().getDomicile())&&bean.getData().getDomicile().equals("1")){
                                tvHousetypeselect.setText("城镇");
                                housetypeselect="1";
                            }else if (!TextUtils.isEmpty(bean.getData().getDomicile())&&bean.getData().getDomicile().equals("2")){
                                tvHousetypeselect.setText("农村");
                                housetypeselect="2";
                            }
                            tvBirthdayselect.setText(bean.getData().getDateBirth());

                            // Sex "1" ticks the first box and "2" the second. Any other value
                            // leaves sex and both boxes unchanged.
                            if (!TextUtils.isEmpty(bean.getData().getSex())&&bean.getData().getSex().equals("1")){
                                sex="1";
                                cbYes.setChecked(true);
                                cbNo.setChecked(false);
                            }else if (!TextUtils.isEmpty(bean.getData().getSex())&&bean.getData().getSex().equals("2")){
                                sex="2";
                                cbYes.setChecked(false);
                                cbNo.setChecked(true);
                            }

                            // nationalityselect takes the raw code even when no label matches it.
                            // A null nation becomes the text "null" in the switch, matches no
                            // case, and leaves the label unchanged.
                            nationalityselect=bean.getData().getNation();
                            switch (String.valueOf(bean.getData().getNation())){
                                case "1":
                                    tvNationalityselect.setText("汉族");
                                    break;
                                case "2":
                                    tvNationalityselect.setText("蒙古族");
                                    break;
                                case "3":
                                    tvNationalityselect.setText("回族");
                                    break;
                                case "4":
                                    tvNationalityselect.setText("藏族");
                                    break;
                                case "5":
                                    tvNationalityselect.setText("维吾尔族");
                                    break;
                                case "6":
                                    tvNationalityselect.setText("苗族");
                                    break;
                                case "7":
                                    tvNationalityselect.setText("彝族");
                                    break;
                                case "8":
                                    tvNationalityselect.setText("壮族");
                                    break;
                                case "9":
                                    tvNationalityselect.setText("布依族");
                                    break;
                                case "10":
                                    tvNationalityselect.setText("朝鲜族");
                                    break;
                                case "60":
                                    tvNationalityselect.setText("其他");
                                    break;
                            }

                            // Admission and birth dates are shown exactly as the server sends
                            // them. On save they are read back from these labels.
                            tvEntertimeselect.setText(bean.getData().getDateAdmission());

                            // politics keeps the server code as it is, but only "1" and "2" change
                            // the label.
                            politics=bean.getData().getPoliticalStatus();
                            if (!TextUtils.isEmpty(bean.getData().getPoliticalStatus())&&bean.getData().getPoliticalStatus().equals("1")){
                                tvPolitics.setText("团员");
                            }else if (!TextUtils.isEmpty(bean.getData().getPoliticalStatus())&&bean.getData().getPoliticalStatus().equals("2")){
                                tvPolitics.setText("群众");
                            }
                            etAddress.setText(bean.getData().getBirthPlace());
                            etSchool.setText(bean.getData().getGraduateSchool());

                            // Each yes/no pair below follows the same rule: "1" ticks the yes box,
                            // "0" ticks the no box, and the matching code field is set. Empty or
                            // other values leave the boxes and the field as they were.
                            if (!TextUtils.isEmpty(bean.getData().getIsNotLocal())&&bean.getData().getIsNotLocal().equals("1")){
                                isForeigner="1";
                                cbYesw.setChecked(true);
                                cbNow.setChecked(false);
                            }else if (!TextUtils.isEmpty(bean.getData().getIsNotLocal())&&bean.getData().getIsNotLocal().equals("0")){
                                isForeigner="0";
                                cbYesw.setChecked(false);
                                cbNow.setChecked(true);
                            }

                            if (!TextUtils.isEmpty(bean.getData().getIsSingle())&&bean.getData().getIsSingle().equals("1")){
                                isOnlyChild="1";
                                cbYesd.setChecked(true);
                                cbNowd.setChecked(false);
                            }else if (!TextUtils.isEmpty(bean.getData().getIsSingle())&&bean.getData().getIsSingle().equals("0")){
                                isOnlyChild="0";
                                cbYesd.setChecked(false);
                                cbNowd.setChecked(true);
                            }

                            if (!TextUtils.isEmpty(bean.getData().getIsAlone())&&bean.getData().getIsAlone().equals("1")){
                                isAlone="1";
                                cbYesl.setChecked(true);
                                cbNowl.setChecked(false);
                            }else if (!TextUtils.isEmpty(bean.getData().getIsAlone())&&bean.getData().getIsAlone().equals("0")){
                                isAlone="0";
                                cbYesl.setChecked(false);
                                cbNowl.setChecked(true);
                            }

                            if (!TextUtils.isEmpty(bean.getData().getIsFloating())&&bean.getData().getIsFloating().equals("1")){
                                isFloat="1";
                                cbYesfloat.setChecked(true);
                                cbNofloat.setChecked(false);
                            }else if (!TextUtils.isEmpty(bean.getData().getIsFloating())&&bean.getData().getIsFloating().equals("0")){
                                isFloat="0";
                                cbYesfloat.setChecked(false);
                                cbNofloat.setChecked(true);
                            }

                            if (!TextUtils.isEmpty(bean.getData().getIsNotMainland())&&bean.getData().getIsNotMainland().equals("1")){
                                isNotMainland="1";
                                cbYesg.setChecked(true);
                                cbNowg.setChecked(false);
                            }else if (!TextUtils.isEmpty(bean.getData().getIsNotMainland())&&bean.getData().getIsNotMainland().equals("0")){
                                isNotMainland="0";
                                cbYesg.setChecked(false);
                                cbNowg.setChecked(true);
                            }
                        }
                    }else if (flag.equals("true")&&what==2){
                        TLog.error("============上传个人信息接口===MyClassRingActivity============"+response.get());
                        Toast.makeText(MyClassRingActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                        // Closing the screen after a successful save means the form is not
                        // reloaded here.
                        finish();
                    }else {
                        // Reached for a flag other than "true", or for a what other than 1 or 2.
                        // The server's result text is shown as the message.
                        showToast(result);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                // A failed save (what 2) and a failed load (any other what) show different
                // messages.
                showToast(what == 2 ? R.string.submit_failed : R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // The one listener serves both the load and the save request, and onSucceed uses the
        // request's what (1 for load, 2 for save) to tell which reply it is getting.
        registModel.GetStudentMessageInfo(listener,1);
    }

    private void initData(){
        // Gives onForward a data object to write into before any reply has arrived.
        bean =new UerMessageBean();
        UerMessageBean.DataBean dataBean=new UerMessageBean.DataBean();
        bean.setData(dataBean);
        map = new HashMap<>();
        registModel = new RegistModel();
        // TypeBean is built here with a display name and a value. The value is what initWheel
        // stores as the code. For example, picking position 1 of domicileList shows "农村" and
        // stores "2".
        domicileList.add(new TypeBean(0, "城镇", "1"));
        domicileList.add(new TypeBean(0, "农村", "2"));
      // These two entries are built without a value.
      floatTypeList.add(new TypeBean(0, "省内流动"));
        floatTypeList.add(new TypeBean(0, "省外流动"));
        politicsList.add(new TypeBean(0, "团员", "1"));
        politicsList.add(new TypeBean(0, "群众", "2"));
        // 每项格式为 "名称-值"
        String[] strings = getResources().getStringArray(R.array.nations);
        for (int i = 0; i < strings.length; i++) {
            // Each entry must contain a "-". Without one, nameValue[1] throws. For example, "汉族-1"
            // gives the name "汉族" and the value "1", which matches the nation codes handled in
            // onSucceed.
            String[] nameValue = strings[i].split("-");
            nationList.add(new TypeBean(0, nameValue[0], nameValue[1]));
        }
    }


    // 第一次点击进入编辑状态，编辑状态下再点击则保存
    @Override
    protected void onForward(View view) {
        if (isEdit){
            // Texts are trimmed before being stored, so a field holding only spaces is saved as an
            // empty string.
            String guardian=etGuardian.getText().toString().trim();
            String guardianIdNumber=etGuardianidnum.getText().toString().trim();
            String domicile=tvHousetypeselect.getText().toString().trim();
            String dateBirth=tvBirthdayselect.getText().toString().trim();
            String dateAdmission=tvEntertimeselect.getText().toString().trim();
            String schoolName=etSchool.getText().toString().trim();
            String birthPlace=etAddress.getText().toString().trim();

        bean.getData().setGuardianName(guardian);
        bean.getData().setGuardianIdNumber(guardianIdNumber);
        bean.getData().setDomicile(domicile);
        bean.getData().setDateBirth(dateBirth);
            // Sex, nation, politics and the yes/no flags come from the code fields, not from the
            // labels. A pair the user has cleared is sent as "".
            bean.getData().setSex(sex);
            bean.getData().setNation(nationalityselect);
            bean.getData().setDateAdmission(dateAdmission);
            bean.getData().setPoliticalStatus(politics);
        bean.getData().setBirthPlace(birthPlace);
        bean.getData().setGraduateSchool(schoolName);

        bean.getData().setIsNotLocal(isForeigner);
        bean.getData().setIsSingle(isOnlyChild);
        bean.getData().setIsAlone(isAlone);
        bean.getData().setIsFloating(isFloat);
        bean.getData().setIsNotMainland(isNotMainland);
        // housetypeselect holds the code from the load reply or from the domicile picker. It is
        // the last value written to domicile before the request is sent.
        bean.getData().setDomicile(housetypeselect);

            // The save request is sent with what 2, so a successful reply shows the saved
            // toast and closes the screen, instead of refilling the form.
            registModel.SaveOrUpdateStudentMessage(listener,bean,2);
        }else {
            // The first press only switches modes. It unlocks the inputs and relabels the forward
            // button as save, and it sends nothing.
            isEdit=true;
            setNofocuse(false);
            showForwardView(R.string.save,true);
        }
    }

    @OnClick({R.id.et_maintenance, R.id.et_name, R.id.et_idnum, R.id.tv_politics, R.id.et_guardian, R.id.et_guardianidnum, R.id.tv_housetypeselect, R.id.tv_birthdayselect,
     R.id.cb_yes, R.id.cb_no, R.id.tv_nationalityselect, R.id.tv_entertimeselect, R.id.et_address, R.id.et_school, R.id.cb_yesw, R.id.cb_now, R.id.cb_yesd,
     R.id.cb_nowd, R.id.cb_yesl, R.id.cb_nowl, R.id.cb_yesg, R.id.cb_nowg, R.id.cb_yesfloat, R.id.cb_nofloat})
    public void onViewClicked(View view) {
        // A click records the pair's value and unchecks the partner box; a click that unchecks the
        // box itself clears the value to "".
        switch (view.getId()) {
            // Each checkbox case runs after Android has already toggled the clicked box, so
            // isChecked gives its new state. For example, tapping a ticked cbYes unchecks it, and
            // sex becomes "".
            case R.id.cb_yes:
                cbNo.setChecked(false);
                sex=cbYes.isChecked()?"1":"";
                break;
            case R.id.cb_no:
                cbYes.setChecked(false);
                sex=cbNo.isChecked()?"2":"";
                break;
            case R.id.cb_yesw:
                cbNow.setChecked(false);
                isForeigner=cbYesw.isChecked()?"1":"";
                break;
            case R.id.cb_now:
                cbYesw.setChecked(false);
                isForeigner=cbNow.isChecked()?"0":"";
                break;
            case R.id.cb_yesd:
                cbNowd.setChecked(false);
                isOnlyChild=cbYesd.isChecked()?"1":"";
                break;
            case R.id.cb_nowd:
                cbYesd.setChecked(false);
                isOnlyChild=cbNowd.isChecked()?"0":"";
                break;
            case R.id.cb_yesl:
                cbNowl.setChecked(false);
                isAlone=cbYesl.isChecked()?"1":"";
                break;
            case R.id.cb_nowl:
                cbYesl.setChecked(false);
                isAlone=cbNowl.isChecked()?"0":"";
                break;
            case R.id.cb_yesfloat:
                cbNofloat.setChecked(false);
                isFloat=cbYesfloat.isChecked()?"1":"";
                break;
            case R.id.cb_nofloat:
                cbYesfloat.setChecked(false);
                isFloat=cbNofloat.isChecked()?"0":"";
                break;
            case R.id.cb_yesg:
                cbNowg.setChecked(false);
                isNotMainland=cbYesg.isChecked()?"1":"";
                break;
            case R.id.cb_nowg:
                cbYesg.setChecked(false);
                isNotMainland=cbNowg.isChecked()?"0":"";
                break;
            // While the form is locked these views are disabled and send no clicks. Edits can only
            // happen after the first forward press. The listed ids with no case here do nothing
            // when clicked.
            case R.id.tv_birthdayselect:

                if (mRxDialogWheelBirthday == null) {
                    initWheelYearMonthDayDialog();
                }
                mRxDialogWheelBirthday.show();
                break;

            case R.id.tv_entertimeselect:
                if (mRxDialogWheelEneterTime == null) {
                    initWheelEnterTime();
                }
                mRxDialogWheelEneterTime.show();
                break;

            case R.id.tv_housetypeselect:
                // The second argument tells the picker callback which label and code field to
                // update. It must match the list passed: "1" with domicileList, "0" with
                // nationList, "2" with politicsList.
                initWheel(domicileList,"1");
                break;

            case R.id.tv_nationalityselect:
                initWheel(nationList,"0");
                break;

            case R.id.tv_politics:
                initWheel(politicsList,"2");
                break;
        }
    }

    // type: "0" 民族，"1" 户口类型，"2" 政治面貌
    private void initWheel(ArrayList<TypeBean> list,final String type){
        // The callback indexes the list field chosen by type, not the list argument. The two are
        // the same list only when each call site passes a matching pair.
        Util.alertBottomWheelOption(this, list, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                if (type.equals("0")){
                    tvNationalityselect.setText(nationList.get(postion).getName());
                    // nationalityselect gets the part after the dash in the nations array entry.
                    // That is the same kind of code the load reply supplies.
                    nationalityselect=nationList.get(postion).getValue();
                }else if (type.equals("1")){
                    tvHousetypeselect.setText(domicileList.get(postion).getName());
                    housetypeselect=domicileList.get(postion).getValue();
                }else if (type.equals("2")){
                    tvPolitics.setText(politicsList.get(postion).getName());
                    politics=politicsList.get(postion).getValue();
                }
            }
        });
    }
    private void initWheelYearMonthDayDialog() {
        // The wheel is given the years 1994 to 2018. The picked date is written into the label as
        // text and saved from there.
        mRxDialogWheelBirthday = new RxDialogWheelYearMonthDay(this, 1994, 2018);
        mRxDialogWheelBirthday.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the day box is ticked, year, month and day are joined with dashes.
                // Otherwise only year and month are joined, so the saved birth date can have two
                // parts or three.
                if (mRxDialogWheelBirthday.getCheckBoxDay().isChecked()) {
                    tvBirthdayselect.setText(mRxDialogWheelBirthday.getSelectorYear() + "-" + mRxDialogWheelBirthday.getSelectorMonth() + "-" + mRxDialogWheelBirthday.getSelectorDay());
                } else {
                    tvBirthdayselect.setText(mRxDialogWheelBirthday.getSelectorYear() + "-" + mRxDialogWheelBirthday.getSelectorMonth());
                }
                // The dialog is only cancelled, not cleared. Because it is reused, the next show
                // keeps the wheels where they were left.
                mRxDialogWheelBirthday.cancel();
            }
        });
        mRxDialogWheelBirthday.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxDialogWheelBirthday.cancel();
            }
        });
    }


    private void initWheelEnterTime() {
        // Same setup as the birthday dialog but writes to the admission-date label. It has its own
        // instance, so the two wheels keep separate positions.
        mRxDialogWheelEneterTime = new RxDialogWheelYearMonthDay(this, 1994, 2018);
        mRxDialogWheelEneterTime.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the birthday dialog: with the day box ticked the text has three
                // dash-separated parts, and without it the text has year and month only.
                if (mRxDialogWheelEneterTime.getCheckBoxDay().isChecked()) {
                    tvEntertimeselect.setText(mRxDialogWheelEneterTime.getSelectorYear() + "-" + mRxDialogWheelEneterTime.getSelectorMonth() + "-" + mRxDialogWheelEneterTime.getSelectorDay());
                } else {
                    tvEntertimeselect.setText(mRxDialogWheelEneterTime.getSelectorYear() + "-" + mRxDialogWheelEneterTime.getSelectorMonth());
                }
                mRxDialogWheelEneterTime.cancel();
            }
        });
        mRxDialogWheelEneterTime.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxDialogWheelEneterTime.cancel();
            }
        });
    }

    /**
     * true disables every input the user can change and false enables them again. Both branches
     * must list the same views, or a field would stay locked or stay open after the mode changes.
     */
    private void setNofocuse(Boolean noFocus){
        if (noFocus){
            tvHousetypeselect.setEnabled(false);
            tvBirthdayselect.setEnabled(false);
            cbNo.setEnabled(false);
            cbYes.setEnabled(false);
            tvNationalityselect.setEnabled(false);
            tvEntertimeselect.setEnabled(false);
            cbYesw.setEnabled(false);
            cbNow.setEnabled(false);
            cbNowd.setEnabled(false);
            cbYesd.setEnabled(false);
            cbNowl.setEnabled(false);
            cbYesl.setEnabled(false);
            cbNowg.setEnabled(false);
            cbYesg.setEnabled(false);
            cbYesfloat.setEnabled(false);
            cbNofloat.setEnabled(false);
            etGuardian.setEnabled(false);
            etGuardianidnum.setEnabled(false);
            etAddress.setEnabled(false);
            etSchool.setEnabled(false);
            tvPolitics.setEnabled(false);
        }else {
            tvHousetypeselect.setEnabled(true);
            tvBirthdayselect.setEnabled(true);
            cbNo.setEnabled(true);
            cbYes.setEnabled(true);
            tvNationalityselect.setEnabled(true);
            tvEntertimeselect.setEnabled(true);
            cbYesw.setEnabled(true);
            cbNow.setEnabled(true);
            cbNowd.setEnabled(true);
            cbYesd.setEnabled(true);
            cbNowl.setEnabled(true);
            cbYesl.setEnabled(true);
            cbNowg.setEnabled(true);
            cbYesg.setEnabled(true);
            cbYesfloat.setEnabled(true);
            cbNofloat.setEnabled(true);
            etGuardian.setEnabled(true);
            etGuardianidnum.setEnabled(true);
            etAddress.setEnabled(true);
            etSchool.setEnabled(true);
            tvPolitics.setEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep the release from running twice. The model must not be used
        // after this point.
        if (registModel != null) {
            registModel.release();
            registModel = null;
        }
    }
}
