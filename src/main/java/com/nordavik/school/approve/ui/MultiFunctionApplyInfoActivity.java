/*
 * Shows one multi-function room booking and, when the item is pending, lets the user confirm or
 * cancel it. onCreate binds the views. initData reads the "id" and "pending" extras and hides the
 * approval rows when the item is not pending. initListener builds a single response listener and
 * then fires the detail request. The detail fetch and the submit share that listener, which tells
 * them apart by the what code, fills the views from the parsed bean and shows or hides one shared
 * wait dialog. submit needs the bean from a successful detail fetch, because it sends the
 * booking's start and end times back.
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
import com.nordavik.school.approve.bean.MultiFunctionApplyInfoBean;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class MultiFunctionApplyInfoActivity extends TitleActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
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

    public static final String LOG = "FunctionRoomApplyListActivity";

    // HTTP 请求 type
    private static final int HTTP_TYPE_GET_INFO = 0x001;
    /**
     * Request codes sent with each call and checked against what in the listener, so one listener
     * can serve both requests.
     */
    private static final int HTTP_TYPE_SUBMIT = 0x002;

    // 请求结果回调
    private OnResponseListener listener;
    // 等待提示框
    private ProgressDialog waitDialog = null;

    /**
     * False unless the caller passes pending=true; it decides whether the approval controls stay
     * visible.
     */
    private boolean pending = false;
    private String id = "";

    /**
     * Stays null until the detail request succeeds; submit refuses to send while it is null.
     */
    private MultiFunctionApplyInfoBean multiFunctionApplyInfoBean;

    private ApprovalMoel approvalMoel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_function_apply_info);
        // Binding must follow setContentView, and initData and initListener must follow binding
        // because both touch the bound views. initData also has to run first so that id and
        // approvalMoel exist when initListener sends the request.
        ButterKnife.bind(this);
        setTitle("预约明细");
        setStatusBar(true);

        initData();
        initListener();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        pending = getIntent().getBooleanExtra("pending", false);

        // A non-pending booking is read-only: the next-step choice, the reason box and the submit
        // row are all hidden.
        if(!pending) {
            llNextLink.setVisibility(View.GONE);
            llIdea.setVisibility(View.GONE);
            llSubmit.setVisibility(View.GONE);
        }

        approvalMoel = new ApprovalMoel();
    }

    private void initListener() {
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only rb_sure hides the reason box; any other checked button shows it, since a
                // cancellation needs a typed reason.
                if(checkedId == R.id.rb_sure) {
                    llIdea.setVisibility(View.GONE);
                } else {
                    llIdea.setVisibility(View.VISIBLE);
                }
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built on the first request and reused after that. It cannot be
                // cancelled by the user, so it stays up until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MultiFunctionApplyInfoActivity.this);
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
                    String jsonStr = (String) response.get();
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Read before flag is checked, so a body without a result key throws
                    // JSONException even on success and ends in the approve_failed toast.
                    String result = jsonObject.getString("result");

                    String flag = jsonObject.getString("flag"); // 接口访问结果：true-成功，false-失败
                    Gson gson = new Gson();
                    // flag is compared as text, so only the exact string "true" counts as success;
                    // anything else shows the server's result message.
                    if ("true".equals(flag)) {
                        if(HTTP_TYPE_GET_INFO == what) {
                            // The whole response is parsed again with Gson into the bean, whose
                            // data part supplies every field shown below.
                            multiFunctionApplyInfoBean = gson.fromJson(jsonStr, MultiFunctionApplyInfoBean.class);
                            tvPhone.setText(multiFunctionApplyInfoBean.getData().getUserMobil());
                            tvClass.setText(multiFunctionApplyInfoBean.getData().getClassId());
                            // Building and room names are joined with a hyphen, e.g. building "B"
                            // and room "203" show as "B-203".
                            tvRoom.setText(multiFunctionApplyInfoBean.getData().getBuildingName() + "-" +
                            multiFunctionApplyInfoBean.getData().getRoomName());
                            tvStartTime.setText(multiFunctionApplyInfoBean.getData().getStartTime());
                            tvEndTime.setText(multiFunctionApplyInfoBean.getData().getEndTime());
                            tvContent.setText(multiFunctionApplyInfoBean.getData().getContent());
                            tvRemark.setText(multiFunctionApplyInfoBean.getData().getRemark());
                            // Each device box is ticked only when its value is exactly "1"; null,
                            // "0" or anything else leaves it unticked.
                            cbComputer.setChecked("1".equals(multiFunctionApplyInfoBean.getData().getIsComputer()));
                            cbProjector.setChecked("1".equals(multiFunctionApplyInfoBean.getData().getIsProjector()));
                            cbShowstand.setChecked("1".equals(multiFunctionApplyInfoBean.getData().getIsShowcase()));

                            // A count such as "2" ticks the box and shows "2个", while an empty or
                            // zero count unticks it and hides the count view. A non-numeric count
                            // makes Integer.valueOf throw, and the catch below turns that into the
                            // approve_failed toast.
                            if(!TextUtils.isEmpty(multiFunctionApplyInfoBean.getData().getNumWireless()) && Integer.valueOf(multiFunctionApplyInfoBean.getData().getNumWireless()) > 0) {
                                cbWirelessMicro.setChecked(true);
                                tvWirelessMicroNum.setText(multiFunctionApplyInfoBean.getData().getNumWireless() + "个");
                            } else {
                                cbWirelessMicro.setChecked(false);
                                tvWirelessMicroNum.setVisibility(View.GONE);
                            }

                            if(!TextUtils.isEmpty(multiFunctionApplyInfoBean.getData().getNumWiremicro()) && Integer.valueOf(multiFunctionApplyInfoBean.getData().getNumWiremicro()) > 0) {
                                cbWiredMicro.setChecked(true);
                                tvWiredMicroNum.setText(multiFunctionApplyInfoBean.getData().getNumWiremicro() + "个");
                            } else {
                                cbWiredMicro.setChecked(false);
                                tvWiredMicroNum.setVisibility(View.GONE);
                            }

                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // A successful submit shows the success toast and closes the screen.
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
                // A network or server failure on either request ends with the same approve_failed
                // toast.
                showToast(R.string.approve_failed);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Sent as soon as the listener exists, so the detail loads each time the activity is
        // created.
        approvalMoel.getMultiFunctionApplyInfo(listener, id, HTTP_TYPE_GET_INFO);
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

    /**
     * Confirming sends approvalStr "0" with an empty message, and choosing rb_cancel sends an
     * empty approvalStr with the trimmed reason. With no radio button checked, the confirm values
     * are sent. The start and end times come from the loaded bean, which is why the null check
     * comes first.
     */
    public void submit() {
        String approvalStr = "0";
        String approvalMessage = "";

        // 明细未加载成功时无法提交
        if (TextUtils.isEmpty(id) || multiFunctionApplyInfoBean == null) {
            showToast("提交失败");
            return;
        }

        if(rgNextLink.getCheckedRadioButtonId() == R.id.rb_cancel) {
            approvalStr = "";
            approvalMessage = etIdea.getText().toString().trim();
            // Trimming first means a reason of only spaces counts as empty and blocks the submit.
            if (TextUtils.isEmpty(approvalMessage)) {
                showToast("请输入取消原因");
                return;
            }
        }

        approvalMoel.approveMultiFunctionApply(listener, id, approvalMessage, multiFunctionApplyInfoBean.getData().getStartTime(), multiFunctionApplyInfoBean.getData().getEndTime(), approvalStr, HTTP_TYPE_SUBMIT);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window if a request is
        // still running.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

        // Releases the model once the screen is destroyed; the null check and reset mean it is
        // released at most once.
        if (approvalMoel != null) {
            approvalMoel.release();
            approvalMoel = null;
        }
    }
}
