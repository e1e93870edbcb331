/*
 * Shows the list of appraisal items still to be rated for one evaluation and one class, and opens
 * the detail screen for an item when it is tapped. The evaluation id, class id and class name come
 * from the launching intent and are reused both for the request and for the detail screen. Every
 * resume triggers loadData, which sends the request through the response listener built in
 * initListener. That listener shows a progress dialog while the request runs, parses the JSON body
 * when the request succeeds, and hands the parsed list to the adapter.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.ClassAppraiseListAdapter;
import com.nordavik.school.teachWork.bean.ClassAppraiseItemListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

//待评价指标列表
public class ClassAppraiseListActivity extends TitleActivity implements ClassAppraiseListAdapter.OnItemClickListener {
    /**
     * Prefix for the raw response that onSucceed writes to the log, together with the request
     * code.
     */
    public static final String LOG = "ClassAppraiseListActivity";
    @BindView(R.id.rcv_appraise_list)
    RecyclerView rcvAppraiseList;

    private ClassAppraiseListAdapter adapter;
    private AppraiseModel appraiseModel;
    /**
     * Assigned in initListener and passed with every request, so it has to be built before the
     * first loadData call, which comes from onResume.
     */
    private OnResponseListener listener;
    /**
     * Request code sent with the request and handed back as i in each callback, so onSucceed
     * parses only the body of this load.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private ProgressDialog waitDialog = null;

    /**
     * These start empty, but getStringExtra in initData can replace them with null when an extra
     * is missing; TextUtils.isEmpty in loadData treats null and empty the same way.
     */
    private String evalId = "";
    private String classId = "";
    private String className = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_appraise_list);
        ButterKnife.bind(this);

        setTitle("待评价指标");
        setStatusBar(true);
        rcvSet();
        // initData has to run before any item click because it creates the adapter and the model,
        // and initListener has to finish before onResume calls loadData.
        initData();
        initListener();
    }

    private void rcvSet() {
        //创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvAppraiseList.setLayoutManager(layoutManager);
    }

    private void initData() {
        evalId = getIntent().getStringExtra("evalId");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");

        appraiseModel = new AppraiseModel();
        adapter = new ClassAppraiseListAdapter(this);
        adapter.setOnItemClickListener(this);
        rcvAppraiseList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user comes back from the detail
        // screen.
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Both ids are required; if either is null or empty, the no-data tip is shown and no
        // request is sent.
        if (TextUtils.isEmpty(evalId) || TextUtils.isEmpty(classId)) {
            showNoDataTip();
        } else {
            // Today's date from DateUtil is sent along with the two ids.
            appraiseModel.getClassAppraiseItemList(listener, evalId, classId, DateUtil.getDateNow(), HTTP_TYPE_LOAD_DATA);
        }
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int i) {
                // The dialog is created once and then reused for later loads; because it cannot be
                // cancelled, the user cannot dismiss it while a request is running.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ClassAppraiseListActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int i, Response response) {
                try {
                    String result = (String) response.get();
                    TLog.error(LOG + "==" + i + "==" + result);
                    JSONObject json = new JSONObject(result);

                    json.getString("result");
                    // The flag is compared as the string "true"; getString throws if the key is
                    // absent, and the catch block below then shows the no-data tip.
                    boolean flag = json.getString("flag").equals("true");
                    if (flag) {
                        Gson gson = new Gson();
                        if (i == HTTP_TYPE_LOAD_DATA) {
                            ClassAppraiseItemListBean bean = gson.fromJson(result, ClassAppraiseItemListBean.class);
                            // The item list from the parsed bean replaces whatever the adapter
                            // held before.
                            adapter.setDatas(bean.getData());
                        }
                    } else {
                        showNoDataTip();
                    }
                } catch (Exception e) {
                    // Any parse failure, such as bad JSON, a missing key or a cast error, ends the
                    // same way as a false flag.
                    e.printStackTrace();
                    showNoDataTip();

                }
            }

            @Override
            public void onFailed(int i, Response response) {
                // A network failure shows the same tip as an empty result; no error message is
                // shown.
                showNoDataTip();
            }

            @Override
            public void onFinish(int i) {
                // onFinish runs after both success and failure, so the dialog is closed either
                // way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @Override
    public void onItemClick(String categoryId, String categoryName) {
        Intent intent = new Intent(ClassAppraiseListActivity.this, ClassAppraiseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("evalId", evalId);
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        bundle.putString("categoryId", categoryId);
        bundle.putString("categoryName", categoryName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity window, and then the model
        // is released and its field set to null.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (appraiseModel != null) {
            appraiseModel.release();
            appraiseModel = null;
        }
    }
}
