/*
 * Lets the user submit a correction or a missing-punch application for one attendance record, with
 * a typed reason. The record id, time, type and apply type arrive as intent extras. applyType only
 * chooses the title and labels, while submit sends type, recordId and the reason. The single
 * request goes through one listener that shows a blocking dialog. On a true flag the screen
 * closes, and any other outcome only shows a failure toast.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.TeacherMonthAttendanceModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 教师考勤申请
 */
public class TeacherMonthAttendanceApplyActivity extends TitleActivity {

    public static final String LOG = "TeacherMonthAttendanceApplyActivity";

    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    private TeacherMonthAttendanceModel monthAttendanceModel;

    private static final int HTTP_TYPE_SUBMIT = 1;

    @BindView(R.id.tv_apply_type)
    TextView tvApplyType;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_reason_type)
    TextView tvReasonType;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private String applyType = ""; //申请类型，1修正，其他为补卡
    private int type = 1;
    private String time = "", recordId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_attendance_apply);
        ButterKnife.bind(this);
        setStatusBar(true);

        initData();
        initListener();
    }

    private void initData() {
        // Expects the starting intent to carry extras under these four keys.
        Bundle bundle = getIntent().getExtras();
        applyType = bundle.getString("applyType");
        type = bundle.getInt("type");
        time = bundle.getString("time");
        recordId = bundle.getString("recordId");

        tvApplyTime.setText(time);
        // Only the exact string 1 selects the correction wording; null or any other value gets the
        // missing-punch wording.
        if ("1".equals(applyType)) {
            //修正
            setTitle("修正申请");
            tvApplyType.setText("修正时间");
            tvReasonType.setText("修正原因");
            etReason.setHint("请输入修正原因");
        } else {
            setTitle("补卡申请");
            tvApplyType.setText("补卡时间");
            tvReasonType.setText("缺卡原因");
            etReason.setHint("请输入补卡原因");
        }
        monthAttendanceModel = new TeacherMonthAttendanceModel();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                //开始
                if (waitDialog == null) {
                    // Created on the first request and reused afterwards. It cannot be cancelled,
                    // so it stays until onFinish dismisses it.
                    waitDialog = new ProgressDialog(TeacherMonthAttendanceApplyActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                //请求成功
                try {
                    String responseStr = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // The value is unused, but a missing result key throws and ends in the failure
                    // toast.
                    jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("true")) {
                        //提交成功
                        Toast.makeText(TeacherMonthAttendanceApplyActivity.this, R.string.submit_successed, Toast.LENGTH_SHORT).show();
                        // The screen closes only on success, so after a failure the user can edit
                        // the reason and submit again.
                        finish();
                    } else {
                        Toast.makeText(TeacherMonthAttendanceApplyActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TeacherMonthAttendanceApplyActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                //请求失败
                Toast.makeText(TeacherMonthAttendanceApplyActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                //结束
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        // Only the submit view is bound to this handler.
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Without a record id nothing is sent, and the generic failure toast is shown instead.
        if (TextUtils.isEmpty(recordId)) {
            Toast.makeText(this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // The reason is trimmed, so a reason made only of whitespace counts as empty.
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, R.string.please_input_reason, Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends type, not applyType, along with the record id and the reason.
        monthAttendanceModel.submitAttendanceApply(listener, type, recordId, reason, HTTP_TYPE_SUBMIT);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (monthAttendanceModel != null) {
            // Releasing the model in onDestroy ties its lifetime to this screen.
            monthAttendanceModel.release();
            monthAttendanceModel = null;
        }
    }
}
