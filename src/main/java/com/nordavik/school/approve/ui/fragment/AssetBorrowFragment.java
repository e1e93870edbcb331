/*
 * Drives the asset-borrow request form. When the view is created it binds the views, builds the
 * request model and parameter map, sets up a date-time picker and one shared response listener,
 * and at once asks for the user's info, which fills the department label and phone field. A click
 * on either time label first records which time is being edited in timeType and then opens the
 * picker. The picker's callback reads timeType to decide where the picked value goes and rejects
 * any pair where the return time is not later. Submit checks the fields in form order and copies
 * each accepted value into paramMap.
 */
package com.nordavik.school.approve.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetBorrowModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:资产借用解决方法fragment
 * <p/>
 */
public class AssetBorrowFragment extends BaseFragment {
    public static final String LOG = "AssetBorrowFragment";
    /**
     * Request codes passed as `what`, so the one shared listener can tell which reply it is
     * handling.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;
    private static final int HTTP_TYPE_SUBMIT = 2;

    /**
     * The values timeType can hold; the picker callback branches on them.
     */
    private static final int TIME_TYPE_BORROW = 1;//时间类型 借用
    private static final int TIME_TYPE_RETURN = 2;//时间类型 归还

    @BindView(R.id.et_phone)
    EditText etPhone;//借用人电话
    @BindView(R.id.tv_department)
    TextView tvDepartment;//部门
    @BindView(R.id.et_name)
    EditText etName;//资产名称
    @BindView(R.id.et_units)
    EditText etUnits;//规格型号
    @BindView(R.id.et_num)
    EditText etNum;//数量
    @BindView(R.id.tv_borrow_time)
    TextView tvBorrowTime;//借用时间
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;//拟归还时间
    @BindView(R.id.et_reason)
    EditText etReason;//借用原因
    @BindView(R.id.et_remark)
    EditText etRemark;//备注
    @BindView(R.id.tv_submit)
    TextView tvSubmit;//提交
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; after that, every bound view
     * field is null.
     */
    Unbinder unbinder;

    /**
     * Built on the first request start and then reused, so a later request shows the same dialog.
     */
    private ProgressDialog waitDialog = null;

    private AssetBorrowModel assetBorrowModel;//数据请求

    private OnResponseListener listener; //回调方法
    /**
     * Created once in initData and reused by every submit attempt, so keys put by an earlier
     * attempt stay until they are overwritten.
     */
    private Map<String, String> paramMap;

    private TimeSelector timeSelector;//时间选择器
    /**
     * Stays 0 until a time label is clicked; while it is 0 the picker callback matches neither
     * branch and ignores the picked value.
     */
    private int timeType = 0;//时间类型 1-借用 2-归还
    /**
     * Empty means not yet picked. Holds the picker's text as given, which DateUtil compares
     * against the other time.
     */
    private String borrowTime = "";//借用时间
    private String returnTime = "";//归还时间

    /**
     * 获取实例
     */
    public static AssetBorrowFragment newInstance() {
        return new AssetBorrowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_asset_borrow, null);
        // Binding must come first, because the user-info reply written by the listener fills
        // tvDepartment and etPhone.
        unbinder = ButterKnife.bind(this, rootView);
        /**设置*/
        initData();
        /**监听*/
        initListener();
        return rootView;
    }

    private void initData() {
        assetBorrowModel = new AssetBorrowModel();
        paramMap = new HashMap<>();

    }

    private void initListener() {
        // The picker limits choices to the two boundary strings passed below. Its callback gets
        // the chosen time as text.
        timeSelector = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {

            @Override
            public void handle(String time) {
                // A new borrow time is checked only if a return time already exists. A compare
                // result of 1 or 2 is rejected with the toast, and the old value and label stay as
                // they were.
                if (TIME_TYPE_BORROW == timeType) {//开始时间
                    if (!TextUtils.isEmpty(returnTime)) {
                        int size = DateUtil.getTimeCompareSize(time, returnTime);
                        if (size == 1 || size == 2) {
                            Toast.makeText(getActivity(), "归还时间必须大于借用时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    borrowTime = time;
                    tvBorrowTime.setText(borrowTime);//借用时间
                } else if (TIME_TYPE_RETURN == timeType) {//结束时间
                    // Same check from the other side: the stored borrow time goes first and the
                    // new return time second, so the argument order matches the branch above.
                    if (!TextUtils.isEmpty(borrowTime)) {
                        int size = DateUtil.getTimeCompareSize(borrowTime, time);
                        if (size == 1 || size == 2) {
                            Toast.makeText(getActivity(), "归还时间必须大于借用时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    returnTime = time;
                    tvReturnTime.setText(returnTime);//归还时间
                }

            }
        }, "2010-01-01 00:00", "2030-12-31 00:00");


        // A single listener serves both requests; onStart and onFinish show and hide the shared
        // dialog around whichever request runs.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(getActivity());
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    // Not cancelable, so the user cannot dismiss it and act on the form while a
                    // request is in flight.
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The reply must be JSON with "flag" and "result" keys. "result" is read
                    // before the flag check, so a reply missing it goes to the catch even when the
                    // request succeeded.
                    String result = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            // For the user-info reply, data.mobile fills the phone field and
                            // data.organName fills the department label that submit requires.
                            JSONObject obj = jsonObject.getJSONObject("data");
                            String mobile = obj.getString("mobile");
                            String organName = obj.getString("organName");

                            tvDepartment.setText(organName);
                            etPhone.setText(mobile);

                        } else if (HTTP_TYPE_SUBMIT == what) {
                            Toast.makeText(getActivity(), R.string.submit_successed,
                                    Toast.LENGTH_SHORT).show();
                            // After a successful submit, the toast is shown and then the hosting
                            // activity closes.
                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Catches JSON parse errors and missing keys and shows the generic failure
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure, so the dialog is hidden either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }

        };

        // Sent as soon as the listener exists. Until the reply arrives, the department label is
        // empty and submit stops at its first check.
        assetBorrowModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);
    }

    @OnClick({R.id.tv_borrow_time, R.id.tv_return_time, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_borrow_time:
                // timeType must be set before the picker opens, because the shared callback only
                // knows which field to fill through it.
                timeType = TIME_TYPE_BORROW;
                if (TextUtils.isEmpty(borrowTime)) {
                    // With nothing picked yet the picker opens at the current time; otherwise it
                    // opens at the stored value.
                    timeSelector.showMinSelected(DateUtil.getTimeNow());//从当前时间开始选择
                } else {
                    timeSelector.showMinSelected(borrowTime);
                }
                break;
            case R.id.tv_return_time:
                timeType = TIME_TYPE_RETURN;
                if (TextUtils.isEmpty(returnTime)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());//从当前时间开始选择
                } else {
                    timeSelector.showMinSelected(returnTime);
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Each check runs in form order. The first failure shows a toast and returns, and any keys
     * already put in paramMap during this attempt are left there.
     */
    private void submit() {
        String department = tvDepartment.getText().toString().trim();//部门
        // An empty department means the user-info request has not filled the label yet, or failed.
        if (TextUtils.isEmpty(department)) {
            Toast.makeText(getActivity(), "未获取到用户信息", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("department", department);

        String phone = etPhone.getText().toString().trim();//借用人电话
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入借用人电话", Toast.LENGTH_SHORT).show();
            return;
        } else if (!StringUtils.isMobileNO(phone)) {
            Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("phone", phone);

        String name = etName.getText().toString().trim();//资产名称
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "请输入资产名称", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("name", name);

        String units = etUnits.getText().toString().trim();//规格型号
        if (TextUtils.isEmpty(units)) {
            Toast.makeText(getActivity(), "请输入规格型号", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("units", units);

        String number = etNum.getText().toString().trim();//数量
        // Empty text and the exact text "0" are rejected. The text is not parsed, so any other
        // entry is stored as typed.
        if (TextUtils.isEmpty(number) || "0".equals(number)) {
            Toast.makeText(getActivity(), "请输入数量", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("number", number);

        // No ordering check is needed here, because the picker callback never stores a return time
        // that is not after the borrow time.
        if (TextUtils.isEmpty(borrowTime)) {
            Toast.makeText(getActivity(), "请选择借用时间", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("borrowTime", borrowTime);

        if (TextUtils.isEmpty(returnTime)) {
            Toast.makeText(getActivity(), "请选择拟归还时间", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("returnTime", returnTime);

        // Reason and remark are optional, so empty strings are stored.
        String reason = etReason.getText().toString().trim();//借用原因
        paramMap.put("reason", reason);

        String remark = etRemark.getText().toString().trim();//备注
        paramMap.put("remark", remark);

        paramMap.put("status", "1");


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so nothing below may touch them.
        unbinder.unbind();

        if (assetBorrowModel != null) {
            // The model is released and set to null so it cannot be released twice.
            assetBorrowModel.release();
            assetBorrowModel = null;
        }
        // The dialog is closed here so it does not stay on screen once the view is gone.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

    }
}
