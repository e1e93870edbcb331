/*
 * Lets the user pick a run of consecutive lessons from a list loaded through FunctionModel, then
 * returns that run's start time, end time and label to the calling activity. onCreate sets up the
 * vertical RecyclerView, then the shared dataList and adapter, then initListener, which builds the
 * response listener and also sends the single load request. Replies are filtered, so only entries
 * whose content starts with "第" and ends with "节课" are shown. Tapping the submit view checks that
 * the ticked items form one unbroken block before finishing with result code 1011.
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

public class CourseNameSelectorActivity extends TitleActivity {
    public static final String LOG = CourseNameSelectorActivity.class.getSimpleName();
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private CourseNumListAdapter adapter;
    /**
     * Shared with the adapter and never cleared; items are added only by the one load sent from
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

        // Order matters: the layout manager and adapter must exist before initListener sends the
        // request whose reply fills dataList.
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
                    waitDialog = new ProgressDialog(CourseNameSelectorActivity.this);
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
                    if ("true".equals(flag)) {
                        switch (what) {
                            case HTTP_TYPE_LOAD_DATA:
                                CourseNumListBean bean = gson.fromJson(json, CourseNumListBean.class);
                                // If getData() returns null, the size check throws, and the catch
                                // reports it as a load failure.
                                if (bean != null && bean.getData().size() > 0) {
                                    for (CourseNumListBean.DataBean data : bean.getData()) {
                                        // Keeps an entry such as "第3节课" and drops any other
                                        // content; a null content throws and fails the whole load.
                                        if (data.getContent().startsWith("第") && data.getContent().endsWith("节课")) {
                                            dataList.add(data);
                                        }
                                    }
                                }
                                break;
                        }

                        // Refreshes even when nothing passed the filter, which leaves the list
                        // empty with no toast.
                        adapter.notifyDataSetChanged();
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
        // The request is sent here rather than in onResume, so the list loads once per activity
        // creation.
        functionModel.getCourseNameList(listener, HTTP_TYPE_LOAD_DATA);
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            boolean isContinue = true;//是否连续
            // -1 means no ticked item has been seen yet.
            int startPosition = -1, endPosition = -1;

            // One pass over the list. The first ticked index fixes both start and end, and each
            // later ticked index must equal end + 1 to extend the run; the first gap stops the
            // scan. Ticks at 2, 3 and 4 give start 2 and end 4, while ticks at 1 and 3 fail at i =
            // 3 because end + 1 is 2.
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

            // Both stay -1 only when nothing was ticked.
            if (startPosition != -1 && endPosition != -1) {
                if (isContinue) {
                    if (startPosition == endPosition) {
                        courseName = dataList.get(startPosition).getContent();
                    } else {
                        // A run of several lessons is labelled with the first item's content, a
                        // dash, and the last item's content.
                        courseName = dataList.get(startPosition).getContent() + "-" + dataList.get(endPosition).getContent();
                    }
                    // The returned span runs from the first ticked lesson's start time to the last
                    // ticked lesson's end time.
                    onSelected(dataList.get(startPosition).getStartDateStr(), dataList.get(endPosition).getEndDateStr(), courseName);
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
    private void onSelected(String startTime, String endTime, String name) {
        Intent intent = new Intent();
        intent.putExtra("course_num_start_time", startTime);
        intent.putExtra("course_num_end_time", endTime);
        intent.putExtra("course_num_name", name);

        // The result code is the literal 1011, not RESULT_OK, so the caller has to compare against
        // this value to read the extras.
        setResult(1011, intent);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any dialog left open by an unfinished request, then releases and nulls the model.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if(functionModel != null){
            functionModel.release();
            functionModel = null;
        }
    }
}
