/*
 * Shows a paged list of messages of type "8" that supports pull-to-refresh and load-more. Pages of
 * PAGE_SIZE rows are requested by currentPageNo. The pull callbacks and the response listener
 * share isLoading, which blocks overlapping loads, and isLoadMore, which chooses between replacing
 * and appending rows. The response listener routes replies by request code: load replies fill
 * dataList, while delete replies only show a toast. onCreate also marks type "8" messages as read,
 * using a listener that ignores the reply.
 */
package com.nordavik.school.information.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.ClassOrgnAttendanceMsgListAdapter;
import com.nordavik.school.information.bean.OrgnAttendanceMsgBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 社团考勤通知
 */

public class OrgnMsgActivity extends TitleActivity {

    @BindView(R.id.rcv_list)
    XRecyclerView xrcvList;
    public static final String LOG = "OrgnMsgActivity";
    private OnResponseListener listener;
    private NotificationModel msgModel;
    private ClassOrgnAttendanceMsgListAdapter adapter;

    /**
     * Backing list passed to the adapter in initData. Load replies change it in place and then
     * call notifyDataSetChanged.
     */
    private List<OrgnAttendanceMsgBean.DataBean> dataList;

    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_DELETE = 2;
    private NoActionResponseListener noActionResponseListener;//没有返回任何处理

    /**
     * Page of the latest load request. Load more advances it before requesting, refresh sets it
     * back to 1, and a failed load steps it back.
     */
    private int currentPageNo = 1;
    private final int PAGE_SIZE = 15;

    /**
     * True from a load request's onStart until its onFinish. While it is set, refresh and load
     * more only close their indicators, and loadData returns early.
     */
    private boolean isLoading = false;
    /**
     * True when the pending load appends rows and false when it replaces them. It also decides
     * which indicator onFinish closes.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgn_msg);
        ButterKnife.bind(this);
        setTitle("社团考勤通知");
        setStatusBar(true);
        rcvSet();
        initData();
        // initListener must run before the read call below, because it creates
        // noActionResponseListener. initData must run earlier still, because it creates msgModel.
        initListener();
        checkInternet();

        //将点击列表页进来的信息标记为已读
        msgModel.readTypeMsg(
                noActionResponseListener, "8", 1);
    }

    private void rcvSet(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrcvList.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        msgModel = new NotificationModel();
        dataList = new ArrayList<>();
        adapter = new ClassOrgnAttendanceMsgListAdapter(this, dataList);
        xrcvList.setAdapter(adapter);
    }

    private void initListener() {
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    xrcvList.refreshComplete();
                    return;
                }
                // Refresh clears the no-more state and restarts at page 1 in replace mode.
                xrcvList.setNoMore(false);
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    xrcvList.loadMoreComplete();
                    return;
                }
                // For example, after page 2 load more requests page 3. If that fails, showLoadFail
                // sets currentPageNo back to 2, so the next load more asks for page 3 again.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        noActionResponseListener = new NoActionResponseListener();
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    isLoading = true;
                    // Hiding the tip at the start of a load clears any earlier no-data or failure
                    // tip.
                    hideTip();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String result = (String) response.get();
                    TLog.error(LOG + "==" + what + "===" + result);
                    JSONObject root = new JSONObject(result);
                    // The value is discarded, but a reply without "result" throws here, and the
                    // catch below treats that as a load failure.
                    root.getString("result");
                    String flag = root.getString("flag");
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flag)) {
                            OrgnAttendanceMsgBean listBean = new Gson().fromJson(result, OrgnAttendanceMsgBean.class);
                            if (!isLoadMore) {
                                dataList.clear();
                            }
                            dataList.addAll(listBean.getData());
                            // A page shorter than PAGE_SIZE ends paging. For example, 7 rows on a
                            // page of 15 sets no-more, and a later refresh clears it.
                            if (listBean.getData().size() < PAGE_SIZE) {
                                xrcvList.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();

                            if (dataList.size() == 0) {
                                showNoDataTip();
                            }
                        } else {
                            showLoadFail();
                        }
                    } else if (HTTP_TYPE_DELETE == what) {
                        if ("true".equals(flag)) {
                            showToast("删除成功");
                        } else {
                            showToast("删除失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
                    // xrcvList is null after onDestroy, so a late finish callback stops here and
                    // leaves isLoading as it was.
                    if (xrcvList == null) {
                        return;
                    }
                    isLoading = false;
                    if (isLoadMore) {
                        xrcvList.loadMoreComplete();
                    } else {
                        xrcvList.refreshComplete();
                    }
                }
            }
        };
    }

    @Override
    protected void loadData() {
        super.loadData();
        // super.loadData() runs first; the request is then skipped while a load is already in
        // flight.
        if (isLoading) {
            return;
        }

        msgModel.getTypeMsgList(listener, "8", currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }

    private void showLoadFail() {
        // The page never drops below 1. If nothing is loaded the no-data tip is shown, otherwise
        // the tip is hidden, and in both cases a failure toast follows.
        if (currentPageNo > 1) {
            currentPageNo--;
        }
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        showToast(R.string.load_fail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgModel != null) {
            msgModel.release();
            msgModel = null;
        }

        // The list view is destroyed and nulled, and the null check in onFinish relies on this.
        if (xrcvList != null) {
            xrcvList.destroy();
            xrcvList = null;
        }
    }
}
