/*
 * Shows a paged, searchable list of student works in a pull-to-refresh recycler view, opens a
 * detail screen for a tapped item, and lets teachers open an add screen. Refresh and load-more
 * first set currentPageNo and isLoadMore, then call loadData, which asks the model for one page of
 * PAGE_SIZE rows for the current keyword. The shared OnResponseListener parses each JSON reply,
 * replaces or appends rows, and marks the end of the list when a page comes back short. isLoading
 * is true from onStart to onFinish of each request, and a refresh asked for in between is held in
 * refreshPending and started from onFinish. On failure, showLoadFail rolls the page number back.
 */
package com.nordavik.school.studentWorks.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.nordavik.school.R;
import com.nordavik.school.common.model.StudentWorksModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.studentWorks.adapter.StudentWorksAdapter;
import com.nordavik.school.studentWorks.bean.StudentWorksListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 社团作品展示列表
 */
public class StudentWorksListActivity extends TitleActivity implements StudentWorksAdapter.OnItemClickListener {

    public static final String LOG = StudentWorksListActivity.class.getSimpleName();

    @BindView(R.id.rcv_list)
    XRecyclerView rcvList;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    private UserStore mUserStore;
    private StudentWorksModel studentWorksModel;
    /**
     * Built in initListener, which onCreate runs before the first refresh, so loadData never sends
     * a request with a null listener.
     */
    private OnResponseListener listener;

    /**
     * Read by every request in loadData; typing in the box only changes this value and sends
     * nothing by itself.
     */
    private String keyWord = "";
    /**
     * 1-based number of the page most recently requested.
     */
    private int currentPageNo = 1;
    /**
     * Lets showLoadFail put back the page the kept rows reached when a refresh fails.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 10;
    private boolean isLoading = false;
    /**
     * Tells the response handlers whether to append or replace rows and which completion call to
     * make.
     */
    private boolean isLoadMore = false;
    /**
     * Set when a refresh arrives during a request; onFinish then starts that refresh.
     */
    private boolean refreshPending = false;
    /**
     * Passed as the request code and checked in every listener callback, so replies with any other
     * code are ignored.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    private StudentWorksAdapter adapter;
    private List<StudentWorksListBean.DataBean> dataList;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_works_list);
        Jzvd.ACTION_BAR_EXIST = false;
        ButterKnife.bind(this);
        setStatusBar(true);

        setTitle("社团作品展示");
        // Layout manager, adapter and listeners must all exist before refresh(), because the
        // refresh path calls loadData with listener and fills the adapter.
        rcvSet();
        initData();
        initListener();
        rcvList.refresh();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData(){
        studentWorksModel = new StudentWorksModel();
        mUserStore = new UserStore(this);
        // Only teachers keep the add icon that opens AddStudentWorksActivity.
        if (!mUserStore.isTeacher()){
            ivAdd.setVisibility(View.GONE);
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 适配器
        dataList = new ArrayList<>();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = DisplayUtil.dip2px(this, 24);
        int spacing = DisplayUtil.dip2px(this, 34);

        // Worked example on a 1080-pixel-wide screen where dip2px returns 72 and 102: the block
        // cover is 1008 by 504 (175/350 is half the width), and the grid cover is (1080-102)/2 =
        // 489 wide by 489*125/170 = 359 high after integer division.
        int blockCoverWidth = screenWidth - padding;
        int blockCoverHeight = blockCoverWidth * 175 / 350;
        int gridCoverWidth = (screenWidth - spacing) / 2;
        int gridCoverHeight = gridCoverWidth * 125 / 170;

        adapter = new StudentWorksAdapter(this, dataList, blockCoverWidth, blockCoverHeight, gridCoverWidth, gridCoverHeight);
        rcvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A load-more that arrives while a request is in flight sends no request (a refresh waits
        // in onRefresh instead); isLoading is set in onStart and cleared in onFinish.
        if (isLoading){
            return;
        }
        // Passes keyword, page, page size and request code; the reply comes back through listener.
        studentWorksModel.getStudentWorksList(listener, keyWord, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }

    private void initListener() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a box holding only spaces counts as empty in the cancel handler.
                keyWord = s.toString().trim();
            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus must be allowed and requested before showSoftInput can attach the keyboard
                // to the box.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press runs one search, not one for the
                // key-down and another for the key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                    }
                    rcvList.refresh();
                }
                // Returning false leaves the key event to the EditText as well.
                return false;
            }
        });

        rcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    refreshPending = true;
                    return;
                }
                // Clears any end-of-list mark left by the previous query or page set.
                rcvList.setNoMore(false);
                // Saved before the reset to page 1 so that a failed refresh can restore it.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; showLoadFail steps it back if the
                // request fails.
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
                    // Clears any no-data or failure tip left by the previous request.
                    hideTip();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String data = (String) response.get();
                    JSONObject jsonObject = new JSONObject(data);
                    // The value is unused, but getString throws when "result" is missing, which
                    // sends the reply to the catch block and showLoadFail.
                    jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    switch (what) {
                        case HTTP_TYPE_LOAD_DATA:
                            if ("true".equals(flag)) {

                                StudentWorksListBean studentWorksListBean = new Gson().fromJson(data, StudentWorksListBean.class);
                                // A refresh replaces the rows and a load-more appends to them.
                                if (!isLoadMore) {
                                    dataList.clear();
                                }
                                dataList.addAll(studentWorksListBean.getData());

                                // With PAGE_SIZE 10, a page of 7 rows marks the end. A full page
                                // of 10 keeps load-more on, so the end is marked only when a later
                                // request returns fewer than 10 rows, possibly none.
                                if (studentWorksListBean.getData().size() < PAGE_SIZE) {
                                    rcvList.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();

                                // The no-data tip is shown only when the whole list is empty, not
                                // when a single page is.
                                if (dataList.size() == 0) {
                                    showNoDataTip();
                                }
                            } else {
                                showLoadFail();
                            }
                            break;
                        default:
                            break;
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
                    // onDestroy sets rcvList to null, so a reply that finishes after the screen is
                    // gone stops here.
                    if (rcvList == null) {
                        return;
                    }
                    // Cleared before the pending refresh below, so onRefresh sends the request
                    // instead of holding it again.
                    isLoading = false;
                    if(isLoadMore) {
                        rcvList.loadMoreComplete();
                    } else {
                        rcvList.refreshComplete();
                    }
                    // Runs the refresh held during the request now that no request is in flight.
                    if (refreshPending) {
                        refreshPending = false;
                        rcvList.refresh();
                    }
                }

            }
        };
    }

    @OnClick({R.id.iv_add, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // The same code is checked against the result in onActivityResult.
                startActivityForResult(new Intent(this, AddStudentWorksActivity.class), 1013);
                break;
            case R.id.tv_cancel:
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                }

                // Only a non-empty keyword triggers a reload, so cancelling an empty search sends
                // no request.
                if(!TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                    etSearch.setText("");
                    rcvList.refresh();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position, String worksId) {
        Intent intent = new Intent(this, StudentWorksDetailActivity.class);
        // The detail screen receives the work's id under the "id" extra.
        intent.putExtra("id", worksId);
        startActivity(intent);
    }

    private void showLoadFail() {
        // Undoes the currentPageNo++ from onLoadMore, so the next load-more asks for the same page
        // again. A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            // A refresh started from page 3 that fails with rows still shown goes back to 3; with
            // no rows it starts over at page 1.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }

        // After a failure the list either shows the rows it kept or the no-data tip, along with
        // the toast.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        showToast(R.string.load_fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the add screen returns result code 1013 is the list reloaded from page 1.
        if (1013 == requestCode && 1013 == resultCode){
            rcvList.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (studentWorksModel != null){
            // Releases the model and drops it, so no further requests go through it.
            studentWorksModel.release();
            studentWorksModel = null;
        }

        if (rcvList != null){
            rcvList.destroy();
            // The null value here is what onFinish checks before touching the list.
            rcvList = null;
        }
    }
}
