/*
 * Help screen that lists questions from MineModel filtered by the search text, and links to
 * feedback, technical support, question types and each question's detail. The search box copies
 * its text into keyWord on every edit, but that text is sent only when loadData runs, at start or
 * on the search button. The listener sets isLoadding in onStart and clears it in onFinish, so
 * loadData ignores calls while a request is in flight. A successful reply replaces dataList's
 * contents in place and refreshes the adapter built on that list.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.mine.adapter.QuestionListAdapter;
import com.nordavik.school.mine.bean.HelpQuestionBean;
import com.nordavik.school.mine.bean.QuestionListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelpQuestionActivity extends TitleActivity implements QuestionListAdapter.OnItemClickListener {
    public static final String LOG = "HelpQuestionActivity";
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    @BindView(R.id.ll_action)
    LinearLayout llAction;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private MineModel mineModel;
    private OnResponseListener listener;
    private QuestionListAdapter adapter;
    /**
     * Set from a request's onStart until its onFinish.
     */
    private boolean isLoadding = false;
    private List<HelpQuestionBean> dataList;
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_question);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("帮助与反馈");
        rcvSet();
        initData();
        initListener();
        loadData();
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HelpQuestionActivity.this, RecyclerView.VERTICAL, false);
        rcvList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A search tapped while a request runs is dropped rather than queued; the next load still
        // uses the latest keyword.
        if (isLoadding) {
            return;
        }
        // keyWord is empty on the first load, so the initial list is unfiltered by text.
        mineModel.getQuestionList(listener, "1", "", keyWord, HTTP_TYPE_LOAD_DATA);
    }

    private void initData() {
        mineModel = new MineModel();
        // This list is handed to the adapter and later only cleared and refilled, never
        // reassigned.
        dataList = new ArrayList<>();
        adapter = new QuestionListAdapter(this, dataList);
        adapter.setOnItemClickListener(this);
        rcvList.setAdapter(adapter);
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only records the trimmed text; no request is made until the search button
                // is tapped.
                keyWord = s.toString().trim();
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                hideTip();
                isLoadding = true;
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            QuestionListBean dto = gson.fromJson(json, QuestionListBean.class);
                            // The list is cleared before the result is checked, so an empty or
                            // missing data list leaves it empty and shows the no-data tip.
                            dataList.clear();
                            if (dto.getData() != null && dto.getData().size() > 0) {
                                dataList.addAll(dto.getData());
                            } else {
                                showNoDataTip();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A flag other than "true" shows a generic load failure and leaves the
                        // current list unchanged.
                        showToast(R.string.load_fail);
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
                // This runs after both success and failure, which lets loadData send requests
                // again.
                isLoadding = false;
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mineModel != null) {
            mineModel.release();
            mineModel = null;
        }
    }

    /**
     * tv_search reloads the list; the other three ids open screens without extras.
     */
    @OnClick({R.id.tv_search, R.id.rl_feed_back, R.id.rl_all_question, R.id.rl_technical_support})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                loadData();
                break;
            case R.id.rl_feed_back:
                toActivity(FeedbackActivity.class);
                break;
            case R.id.rl_technical_support:
                toActivity(TechnicalSupportActivity.class);
                break;
            case R.id.rl_all_question:
                toActivity(HelpQuestionTypeActivity.class);
                break;
        }
    }

    private void toActivity(Class clazz) {
        Intent intent = new Intent(HelpQuestionActivity.this, clazz);
        startActivity(intent);
    }

    //查看全部问题详情
    @Override
    public void onItemClick(int position, String id) {

        Intent intent = new Intent(HelpQuestionActivity.this, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes dataList. The attachment list goes under "question_file" and the
        // description under "question_detail".
        bundle.putSerializable("question_file", dataList.get(position).getSysAttaInfoList());
        bundle.putString("question_detail", dataList.get(position).getDescription());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
