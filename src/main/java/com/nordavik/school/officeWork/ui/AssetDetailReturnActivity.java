/*
 * Shows an asset return form where the user picks the actual return time, enters a quantity and a
 * remark, and submits. onCreate binds the views, initData fills in the return time with the
 * current time, and initListener builds the TimeSelector and an HTTP response listener. The
 * listener shows a shared progress dialog when a request starts and dismisses it when the request
 * finishes. It parses a JSON reply with "flag" and "result" fields, and on a successful
 * submit-type reply it shows a toast and closes the screen. submit validates the inputs into
 * paramMap, and onDestroy dismisses the dialog and releases the model.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.AssetBorrowModel;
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

public class AssetDetailReturnActivity extends TitleActivity {

    public static final String LOG = "AssetDetailReturnActivity";

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_units)
    TextView tvUnits;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_borrow_time)
    TextView tvBorrowTime;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_real_return_time)
    TextView tvRealReturnTime;
    @BindView(R.id.et_real_return_num)
    TextView etRealReturnNum;
    @BindView(R.id.et_real_remark)
    TextView etRealRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created lazily when the first request starts and reused for later ones.
     */
    private ProgressDialog waitDialog = null;

    private TimeSelector timeSelector;

    private AssetBorrowModel assetBorrowModel;

    private OnResponseListener listener;
    /**
     * Request codes arrive as the what argument of the listener; onSucceed branches on them to
     * decide what a successful reply means.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_SUBMIT = 2;

    /**
     * submit fills this map under the keys "number" and "realReturnTime"; a later submit
     * overwrites the earlier values.
     */
    private Map<String, String> paramMap;

    /**
     * Holds the chosen actual return time as text. The click handler opens the selector at this
     * value and falls back to the current time when it is empty.
     */
    private String realReturnTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asset_detail_return);
        ButterKnife.bind(this);
        setTitle("详情");
        setStatusBar(true);

        initData();
        initListener();
    }

    private void initData(){
        assetBorrowModel = new AssetBorrowModel();

        paramMap = new HashMap<>();

        // Defaults to the current time, so the label is filled before the user touches the
        // selector.
        realReturnTime = DateUtil.getTimeNow();
        tvRealReturnTime.setText(realReturnTime);
    }

    private void initListener(){
        // The selector is bounded to the range 2010-01-01 00:00 through 2030-12-31 00:00. Its
        // handler writes the chosen time to both the field and the label, so the two stay equal.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {

            @Override
            public void handle(String time) {
                realReturnTime = time;
                tvRealReturnTime.setText(realReturnTime);
            }
        }, "2010-01-01 00:00", "2030-12-31 00:00");

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(AssetDetailReturnActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                // The isShowing check keeps a second overlapping request from showing the same
                // dialog again.
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The body must be a JSON object; a missing "result" or "flag" makes getString
                    // throw, which lands in the catch and shows the failure toast.
                    String result = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String resultStr = jsonObject.getString("result");
                    // Only the exact string "true" counts as success; any other flag shows the
                    // server's result text as the toast.
                    boolean flag = "true".equals(jsonObject.getString("flag"));
                    if (flag) {

                        Gson gson = new Gson();

                        if (HTTP_TYPE_GET_INFO == what) {

                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);
                            // Closing after a successful submit triggers onDestroy, which
                            // dismisses the dialog if it is still showing.
                            finish();
                        }

                    } else {
                        showToast(resultStr);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                    showToast(R.string.approve_failed);
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                // A transport failure gets the same generic toast as a parse failure.
                showToast(R.string.approve_failed);
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure, so dismissing here covers every
                // outcome.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @OnClick({R.id.tv_real_return_time, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_real_return_time:
                if(TextUtils.isEmpty(realReturnTime)){
                    // An empty realReturnTime opens the selector at the current time; otherwise it
                    // reopens at the last chosen value.
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                }else{
                    timeSelector.showMinSelected(realReturnTime);
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit(){
        String number = etRealReturnNum.getText().toString().trim();
        // Rejects empty input and the exact string "0". Because the text is trimmed first, " 0 "
        // is rejected, but "00" passes.
        if(TextUtils.isEmpty(number)||"0".equals(number)) {
            showToast("请输入数量");
            return;
        }
        // The number is stored before the time check, so if that check fails paramMap still holds
        // the new number.
        paramMap.put("number", number);
        // Reads the label rather than realReturnTime; the two match because every write updates
        // both.
        String realreturntime = tvRealReturnTime.getText().toString().trim();
        if(TextUtils.isEmpty(realreturntime)) {
            showToast("请选择归还时间");
            return;
        }
        paramMap.put("realReturnTime", realreturntime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity when a request is
        // still pending.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // The null check plus the reset means release runs at most once.
        if(assetBorrowModel!=null){
            assetBorrowModel.release();
            assetBorrowModel = null;
        }
    }
}
