/*
 * Shows a teacher's questionnaires for one school year and term as a paged list that supports
 * pull-to-refresh and load-more. On creation it asks for all years plus the current year and term,
 * and that response fills the picker data and the label, sets xnId and xqId, and starts the first
 * page load. One OnResponseListener serves three request kinds, told apart by the what code. The
 * isLoading, isLoadMore, currentPageNo and reloadPending fields coordinate refresh, load-more and
 * term changes so that only one list request runs at a time. Tapping an item sends a check
 * request, and that request's success callback opens the detail screen.
 */
package com.nordavik.school.teachWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.QuestionnaireModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.officeWork.ui.QRCodeActivity;
import com.nordavik.school.teachWork.adapter.QuestionnaireAdapter;
import com.nordavik.school.teachWork.bean.QuestionnaireYearMonthBean;
import com.nordavik.school.teachWork.bean.TeaQuestionnaireListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 问卷调查
 */
public class QuestionnaireActivity extends TitleActivity implements QuestionnaireAdapter.OnItemClickListener{
    public static final String LOG = "QuestionnaireActivity";

    /**
     * Request codes passed as what to the model and echoed back to the listener, so each callback
     * can route the response to its own branch.
     */
    private final static int HTTP_TYPE_LOAD_DATA = 1;
    private final static int HTTP_TYPE_LOAD_STUDY_YEAR = 2;
    private final static int HTTP_TYPE_CHECK = 3;

    @BindView(R.id.ll_study_year)
    LinearLayout llStudyYear;
    @BindView(R.id.tv_study_year)
    TextView tvStudyYear;
    @BindView(R.id.xrcv_questList)
    XRecyclerView xrcvQuestList;

    private QuestionnaireModel questionnaireModel;
    private OnResponseListener listener;

    /**
     * Ids of the selected year and term, empty until the year-and-term response arrives; while
     * either is empty, loadData only closes the indicator.
     */
    private String xnId = "";
    private String xqId = "";

    private int currentPageNo = 1;//页码
    /**
     * Saved by onRefresh before the counter is reset to 1, so showLoadFail can restore the page
     * count of rows still on screen.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 10;//每一页的个数
    /**
     * Set in onStart and cleared in onFinish of list requests only, not when loadData sends a
     * request.
     */
    private boolean isLoading = false;//正在加在数据中
    private boolean isLoadMore = false;//是否加载更多
    private boolean reloadPending = false;// 加载中选了学年学期，当前请求结束后再加载

    private List<TeaQuestionnaireListBean.DataBean> dataList;
    private QuestionnaireAdapter adapter;

    /**
     * Picker rows whose index i matches index i of the response's getAllList, so the picker's year
     * index can be used on that list.
     */
    private ArrayList<TypeBean> studyYearList;
    private QuestionnaireYearMonthBean studyYearBean;
    private ArrayList<TypeBean> termList;

    /**
     * Kept from the last item click so that the check request's success branch can forward them to
     * the detail screen.
     */
    private String tableId = "";
    private String classId = "";
    private String classCourseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        ButterKnife.bind(this);

        setStatusBar(true);
        setTitle("问卷调查");
        showImageForwardView(R.mipmap.icon_scan, true);

        rcvSet();
        initData();
        initListener();
    }

    //构建recyclerview
    private void rcvSet() {
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvQuestList.setLayoutManager(layoutManager);
    }

    //数据初始化
    private void initData() {
        questionnaireModel = new QuestionnaireModel();

        studyYearList = new ArrayList<>();
        termList = new ArrayList<>();
        // Fixed two-entry term list; the picked index is also used directly as an index into the
        // chosen year's xqList.
        termList.add(new TypeBean(0,"上学期"));
        termList.add(new TypeBean(1,"下学期"));

        dataList = new ArrayList<>();
        adapter = new QuestionnaireAdapter(QuestionnaireActivity.this, dataList);
        xrcvQuestList.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    private boolean isFirst = true;
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which already starts loading; each later return, for
        // example from the detail or scan screen, triggers a refresh.
        if (isFirst) {
            isFirst = false;
        } else {
            xrcvQuestList.refresh();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A second list request is never started while one is running; the refresh and load-more
        // listeners handle their indicators before reaching here.
        if (isLoading) {
            return;
        }

        // Until the year-and-term response sets both ids there is nothing to ask for, so the
        // pending indicator is closed and a load-more increment is undone.
        if (TextUtils.isEmpty(xnId) || TextUtils.isEmpty(xqId)) {
            cancelLoad();
            return;
        }

        // isLoading turns true only when onStart fires for HTTP_TYPE_LOAD_DATA.
        questionnaireModel.getQuestionnaireByTeacherPage(listener,xnId,xqId, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }

    private void cancelLoad() {
        if (isLoadMore) {
            // Undoes the increment from onLoadMore, e.g. page 2 requested with no ids goes back to
            // 1; page 1 is kept.
            if (currentPageNo > 1) {
                currentPageNo--;
            }
            xrcvQuestList.loadMoreComplete();
        } else {
            xrcvQuestList.refreshComplete();
        }
    }

    //添加右侧按钮
    @Override
    protected void onForward(View view) {
        super.onForward(view);
        Intent intent = new Intent(QuestionnaireActivity.this, QRCodeActivity.class);
        intent.putExtra("scan_type",1);//跳到扫描问卷
        startActivity(intent);
    }

    //添加监听器，实现分页接口
    private void initListener() {
        xrcvQuestList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Dropped while a list request runs; that request's end closes its own indicator.
                if (isLoading) {
                    // A load-more request is running, and its onFinish closes only the load-more
                    // indicator, so the refresh indicator that this pull opened has to be closed
                    // here.
                    if (isLoadMore) {
                        xrcvQuestList.refreshComplete();
                    }
                    return;
                }
                xrcvQuestList.setNoMore(false);
                // If the refresh fails, showLoadFail uses this value to put the counter back.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    // Mirror of the refresh case: a running refresh closes only its own indicator,
                    // so this load-more indicator is closed here.
                    if (!isLoadMore) {
                        xrcvQuestList.loadMoreComplete();
                    }
                    return;
                }
                // The page is advanced before the request; cancelLoad and showLoadFail roll it
                // back if the request does not go through.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Only list requests touch isLoading and the tip, so the year and check requests
                // can run alongside a list load.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    isLoading = true;
                    hideTip();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String result = (String) response.get();
                    JSONObject mJson = new JSONObject(result);
                    // The value is discarded, but getString throws when the key is missing, which
                    // sends the response to the catch block as a failure.
                    mJson.getString("result");
                    String flag = mJson.getString("flag");

                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flag)) {
                            TeaQuestionnaireListBean questionnaireListBean=new Gson().fromJson(result, TeaQuestionnaireListBean.class);
                            // A refresh replaces the rows and a load-more appends to them.
                            if (!isLoadMore) {
                                dataList.clear();
                            }
                            dataList.addAll(questionnaireListBean.getData());

                            // A short page marks the end, e.g. 7 rows with PAGE_SIZE 10; a last
                            // page of exactly 10 is only detected when the next page comes back
                            // empty.
                            if (questionnaireListBean.getData().size() < PAGE_SIZE) {
                                xrcvQuestList.setNoMore(true);
                            }

                            adapter.notifyDataSetChanged();

                            if (dataList.size() == 0) {
                                showNoDataTip();
                            }

                        } else {
                            showLoadFail();
                        }
                    } else if (HTTP_TYPE_LOAD_STUDY_YEAR == what) {
                        TLog.error("=======学年学期========="+result);
                        if ("true".equals(flag)) {
                            Gson gson = new Gson();
                            studyYearBean = gson.fromJson(result, QuestionnaireYearMonthBean.class);
                            // The first term of the current year is the default selection; if that
                            // term list is empty, get(0) throws and the catch shows the
                            // year-and-term failure toast.
                            tvStudyYear.setText(studyYearBean.getData().getCurrentXn().getName() + " " + studyYearBean.getData().getCurrentXn().getXqList().get(0).getName());

                            xnId = studyYearBean.getData().getCurrentXn().getId();
                            xqId = studyYearBean.getData().getCurrentXn().getXqList().get(0).getId();

                            // Adds one row per year in response order, so each row's index matches
                            // getAllList for initSet.
                            for (int i = 0; i < studyYearBean.getData().getAllList().size(); i++) {
                                studyYearList.add(new TypeBean(i, studyYearBean.getData().getAllList().get(i).getName() + ""));
                            }
                            // Loads page 1 of the default year and term now that both ids are set.
                            loadData();
                        } else {
                            showToast("获取学年学期失败");
                        }
                    } else if (HTTP_TYPE_CHECK == what) {
                        // Reached for any check response that parses with a flag, whatever the
                        // flag's value.
                        Intent intent = new Intent(QuestionnaireActivity.this, QuestionnaireDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",tableId);
                        bundle.putString("classId",classId);
                        bundle.putString("classCourseId",classCourseId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    } else if (HTTP_TYPE_LOAD_STUDY_YEAR == what) {
                        showToast("获取学年学期失败");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                } else if (HTTP_TYPE_LOAD_STUDY_YEAR == what) {
                    showToast("获取学年学期失败");
                }
            }

            @Override
            public void onFinish(int what) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    // onDestroy nulls the list, and a response can still arrive after that.
                    if (xrcvQuestList == null) {
                        return;
                    }

                    isLoading = false;

                    // Closes the indicator that matches the request that just ended.
                    if (isLoadMore) {
                        xrcvQuestList.loadMoreComplete();
                    } else {
                        xrcvQuestList.refreshComplete();
                    }
                    // Runs after isLoading is cleared, so loadPickedTerm loads at once instead of
                    // deferring again.
                    if (reloadPending) {
                        reloadPending = false;
                        loadPickedTerm();
                    }
                }
            }
        };

        // Sent once, after listener exists, because the response is delivered to that listener.
        questionnaireModel.GetAllAndCurrentXnXq(listener, HTTP_TYPE_LOAD_STUDY_YEAR);
    }

    @OnClick(R.id.ll_study_year)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_study_year:
                initSet();
                break;
        }
    }

    @Override
    public void onItemClick(int position,String tableId,String classId,String classCourseId) {
        this.tableId = tableId;
        this.classId = classId;
        this.classCourseId = classCourseId;
        // The result comes back through listener under HTTP_TYPE_CHECK, which then opens the
        // detail screen with the stored ids.
        questionnaireModel.TeacherCheckQuestionnaire(listener,this.tableId,this.classId,this.classCourseId, HTTP_TYPE_CHECK);

    }


    //选择学年学期的对话框
    private void initSet() {
        // The picker stays closed until the year-and-term response has filled the year rows.
        if (studyYearList == null || studyYearList.size() == 0) {
            return;
        }

        Util.alertDoubleBootonWheelOption(this,studyYearList,termList, new Util.OnWheelViewClickk() {
            @Override
            public void onClick(View v, int studyYear, int term) {
                // The year index selects an entry in getAllList, and the term index selects an
                // entry in that year's xqList.
                String selectedStudyYear = studyYearBean.getData().getAllList().get(studyYear).getId();
                String selectedTerm = studyYearBean.getData().getAllList().get(studyYear).getXqList().get(term).getId();

                // Picking the current year and term again leaves the list untouched.
                if (xnId.equals(selectedStudyYear) && xqId.equals(selectedTerm)) {
                    return;
                }

                xnId = selectedStudyYear;
                xqId = selectedTerm;
                tvStudyYear.setText(studyYearList.get(studyYear).getName() + " " + termList.get(term).getName());
                loadPickedTerm();
            }
        });
    }

    // Loads page 1 of the picked year and term, or once the running request ends if one runs.
    private void loadPickedTerm() {
        if (isLoading) {
            // The choice is stored in xnId and xqId now and replayed from onFinish, so the running
            // request is not overlapped.
            reloadPending = true;
            return;
        }
        // Clears the no-more flag because the new term's list starts again from page 1.
        xrcvQuestList.setNoMore(false);
        currentPageNo = 1;
        isLoadMore = false;
        loadData();
    }

    //刷新失败
    private void showLoadFail() {
        // Undoes the increment from onLoadMore. For example, page 3 failing leaves the counter at
        // 2. Page 1 is never decremented. A failed refresh restores the page of the rows it kept.
        if(!isLoadMore){
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        }else if(currentPageNo>1){
            currentPageNo--;
        }
        // The empty tip only shows when no rows remain; otherwise the old rows stay visible.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        showToast(R.string.load_fail);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (questionnaireModel != null) {
            questionnaireModel.release();
            questionnaireModel = null;
        }

        if (xrcvQuestList != null) {
            // Nulling the list makes a late onFinish return early.
            xrcvQuestList.destroy();
            xrcvQuestList = null;
        }
    }
}
