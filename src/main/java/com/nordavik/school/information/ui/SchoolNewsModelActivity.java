/*
 * Shows a paged list of school news from NewsModel.FindNewsPage with pull-to-refresh and
 * load-more, keeping the rows in dataList, the same list the adapter was built with. onCreate sets
 * up the list, the models and the listeners, and every onResume starts a refresh, which resets to
 * page 1 and calls loadData. The isLoading flag is set in onStart and cleared in onFinish, and it
 * stops a second request from starting while one is pending. isLoadMore decides whether a reply
 * replaces or extends dataList and which spinner is closed. Tapping a row sends a read mark
 * through NotificationModel and opens SchoolNewsModelDetailActivity with the row's id.
 */
package com.nordavik.school.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NewsModel;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.NewsModelAdapter;
import com.nordavik.school.information.bean.SchoolNewsListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolNewsModelActivity extends TitleActivity {

    @BindView(R.id.xrcv_newslistmodel) XRecyclerView xrcvList;
    @BindView(R.id.iv_content) ImageView ivContent;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.ll_content) LinearLayout llContent;

    private NotificationModel notificationModel;
    private OnResponseListener listener;
    private NoActionResponseListener noActionResponseListener;

    private SchoolNewsListBean bean;
    /**
     * Shared with the adapter, so rows are changed here and then announced with
     * notifyDataSetChanged instead of being handed to the adapter.
     */
    private List<SchoolNewsListBean.DataBean.ResultBean> dataList;
    private NewsModelAdapter newsAdapter;
    private NewsModel newsModel;
    private int currentPageNo = 1; // 当前页
    private final int PAGE_SIZE = 10; // 每页加载数
    private boolean isLoading = false; // 是否正在加载中
    private boolean isLoadMore = false; // 是否是加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_model);
        ButterKnife.bind(this);
        setStatusBar(true);

        setTitle("学校新闻");
        showBackwardView(true);

        rcvSet();
        initData();
        // Must follow initData, because it sets a click listener on the newsAdapter created there.
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        xrcvList.setLayoutManager(manager);

        xrcvList.setLayoutManager(manager);
    }

    private void initData() {
        newsModel = new NewsModel();
        notificationModel = new NotificationModel();
        dataList = new ArrayList<>();
        newsAdapter = new NewsModelAdapter(this,dataList);
        xrcvList.setAdapter(newsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the list's refresh, which ends in onRefresh and a fresh page-1 load each time the
        // screen comes back.
        xrcvList.refresh();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // While a request is pending, its reply will still arrive and close the spinner, so no
        // second request is sent.
        if (isLoading) {
            return;
        }
        newsModel.FindNewsPage(listener, currentPageNo, PAGE_SIZE, 1);
    }

    private void initListener() {
        noActionResponseListener = new NoActionResponseListener();
        newsAdapter.setOnItemClickListener(new NewsModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                // The read mark is sent and the detail screen is opened without waiting for the
                // mark's reply.
                notificationModel.readMsg(noActionResponseListener, id, 1);
                Intent intent = new Intent(SchoolNewsModelActivity.this, SchoolNewsModelDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    xrcvList.refreshComplete();
                    return;
                }
                // Clears any no-more state that a short last page set, so load-more works again
                // after a refresh.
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
                // The page is advanced before the request is sent; showLoadFail steps it back if
                // the load fails.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String str = (String) response.get();
                    TLog.error(str);
                    JSONObject jb = new JSONObject(str);
                    String flag = jb.getString("flag");
                    // Any other flag counts as a failure and goes to showLoadFail.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        bean = gson.fromJson(str, SchoolNewsListBean.class);
                        // 刷新的数据需要清除原有集合中的数据
                        if(!isLoadMore){
                            dataList.clear();
                        }
                        dataList.addAll(bean.getData().getResult());
                        // A short page marks the end. With PAGE_SIZE 10, a reply of 7 items stops
                        // further load-more, while exactly 10 leaves it on and the next page may
                        // come back empty.
                        if (bean.getData().getResult().size() < PAGE_SIZE) {
                            xrcvList.setNoMore(true);
                        }
                        newsAdapter.notifyDataSetChanged();
                        if(dataList.size() == 0){
                            showNoDataTip();
                        }
                    }else {
                        showLoadFail();
                    }
                } catch (Exception e) {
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
                // Returns early if the list view has been cleared to null, and in that case
                // isLoading is left unchanged.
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

    /**
     * Steps the page back after a failed load-more so the next attempt asks for the same page. A
     * failure on page 3 returns currentPageNo to 2, and the next onLoadMore requests 3 again. Page
     * 1 is never stepped below 1.
     */
    private void showLoadFail(){
        if (currentPageNo > 1) {
            currentPageNo--;
        }
        // The no-data tip appears only when nothing has been loaded; rows already on screen stay
        // visible and only the toast is shown.
        if(dataList.size() == 0){
            showNoDataTip();
        }else {
            hideTip();
        }
        Toast.makeText(this, R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both models once and nulls them, so a repeated call skips them.
        if( newsModel != null ){
            newsModel.release();
            newsModel = null;
        }
        if( notificationModel != null ){
            notificationModel.release();
            notificationModel = null;
        }
    }
}
