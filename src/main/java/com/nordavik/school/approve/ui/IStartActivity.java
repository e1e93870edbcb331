/*
 * Shows a paged list of processes the user started, loaded ten at a time through ApprovalMoel into
 * a pull-to-refresh XRecyclerView. Pull-down, onResume and the search button all go through
 * onRefresh, which resets to page 1; reaching the end of the list goes through onLoadMore, which
 * moves to the next page. Both call loadData, and the shared OnResponseListener replaces or
 * extends dataList and then closes the matching spinner. The isLoading and isLoadMore flags, set
 * in those callbacks, skip new requests while one runs and decide whether rows are replaced or
 * appended.
 */
package com.nordavik.school.approve.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.IStartAdapter;
import com.nordavik.school.approve.bean.IStartListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文件名:我发起的界面
 */

public class IStartActivity extends TitleActivity {

    public static final String LOG = IStartActivity.class.getSimpleName();
    @BindView(R.id.xrcv_istart)
    XRecyclerView xrcvIstart;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private IStartAdapter adapter;
    private List<IStartListBean.DataBean> dataList;
    private IStartListBean bean;
    private ApprovalMoel moel;
    private OnResponseListener listener;

    /**
     * searchKey follows the search box as the user types but reaches the server only on the next
     * loadData, so typing alone does not reload the list.
     */
    private String searchKey = "";
    private int currentPageNo = 1;
    /**
     * pageNoBeforeRefresh keeps the page reached before a refresh reset currentPageNo to 1. For
     * example, if the list was on page 3 and the refresh fails while rows remain, showLoadFail
     * sets the page back to 3, so the next load-more asks for page 4.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 10;
    private boolean isLoading = false; //是否在加载中
    private boolean isLoadMore = false;   //用以区分是加载更多还是刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_istart);
        ButterKnife.bind(this);
        setTitle(R.string.i_start);
        setStatusBar(true);

        initData();
        rcvSet();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh() shows the list header and calls onRefresh, so each return to this screen
        // reloads page 1 with the current search key. The listener it needs is already set by
        // initListener in onCreate.
        xrcvIstart.refresh();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        bean = new IStartListBean();
        moel = new ApprovalMoel();
        dataList = new ArrayList<>();

        adapter = new IStartAdapter(IStartActivity.this, dataList);
        xrcvIstart.setAdapter(adapter);
        adapter.setOnItemClickListener(new IStartAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String externalid, String processid, String staffname, String processName) {
                // Only process types accepted by Constant.inApproveType open the detail screen.
                // Any other type shows a toast and nothing starts.
                if (Constant.inApproveType(processName)) {
                    Intent intent = new Intent(IStartActivity.this, ApprovalDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalid);
                    bundle.putString("processId", processid);
                    bundle.putString("staffName", staffname);
                    bundle.putString("processName", processName);
                    bundle.putString("detail", "11111");
                    bundle.putBoolean("istart", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showToast("暂未开放");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The isLoading check drops a request while another one is running. listener must already
        // exist here, and initListener sets it before any refresh can fire.
        if (isLoading) {
            return;
        }
        moel.findMyProcessPage(1, listener, searchKey, currentPageNo, PAGE_SIZE);
    }

    /**
     * 设置列表布局
     */
    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvIstart.setLayoutManager(manager);
    }

    /**
     * 添加监听
     */
    private void initListener() {
        xrcvIstart.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    // While a load-more is running, the spinner this pull just opened is closed at
                    // once. During a running refresh the spinner is left open, because that
                    // refresh's onFinish closes it.
                    if (isLoadMore) {
                        xrcvIstart.refreshComplete();
                    }
                    return;
                }
                // setNoMore(false) removes an end-of-list mark left by an earlier short page,
                // since the refreshed list may have more pages again.
                xrcvIstart.setNoMore(false);
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    // This mirrors onRefresh: a running refresh makes this load-more end at once,
                    // while a running load-more's footer is closed later by its own onFinish.
                    if (!isLoadMore) {
                        xrcvIstart.loadMoreComplete();
                    }
                    return;
                }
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
                    TLog.error("==========findStaffStartProcessPhonePage=====" + LOG + "==========" + response.get());
                    String res = (String) response.get();
                    JSONObject object = new JSONObject(res);
                    // getString throws when the key is absent, so a response without result or
                    // flag ends in the catch and shows as a failed load.
                    object.getString("result");

                    if ("true".equals(object.getString("flag"))) {

                        Gson gson = new Gson();
                        bean = gson.fromJson(res, IStartListBean.class);

                        // A refresh replaces the rows and a load-more appends them. dataList was
                        // passed to the adapter in initData, and notifyDataSetChanged redraws the
                        // list after the change.
                        if (!isLoadMore) {   //刷新
                            dataList.clear();
                        }
                        dataList.addAll(bean.getData());
                        // A page shorter than PAGE_SIZE marks the end of the list. For example, 7
                        // rows back for a 10-row request stops further load-more until the next
                        // refresh clears the mark.
                        if (bean.getData().size() < PAGE_SIZE) {
                            xrcvIstart.setNoMore(true);
                        }
                        adapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            showNoDataTip();
                        }
                    } else {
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
            public void onFinish(int what) {  //不管成功还是失败 列表都刷新完成
                // onDestroy sets xrcvIstart to null, so a response that arrives after the screen
                // has closed returns here without touching any views.
                if (null == xrcvIstart) {   //做了刷新到一半就退出此页面的情况
                    return;
                }
                isLoading = false;
                // isLoadMore still holds the kind of request that just ended, so the matching
                // spinner is closed whether the load succeeded or failed.
                if (isLoadMore) {   //加载更多
                    xrcvIstart.loadMoreComplete();
                } else {   //刷新
                    xrcvIstart.refreshComplete();
                }
            }
        };


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchKey = editable.toString().trim();

            }
        });
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // A click during a load is ignored. Otherwise refresh() reloads page 1 through
                // onRefresh, using the key the text watcher last stored.
                if (isLoading) {
                    return;
                }
                xrcvIstart.refresh();
                break;
        }
    }

    /**
     * 加载失败
     */
    private void showLoadFail() {
        // A failed load-more steps the page back, so the next load-more asks for the same page
        // again. For example, if page 3 fails, the page returns to 2. Page 1 never goes lower. A
        // failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        // An empty list shows the no-data tip. Otherwise the tip is hidden so the kept rows stay
        // in view.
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
        if (moel != null) {
            moel.release();
            moel = null;
        }
        // Setting xrcvIstart to null here is what the null check in onFinish relies on.
        if (xrcvIstart != null) {
            xrcvIstart.destroy();
            xrcvIstart = null;
        }

    }
}
