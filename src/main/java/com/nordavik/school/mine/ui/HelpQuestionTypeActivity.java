/*
 * Shows help question categories in a vertical RecyclerView and opens TypeQuestionActivity for a
 * tapped category. onCreate binds the views, sets the layout manager, creates the model, list and
 * adapter, then builds the response listener and sends the one load request. The order matters
 * because the callback writes into dataList and the adapter. Loaded categories are appended to
 * dataList and the adapter is notified; a tap passes that category's question list and title on.
 * The model is released in onDestroy.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.mine.adapter.QuestionTypeListAdapter;
import com.nordavik.school.mine.bean.QuestionTypeListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelpQuestionTypeActivity extends TitleActivity implements QuestionTypeListAdapter.OnItemClickListener{


    public static final String  LOG = "HelpQuestionTypeActivity";
    /**
     * Request code passed as what to the model and checked in onSucceed. It is the only request
     * this screen sends.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private OnResponseListener listener;

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    private QuestionTypeListAdapter adapter;
    /**
     * The list handed to the adapter. onItemClick indexes it by adapter position, so it must stay
     * in the order the adapter shows.
     */
    private List<QuestionTypeListBean.DataBean> dataList;

    private MineModel mineModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_question_type);
        // Must run before rcvSet, which reads the bound rcvList.
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("帮助与反馈");
        rcvSet();
        // initListener uses mineModel, and its callback fills dataList and adapter, all of which
        // are created in initData.
        initData();
        initListener();
    }

    private void rcvSet(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rcvList.setLayoutManager(linearLayoutManager);
    }

    private void initData() {

        mineModel = new MineModel();
        dataList = new ArrayList<>();
        adapter = new QuestionTypeListAdapter(this,dataList);
        adapter.setOnItemClickListener(this);
        rcvList.setAdapter(adapter);
    }


    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The body is parsed twice: first as a JSONObject to read flag and result,
                    // then by Gson into the bean.
                    String json = (String) response.get();
                    TLog.error(LOG+"==="+what+"==="+json);
                    JSONObject obj = new JSONObject(json);
                    String result = obj.getString("result");
                    String flag = obj.getString("flag");
                    // flag is compared as the string "true". Any other value shows the server's
                    // result text as a toast.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();

                        if (HTTP_TYPE_LOAD_DATA == what) {
                            QuestionTypeListBean bean = gson.fromJson(json,QuestionTypeListBean.class);
                            // A null or empty data array leaves the list unchanged. Nothing clears
                            // the list, so a second successful load would append the categories
                            // again.
                            if(bean.getData() != null && bean.getData().size() > 0){
                                dataList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            }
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
        mineModel.getQuestionTypeList(listener,HTTP_TYPE_LOAD_DATA);
    }

    @Override
    public void onItemClick(int position, String id) {
        Intent intent = new Intent(this,TypeQuestionActivity.class);
        Bundle bundle = new Bundle();

        // The question list travels as a Serializable extra under question_list, with the title
        // under question_type_name. The id argument is not used.
        bundle.putSerializable("question_list",dataList.get(position).getAppProblemVoList());
        bundle.putString("question_type_name",dataList.get(position).getQuestionTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.tv_feedback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
                //转到意见反馈界面
                case R.id.tv_feedback:
                    toActivity(FeedbackActivity.class);
                    break;
        }
    }

    private void toActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release keeps a repeated onDestroy from releasing the model twice.
        if(mineModel != null){
            mineModel.release();
            mineModel = null;
        }
    }
}
