/*
 * Shows a form for one attendance request about a single punch and sends it to the server. The
 * caller's extras give the slot type, the record id, the time shown, and applyType, which picks
 * correction labels when it is "1" and missing-punch labels otherwise. Submit checks the record id
 * and a non-blank reason, then sends type, recordId and reason through MonthAttendanceModel, whose
 * listener shows a wait dialog and closes the screen on success.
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
import com.nordavik.school.common.model.MonthAttendanceModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 月考勤申请界面
 */

public class MonthAttendanceApplyActivity extends TitleActivity {

    public static final String LOG = "MonthAttendanceActivity";

    /**
     * The only request code, so the listener never needs to look at what.
     */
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

    private MonthAttendanceModel monthAttendanceModel;

    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;

    //申请类型（1修正，其他补卡）
    private String applyType = "";
    //卡点类型：1：上上，2：上下，3：下上，4：下下
    private int type = 1;
    //申请时间
    private String time = "";
    //考勤记录ID
    private String recordId = "";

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
        // Expects the extras put by MonthAttendanceActivity.onApplyClick; with no extras at all
        // getExtras returns null and the reads below throw, and a missing type key reads as 0.
        Bundle bundle = getIntent().getExtras();
        applyType = bundle.getString("applyType");
        type = bundle.getInt("type");
        time = bundle.getString("time");
        recordId = bundle.getString("recordId");
        tvApplyTime.setText(time);
        // Comparing from the literal means a null applyType simply selects the missing-punch
        // labels.
        if ("1".equals(applyType)) {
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

        monthAttendanceModel = new MonthAttendanceModel();
    }

    private void initListener() {
        // Callbacks for the submit request; onStart makes the dialog once and reuses it if the
        // user submits again.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int i) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MonthAttendanceApplyActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing())
                    waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String responseStr = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    // Only a true flag closes the form; a false flag, a missing key or a parse
                    // error keep it open with a failure toast so the user can retry.
                    if (flag.equals("true")) {
                        Toast.makeText(MonthAttendanceApplyActivity.this, R.string.submit_successed, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(MonthAttendanceApplyActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MonthAttendanceApplyActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int i, Response response) {
                Toast.makeText(MonthAttendanceApplyActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int i) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        // Only the submit view is bound to this handler, so the switch has one case.
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // An empty or null record id cannot be sent, so the user sees the generic failure toast
        // rather than a reason prompt.
        if (TextUtils.isEmpty(recordId)) {
            Toast.makeText(MonthAttendanceApplyActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimming makes a reason of only spaces count as empty.
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(MonthAttendanceApplyActivity.this, R.string.please_input_reason, Toast.LENGTH_SHORT).show();
            return;
        }
        // applyType and time are not sent; they only choose and fill the labels.
        monthAttendanceModel.submitAttendanceApply(listener, type, recordId, reason, HTTP_TYPE_SUBMIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The visible dialog is dismissed before the window goes away, then the model is released
        // once and nulled.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (monthAttendanceModel != null) {
            monthAttendanceModel.release();
            monthAttendanceModel = null;
        }
    }
}
