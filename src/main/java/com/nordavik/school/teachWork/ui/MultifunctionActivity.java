/*
 * Builds and submits a multifunction-room booking form. On creation it asks the server for the
 * current user's details and the room list. Both replies go to one shared response listener, which
 * tells them apart by the request code in `what`. The user then picks a date, a class period from
 * another screen, a room, notification channels and equipment, and these choices are held as
 * string fields. `submit` checks the fields in a fixed order, copies them into a parameter map and
 * sends it. It only gets that far once the user-info reply has filled `creator` and the period
 * screen has returned `startTime` and `endTime`.
 */
package com.nordavik.school.teachWork.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.teachWork.bean.LaboratoryRoomBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 多功能
 */
public class MultifunctionActivity extends TitleActivity {
    public static final String LOG = "MultifunctionActivity";

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_multifunction)
    TextView tvMultifunction;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.cb_has)
    CheckBox cbHas;
    @BindView(R.id.tv_has)
    TextView tvHas;
    @BindView(R.id.et_has)
    EditText etHas;
    @BindView(R.id.cb_no)
    CheckBox cbNo;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.cb_computer)
    CheckBox cbComputer;
    @BindView(R.id.cv_projector)
    CheckBox cvProjector;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.cb_showstand)
    CheckBox cbShowstand;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_useclass)
    EditText etUseclass;

    /**
     * Request codes passed to each model call and handed back as `what`, so the shared listener
     * can tell which reply it is handling; the three values must stay distinct.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 0;
    private static final int HTTP_TYPE_GET_ROOM = 2;
    private static final int HTTP_TYPE_SUBMIT = 3;
    //等待条
    private ProgressDialog waitDialog = null;
    private FunctionModel model;
    private OnResponseListener listener;
    private TimeSelector timeSelector;
    /**
     * Form values kept as strings because they go straight into the request map; the `is…` flags
     * hold "1" or "0", and `state` is only ever assigned "1" here.
     */
    private String creator="", subId="", classId="", startTime="",endTime="",isMessage="0",isWechar="0";
    private String isComputer="0",isProjector="0",isShowcase="0",numWiremicro="0",numWireless="0",state="1",date="";
    /**
     * `roomList` is built from `laboratoryRoomBean.getData()` in the same order, so a wheel
     * position indexes both lists and can be mapped back to a room id.
     */
    private LaboratoryRoomBean laboratoryRoomBean;
    private ArrayList<TypeBean> roomList;
    /**
     * Reused on every submit attempt; a pass that reaches the send puts every key again, so stale
     * values from an earlier failed attempt are overwritten.
     */
    private Map<String, String> paramMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multifunction);
        // Binding must follow `setContentView` so the annotated views exist before `inirListener`
        // touches `tvDate` and `etDetail`.
        ButterKnife.bind(this);
        setTitle("多功能室预约");
        setStatusBar(true);

        // `initData` must run first because `inirListener` immediately sends requests through
        // `model`.
        initData();
        inirListener();
    }

    private void initData() {

        model = new FunctionModel();
        roomList = new ArrayList<>();
        paramMap = new HashMap<>();
    }

    private void inirListener() {

        // Selectable range runs from the current time to a fixed upper bound. The handler keeps
        // only the first ten characters, the date part of the selector's date-time string, and
        // `submit` later appends the period times to that date.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                date = time.substring(0,10);
                tvDate.setText(date);
            }
        }, DateUtil.getTimeNow(), "2030-12-31 23:59");
        // 设置模式:日期选择
        timeSelector.setMode(TimeSelector.MODE.YMD);

        // One listener serves all three requests. `onStart` creates the wait dialog once and
        // reuses it, and makes it non-cancelable so it stays up until `onFinish` dismisses it.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MultifunctionActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }

                // When a second request starts while the dialog is already visible, it is not
                // shown again.
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    //返回操作成功！	获取结果操作：提取JsonObject对象中的键值对： flag	true：成功	false：失败

                    final String jsonStr = (String) response.get();
                    final JSONObject jsonObject = new JSONObject(jsonStr);
                    // "result" is read before "flag" is checked, but with optString, so a reply
                    // without a "result" key does not throw. A reply that fails to parse shows the
                    // load failure toast.
                    final String result = jsonObject.optString("result");

                    // `getString` throws when "flag" is missing, which lands in the catch block
                    // and shows the generic load-failure toast instead of the server message.
                    if ("true".equals(jsonObject.getString("flag"))) {

                        Gson gson = new Gson();

                        if (what == HTTP_TYPE_GET_USER_INFO) {
                            //获取用户信息
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            // `submit` refuses to send until this `creator` value has been filled.
                            creator = jsonData.getString("staffId");
                            etPhone.setText(jsonData.getString("mobile"));
                        } else if (HTTP_TYPE_GET_ROOM == what) {
                            //多功能室列表
                            laboratoryRoomBean = gson.fromJson(jsonStr, LaboratoryRoomBean.class);
                            // Items are appended without clearing `roomList`, and the index `i`
                            // becomes the `TypeBean` id, matching the item's position in the list.
                            for (int i = 0; i<laboratoryRoomBean.getData().size();i++){
                                roomList.add(new TypeBean(i,laboratoryRoomBean.getData().get(i).getRoomName()+"  "+laboratoryRoomBean.getData().get(i).getRoomPlace()));
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast("功能室预约成功");
                            // A successful booking closes the screen immediately after the toast.
                            finish();
                        }
                    } else {
                        // For a reply whose flag is not "true", the server's "result" text is
                        // shown; it is an empty toast when that key was absent.
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                // Covers network or HTTP-level failure, as opposed to a parsed reply with a false
                // flag.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        //获取用户信息
        model.GetUserInfoByToken(listener, HTTP_TYPE_GET_USER_INFO);

        //获取多功能室列表
        model.GetLaboratoryRoom(listener,"212",HTTP_TYPE_GET_ROOM);

        // Caps the booking reason at 200 characters.
        etDetail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
    }

    private void initOneWheel() {
        Util.alertBottomWheelOption(MultifunctionActivity.this, roomList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // The room id comes from the bean, while the label comes from `roomList`; the two
                // are kept aligned by building them in the same loop.
                subId = laboratoryRoomBean.getData().get(postion).getId();
                tvMultifunction.setText(roomList.get(postion).getName());
            }
        });
    }

    @OnClick({R.id.tv_over, R.id.tv_date, R.id.tv_course_num, R.id.tv_multifunction,
            R.id.tv_notification, R.id.cb_has, R.id.cb_no, R.id.cb_computer, R.id.cv_projector,
            R.id.cb_showstand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_course_num:
                // The period picker must return with result code 1011 as well for
                // `onActivityResult` to accept it.
                startActivityForResult(new Intent(MultifunctionActivity.this, CourseNameSelectorActivity.class), 1011);
                break;
            case R.id.tv_date:
                // The selector opens at today until a date is chosen, and at the chosen date after
                // that.
                if (TextUtils.isEmpty(date)) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(date);
                }
                break;
            case R.id.tv_multifunction:
                initOneWheel();
                break;
            case R.id.tv_notification:
                showDialog();
                break;
            case R.id.cb_has:
                if (cbHas.isChecked()) {
                    // This count is only provisional; `submit` reads the field again, so edits
                    // made after ticking the box are still sent.
                    numWiremicro = etHas.getText().toString().trim();
                    tvHas.setVisibility(View.VISIBLE);
                    etHas.setVisibility(View.VISIBLE);
                } else {
                    numWiremicro = "0";
                    tvHas.setVisibility(View.GONE);
                    etHas.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_no:
                // Same pattern as the wired count: the checkbox reveals or hides the wireless
                // count field.
                if (cbNo.isChecked()) {
                    numWireless = etNo.getText().toString().trim();
                    tvNo.setVisibility(View.VISIBLE);
                    etNo.setVisibility(View.VISIBLE);
                } else {
                    numWireless = "0";
                    tvNo.setVisibility(View.GONE);
                    etNo.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_computer:
                // Equipment flags are toggled on every click and sent as "1"/"0" exactly as
                // stored.
                if (cbComputer.isChecked()) {
                    isComputer = "1";
                } else {
                    isComputer = "0";
                }
                break;
            case R.id.cv_projector:
                if (cvProjector.isChecked()) {
                    isProjector = "1";
                } else {
                    isProjector = "0";
                }
                break;
            case R.id.cb_showstand:
                if (cbShowstand.isChecked()) {
                    isShowcase = "1";
                } else {
                    isShowcase = "0";
                }
                break;
            case R.id.tv_over:
                submit();
                break;
                default:
        }
    }

    private void submit() {

        // Checks run in this order, and the first failure shows its toast and returns without
        // sending anything.
        if (TextUtils.isEmpty(creator)) {
            showToast("未获取到用户信息");
            return;
        } else{
            paramMap.put("creator", creator);
        }
        final String mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入预约人电话");
            return;
        } else if(!StringUtils.isMobileNO(mobile))  {
            showToast("请输入正确手机号");
            return;
        } else {
            paramMap.put("mobile", mobile);
        }
        classId = etUseclass.getText().toString().trim();
        if (TextUtils.isEmpty(classId)) {
            showToast("请输入使用对象");
            return;
        } else {
            paramMap.put("classId", classId);
        }
        if (TextUtils.isEmpty(subId)) {
            showToast("请选择教室");
            return;
        } else {
            paramMap.put("subId", subId);
        }
        if (TextUtils.isEmpty(date)) {
            showToast("请选择预约日期");
            return;
        } else if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
            showToast("请选择课节数");
            return;
        }
        // Compares now against the chosen date plus period start. A result of 1 or 2 rejects the
        // booking; any other result lets it through.
        int timeCompareSize = DateUtil.getTimeCompareSize(DateUtil.getTimeNow(),date + " " + startTime);
        if(1 == timeCompareSize || 2 == timeCompareSize){
            showToast("开始时间要大于现在时间");
            return;
        }else {
            // Start and end always share the chosen date, each formed as `date + " " + time`.
            paramMap.put("startTimeStr", date + " " + startTime);
            paramMap.put("endTimeStr", date + " " + endTime);
        }
        String reason = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("请输入预约原因");
            return;
        } else {
            paramMap.put("content", reason);
        }

        paramMap.put("isMessage", isMessage);
        paramMap.put("isWechar", isWechar);
        // Counts are taken from the text fields at submit time. An unticked box sends "0" whatever
        // its field contains, and a ticked box with an empty field blocks submission.
        numWiremicro = etHas.getText().toString().trim();
        if (cbHas.isChecked() && TextUtils.isEmpty(numWiremicro)) {
            showToast("请输入有线设备数量");
            return;
        } else {
            paramMap.put("numWiremicro", cbHas.isChecked() ? numWiremicro : "0");
        }
        numWireless = etNo.getText().toString().trim();
        if (cbNo.isChecked() && TextUtils.isEmpty(numWireless)) {
            showToast("请输入无线设备数量");
            return;
        } else {
            paramMap.put("numWireless", cbNo.isChecked() ? numWireless : "0");
        }

        paramMap.put("isComputer", isComputer);
        paramMap.put("isProjector", isProjector);
        paramMap.put("isShowcase", isShowcase);
        paramMap.put("state", state);
        // The remark is optional and is sent even when empty.
        paramMap.put("remark", etRemark.getText().toString().trim());

        // The reply arrives as `HTTP_TYPE_SUBMIT`, and a true flag finishes the activity.
        model.SaveOrUpdateSubFuncition(listener, paramMap, HTTP_TYPE_SUBMIT);

    }

    private void showDialog() {
        // A new dialog is built each time it is opened. Its checkboxes are preset from `isMessage`
        // and `isWechar` before the listeners are attached, so presetting does not fire them.
        Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_notification, null);
        TextView tvOver = contentView.findViewById(R.id.tv_over);
        CheckBox cbMsg = contentView.findViewById(R.id.cb_msg);
        CheckBox cbWechat = contentView.findViewById(R.id.cb_wechat);
        cbMsg.setChecked("1".equals(isMessage));
        cbWechat.setChecked("1".equals(isWechar));

        tvOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        cbMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The label reflects both flags. For example, ticking SMS while `isWechar` is "1"
                // shows both channels, and unticking it with `isWechar` "0" clears the label.
                if (isChecked) {
                    isMessage = "1";
                    if (isWechar.equals("0")) {
                        tvNotification.setText("短信");
                    } else if (isWechar.equals("1")){
                        tvNotification.setText("短信、微信");
                    }
                } else {
                    isMessage = "0";
                    if (isWechar.equals("0")) {
                        tvNotification.setText("");
                    } else if (isWechar.equals("1")){
                        tvNotification.setText("微信");
                    }
                }
            }
        });
        cbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Mirror of the SMS handler, with the roles of the two flags swapped.
                if (isChecked) {
                    isWechar = "1";
                    if (isMessage.equals("1")) {
                        tvNotification.setText("短信、微信");
                    } else if (isMessage.equals("0")){
                        tvNotification.setText("微信");
                    }

                } else {
                    isWechar = "0";
                    if (isMessage.equals("1")) {
                        tvNotification.setText("短信");
                    } else if (isMessage.equals("0")){
                        tvNotification.setText("");
                    }
                }
            }
        });

        bottomDialog.setContentView(contentView);
        // The layout params are read after `setContentView` attaches the view. Their width is set
        // to the full screen width so the bottom sheet spans the display.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1011; any other result, such as a cancel, leaves the period times
        // unchanged.
        if ((1011 == requestCode) && (1011 == resultCode)) {
            //课节选择返回
            startTime = data.getStringExtra("course_num_start_time");
            endTime = data.getStringExtra("course_num_end_time");
            tvCourseNum.setText(data.getStringExtra("course_num_name"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible wait dialog so it does not outlive the activity window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (model != null) {
            // Releases the model and clears the reference; `model` is only set in `initData`, so
            // it is not recreated after this.
            model.release();
            model = null;
        }
    }
}
