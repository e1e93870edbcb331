/*
 * Shows club attendance records for a single day, lets the user choose a different day, and marks
 * related unread messages as read. The day comes from the intent's "date" extra, or today's date
 * if that is empty, and a date chosen in the TimeSelector replaces it and triggers a new load.
 * loadData asks OrganizationModel for the records, using the response listener built in
 * initListener. On success the listener refills dataList, which is the same list instance the
 * adapter holds, then collects mark ids from the leading records and sends them to
 * NotificationModel.readMsg.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.model.OrganizationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.teachWork.adapter.ClassOrgnAttendanceListAdapter;
import com.nordavik.school.teachWork.bean.ClassOrgnAttendanceBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//社团考勤
public class ClassOrgnAttendanceActivity extends TitleActivity {

    public static final String LOG = "ClassOrgnAttendanceActivity";
    /**
     * Request code returned as i in the callbacks; onSucceed parses only responses that carry this
     * code.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    @BindView(R.id.iv_date)
    ImageView ivDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    private OrganizationModel organizationModel;
    private NotificationModel msgModel;
    /**
     * Listener handed to the read-message request; this class does nothing with that request's
     * outcome.
     */
    private NoActionResponseListener noActionResponseListener;
    private OnResponseListener listener;
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled in place and
     * then notifyDataSetChanged is called; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<ClassOrgnAttendanceBean.DataBean.ResultBean> dataList;
    private ClassOrgnAttendanceListAdapter adapter;
    private TimeSelector timeSelector;
    private ProgressDialog waitDialog = null;
    /**
     * The day that is shown and queried; dates picked in the selector are cut to their first ten
     * characters, which is the yyyy-MM-dd part of the selector's yyyy-MM-dd HH:mm format.
     */
    private String checkDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_orgn_attendance);
        ButterKnife.bind(this);

        setStatusBar(true);
        setTitle("社团考勤");
        rcvSet();
        // initData must run before initListener because the listener's callbacks use the models,
        // dataList and adapter it creates.
        initData();
        initListener();
        checkInternet();
    }

    private void rcvSet() {
        //创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        organizationModel = new OrganizationModel();
        msgModel = new NotificationModel();

        // The date extra is optional; when it is missing or empty, today's date is used.
        checkDate = getIntent().getStringExtra("date");
        if (TextUtils.isEmpty(checkDate)) {
            checkDate = DateUtil.getDateNow();
        }
        tvDate.setText(checkDate);

        dataList = new ArrayList<>();
        adapter = new ClassOrgnAttendanceListAdapter(this, dataList);
        rcvList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        organizationModel.getClassOrgnAttendanceDetail(listener, checkDate, 1, 1000, HTTP_TYPE_LOAD_DATA);
    }

    private void initListener() {
        noActionResponseListener = new NoActionResponseListener();

        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Choosing the same day again does nothing, which avoids a redundant request.
                String newDay = time.substring(0, 10);
                if (!checkDate.equals(newDay)) {
                    checkDate = newDay;
                    tvDate.setText(checkDate);
                    loadData();
                }
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");
        timeSelector.setMode(TimeSelector.MODE.YMD);

        listener = new OnResponseListener() {
            @Override
            public void onStart(int i) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ClassOrgnAttendanceActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int i, Response response) {
                try {
                    String json = (String) response.get();
                    JSONObject object = new JSONObject(json);
                    // The result text is read before the flag so it can be shown as a toast if the
                    // flag is not "true".
                    String infoStr = object.getString("result");
                    boolean flag = "true".equals(object.getString("flag"));
                    if (flag) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == i) {
                            final ClassOrgnAttendanceBean bean = gson.fromJson(json, ClassOrgnAttendanceBean.class);
                            // Clearing first means the previous day's rows disappear even when the
                            // new result turns out to be empty.
                            dataList.clear();

                            //如果data的AttenceType=3||AssociationName为空时，clear
                            if (bean.getData().getResult().size() > 0) {

                                // Only the first record is checked: for example, records with
                                // types "3" and "0" in that order leave the list empty, because
                                // the whole result is discarded.
                                String classAttenceType = bean.getData().getResult().get(0).getAttenceType();
                                String classAssociationName = bean.getData().getResult().get(0).getAssociationName();
                                if ("3".equals(classAttenceType) || TextUtils.isEmpty(classAssociationName)) {
                                    bean.getData().getResult().clear();
                                }
                            }

                            dataList.addAll(bean.getData().getResult());
                            adapter.notifyDataSetChanged();

                            //提交未读消息已读
                            if (dataList.size() != 0) {
                                // Builds a comma-separated list of distinct mark ids; for example,
                                // types "0", "0", "1" with ids A, A, B produce "A", because the
                                // duplicate is skipped and the loop stops at type "1".
                                String idStr = "";
                                for (ClassOrgnAttendanceBean.DataBean.ResultBean item : dataList) {
                                    // The loop stops at the first record that lacks an association
                                    // name or a mark id, so records after it are not checked.
                                    if (TextUtils.isEmpty(item.getAssociationName()) || TextUtils.isEmpty(item.getAssciationMarkId())) {
                                        break;
                                    }
                                    if ("0".equals(item.getAttenceType())) {
                                        // Wrapping both strings in commas matches whole ids only,
                                        // so id 12 is not treated as already present in "112".
                                        if (!("," + idStr + ",").contains("," + item.getAssciationMarkId() + ",")) {
                                            if (idStr.length() > 0) {
                                                idStr += "," + item.getAssciationMarkId();
                                            } else {
                                                idStr += item.getAssciationMarkId();
                                            }
                                        }
                                    } else {
                                        // Only the leading run of records with type "0"
                                        // contributes ids; the first record of any other type ends
                                        // the loop.
                                        break;
                                    }
                                }
                                // readMsg is called only when at least one id was collected.
                                if (!TextUtils.isEmpty(idStr)) {
                                    msgModel.readMsg(noActionResponseListener, idStr, 1);
                                }
                            } else {
                                showNoDataTip("暂无考勤~");
                            }

                        }
                    } else {
                        showToast(infoStr);
                        showNoDataTip("暂无考勤~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows a load-failure toast instead of the no-data tip.
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int i, Response response) {
                // On network failure only a toast is shown; the list and the adapter are left
                // unchanged.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int i) {
                // Runs after both success and failure, so the dialog is always dismissed at the
                // end of a request.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @OnClick({R.id.tv_date, R.id.iv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
            case R.id.iv_date:
                // If the date is empty, the selector opens at today's date.
                if (TextUtils.isEmpty(checkDate)) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(checkDate);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, and after it both models are released
        // and set to null.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        if (organizationModel != null) {
            organizationModel.release();
            organizationModel = null;
        }
        if (msgModel != null) {
            msgModel.release();
            msgModel = null;
        }
    }
}
