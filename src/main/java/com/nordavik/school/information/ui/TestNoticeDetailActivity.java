/*
 * Shows the paged entries of one exam notice, identified by the ksId intent extra, and gives each
 * entry a background color chosen by its subject name. Refresh and load-more set currentPageNo and
 * isLoadMore, and loadData sends one request through the shared listener. The isLoading flag, set
 * in onStart and cleared in onFinish, blocks overlapping list requests. A success with any code
 * other than the list code is parsed but changes nothing.
 */
package com.nordavik.school.information.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.model.TestNoticeModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.TestNoticeDetaiListAdapter;
import com.nordavik.school.information.bean.TestNoticeDetailBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 考试通知详情
 */
public class TestNoticeDetailActivity extends TitleActivity {

    public static final String LOG = "TestNoticeDetailActivity";
    private TestNoticeModel testNoticeModel;
    private List<TestNoticeDetailBean.DataBean.ResultBean> dataList;
    private TestNoticeDetaiListAdapter adapterList;
    @BindView(R.id.xrcv_test)
    XRecyclerView xrcvTest;

    private OnResponseListener listener;
    private NotificationModel notificationModel;
    /**
     * Overwritten in initData by the ksId intent extra, which is null if the caller put none;
     * loadData sends nothing while it is null or empty.
     */
    private String ksId = "";

    /**
     * Pages start at 1 and hold up to PAGE_SIZE entries.
     */
    private int currentPageNo = 1;
    private final int PAGE_SIZE = 10;
    private boolean isLoading = false;
    private boolean isLoadMore = false;
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_READ_MSG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_notice_detail);
        ButterKnife.bind(this);
        setTitle("考试通知");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
        checkInternet();
    }

    /**
     * 设置RecyclerView
     */
    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrcvTest.setLayoutManager(layoutManager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ksId = getIntent().getStringExtra("ksId");
        notificationModel = new NotificationModel();
        testNoticeModel = new TestNoticeModel();
        dataList = new ArrayList<>();
        adapterList = new TestNoticeDetaiListAdapter(this, dataList);
        xrcvTest.setAdapter(adapterList);
    }

    /**
     * 点击监听事件
     */
    private void initListener() {
        xrcvTest.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh during an open request only stops the spinner; otherwise it restarts
                // at page 1 and clears the no-more state.
                if (isLoading) {
                    xrcvTest.refreshComplete();
                    return;
                }
                xrcvTest.setNoMore(false);
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    xrcvTest.loadMoreComplete();
                    return;
                }
                // The page advances before the request, e.g. from 1 to 2; showLoadFail takes it
                // back if that page fails.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    isLoading = true;
                    hideTip();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String jsonStr = (String) response.get();
                    TLog.error(LOG + "==考试通知详情列表===" + jsonStr);
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(jsonStr);
                    String resultStr = jsonObject.getString("result");
                    String flagStr = jsonObject.getString("flag");
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flagStr)) {
                            TestNoticeDetailBean bean = new Gson().fromJson(jsonStr,
                                    TestNoticeDetailBean.class);
                            if (!isLoadMore) {
                                dataList.clear();
                            }
                            // Each entry gets its color before being added, so the rows handed to
                            // the adapter already carry it.
                            if(bean.getData().getResult() != null && bean.getData().getResult().size() > 0){
                                for (TestNoticeDetailBean.DataBean.ResultBean resultBean : bean.getData().getResult()){
                                    // A null subject name makes the switch in getColor throw, and
                                    // the catch below reports that as a failed load.
                                    String subject = resultBean.getKmmc();
                                    resultBean.setBgColor(getColor(subject));
                                }
                            }
                            // A refresh cleared the list above, so this replaces it; a load-more
                            // appends.
                            dataList.addAll(bean.getData().getResult());
                            // Fewer than 10 entries, say 4, marks the end of the data and stops
                            // further load-more.
                            if(bean.getData().getResult().size() < PAGE_SIZE){
                                xrcvTest.setNoMore(true);
                            }
                            adapterList.notifyDataSetChanged();
                            if (dataList.size() == 0) {
                                showNoDataTip();
                            }
                        } else {
                            showLoadFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or field error during a list load is reported the same way as a
                    // network failure.
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                }
            }

            @Override
            public void onFinish(int what) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    // 列表可能已在onDestroy中释放
                    if (null == xrcvTest) {
                        return;
                    }
                    // Clearing isLoading after every list request, whether it succeeded or not,
                    // lets the next refresh or load-more through.
                    isLoading = false;
                    if (isLoadMore) {
                        xrcvTest.loadMoreComplete();
                    } else {
                        xrcvTest.refreshComplete();
                    }
                }
            }
        };
    }

    /**
     * 加载网络数据
     */
    @Override
    protected void loadData() {
        super.loadData();
        if (isLoading) {
            return;
        }

        // Without an id no request is sent, so isLoading stays false and no callback follows.
        if(!TextUtils.isEmpty(ksId)){
            testNoticeModel.getTestNoticeDetail(listener, ksId,currentPageNo,PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
        }
    }

    private void showLoadFail() {
        // Steps back the page advanced by a failed load-more, never below 1, so the same page is
        // asked for next time.
        if (currentPageNo > 1) {
            currentPageNo--;
        }
        // Keeps earlier rows on screen without a tip, or shows the no-data tip if the list is
        // empty.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(this, R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps a subject name to a hex color string by exact match; any unlisted name gets the same
     * default as the first case.
     */
    private String getColor(String subject) {
        String color = "#37d3a8";
        //根据科目不同，背景色不同
        switch (subject) {
            case "语文":
                color = "#37d3a8";
                break;
            case "数学":
                color = "#75cef3";
                break;
            case "英语":
                color = "#ff9494";
                break;
            case "化学":
                color = "#5db8fb";
                break;
            case "物理":
                color = "#fbd758";
                break;
            case "生物":
                color = "#c59a87";
                break;
            case "地理":
                color = "#fe7944";
                break;
            case "历史":
                color = "#f7ac4f";
                break;
            case "思想政治":
                color = "#d5d5d5";
                break;
            case "音乐":
                color = "#dbbc86";
                break;
            case "体育":
                color = "#ba94e7";
                break;
            case "美术":
                color = "#c79237";
                break;
        }
        return color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notificationModel != null) {
            notificationModel.release();
            notificationModel = null;
        }
        if (testNoticeModel != null) {
            testNoticeModel.release();
            testNoticeModel = null;
        }
        // Nulling xrcvTest lets onFinish skip callbacks that arrive after destruction.
        if (xrcvTest != null) {
            xrcvTest.destroy();
            xrcvTest = null;
        }
    }
}
