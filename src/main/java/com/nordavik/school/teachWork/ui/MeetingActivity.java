/*
 * Runs a meeting-room booking form: the user picks a room, a start and end time, equipment,
 * notification channels and attendees, then submits them in one save request. Every request goes
 * through the shared `listener`, which branches on the `what` code: 0 fills the phone field from
 * the user's info, 2 opens a wheel of rooms, and 3 closes the screen after a successful save.
 * Choices are kept in string fields ("0"/"1" flags, counts, ids) and read again at submit time.
 * Attendees come back from `PersonnelSelectorActivity` through `onActivityResult`, and `userIds`
 * is rebuilt from `selectedPersonList` after every change. `model` is created in `initData` and
 * released in `onDestroy`.
 */
package com.nordavik.school.teachWork.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.DepartmentPersonnelAdapter;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.manage.SyLinearLayoutManager;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.ui.TimeSelectorHour;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.nordavik.school.teachWork.bean.LaboratoryRoomBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 会议室
 */
public class MeetingActivity extends TitleActivity implements DepartmentPersonnelAdapter.PersonelInterface {
    public static final String LOG = "MeetingActivity";
    @BindView(R.id.cb_computer)
    CheckBox cbComputer;
    @BindView(R.id.cv_projector)
    CheckBox cvProjector;
    @BindView(R.id.cb_showstand)
    CheckBox cbShowstand;
    @BindView(R.id.cb_has)
    CheckBox cbHas;
    @BindView(R.id.et_has)
    EditText etHas;
    @BindView(R.id.tv_has)
    TextView tvHas;
    @BindView(R.id.cb_no)
    CheckBox cbNo;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_metting)
    TextView tvMetting;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.et_theme)
    EditText evTheme;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.tv_over)
    TextView tvOver;

    private TimeSelectorHour timeSelector;
    /**
     * Tells the one shared time picker which field its result belongs to; the start and end taps
     * set it just before calling `show()`.
     */
    private Boolean isStartTime = true;
    /**
     * A single listener serves every request, so each call passes a distinct `what` code that
     * `onSucceed` branches on.
     */
    private OnResponseListener listener;
    private FunctionModel model;
    private DepartmentPersonnelAdapter adapterPersonel;

    /**
     * The adapter is given this same list object, so the clear-and-add updates in
     * `onActivityResult` and the removals in `deleteName` change what the adapter shows, followed
     * by a `setDatas` refresh.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList = new ArrayList<>();

    private String mobile = "";
    private String roomId = "";
    private String startTime = "";
    private String endTime = "";
    private String subject = "";
    private String content = "";
    /**
     * Comma-joined staff ids of `selectedPersonList`, rebuilt whenever the list changes; submit
     * refuses to send while it is empty.
     */
    private String userIds = "";
    /**
     * Flags are sent to the server as the strings "0" or "1", not as booleans. The checkbox clicks
     * and the notification dialog keep them current.
     */
    private String isMessage = "0";
    private String isWechar = "0";
    private String isComputer = "0";
    private String isProjector = "0";
    private String isShowcase = "0";
    /**
     * Microphone counts are sent as text, "0" when the matching checkbox is off; submit reads them
     * again from the inputs.
     */
    private String numWiremicro = "0";
    private String numWireless = "0";
    private String remark = "";
    /**
     * Sent unchanged with every save request; nothing in this screen alters it.
     */
    private String state = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        ButterKnife.bind(this);
        setTitle("会议室预约");
        setStatusBar(true);
        // `initData` must run before `inirListener`, because the latter calls `model`, which
        // `initData` creates.
        initData();
        inirListener();
        rcvSet();


    }
    private void initData() {
        model = new FunctionModel();
        adapterPersonel = new DepartmentPersonnelAdapter(this);
        adapterPersonel.setPersonelInterface(this);
        rcvPersonel.setAdapter(adapterPersonel);
        adapterPersonel.setDatas(selectedPersonList);
        // The picker offers the hour entries from the `WorkHour` array, with dates from today up
        // to a fixed end date. Its handler checks the choice against the current time and the
        // other endpoint before storing it.
        timeSelector = new TimeSelectorHour(this, this.getResources().getStringArray(R.array.WorkHour), new TimeSelectorHour.ResultHandler() {
            @Override
            public void handle(String time) {
                // A time is stored only when the comparison against the current time gives 3. Once
                // both endpoints exist, comparisons giving 1 or 2 show the end-after-start toast,
                // and any other result is dropped without a message.
                if (isStartTime) {
                    // With no end time yet, the start time is checked only against the current
                    // time.
                    if (TextUtils.isEmpty(endTime)) {
                        if (DateUtil.getTimeCompareSize(StringUtils.getCurrentTime(), time) == 3) {
                            tvStarttime.setText(time);
                            startTime = time;
                        } else {
                            Toast.makeText(MeetingActivity.this, "所选时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The new start is compared with the existing end; only a result of 3 goes
                        // on to the current-time check.
                        if (DateUtil.getTimeCompareSize(time, endTime) != 1 && DateUtil.getTimeCompareSize(time, endTime) != 2) {
                            if (DateUtil.getTimeCompareSize(time, endTime) == 3) {
                                if (DateUtil.getTimeCompareSize(StringUtils.getCurrentTime(), time) == 3) {
                                    tvStarttime.setText(time);
                                    startTime = time;
                                } else {
                                    Toast.makeText(MeetingActivity.this, "所选时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(MeetingActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Mirrors the start branch: with no start yet, the end time is checked only
                    // against the current time; otherwise it is compared with the stored start.
                    if (TextUtils.isEmpty(startTime)) {
                        if (DateUtil.getTimeCompareSize(StringUtils.getCurrentTime(), time) == 3) {
                            tvEndtime.setText(time);
                            endTime = time;
                        } else {
                            Toast.makeText(MeetingActivity.this, "所选时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (DateUtil.getTimeCompareSize(startTime, time) != 1 && DateUtil.getTimeCompareSize(startTime, time) != 2) {
                            if (DateUtil.getTimeCompareSize(startTime, time) == 3) {
                                if (DateUtil.getTimeCompareSize(StringUtils.getCurrentTime(), time) == 3) {
                                    tvEndtime.setText(time);
                                    endTime = time;
                                } else {
                                    Toast.makeText(MeetingActivity.this, "所选时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(MeetingActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        }, DateUtil.getDateNow(), "2030-12-31");
    }

    private void rcvSet() {
        SyLinearLayoutManager layoutManager = new SyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvPersonel.setLayoutManager(layoutManager);
    }

    private void inirListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The body must carry a string field "flag", and getString throws if it is
                    // missing; a missing "result" reads as empty. A parse error shows the load
                    // failure toast.
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.optString("result");
                    String flag = jsonObject.getString("flag");
                    // A request code that gets `flag` "true" but matches none of these branches is
                    // ignored without a message.
                    if (flag.equals("true") && what == 0) {
                        JSONObject userInfo = jsonObject.getJSONObject("data");
                        tvPhone.setText(userInfo.getString("mobile"));
                    } else if (flag.equals("true") && what == 1) {
                        TLog.error("========上传图片======" + json);
                    } else if (flag.equals("true") && what == 2) {
                        TLog.error("========会议室房间======" + json);
                        // The wheel labels are built in the order of `getData()`, so the wheel
                        // index `i` maps straight back to the same room when one is picked.
                        final LaboratoryRoomBean laboratoryRoomBean = new Gson().fromJson(json, LaboratoryRoomBean.class);
                        ArrayList<TypeBean> oneData = new ArrayList<>();
                        for (int i = 0; i < laboratoryRoomBean.getData().size(); i++) {
                            oneData.add(new TypeBean(i,laboratoryRoomBean.getData().get(i).getRoomName()));
                        }
                        initOneWheel(oneData,laboratoryRoomBean);
                    } else if (flag.equals("true") && what == 3) {
                        TLog.error("=========会议室预约提交========" + json);
                        Toast.makeText(MeetingActivity.this, "会议室预约成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (flag.equals("false") ) {
                        TLog.error("=========会议室预约请求失败========" + json);
                        Toast.makeText(MeetingActivity.this,  result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        };

        // Asks for the current user's info as soon as the listener exists; the reply (`what` 0)
        // fills the phone field with the account's mobile number, which the user can still edit.
        model.GetUserInfoByToken(listener, 0);
    }

    /**
     * Shows a bottom wheel of room names. `postion` indexes the same `getData()` list the labels
     * came from, so picking one stores that room's id in `roomId` and shows its name.
     */
    private void initOneWheel(ArrayList<TypeBean> oneData, final LaboratoryRoomBean laboratoryRoomBean) {
        Util.alertBottomWheelOption(MeetingActivity.this, oneData, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                roomId = laboratoryRoomBean.getData().get(postion).getId();
                tvMetting.setText(laboratoryRoomBean.getData().get(postion).getRoomName());
            }
        });
    }

    @OnClick({R.id.tv_metting, R.id.tv_starttime, R.id.tv_endtime, R.id.cb_computer, R.id.cv_projector, R.id.cb_showstand, R.id.cb_has, R.id.cb_no, R.id.tv_notification, R.id.tv_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_metting:
                // Each tap fetches the room list again (`what` 2), and the reply opens a new
                // wheel.
                model.GetLaboratoryRoom(listener, "213", 2);
                break;
            case R.id.tv_starttime:
                isStartTime = true;
                timeSelector.show();
                break;
            case R.id.tv_endtime:
                isStartTime = false;
                timeSelector.show();
                break;
            case R.id.tv_notification:

                showDialog();
                break;
            case R.id.tv_over:
                // Submit checks fields in a fixed order: phone, room, times, subject, content,
                // wired count, wireless count, attendees. The first failure shows its toast and
                // returns without sending anything.
                mobile = tvPhone.getText().toString().trim();
                if (!StringUtils.isMobileNO(mobile)) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(roomId)) {
                    Toast.makeText(this, "请选择会议室", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    Toast.makeText(this, "开始时间不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    Toast.makeText(this, "结束时间不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                subject = evTheme.getText().toString().trim();
                if (TextUtils.isEmpty(subject)) {
                    Toast.makeText(this, "会议主题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                content = etDetail.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "会议内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count is read again here, because the value captured when the checkbox was
                // tapped predates anything typed into the field. When the box is checked, an empty
                // count blocks submission.
                numWiremicro = cbHas.isChecked() ? etHas.getText().toString().trim() : "0";
                if (cbHas.isChecked()) {
                    if (!cbHas.isChecked() || TextUtils.isEmpty(numWiremicro)) {
                        Toast.makeText(this, "请输入有线设备数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                numWireless = cbNo.isChecked() ? etNo.getText().toString().trim() : "0";
                if (cbNo.isChecked()) {
                    if (!cbNo.isChecked() || TextUtils.isEmpty(numWireless)) {
                        Toast.makeText(this, "请输入无线设备数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Attendees are required; `userIds` is empty until at least one person has been
                // selected.
                if (TextUtils.isEmpty(userIds)) {
                    Toast.makeText(this, "请选择参加会议人员", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The picker value gets ":00" appended as a seconds part before sending. The
                // remark is read directly from its field, and the reply comes back as `what` 3.
                model.SaveOrUpdateSubConference(listener, mobile, roomId, startTime + ":00", endTime + ":00", subject, content, userIds, isMessage, isWechar, isComputer,
                        isProjector, isShowcase, numWiremicro, numWireless, etRemark.getText().toString().trim(), state, 3);
                break;

            // These click cases run after the checkbox has toggled, so `isChecked()` already holds
            // the new state that is copied into the "1"/"0" flag.
            case R.id.cb_computer:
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
            // Checking the box shows the count label and input; unchecking hides them and resets
            // the count to "0".
            case R.id.cb_has:
                if (cbHas.isChecked()) {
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
        }
    }

    /**
     * Builds a new bottom dialog on each open. The message and WeChat checkboxes are set from the
     * current flags before their listeners are attached, so setting them does not fire the
     * listeners or change the summary text.
     */
    private void showDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_notification, null);
        TextView tvOver = (TextView) contentView.findViewById(R.id.tv_over);
        CheckBox cbMsg = (CheckBox) contentView.findViewById(R.id.cb_msg);
        CheckBox cbWechar = (CheckBox) contentView.findViewById(R.id.cb_wechat);
        cbMsg.setChecked("1".equals(isMessage));
        cbWechar.setChecked("1".equals(isWechar));
        tvOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        cbMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each listener updates its own flag and rewrites the `tvNotification` summary
                // from both flags, e.g. message on and WeChat "1" gives "短信、微信", and both off
                // gives an empty label.
                if (b) {
                    isMessage = "1";
                    if (isWechar.equals("0")) {
                        tvNotification.setText("短信");
                    } else if (isWechar.equals("1")) {
                        tvNotification.setText("短信、微信");
                    }
                } else {
                    isMessage = "0";
                    if (isWechar.equals("0")) {
                        tvNotification.setText("");
                    } else if (isWechar.equals("1")) {
                        tvNotification.setText("微信");
                    }
                }
            }
        });
        cbWechar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isWechar = "1";
                    if (isMessage.equals("1")) {
                        tvNotification.setText("短信、微信");
                    } else if (isMessage.equals("0")) {
                        tvNotification.setText("微信");
                    }
                } else {
                    isWechar = "0";
                    if (isMessage.equals("1")) {
                        tvNotification.setText("短信");
                    } else if (isMessage.equals("0")) {
                        tvNotification.setText("");
                    }
                }
            }
        });

        bottomDialog.setContentView(contentView);
        // Layout params are read only after `setContentView`, because a view inflated with a null
        // parent has none until it is attached.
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
        // Only a reply with both request and result code 1001 is handled, which matches the code
        // used in `addName`.
        if (1001 == requestCode && 1001 == resultCode) {
            // The returned list replaces the old selection instead of merging with it. Clearing
            // and refilling keeps the same list object the adapter holds.
            selectedPersonList.clear();
            List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> userBeanList = (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas");
            selectedPersonList.addAll(userBeanList);
            userIds = "";
            boolean flag = true;
            // Joins staff ids with commas and puts none before the first, e.g. ids 7 and 9 become
            // "7,9"; an empty selection leaves `userIds` empty.
            for (int i = 0; i < selectedPersonList.size(); i++) {

                if (flag) {
                    flag = false;
                    userIds = userIds + (selectedPersonList.get(i).getStaffId());
                } else {
                    userIds = userIds + "," + (selectedPersonList.get(i).getStaffId());
                }

            }
            adapterPersonel.setDatas(selectedPersonList);
        }
    }

    @Override
    public void deleteName(int position) {
        selectedPersonList.remove(position);
        userIds = "";
        boolean flag = true;
        for (int i = 0; i < selectedPersonList.size(); i++) {

            if (flag) {
                flag = false;
                userIds = userIds + (selectedPersonList.get(i).getStaffId());
            } else {
                userIds = userIds + "," + (selectedPersonList.get(i).getStaffId());
            }

        }
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void addName(int position, int addPositon) {
        if (position + 1 == addPositon) {
            // 进入部门人员选择页面
            Intent intent = new Intent(MeetingActivity.this, PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
