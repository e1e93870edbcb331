/*
 * Shows a paged, searchable list of exam notices and lets the user open or delete one.
 * Pull-to-refresh, load-more, the search button and clearing the search box each reset or advance
 * currentPageNo and then call loadData, which sends the student or teacher request depending on
 * the stored user type. One shared OnResponseListener handles both list loads and deletes, told
 * apart by the what code. The isLoading flag, set in onStart and cleared in onFinish, keeps a
 * second list request from starting while one is open.
 */
package com.nordavik.school.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.model.TestNoticeModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.ItemRemoveXRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.information.adapter.TestNoticeListAdapter;
import com.nordavik.school.information.bean.TestNoticeListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 考试通知
 */
public class TestNoticeActivity extends TitleActivity {

    public static final String LOG = "TestNoticeActivity";
    /**
     * Rows shown by the list; onSucceed clears or extends it and the delete handler removes from
     * it, each followed by notifyDataSetChanged.
     */
    private List<TestNoticeListBean.DataBean.ResultBean> testNoticeList;
    private TestNoticeListAdapter adapterList;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.xrcv_test_notice)
    ItemRemoveXRecyclerView xrcvTestNotice;

    private NoActionResponseListener noActionResponseListener;
    private OnResponseListener listener;
    private NotificationModel msgModel;
    private TestNoticeModel testNoticeModel;
    /**
     * Sent with every list request; set only by the search button, and reset to empty when the box
     * is cleared.
     */
    private String searchKey = "";

    /**
     * One-based number of the page last requested; showLoadFail steps it back after a failed
     * load-more.
     */
    private int currentPageNo = 1;
    private final int PAGE_SIZE = 10;
    /**
     * isLoading is true from a list request's onStart until its onFinish; isLoadMore tells
     * onSucceed whether to append or replace, and tells onFinish which spinner to stop.
     */
    private boolean isLoading = false;
    private boolean isLoadMore = false;
    private UserStore mUserStore;
    /**
     * Request codes passed as the what argument so the shared listener can tell list loads from
     * deletes.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_DELETE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_notice);
        ButterKnife.bind(this);
        setTitle("考试通知");
        setStatusBar(true);
        // initListener assigns the shared response listener, so it runs before checkInternet and
        // any load that may follow.
        rcvSet();
        initData();
        initListener();
        checkInternet();
    }

    /**
     * 设置RecyclerView
     */
    private void rcvSet(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrcvTestNotice.setLayoutManager(layoutManager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserStore = new UserStore(this);
        testNoticeModel = new TestNoticeModel();
        msgModel = new NotificationModel();
        testNoticeList = new ArrayList<>();
        adapterList = new TestNoticeListAdapter(this, testNoticeList);
        xrcvTestNotice.setAdapter(adapterList);
    }

    /**
     * 点击监听事件
     */
    private void initListener() {
        xrcvTestNotice.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh during an open request is dropped and only stops the refresh spinner;
                // otherwise it clears the no-more state and asks for page 1 to replace the list.
                if (isLoading) {
                    xrcvTestNotice.refreshComplete();
                    return;
                }
                xrcvTestNotice.setNoMore(false);
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page before loading, e.g. from 2 to 3; if that request
                // fails, showLoadFail moves it back to 2.
                if (isLoading) {
                    xrcvTestNotice.loadMoreComplete();
                    return;
                }
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        // 这个Listener 的作用是：请求消息无需继续处理。
        noActionResponseListener = new NoActionResponseListener();
        xrcvTestNotice.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // User type "2" opens TestTicketActivity and every other type opens
                // TestNoticeDetailActivity; both receive the notice id under the key ksId.
                if("2".equals(mUserStore.getUserType())){
                    intent = new Intent(TestNoticeActivity.this, TestTicketActivity.class);
                }else{
                    intent = new Intent(TestNoticeActivity.this, TestNoticeDetailActivity.class);
                }
                Bundle bundle = new Bundle();
                // 获取点击了哪条
                bundle.putString("ksId",testNoticeList.get(position - 1).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onNumChanged(int position, String num) {

            }

            @Override
            public void onDeleteClick(int position) {
                // The id is read and the delete request sent before the row is removed locally.
                // The removal happens at once, and the server's answer only produces a toast.
                testNoticeModel.deleteTestNotice(listener,testNoticeList.get(position-1).getId(),HTTP_TYPE_DELETE);
                testNoticeList.remove(position - 1);
                adapterList.notifyDataSetChanged();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Only list loads mark the screen busy; delete requests leave isLoading and the
                // tip untouched.
                if(HTTP_TYPE_LOAD_DATA == what){
                    isLoading = true;
                    hideTip();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // Both request types expect JSON with flag and result fields readable as
                    // strings; a missing field or an unparsable body lands in the catch below.
                    String jsonStr = (String) response.get();
                    TLog.error(LOG + "==考试通知列表===" + jsonStr);
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(jsonStr);
                    String resultStr = jsonObject.getString("result");
                    String flagStr = jsonObject.getString("flag");
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flagStr)) {
                            TestNoticeListBean bean = new Gson().fromJson(jsonStr,
                                    TestNoticeListBean.class);
                            // A refresh or new search replaces the list; a load-more appends to
                            // it.
                            if (!isLoadMore) {
                                testNoticeList.clear();
                            }
                            testNoticeList.addAll(bean.getData().getResult());
                            // A short page marks the end: with PAGE_SIZE 10, a page of 7 rows
                            // turns off further load-more.
                            if(bean.getData().getResult().size() < PAGE_SIZE){
                                xrcvTestNotice.setNoMore(true);
                            }
                            adapterList.notifyDataSetChanged();

                            if (testNoticeList.size() == 0) {
                                showNoDataTip();
                            }
                        } else {
                            showLoadFail();
                        }
                    } else if (HTTP_TYPE_DELETE == what) {
                        if ("true".equals(flagStr)) {
                            Toast.makeText(TestNoticeActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TestNoticeActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors count as a failed load only for list requests; a delete that
                    // fails to parse shows nothing.
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A network failure of a delete shows nothing, and the row removed locally stays
                // removed.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                }
            }

            @Override
            public void onFinish(int what) {
                if(HTTP_TYPE_LOAD_DATA == what){
                    // 列表可能已在onDestroy中释放
                    if(null==xrcvTestNotice){
                        return;
                    }
                    // Clearing isLoading here, after success or failure, lets loadData send the
                    // next request.
                    isLoading = false;
                    if (isLoadMore) {
                        xrcvTestNotice.loadMoreComplete();
                    } else {
                        xrcvTestNotice.refreshComplete();
                    }
                }
            }
        };

        /**
         *   输入框，变化监听
         */
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, where spaces alone count as empty, turns the button into a
                // non-clickable cancel label and reloads page 1 with no search key. Any text makes
                // it a clickable search button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvSearch.setClickable(false);
                    tvSearch.setText("取消");
                    searchKey = "";
                    xrcvTestNotice.setNoMore(false);
                    isLoadMore = false;
                    currentPageNo = 1;
                    loadData();
                } else {
                    tvSearch.setClickable(true);
                    tvSearch.setText("搜索");
                }
            }
        });
    }

    /**
     * 加载网络数据
     */
    @Override
    protected void loadData() {
        super.loadData();
        // Ignored while a list request is open, even though the caller has already changed
        // currentPageNo and isLoadMore.
        if (isLoading) {
            return;
        }
        if("2".equals(mUserStore.getUserType())){
            testNoticeModel.getStudentTestNotice(listener, currentPageNo, PAGE_SIZE,searchKey, HTTP_TYPE_LOAD_DATA);
        }else{
            testNoticeModel.getTeacherTestNotice(listener, currentPageNo, PAGE_SIZE,searchKey, HTTP_TYPE_LOAD_DATA);
        }

    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                xrcvTestNotice.setNoMore(false);
                isLoadMore = false;
                currentPageNo = 1;
                // Search restarts from page 1 with the trimmed box text as the key, so the results
                // replace the current list.
                searchKey = etSearch.getText().toString().trim();
                loadData();
                break;
        }
    }
    private void showLoadFail() {
        // Undoes the page step of a failed load-more so the next attempt asks for the same page;
        // page 1 is never lowered.
        if(currentPageNo > 1){
            currentPageNo--;
        }
        // With nothing loaded the no-data tip appears; otherwise earlier rows stay visible without
        // a tip.
        if(testNoticeList.size() == 0){
            showNoDataTip();
        }else{
            hideTip();
        }
        Toast.makeText(this,R.string.load_fail,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(msgModel != null){
            msgModel.release();
            msgModel = null;
        }
        if(testNoticeModel != null){
            testNoticeModel.release();
            testNoticeModel = null;
        }
        // Nulling xrcvTestNotice here is what onFinish checks for, so callbacks that arrive later
        // skip the list.
        if(xrcvTestNotice != null){
            xrcvTestNotice.destroy();
            xrcvTestNotice = null;
        }
    }
}
