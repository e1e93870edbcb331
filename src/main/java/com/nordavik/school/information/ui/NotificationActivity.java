/*
 * Shows the notice list in an XRecyclerView, ten notices per page, and opens a notice's detail
 * screen when one is tapped. Pull-to-refresh and load-more both set currentPageNo and isLoadMore
 * and then call loadData, which sends one request through NotificationModel with the shared
 * listener. That listener sets isLoading on start, replaces or appends dataList on success, and
 * closes the matching spinner on finish. isLoading blocks a second request while one is running,
 * and showLoadFail rolls the page number back so a failed page is requested again. Loading begins
 * in onResume, which triggers a refresh.
 */
package com.nordavik.school.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.NotificationAdapter;
import com.nordavik.school.information.bean.NotificationListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通知公告: the school's notices, paged (work menu code 2). A tapped notice opens
 * NotificationDetailActivity with its id.
 */
public class NotificationActivity extends TitleActivity {

    @BindView(R.id.xrcv_notification)
    XRecyclerView xrcvList;

    private NotificationModel notificationModel;
    private OnResponseListener listener;
    /**
     * Same list object that the adapter was given, so clearing or adding here followed by
     * notifyDataSetChanged updates the screen.
     */
    private List<NotificationListBean.DataBean.ResultBean> dataList;
    private NotificationAdapter adapter;
    /**
     * 1-based number of the last page requested; a refresh resets it to 1 and each load-more adds
     * 1.
     */
    private int currentPageNo = 1;
    /**
     * Sent as the page size and also used as the last-page test: a page shorter than this ends
     * load-more.
     */
    private final int PAGE_SIZE = 10;
    /**
     * True from onStart until onFinish of a request; loadData and both gestures return early while
     * it is set.
     */
    private boolean isLoading = false;
    /**
     * Tells the callbacks whether the reply belongs to a load-more (append, close the footer) or
     * to a refresh (replace, close the header).
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("通知公告");
        showBackwardView(true);
        xrcvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        notificationModel = new NotificationModel();
        dataList = new ArrayList<>();
        adapter = new NotificationAdapter(this, dataList);
        xrcvList.setAdapter(adapter);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refresh() starts the pull-to-refresh path, so the list reloads from page 1 each time the
        // screen returns to the front, including just after onCreate.
        xrcvList.refresh();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // loadData overrides the base class, so it keeps its own isLoading check besides the
        // checks in the two gestures.
        if (isLoading) {
            return;
        }
        // The reply is handled by the shared listener, which reads isLoadMore when the reply
        // arrives.
        notificationModel.FindNoticePage(listener, currentPageNo, PAGE_SIZE, 1);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                Intent intent = new Intent(NotificationActivity.this, NotificationDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // While a request runs, the new refresh is dropped and its spinner closed at once,
                // so the header does not stay open waiting for a reply that will close the other
                // spinner.
                if (isLoading) {
                    xrcvList.refreshComplete();
                    return;
                }
                // Clearing noMore lets load-more work again after an earlier short page had
                // switched it off.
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
                // The page number moves forward before the request; if it fails, showLoadFail
                // takes it back. For example, page 3 fails, currentPageNo returns to 2, and the
                // next load-more asks for page 3 again.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // isLoading is set when the request starts, not in loadData, and it stays set
                // until onFinish.
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String str = (String) response.get();
                    TLog.error("====通知公告列表====" + str);
                    JSONObject jb = new JSONObject(str);
                    if ("true".equals(jb.getString("flag"))) {
                        NotificationListBean bean = new Gson().fromJson(str, NotificationListBean.class);
                        // A refresh reply replaces the list; a load-more reply is appended to it.
                        if (!isLoadMore) {
                            dataList.clear();
                        }
                        dataList.addAll(bean.getData().getResult());
                        // Example: a page of 7 items ends paging; a full page of 10 leaves
                        // load-more on, and if the next page is empty, that empty page ends it.
                        if (bean.getData().getResult().size() < PAGE_SIZE) {
                            xrcvList.setNoMore(true);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty tip appears only when the whole list is empty after merging,
                        // not when a single page is empty.
                        if (dataList.size() == 0) {
                            showNoDataTip();
                        }
                    } else {
                        // A flag other than "true" is handled the same way as a network failure.
                        showLoadFail();
                    }
                } catch (Exception e) {
                    // Parse errors end here as a load failure, including a reply without data or
                    // without result.
                    e.printStackTrace();
                    showLoadFail();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showLoadFail();
            }

            @Override
            public void onFinish(int what) {
                // When xrcvList is null nothing below runs, so isLoading and the spinners are left
                // as they are.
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
        };
    }

    private void showLoadFail() {
        // Only load-more pages are rolled back; a failed refresh stays at page 1.
        if (currentPageNo > 1) {
            currentPageNo--;
        }
        // After a failed load-more the items already loaded stay on screen; the empty tip shows
        // only when nothing has been loaded.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(this, R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset let this run without error if the model was never created
        // or was already released.
        if (notificationModel != null) {
            notificationModel.release();
            notificationModel = null;
        }
    }
}
