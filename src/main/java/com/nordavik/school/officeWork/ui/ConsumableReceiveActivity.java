/*
 * Lets the user pick consumables from a paged, searchable server list, editing a selection that
 * comes in and goes back out through the "selected_consumeable" extra. loadData asks
 * ListConsumePage for pages of PAGE_SIZE rows. The shared listener replaces dataList on a refresh
 * or search and appends to it on load-more. isLoading, isLoadMore, currentPageNo and
 * pageNoBeforeRefresh keep these requests in step, and a search asked for during a request waits
 * in pendingSearch until onFinish starts it. ConsumableListAdapter reports taps through selectItem
 * and detelItem, which edit selectedList, and tv_confirm returns that list with
 * Constant.RESULT_CODE_CONSUMABLE.
 */
package com.nordavik.school.officeWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ConsumableModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.ConsumableListAdapter;
import com.nordavik.school.officeWork.adapter.SelectConsumableAdapter;
import com.nordavik.school.officeWork.bean.ConsumableListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsumableReceiveActivity extends TitleActivity implements ConsumableListAdapter.OnItemClickListener {
    public static final String LOG = "ConsumableReceiveActivity";

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.xrcv_consumablereceivelist)
    XRecyclerView xrcvConsumablereceivelist;
    @BindView(R.id.xrcv_personal)
    RecyclerView xrcvPersonal;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ConsumableListAdapter adapterList;
    private SelectConsumableAdapter adapterSelected;

    private OnResponseListener listener;
    private ConsumableModel model;
    /**
     * Rows shown in the main list; a refresh clears it and a load-more appends to it.
     */
    private List<ConsumableListBean.DataBean.ResultBean> dataList;
    /**
     * The same list object is handed to both adapters, so a change here is seen by both when they
     * redraw.
     */
    private List<ConsumableListBean.DataBean.ResultBean> selectedList;
    private String searchKey = "";

    /**
     * currentPageNo is the page of the latest request. pageNoBeforeRefresh keeps the page held
     * before a reset to 1, so showLoadFail can restore it.
     */
    private int currentPageNo = 1;
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 15;

    /**
     * isLoading is set in onStart and cleared in onFinish. loadData, onLoadMore and
     * searchFirstPage all check it to avoid overlapping requests.
     */
    private boolean isLoading = false;
    private boolean isLoadMore = false;
    /**
     * Set when a search is asked for while a request is running; onFinish then runs that search
     * once.
     */
    private boolean pendingSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumable_receive);
        ButterKnife.bind(this);
        setTitle("易耗品领用");
        setStatusBar(true);

        rcvSet();
        initData();
        initListener();
        checkInternet();
    }

    private void rcvSet() {
        // The horizontal selection strip is kept out of nested scrolling and focus, so it does not
        // take scroll or focus from the list around it.
        xrcvPersonal.setNestedScrollingEnabled(false);
        xrcvPersonal.setFocusable(false);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setStackFromEnd(false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xrcvPersonal.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        xrcvConsumablereceivelist.setLayoutManager(manager1);
    }

    private void initData() {

        selectedList = new ArrayList<>();
        dataList = new ArrayList<>();

        // The incoming list is copied into a new ArrayList, so later adds and removals act on this
        // activity's own list object.
        List<ConsumableListBean.DataBean.ResultBean> consumeableList = (List<ConsumableListBean.DataBean.ResultBean>) getIntent().getSerializableExtra("selected_consumeable");
        selectedList.addAll(consumeableList);

        model = new ConsumableModel();

        adapterList = new ConsumableListAdapter(this, dataList, selectedList);
        adapterList.setOnItemClickListener(this);
        xrcvConsumablereceivelist.setAdapter(adapterList);

        adapterSelected = new SelectConsumableAdapter(this,selectedList);
        xrcvPersonal.setAdapter(adapterSelected);

        // The label shows the selection count against 50; for example, three items read "(3/50)".
        tvConfirm.setText("确定"+"("+selectedList.size()+"/"+50+")");
    }

    private void initListener() {

        xrcvConsumablereceivelist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh saves the current page and then reloads page 1, replacing the
                // rows.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // A load-more during a running request only closes the footer, so no page number
                // is skipped.
                if (isLoading) {
                    xrcvConsumablereceivelist.loadMoreComplete();
                    return;
                }
                // The page is advanced before the request; showLoadFail steps it back if that page
                // fails.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Set here rather than in loadData, so isLoading stays false until the request has
                // actually started.
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String responseStr = (String) response.get();
                    TLog.error("=====易耗品基础信息分页查询=====" + responseStr);
                    JSONObject object = new JSONObject(responseStr);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    if ("true".equals(flag)) {
                        ConsumableListBean bean = new Gson().fromJson(responseStr,ConsumableListBean.class);
                        // A refresh or search replaces the rows, while load-more appends a page
                        // after the existing ones.
                        if (!isLoadMore) {
                            dataList.clear();
                        }
                        dataList.addAll(bean.getData().getResult());
                        adapterList.notifyDataSetChanged();

                        // Only a response that leaves the list empty shows the no-data tip.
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
            public void onFinish(int what) {
                // onFinish can arrive after onDestroy has nulled the list; this check returns
                // early in that case.
                if (xrcvConsumablereceivelist == null) {
                    return;
                }
                isLoading = false;
                if (isLoadMore) {
                    xrcvConsumablereceivelist.loadMoreComplete();
                } else {
                    xrcvConsumablereceivelist.refreshComplete();
                }
                // isLoading is already false at this point, so the deferred searchFirstPage passes
                // its own check and sends the request.
                if (pendingSearch) {
                    pendingSearch = false;
                    searchFirstPage();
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
            public void afterTextChanged(Editable s) {
                // Clearing the box drops the key and reloads the unfiltered first page; tvSearch
                // stops taking clicks until text is typed again.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvSearch.setClickable(false);
                    tvSearch.setText("取消");

                    searchKey = "";
                    searchFirstPage();
                } else {
                    tvSearch.setClickable(true);
                    tvSearch.setText("搜索");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Any call made while a request is in flight is dropped.
        if (isLoading) {
            return;

        }
        model.ListConsumePage(listener, currentPageNo, PAGE_SIZE, searchKey,1);

    }

    @Override
    public void selectItem(ConsumableListBean.DataBean.ResultBean dataBean) {
        // Duplicates are found by id, so tapping an item that is already selected adds nothing.
        boolean isSelected = false;
        for (ConsumableListBean.DataBean.ResultBean bean : selectedList) {
            if (dataBean.getId().equals(bean.getId())) {
                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            selectedList.add(dataBean);
            adapterSelected.notifyDataSetChanged();
            tvConfirm.setText("确定"+"("+selectedList.size()+"/"+50+")");
        }
    }

    @Override
    public void detelItem(ConsumableListBean.DataBean.ResultBean dataBean) {
        // Searches the whole list by id; if the id occurs more than once, the last match is the
        // one removed.
        boolean isSelected = false;
        int foundIndex = 0;
        for (int i = 0; i < selectedList.size();i++){
            if (dataBean.getId().equals(selectedList.get(i).getId())) {
                isSelected = true;
                foundIndex = i;
            }
        }
        if (isSelected) {
            selectedList.remove(foundIndex);
            adapterSelected.notifyDataSetChanged();
            tvConfirm.setText("确定"+"("+selectedList.size()+"/"+50+")");
        }
    }

    @OnClick({R.id.tv_search, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The key is trimmed, so "  ink " searches for "ink".
                searchKey = etSearch.getText().toString().trim();
                searchFirstPage();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                Bundle bundle=new Bundle();
                // selectedList is the ArrayList created in initData, so the Serializable cast
                // holds.
                bundle.putSerializable("selected_consumeable",(Serializable) selectedList);
                intent.putExtras(bundle);
                setResult(Constant.RESULT_CODE_CONSUMABLE ,intent);
                finish();
                break;
        }
    }

    // Loads page 1 for searchKey, or once the running request finishes if one is in flight.
    private void searchFirstPage() {
        // The request is deferred rather than dropped; onFinish starts it once the current request
        // ends.
        if (isLoading) {
            pendingSearch = true;
            return;
        }
        isLoadMore = false;
        // The previous page is kept so that a failed reload can restore it in showLoadFail.
        pageNoBeforeRefresh = currentPageNo;
        currentPageNo = 1;
        loadData();
    }

    private void showLoadFail() {
        // Rolling back the page lets the next load-more retry it. For example, a failed page 3
        // resets currentPageNo to 2, so the next scroll asks for 3 again. A failed reload of page 1
        // restores the page of the rows it kept.
        if (!isLoadMore) {
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        // After a failure, the empty-list tip is shown only when no rows remain; otherwise the
        // kept rows stay visible.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(this, R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The list view is nulled after destroy, which is what lets the onFinish check skip a late
        // response.
        super.onDestroy();
        if (model != null) {
            model.release();
            model = null;
        }
        if (xrcvConsumablereceivelist != null) {
            xrcvConsumablereceivelist.destroy();
            xrcvConsumablereceivelist = null;
        }
    }

}
