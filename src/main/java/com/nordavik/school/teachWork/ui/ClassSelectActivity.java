/*
 * Shows the grade and class groups for one evaluation and opens ClassAppraiseListActivity for a
 * tapped class. The evaluation id arrives as the "evalId" intent extra. onCreate builds the model,
 * the shared groupList and its adapter, and then the response listener. Every onResume calls
 * loadData, which asks AppraiseModel for the list for today's date. The listener parses a good
 * reply into groupList in place and refreshes the adapter, while each failure path falls back to
 * showNoDataTip; one ProgressDialog is created on the first request and reused for later ones.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.teachWork.adapter.ClassSelectAdapter;
import com.nordavik.school.teachWork.bean.GradeClassListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassSelectActivity extends TitleActivity implements ClassSelectAdapter.OnClassClickListener {
    public static final String LOG = ClassSelectActivity.class.getSimpleName();
    /**
     * Request tag passed to the model and handed back as what in the listener callbacks; onSucceed
     * parses a reply only when it carries this value.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private ProgressDialog waitDialog = null;

    @BindView(R.id.exp_grage_class)
    PinnedHeaderExpandableListView expClass;

    private OnResponseListener listener;
    private AppraiseModel appraiseModel;
    private ClassSelectAdapter adapterClass;
    private GradeClassListBean gradeClassListBean;
    /**
     * This is the same list instance the adapter was given, so it is cleared and refilled rather
     * than replaced, and the adapter keeps seeing the current groups.
     */
    private List<GradeClassListBean.DataBean> groupList;
    private String evalId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("班级选择");
        // initData must run before any load because loadData uses appraiseModel and the adapter.
        // initListener also runs here, before the first onResume, so the listener exists when the
        // first request is sent.
        initData();
        initListener();
    }

    //初始化Adapter
    private void initData() {
        evalId = getIntent().getStringExtra("evalId");
        appraiseModel = new AppraiseModel();
        groupList = new ArrayList<>();
        adapterClass = new ClassSelectAdapter(this, groupList, expClass);
        expClass.setAdapter(adapterClass);
        adapterClass.setOnClassClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a class's appraise list shows fresh data.
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // TextUtils.isEmpty treats null as empty, so a missing extra shows the no-data tip without
        // sending any request.
        if (!TextUtils.isEmpty(evalId)) {
            appraiseModel.getAppraisedGradeClassList(listener, evalId, DateUtil.getDateNow(), HTTP_TYPE_LOAD_DATA);
        } else {
            showNoDataTip();
        }
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
                // Created lazily on the first request and reused afterwards; it is not cancelable,
                // so it stays up until onFinish hides it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ClassSelectActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + json);
                    JSONObject object = new JSONObject(json);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    // flag is compared as text. A reply without a result or flag key throws
                    // JSONException, which the catch below turns into the no-data tip.
                    if (flag.equals("true")) {
                        Gson gson = new Gson();
                        switch (what) {
                            case HTTP_TYPE_LOAD_DATA:
                                gradeClassListBean = gson.fromJson(json, GradeClassListBean.class);
                                // Clearing first makes a reload replace the previous groups rather
                                // than append to them: two resumes that each return three groups
                                // still show three.
                                groupList.clear();
                                groupList.addAll(gradeClassListBean.getData());
                                adapterClass.notifyDataSetChanged();
                                if (groupList.size() == 0) {
                                    showNoDataTip();
                                }
                                break;
                        }
                    } else {
                        showNoDataTip();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or cast failure ends here, including a null data list that makes
                    // addAll throw, and shows the no-data tip.
                    showNoDataTip();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showNoDataTip();
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the dialog shown in onStart is hidden
                // once the request ends.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

    }

    @Override
    public void onClassClick(String classId, String className) {
        // Forwards the evaluation id together with the tapped class's id and name as extras to the
        // class appraise list.
        Intent intent = new Intent(this, ClassAppraiseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("evalId", evalId);
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a dialog that a still-running request left open, then releases and nulls the model
        // so this activity does not use it again.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (appraiseModel != null) {
            appraiseModel.release();
            appraiseModel = null;
        }
    }
}
