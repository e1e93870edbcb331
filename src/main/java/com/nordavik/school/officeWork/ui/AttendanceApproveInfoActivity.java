/*
 * Shows one attendance correction request, loaded by the id passed in the launching intent, and
 * lets the user approve or reject it with a written opinion unless the intent marks it as a detail
 * view. onCreate binds the views, reads the intent and sets which controls are visible. It then
 * builds a single response listener and at once issues the info request through the model. That
 * one listener serves both the info load and the approval submit, and the request code sent with
 * each call tells onSucceed which branch to run. A shared progress dialog covers each request; on
 * destroy it is dismissed and the model is released.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MonthAttendanceModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.bean.TeacherAttendanceInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class AttendanceApproveInfoActivity extends TitleActivity {

    public static final String LOG = "RewardInfoActivity";

    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;
    @BindView(R.id.tv_wrong_time)
    TextView tvWrongTime;
    @BindView(R.id.tv_change_time)
    TextView tvChangeTime;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.rg_next_link)
    RadioGroup rgNextLink;
    @BindView(R.id.rb_sure)
    RadioButton rbSure;
    @BindView(R.id.rb_cancel)
    RadioButton rbCancel;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created once in initListener and reused for every request, so it must exist before submit
     * can be tapped.
     */
    private OnResponseListener listener;
    /**
     * Built lazily when the first request starts and reused for later ones.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Request codes are passed to the model and come back as 'what', which lets the shared
     * listener tell the info load from the submit.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_SUBMIT = 2;

    /**
     * When true the screen is read-only: no choice group, no submit bar, and the stored examiner
     * remark appears in the disabled opinion box.
     */
    private boolean isDetail = false;
    private TeacherAttendanceInfoBean teacherAttendanceInfoBean;
    /**
     * Sent with both the info load and the submit; getStringExtra returns null when the extra is
     * absent, which replaces this empty default.
     */
    private String id = "";
    private MonthAttendanceModel monthAttendanceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_approve_info);
        // Binding must come before initData, because initViewState changes bound views.
        ButterKnife.bind(this);
        setTitle("修正审核");
        setStatusBar(true);
        // initData must run first: initListener fires the info request using the model and id that
        // initData sets.
        initData();
        initListener();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // A missing extra defaults to approval mode.
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        initViewState();
        monthAttendanceModel = new MonthAttendanceModel();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Created once and kept so later requests reuse the same dialog; it is not
                // cancelable, so the user cannot dismiss it while a request runs.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(AttendanceApproveInfoActivity.this);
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
                    TLog.error(LOG + "======" + response.get());
                    // The body is parsed twice: once as a plain JSONObject to read the envelope
                    // fields, and again by Gson into the typed bean.
                    String responseStr = (String) response.get();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // getString throws when either key is missing, which lands in the catch below;
                    // flag is compared as the text "true".
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            teacherAttendanceInfoBean = gson.fromJson(responseStr, TeacherAttendanceInfoBean.class);
                            tvMonth.setText(teacherAttendanceInfoBean.getData().getMonth());
                            tvName.setText(teacherAttendanceInfoBean.getData().getUserName());
                            tvDepartment.setText(teacherAttendanceInfoBean.getData().getOrganName());
                            tvWorkNum.setText(teacherAttendanceInfoBean.getData().getJgh());
                            // An empty or null attendance time is shown as a fixed placeholder
                            // text instead of a blank.
                            if (TextUtils.isEmpty(teacherAttendanceInfoBean.getData().getAttenceTime())) {
                                tvWrongTime.setText("缺卡");
                            } else {
                                tvWrongTime.setText(teacherAttendanceInfoBean.getData().getAttenceTime());
                            }
                            tvChangeTime.setText(teacherAttendanceInfoBean.getData().getCorrectTime());
                            tvApplyTime.setText(teacherAttendanceInfoBean.getData().getApplyTime());
                            tvReason.setText(teacherAttendanceInfoBean.getData().getAttenceApply().getApplyRemark());
                            // Status codes "1" to "4" each map to a fixed label; any other value
                            // leaves the result text unchanged.
                            if ("1".equals(teacherAttendanceInfoBean.getData().getAttenceApply().getStatus())) {
                                tvResult.setText("审核中");
                            } else if ("2".equals(teacherAttendanceInfoBean.getData().getAttenceApply().getStatus())) {
                                tvResult.setText("同意");
                            } else if ("3".equals(teacherAttendanceInfoBean.getData().getAttenceApply().getStatus())) {
                                tvResult.setText("已修正");
                            } else if ("4".equals(teacherAttendanceInfoBean.getData().getAttenceApply().getStatus())) {
                                tvResult.setText("驳回");
                            }
                            // In approval mode the opinion box stays empty for the user to fill;
                            // in detail mode it shows the stored remark, or a placeholder when
                            // there is none.
                            if (isDetail) {
                                if (!TextUtils.isEmpty(teacherAttendanceInfoBean.getData().getAttenceApply().getExamineRemark())) {
                                    etIdea.setText(teacherAttendanceInfoBean.getData().getAttenceApply().getExamineRemark());
                                } else {
                                    etIdea.setText("无");
                                }
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // A successful submit shows a toast and closes this screen.
                            showToast(R.string.approve_successed);
                            finish();
                        }
                    } else {
                        // With a flag other than "true", the server's result text becomes the
                        // toast, for either request.
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.approve_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Both request kinds show the same failure toast.
                if (HTTP_TYPE_SUBMIT == what) {
                    showToast(R.string.approve_failed);
                } else {
                    showToast(R.string.approve_failed);
                }
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure, so the dialog is closed either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // The info request starts as soon as the listener exists; its response fills the views in
        // onSucceed.
        monthAttendanceModel.getAttendanceApplyInfo(listener, id, HTTP_TYPE_GET_INFO);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * With rbSure checked the status is "2", otherwise "4", so a request with neither button
     * checked also sends "4". The remark is trimmed, so an opinion made only of spaces counts as
     * empty and stops the request with a prompt. Example: rbSure checked and remark " ok " sends
     * status "2" and remark "ok".
     */
    public void submit() {

        String status = "";
        if (rbSure.isChecked()) {
            status = "2";
        } else {
            status = "4";
        }
        String examineRemark = etIdea.getText().toString().trim();

        if(TextUtils.isEmpty(examineRemark)){
            showToast("请输入审批意见");
            return;
        }

        monthAttendanceModel.approvalAttendanceApply(listener, id, status, examineRemark, HTTP_TYPE_SUBMIT);
    }

    /**
     * Only switches visibility and editability; the texts arrive later from the info response.
     */
    private void initViewState() {
        if (isDetail) {
            rgNextLink.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            etIdea.setEnabled(false);
            rlSubmit.setVisibility(View.GONE);
        } else {
            rgNextLink.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.GONE);
            etIdea.setEnabled(true);
            rlSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // Releases the model's resources and drops the reference once the screen is gone.
        if (monthAttendanceModel != null) {
            monthAttendanceModel.release();
            monthAttendanceModel = null;
        }
    }
}
