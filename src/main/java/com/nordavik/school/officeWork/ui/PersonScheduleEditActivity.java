/*
 * Lets the user create a personal schedule entry or edit an existing one. initData reads the
 * intent extras to pick a mode: new mode pre-fills both times from the given date (or today) plus
 * the current hour and minute, while edit mode fetches the entry from the server. The start and
 * end rows share one TimeSelector, and the remind and repeat rows open
 * PersonScheduleRemindActivity, whose chosen code comes back through onActivityResult. One
 * response listener serves both the detail load and the save, routed by the request code. loadData
 * needs the models from initData and the listener from initListener, so onCreate calls them in
 * that order.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.model.PersonScheduleModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonScheduleEditActivity extends TitleActivity {
    public static final String LOG = "PersonScheduleEditActivity";
    /**
     * Written to timeType just before the selector opens, so the shared result handler knows which
     * field the picked time belongs to.
     */
    private static final int TIME_TYPE_START = 1;
    private static final int TIME_TYPE_END = 2;
    /**
     * Passed as the request "what" code so onSucceed and the error toast can tell a save from a
     * detail load.
     */
    private static final int HTTP_TYPE_SUBMIT = 1; //保存个人日程
    private static final int HTTP_TYPE_LOAD_INFO = 2; //加载个人日程详情

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.ll_repeat)
    LinearLayout llRepeat;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    private TimeSelector mTimeSelector;   //时间控件
    /**
     * Stored as the date, a space, then hour and minute, as built in initData; the same strings
     * are shown, compared and submitted.
     */
    private String startTime = "";
    private String endTime = "";
    private int timeType = 0; //1是开始时间，2是结束时间
    private boolean isEdit = false;
    private PersonScheduleModel personScheduleModel;
    private NotificationModel msgModel;
    /**
     * Reused across submits: each call overwrites the same keys, and the id key is only ever added
     * in edit mode.
     */
    private HashMap<String, String> paramMap;
    /**
     * Map from option code to display label, used to show the label for a code that comes from the
     * server or the option page.
     */
    private Map<String, String> remindMap;
    private Map<String, String> repeatMap;
    private NoActionResponseListener noActionResponseListener;
    /**
     * Default codes, submitted unchanged unless the server data or the option page replaces them.
     */
    private String remind = "1";
    private String repeat = "1";
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_schedule_edit);
        ButterKnife.bind(this);
        setTitle("新建日程");
        setStatusBar(true);
        initData();
        initListener();
        if (isEdit) {
            loadData();
        }
    }

    private void initData() {
        // A non-empty id extra means edit mode; a missing or empty id means a new entry.
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            isEdit = false;
            setTitle("新建日程");
            String date = getIntent().getStringExtra("date");
            // The hour and minute are appended to the chosen date, so both times start equal and
            // pass the start-after-end check.
            String hourMin = DateUtil.getHourMinNow();
            if (TextUtils.isEmpty(date)) {
                date = DateUtil.getDateNow();
            }
            startTime = date + " " + hourMin;
            endTime = date + " " + hourMin;
            tvStartTime.setText(startTime);
            tvEndTime.setText(endTime);
        } else {
            isEdit = true;
            setTitle("编辑日程");
        }

        personScheduleModel = new PersonScheduleModel();
        msgModel = new NotificationModel();
        paramMap = new HashMap<>();
        remindMap = new HashMap<>();
        repeatMap = new HashMap<>();
        String[] remindArr = getResources().getStringArray(R.array.remindArr);
        String[] repeatArr = getResources().getStringArray(R.array.repeatArr);
        String[] tmp;
        // Each resource entry has the form label-code. Splitting on "-" and keying the map by the
        // code means an entry "A-3" maps "3" to "A".
        for (int i = 0; i < remindArr.length; i++) {
            tmp = remindArr[i].split("-");
            remindMap.put(tmp[1], tmp[0]);
        }
        for (int i = 0; i < repeatArr.length; i++) {
            tmp = repeatArr[i].split("-");
            repeatMap.put(tmp[1], tmp[0]);
        }


        //设置输入框最大字数
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The answer arrives in onSucceed with HTTP_TYPE_LOAD_INFO, which fills the content, times
        // and option labels.
        personScheduleModel.getScheduleInfo(listener, id, HTTP_TYPE_LOAD_INFO);
        if (isEdit) {
            //标记消息已读
            msgModel.readMsg(noActionResponseListener, id, 1);
        }
    }

    private void initListener() {
        noActionResponseListener = new NoActionResponseListener();
        // One selector serves both fields; the handler branches on timeType, and any other value
        // ignores the pick.
        mTimeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (TIME_TYPE_START == timeType) {
                    if (!TextUtils.isEmpty(endTime)) {
                        //判断开始时间与结束时间 谁大
                        int compare = DateUtil.getTimeCompareSize(time, endTime);
                        if (1 == compare) {
                            showToast("结束时间必须大于开始时间");
                            return;
                        }
                    }

                    startTime = time;
                    tvStartTime.setText(startTime);
                } else if (TIME_TYPE_END == timeType) {
                    if (!TextUtils.isEmpty(startTime)) {
                        //判断开始时间与结束时间 谁大
                        int compare = DateUtil.getTimeCompareSize(startTime, time);
                        if (1 == compare) {
                            showToast("结束时间必须大于开始时间");
                            return;
                        }
                    }

                    endTime = time;
                    tvEndTime.setText(endTime);
                }
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
                // The dialog is built once on the first request and reused; onFinish hides it, so
                // it stays up for exactly one request at a time.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(PersonScheduleEditActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String resultStr = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + resultStr);
                    // The reply must be JSON with string fields "result" and "flag". A missing key
                    // or bad JSON throws and reaches the catch below, which shows a failure toast
                    // instead of crashing.
                    JSONObject jsonObject = new JSONObject(resultStr);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Only the literal string "true" counts as success; otherwise the server's
                    // "result" text is shown as the error.
                    if (flag.equals("true")) {
                        switch (what) {
                            case HTTP_TYPE_LOAD_INFO:
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                etContent.setText(jsonData.getString("scheduleContent"));
                                startTime = jsonData.getString("beginDate");
                                tvStartTime.setText(startTime);
                                endTime = jsonData.getString("endDate");
                                tvEndTime.setText(endTime);
                                // The server field alertFlag holds the remind code, which submit
                                // sends back under the key alertBeginDay.
                                remind = jsonData.getString("alertFlag");
                                repeat = jsonData.getString("alertFrequency");
                                tvRemind.setText(remindMap.get(remind));
                                tvRepeat.setText(repeatMap.get(repeat));
                                break;
                            case HTTP_TYPE_SUBMIT:
                                showToast("提交成功");
                                // Closing after a successful save returns the user to the previous
                                // screen.
                                finish();
                                break;

                            default:
                                break;
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure message depends on which request failed to parse.
                    showToast(HTTP_TYPE_SUBMIT == what ? R.string.submit_failed : R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast("网络请求失败，请稍后重试");

            }

            @Override
            public void onFinish(int what) {
                // Runs after either success or failure, so the dialog opened in onStart is always
                // closed.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @OnClick({R.id.tv_submit, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_remind, R.id.ll_repeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.ll_start_time:  //开始时间
                timeType = TIME_TYPE_START;
                // With no time yet, the selector opens at the current time; otherwise it opens at
                // the stored value.
                if (TextUtils.isEmpty(startTime)) {
                    mTimeSelector.showMinSelected(DateUtil.getTimeNow());
                } else {
                    mTimeSelector.showMinSelected(startTime);
                }
                break;
            case R.id.ll_end_time: //结束时间
                timeType = TIME_TYPE_END;
                if (TextUtils.isEmpty(endTime)) {
                    mTimeSelector.showMinSelected(DateUtil.getTimeNow());
                } else {
                    mTimeSelector.showMinSelected(endTime);
                }
                break;
            case R.id.ll_remind: //提醒
                // Type 0 asks for the remind list and 1 for the repeat list; the current code is
                // passed so that item is pre-checked.
                toSelectRemindPage(0, remind, Constant.REQUEST_CODE_REMIND);
                break;
            case R.id.ll_repeat: //重复
                toSelectRemindPage(1, repeat, Constant.REQUEST_CODE_REPEAT);
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Checks run in order and stop at the first missing field. Values already put into
        // paramMap stay there but are overwritten on the next attempt.
        String scheduleContent = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(scheduleContent)) {
            showToast("请输入日程内容");
            return;
        }
        // The content is trimmed, so input made only of spaces counts as empty.
        paramMap.put("scheduleContent", scheduleContent);
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
            return;
        }
        paramMap.put("startDateStr", startTime);
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间");
            return;
        }
        paramMap.put("endDateStr", endTime);

        if (TextUtils.isEmpty(remind)) {
            showToast("请选择提醒方式");
            return;
        }
        paramMap.put("alertBeginDay", remind);
        if (TextUtils.isEmpty(repeat)) {
            showToast("请选择重复方式");
            return;
        }
        paramMap.put("alertFrequency", repeat);
        // Only edit mode sends the id, so a new entry's request has no id key.
        if (isEdit) {
            paramMap.put("id", id);
        }
        personScheduleModel.saveOrUpdateSchedule(listener, paramMap, HTTP_TYPE_SUBMIT);
    }

    private void toSelectRemindPage(int type, String value, int requestCode) {
        Intent intent = new Intent(this, PersonScheduleRemindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the matching result code must agree; backing out of the option
        // page sets neither, so the current values stay.
        if (Constant.REQUEST_CODE_REMIND == requestCode && Constant.RESULT_CODE_REMIND == resultCode) {
            String value = data.getStringExtra("value");
            if (!TextUtils.isEmpty(value)) {
                remind = value;
                tvRemind.setText(remindMap.get(remind));
            }
        } else if (Constant.REQUEST_CODE_REPEAT == requestCode && Constant.RESULT_CODE_REPEAT == resultCode) {
            // An empty value is ignored, so the shown label and the code never go out of step.
            String value = data.getStringExtra("value");
            if (!TextUtils.isEmpty(value)) {
                repeat = value;
                tvRepeat.setText(repeatMap.get(repeat));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed first.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (personScheduleModel != null) {
            // Released once and set to null so later teardown does not release it again.
            personScheduleModel.release();
            personScheduleModel = null;
        }
    }
}
