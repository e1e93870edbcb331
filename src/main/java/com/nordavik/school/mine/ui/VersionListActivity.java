/*
 * Loads a list of version entries for the current school and shows them in a vertical list;
 * tapping an entry opens a detail screen. onCreate binds the views and sets up the list, then
 * builds the model, an empty backing list and its adapter. It then builds the response listener
 * and sends a single request. A successful response whose "flag" is "true" replaces the backing
 * list's contents in place and redraws it. The model is released in onDestroy.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.mine.adapter.VersionListAdapter;
import com.nordavik.school.mine.bean.VersionListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @functions 版本列表
 */
public class VersionListActivity extends TitleActivity implements VersionListAdapter.OnItemClickListener {
    public static final String LOG = "VersionListActivity";
    private UserStore mUserStore;
    /**
     * Passed to the model as the request code and matched in onSucceed's switch; a successful
     * response with any other code is parsed and flag-checked but changes nothing.
     */
    private final static int HTTP_TYPE_LOAD_DATA = 1;//获取版本列表

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;//版本列表的recyclerView

    private MineModel mineModel;//我的模块
    private OnResponseListener listener;//网络请求响应监听
    private List<VersionListBean.DataBean.ResultBean> dataList;//数据源，版本信息对象实体的集合对象
    private VersionListAdapter adapter;//版本列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_list);
        ButterKnife.bind(this);//绑定view与数据
        setStatusBar(true);//设为沉浸式状态栏
        setTitle("系统通知");//设置标题
        rcvSet();//设置版本列表的recyclerView
        initData();//初始化数据
        // Must run after initData: the request at the end of initListener uses mineModel and
        // mUserStore, and the listener writes into dataList and adapter.
        initListener();//初始化网络请求响应监听，并请求版本列表
    }

    private void rcvSet() {
        // A vertical, non-reversed layout, set before initData attaches the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserStore = new UserStore(this);
        mineModel = new MineModel();
        // The adapter keeps this same list object, so later updates must clear and refill it
        // rather than assign a new list, or the adapter would keep showing the old one.
        dataList = new ArrayList<>();
        adapter = new VersionListAdapter(this, dataList);
        adapter.setOnItemClickListener(this);//设置条目点击监听
        rcvList.setAdapter(adapter);//初始化版本列表的适配器，并填充数据
    }

    /**
     * 初始化网络请求响应监听
     */
    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Both keys are read before the flag check, so a response missing either one
                    // throws JSONException and ends in the load-failure toast.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // Only the exact string "true" counts as success; any other value shows the
                    // server's result text as a toast.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        switch (what) {
                            case HTTP_TYPE_LOAD_DATA://获取版本列表
                                VersionListBean versionListBean = gson.fromJson(json, VersionListBean.class);
                                // Clearing first means an empty or null result also empties the
                                // list on screen, with the no-data tip shown instead.
                                dataList.clear();//清空版本列表数据源
                                // If getData() returns null this throws a NullPointerException,
                                // which the catch below turns into the load-failure toast.
                                if (versionListBean.getData().getResult() != null && versionListBean.getData().getResult().size() > 0) {
                                    dataList.addAll(versionListBean.getData().getResult());
                                } else {
                                    showNoDataTip();
                                }
                                // Called in both branches so the cleared or refilled list is
                                // redrawn.
                                adapter.notifyDataSetChanged();
                                break;
                        }
                    } else {
                        showToast(result);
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

            }
        };
        // Sent once, from onCreate. HTTP_TYPE_LOAD_DATA is passed so onSucceed can route the
        // reply, and the two numeric arguments are fixed at 1 and 30.
        mineModel.getVersionList(listener, mUserStore.getSchoolId(), 1, 30, HTTP_TYPE_LOAD_DATA);
    }

    @Override
    public void onItemClick(int position, String content) {
        // Only content is forwarded, under the key "version_detail"; the receiving activity must read
        // that same key. The position argument is not used.
        Intent in = new Intent(this, VersionDetailActivity.class);
        in.putExtra("version_detail", content);
        startActivity(in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset mean release runs at most once, even if onDestroy is entered
        // again.
        if (mineModel != null) {
            mineModel.release();
            mineModel = null;
        }
    }
}
