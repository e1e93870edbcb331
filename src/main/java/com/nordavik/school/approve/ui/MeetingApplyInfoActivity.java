/*
 * Shows one meeting-room booking and, when opened as a pending item, lets the user approve it or
 * cancel it with a reason. onCreate binds the views, reads the "id" and "pending" extras, then
 * builds a single response listener and asks ApprovalMoel for the booking details with request
 * code 1. That listener serves both the detail load and the later submit (code 2), branching on
 * the code. Loaded details fill the read-only views and are kept in meetingApplyInfoBean, which
 * submit needs for the booking times; a successful submit closes the screen. One progress dialog
 * is shared by both requests and dismissed again in onDestroy.
 */
package com.nordavik.school.approve.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.MeetingApplyInfoBean;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class MeetingApplyInfoActivity extends TitleActivity {
    public static final String LOG = "FunctionRoomApplyListActivity";
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.cb_computer)
    CheckBox cbComputer;
    @BindView(R.id.cb_projector)
    CheckBox cbProjector;
    @BindView(R.id.cb_wired_micro)
    CheckBox cbWiredMicro;
    @BindView(R.id.tv_wired_micro_num)
    TextView tvWiredMicroNum;
    @BindView(R.id.cb_wireless_micro)
    CheckBox cbWirelessMicro;
    @BindView(R.id.tv_wireless_micro_num)
    TextView tvWirelessMicroNum;
    @BindView(R.id.cb_showstand)
    CheckBox cbShowstand;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.rg_next_link)
    RadioGroup rgNextLink;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Created on the first request start and reused afterwards, so both requests show the same
     * dialog.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Shared by both requests; the request code passed with each ApprovalMoel call comes back as
     * what and picks the branch in onSucceed.
     */
    private OnResponseListener listener;
    private ApprovalMoel approvalMoel;
    /**
     * Null until the detail request succeeds; submit refuses to send while it is null.
     */
    private MeetingApplyInfoBean meetingApplyInfoBean;
    /**
     * Taken from the "pending" extra; false hides the next-step choice, the reason field and the
     * buttons, leaving a read-only view.
     */
    private boolean pending = false;
    /**
     * Booking id from the "id" extra; it becomes null if the extra is absent, which submit rejects
     * through TextUtils.isEmpty.
     */
    private String id = "";

    /**
     * Request codes sent with each ApprovalMoel call and returned to the listener as what.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;    //获取信息
    private static final int HTTP_TYPE_SUBMIT = 2;  //提交审核

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_apply_info);
        // Binding must come after setContentView so the views exist, and before initData and
        // initListener, which both touch bound views.
        ButterKnife.bind(this);
        setTitle("预约明细");
        setStatusBar(true);
        initData();
        initListener();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        pending = getIntent().getBooleanExtra("pending", false);
        if (!pending) {
            llNextLink.setVisibility(View.GONE);
            llIdea.setVisibility(View.GONE);
            llSubmit.setVisibility(View.GONE);
        }
        // Must exist before initListener, which issues the detail request through it.
        approvalMoel = new ApprovalMoel();
    }

    private void initListener() {
        // Choosing rb_sure hides the reason box; any other button, such as rb_cancel, shows it so
        // a cancel reason can be typed.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sure) {
                    llIdea.setVisibility(View.GONE);
                } else {
                    llIdea.setVisibility(View.VISIBLE);
                }
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MeetingApplyInfoActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                // Skips show when the dialog is already visible, for example if a second request
                // starts before the first finishes.
                if (waitDialog != null && !waitDialog.isShowing())
                    waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    TLog.error(LOG + "======" + response.get());
                    String json = (String) response.get();
                    // getString throws when "result" or "flag" is missing, which lands in the
                    // catch below with the generic failure toast.
                    JSONObject object = new JSONObject(json);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    // Only the exact string "true" counts as success; anything else shows the
                    // server's result text as a toast.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            meetingApplyInfoBean = gson.fromJson(json, MeetingApplyInfoBean.class);

                            tvPhone.setText(meetingApplyInfoBean.getData().getCreatorMobile());
                            tvRoom.setText(meetingApplyInfoBean.getData().getBuildingName() + "-" +
                                    meetingApplyInfoBean.getData().getRoomName());
                            tvStartTime.setText(meetingApplyInfoBean.getData().getStartTimeStr());
                            tvEndTime.setText(meetingApplyInfoBean.getData().getEndTimeStr());
                            tvTheme.setText(meetingApplyInfoBean.getData().getSubject());
                            tvContent.setText(meetingApplyInfoBean.getData().getContent());
                            tvRemark.setText(meetingApplyInfoBean.getData().getRemark());
                            cbComputer.setChecked("1".equals(meetingApplyInfoBean.getData().getIsComputer()));
                            cbProjector.setChecked("1".equals(meetingApplyInfoBean.getData().getIsProjector()));
                            cbShowstand.setChecked("1".equals(meetingApplyInfoBean.getData().getIsShowcase()));
                            // A count such as "3" ticks the box and shows "3个"; an empty value or
                            // "0" unticks it and hides the count. A non-numeric value throws,
                            // leaves the later fields unfilled and reaches the failure toast.
                            if (!TextUtils.isEmpty(meetingApplyInfoBean.getData().getNumWireless())
                                    && Integer.valueOf(meetingApplyInfoBean.getData().getNumWireless()) > 0) {
                                cbWirelessMicro.setChecked(true);
                                tvWirelessMicroNum.setText(meetingApplyInfoBean.getData().getNumWireless() + "个");
                            } else {
                                cbWirelessMicro.setChecked(false);
                                tvWirelessMicroNum.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(meetingApplyInfoBean.getData().getNumWiremicro())
                                    && Integer.valueOf(meetingApplyInfoBean.getData().getNumWiremicro()) > 0) {
                                cbWiredMicro.setChecked(true);
                                tvWiredMicroNum.setText(meetingApplyInfoBean.getData().getNumWiremicro() + "个");
                            } else {
                                cbWiredMicro.setChecked(false);
                                tvWiredMicroNum.setVisibility(View.GONE);
                            }
                            // Joins participant names with commas, so names A, B and C give
                            // "A,B,C"; a null or empty list leaves the field blank.
                            String persons = "";
                            if (meetingApplyInfoBean.getData().getSubConferencePeoVOList() != null &&
                                    meetingApplyInfoBean.getData().getSubConferencePeoVOList().size() > 0) {
                                for (MeetingApplyInfoBean.DataBean.SubConferencePeoVOListBean personBean :
                                        meetingApplyInfoBean.getData().getSubConferencePeoVOList()) {
                                    if (persons.length() > 0) {
                                        persons = persons + "," + personBean.getPerName();
                                    } else {
                                        persons = persons + personBean.getPerName();
                                    }
                                }
                            }
                            tvPerson.setText(persons);
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.approve_successed);
                            finish();
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.approve_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Shown for a failed transport on either request; onFinish still closes the
                // dialog.
                showToast(R.string.approve_failed);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        approvalMoel.getMeetingApplyInfo(listener, id, HTTP_TYPE_GET_INFO);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    public void submit() {
        // Blocks submitting before the details have loaded or when there is no id.
        if (TextUtils.isEmpty(id) || meetingApplyInfoBean == null) {
            showToast("提交失败");
            return;
        }
        String idea = "";
        // An approval sends "0" as next link with no reason; this is also the path when no button
        // is checked, since getCheckedRadioButtonId then returns -1.
        String nextLink = "0";
        // Cancelling sends an empty next link and requires a reason that is not blank after
        // trimming.
        if (rgNextLink.getCheckedRadioButtonId() == R.id.rb_cancel) {
            nextLink = "";
            idea = etIdea.getText().toString().trim();
            if (TextUtils.isEmpty(idea)) {
                showToast("请输入取消原因");
                return;
            }

        }
        // The booking times come from the loaded details, not from any editable field; the reply
        // arrives with code 2 and finishes the activity on success.
        approvalMoel.approveMeetingApply(listener, id, idea, meetingApplyInfoBean.getData().getStartTimeStr(),
                meetingApplyInfoBean.getData().getEndTimeStr(), nextLink, HTTP_TYPE_SUBMIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (approvalMoel != null) {
            // release is called once and the reference dropped.
            approvalMoel.release();
            approvalMoel = null;
        }
    }
}
