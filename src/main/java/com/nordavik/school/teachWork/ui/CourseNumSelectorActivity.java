/*
 * Lets the user pick a run of consecutive lesson numbers from a list loaded through
 * FunctionModel.getCourseNumList. It returns the first and last ticked items' time types plus a
 * label to the caller. onCreate prepares the vertical RecyclerView, then the shared dataList and
 * adapter, then initListener, which creates the response listener and sends the single load
 * request. Every loaded item is added without filtering. A submit tap requires the ticked items to
 * form one unbroken block and finishes with result code 1010.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.CourseNumListAdapter;
import com.nordavik.school.teachWork.bean.CourseNumListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseNumSelectorActivity extends TitleActivity {
    public static final String LOG = CourseNumSelectorActivity.class.getSimpleName();
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private CourseNumListAdapter adapter;
    /**
     * Shared with the adapter and never cleared; it is filled only by the load sent from
     * initListener.
     */
    private List<CourseNumListBean.DataBean> dataList;
    private FunctionModel functionModel;
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_num_selector);
        ButterKnife.bind(this);
        setTitle("课节数选择");
        setStatusBar(true);

        // The list view and adapter are set up before initListener because the request sent there
        // fills dataList and notifies the adapter.
        rcvSet();
        initData();
        initListener();
    }

    /**
     * RecycleView设置
     */
    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(manager);
    }

    /**
     * 初始化Adapter
     */
    private void initData() {
        functionModel = new FunctionModel();
        dataList = new ArrayList<>();
        adapter = new CourseNumListAdapter(this, dataList);
        rcvList.setAdapter(adapter);
    }

    /**
     * 监听器
     */
    private void initListener() {
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(CourseNumSelectorActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                String result, flag;
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    result = jsonObject.getString("result");
                    flag = jsonObject.getString("flag");

                    Gson gson = new Gson();
                    // flag is read as text and compared with "true". A reply missing result or
                    // flag throws JSONException and reaches the catch, which shows the
                    // load-failure toast.
                    if ("true".equals(flag)) {
                        switch (what) {
                            case HTTP_TYPE_LOAD_DATA:
                                CourseNumListBean bean = gson.fromJson(json, CourseNumListBean.class);
                                // An empty data list leaves the screen unchanged with no toast. A
                                // null data list throws and is reported as a load failure.
                                if (bean != null && bean.getData().size() > 0) {
                                    dataList.addAll(bean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    } else {
                        showToast(R.string.load_fail);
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
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // This is the one request per creation; its reply, tagged HTTP_TYPE_LOAD_DATA, fills
        // dataList.
        functionModel.getCourseNumList(listener, HTTP_TYPE_LOAD_DATA);
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            boolean isContinue = true;//是否连续
            int startPosition = -1, endPosition = -1;

            // A single pass: the first ticked index sets start and end, and each later ticked
            // index must equal end + 1. The first gap clears isContinue and stops the loop. Ticks
            // at 0, 1 and 2 give start 0 and end 2, while ticks at 0 and 2 fail at i = 2.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCheck()) {
                    if (startPosition == -1) {
                        startPosition = i;
                        endPosition = startPosition;
                    } else {
                        if (i == endPosition + 1) {
                            endPosition = i;
                        } else {
                            isContinue = false;
                            break;
                        }
                    }
                }
            }
            String courseName;

            // Both remain -1 only when no item is ticked, which leads to the prompt asking for a
            // choice.
            if (startPosition != -1 && endPosition != -1) {
                if (isContinue) {
                    if (startPosition == endPosition) {
                        courseName = dataList.get(startPosition).getName();
                    } else {
                        // Several lessons are labelled by joining the first and last names with a
                        // dash.
                        courseName = dataList.get(startPosition).getName() + "-" + dataList.get(endPosition).getName();
                    }
                    // The returned range is carried by the time types of the first and last ticked
                    // items, not by their list positions.
                    onSelected(dataList.get(startPosition).getTimeType(), dataList.get(endPosition).getTimeType(), courseName);
                } else {
                    showToast("只能选择连续的课节数");
                }
            } else {
                showToast("请选择课节数");
            }
        }
    }

    /**
     * 选择后返回
     */
    private void onSelected(String startNum, String endNum, String name) {
        Intent intent = new Intent();
        intent.putExtra("course_num_start_num", startNum);
        intent.putExtra("course_num_end_num", endNum);
        intent.putExtra("course_num_name", name);

        // Uses the literal result code 1010 instead of RESULT_OK, which the caller must match to
        // read the extras.
        setResult(1010, intent);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a dialog left open by an unfinished request, then releases and nulls the model.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if(functionModel != null){
            functionModel.release();
            functionModel = null;
        }
    }
}
