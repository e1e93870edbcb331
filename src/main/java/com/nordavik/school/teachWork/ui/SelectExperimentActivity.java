/*
 * Lists experiment contents for the subject passed in the "selected_experiment_type" extra, lets
 * the user narrow them with a search box, and returns the tapped entry to the caller. The load
 * reply fills allDataList. showDataList, the list the adapter draws, is either a copy of
 * allDataList or a filtered part of it, rebuilt by filterData on each text change. Tapping a row
 * sends the matching showDataList item back as a Serializable extra and closes the screen.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.ui.PinyinComparator;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.ExperimentContentAdapter;
import com.nordavik.school.teachWork.bean.ExpermentBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectExperimentActivity extends TitleActivity implements ExperimentContentAdapter.OnItemClickListener {
    public static final String LOG = "SelectExperimentActivity";
    private static final int HTTP_TYPE_GET_CONTENT = 0;
    @BindView(R.id.et_searchcontent)
    EditText etSearchcontent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    private FunctionModel functionModel;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    private ExperimentContentAdapter adapter;
    /**
     * Rows currently drawn; filterData and the load reply rewrite this same instance, which the
     * adapter holds.
     */
    private List<ExpermentBean.DataBean> showDataList = new ArrayList<>();
    /**
     * Every entry loaded for the subject, and the source that filterData searches.
     */
    private List<ExpermentBean.DataBean> allDataList = new ArrayList<>();
    private String subject = "";
    private ExpermentBean expermentBean = new ExpermentBean();
    /**
     * 汉字转拼音
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_experiment);
        ButterKnife.bind(this);
        setTitle("实验内容");
        setStatusBar(true);
        rcvSet();
        // initData must run before initListener and loadData, since it creates functionModel,
        // characterParser and the adapter they use.
        initData();
        initListener();
        loadData();

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a subject extra no request is made and the list stays empty.
        if (TextUtils.isEmpty(subject)) {
            return;
        }
        functionModel.FindLaboratoryMouldList(listener, subject, HTTP_TYPE_GET_CONTENT);
    }

    private void rcvSet() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(mLayoutManager);
    }

    private void initListener() {

        etSearchcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterData(editable.toString());
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(SelectExperimentActivity.this);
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
                    TLog.error(LOG + "===实验内容===" + json);

                    JSONObject jsonObject = new JSONObject(json);

                    String result = jsonObject.getString("result");

                    String flag = jsonObject.getString("flag");

                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        expermentBean = gson.fromJson(json, ExpermentBean.class);
                        // A null or empty data list shows the no-content tip, yet showDataList is
                        // still refilled from allDataList, ignoring any text already typed.
                        if (expermentBean != null && expermentBean.getData() != null && expermentBean.getData().size() > 0) {
                            allDataList.addAll(expermentBean.getData());
                        } else {
                            showNoDataTip("该科目暂无实验内容");
                        }
                        showDataList.addAll(allDataList);
                        adapter.notifyDataSetChanged();
                    } else {
                        showNoDataTip("该科目暂无实验内容");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoDataTip("该科目暂无实验内容");
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showNoDataTip("该科目暂无实验内容");
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }


    /**
     * An empty filter restores every entry; otherwise an entry stays if its name contains the text
     * in any letter case, or if characterParser.getSelling of the name starts with it. Filter
     * "test" keeps "Acid Test" because "ACID TEST" contains "TEST".
     */
    private void filterData(String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            showDataList.clear();
            showDataList.addAll(allDataList);
        } else {
            showDataList.clear();
            for (ExpermentBean.DataBean bean : allDataList) {
                String name = bean.getName();
                if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    showDataList.add(bean);
                }
            }

        }
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        // Extras may be absent, leaving subject as "" so loadData sends nothing.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            subject = bundle.getString("selected_experiment_type");
        }
        functionModel = new FunctionModel();
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
        adapter = new ExperimentContentAdapter(this, showDataList);
        rcvList.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void OnItemClick(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_experiment", showDataList.get(position));
        intent.putExtras(bundle);
        setResult(1012, intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed, and the model is released and nulled.
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (functionModel != null) {
            functionModel.release();
            functionModel = null;
        }
    }
}
