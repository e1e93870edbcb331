/*
 * Shows the student's exam score list as a paged, pull-to-refresh list and opens a detail screen
 * for a tapped entry. onCreate binds the views, builds the adapter over a shared row list, sets
 * the layout manager and creates the network callback, in that order. loadData then asks the score
 * model for page currentPageNo of PAGE_SIZE rows. Refresh and load-more move the page counter
 * before loading. The response callback replaces or appends rows depending on isLoadMore, and
 * showLoadFail rolls the counter back when a load fails. isLoading runs from onStart to onFinish
 * and keeps a second request from starting while one is in flight.
 */
package com.nordavik.school.studentWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.ScoreModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.studentWork.adapter.StudentScoreListAdapter;
import com.nordavik.school.studentWork.bean.StudentScoreListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * desc   : 成绩列表
 */

public class StudentScoreListActivity extends TitleActivity implements StudentScoreListAdapter.OnItemClickListener {

    public static final String LOG = "StudentScoreListActivity";
    /**
     * Request code passed to the model; it comes back as the first callback argument, which the
     * callbacks here do not read.
     */
    private final static int HTTP_TYPE_GET_LIST = 1;
    @BindView(R.id.xrcv_score_list)
    XRecyclerView xrcvScoreList;
    private ScoreModel scoreModel;
    private OnResponseListener listener;
    private StudentScoreListAdapter adapterScoreList;
    private int currentPageNo = 1;
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    /**
     * Also marks the end of the data: a page shorter than this sets the list to show no more rows.
     */
    private final int PAGE_SIZE = 15;
    /**
     * True from a request's onStart to its onFinish; refresh, load-more and loadData all return
     * early while it is set.
     */
    private boolean isLoading = false;
    /**
     * Decides three things: append or replace in onSucceed, which rollback rule showLoadFail uses,
     * and which completion call onFinish makes.
     */
    private boolean isLoadMore = false;
    /**
     * The adapter holds this same list object, so it is cleared and filled in place and never
     * reassigned.
     */
    private List<StudentScoreListBean.DataBean.ResultBean> dataList;
    private StudentScoreListBean studentScoreListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_score_list);
        ButterKnife.bind(this);
        setTitle("成绩分析");
        setStatusBar(true);
        initData();
        rcvSet();
        // This creates listener, so it must run before any loadData call, because loadData passes
        // listener to the model.
        initListener();
        checkInternet();
    }

    private void initData() {
        scoreModel = new ScoreModel();
        dataList = new ArrayList<>();
        adapterScoreList = new StudentScoreListAdapter(this, dataList);
        adapterScoreList.setOnItemClickListener(this);
        xrcvScoreList.setAdapter(adapterScoreList);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Sends no request while one is in flight, as flagged from onStart to onFinish.
        if (isLoading) {
            return;
        }
        scoreModel.getStudentScoreList(listener, currentPageNo, PAGE_SIZE, HTTP_TYPE_GET_LIST);
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvScoreList.setLayoutManager(layoutManager);
    }

    private void initListener() {

        xrcvScoreList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives during a load is ignored, but refreshComplete is still
                // called so the pull header stops spinning.
                if (isLoading) {
                    xrcvScoreList.refreshComplete();
                    return;
                }
                // Clears any earlier end-of-data mark so load-more works again once the list
                // restarts at page 1.
                xrcvScoreList.setNoMore(false);
                // Remembers the current page, e.g. 3, so showLoadFail can restore it if this
                // page-1 reload fails while the old rows are still shown.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    xrcvScoreList.loadMoreComplete();
                    return;
                }
                // Moves forward before the request, e.g. from page 2 to 3; showLoadFail undoes
                // this on failure.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int i) {
                // Set here rather than in loadData, so the guard holds from the moment the request
                // actually starts.
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int i, Response response) {
                JSONObject jsonObject;
                try {
                    TLog.error(LOG + "===" + i + "===" + response.get());
                    String jsonStr = (String) response.get();
                    jsonObject = new JSONObject(jsonStr);
                    // getString throws when "result" or "flag" is missing, and the catch turns
                    // that into a load failure.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        studentScoreListBean = gson.fromJson(jsonStr, StudentScoreListBean.class);
                        // A refresh replaces the list; a load-more response keeps the earlier
                        // pages and appends to them.
                        if (!isLoadMore) {
                            dataList.clear();
                        }
                        dataList.addAll(studentScoreListBean.getData().getResult());
                        // A short page ends paging. With PAGE_SIZE 15, a page of 9 rows sets
                        // no-more. A full page of 15 leaves load-more on, and the next page, if
                        // empty, then sets it.
                        if (studentScoreListBean.getData().getResult().size() < PAGE_SIZE) {
                            xrcvScoreList.setNoMore(true);
                        }
                        adapterScoreList.notifyDataSetChanged();
                        // Reached only when the merged list is empty, e.g. a refresh that returned
                        // zero rows.
                        if (dataList.size() == 0) {
                            showNoDataTip();
                        }
                    } else {
                        // Any flag other than "true" is treated like a network failure, so the
                        // page counter is rolled back.
                        showLoadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadFail();
                }
            }

            @Override
            public void onFailed(int i, Response response) {
                showLoadFail();
            }

            @Override
            public void onFinish(int i) {
                // onDestroy sets the list field to null, so a response that finishes after the
                // screen is gone stops here, and isLoading stays set.
                if (xrcvScoreList == null) {
                    return;
                }
                isLoading = false;
                // Ends whichever indicator the user started: the footer for load-more, the header
                // for refresh.
                if (isLoadMore) {
                    xrcvScoreList.loadMoreComplete();
                } else {
                    xrcvScoreList.refreshComplete();
                }
            }
        };
    }

    private void showLoadFail() {
        // Undoes the load-more increment; page 1 never drops below 1. A failed refresh restores the
        // page of the rows it kept.
        if (!isLoadMore) {
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            // E.g. a load-more that moved from page 3 to 4 and then failed goes back to 3.
            currentPageNo--;
        }
        // The tip follows the rows still on screen, so a failed load-more that kept its rows hides
        // the tip.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(StudentScoreListActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(int position, String classId, String testId, String name) {
        // The extras keys classId, testId and name must match the keys the detail screen reads.
        Intent intent = new Intent(this, StudentScoreDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("testId", testId);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the model and destroys the list view, then sets both to null; the null list
        // field is what onFinish checks for.
        if (scoreModel != null) {
            scoreModel.release();
            scoreModel = null;
        }

        if (xrcvScoreList != null) {
            xrcvScoreList.destroy();
            xrcvScoreList = null;
        }
    }
}
