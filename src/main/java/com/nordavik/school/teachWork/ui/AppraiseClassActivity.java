/*
 * Shows a paged list of class evaluations for one school year and term, and opens
 * ClassSelectActivity with a tapped row's evalId. Startup fetches all years plus the current year
 * and term. That reply fills the picker, sets xnId and xqId, and loads page 1. Refresh, load-more
 * and the picker all end in loadData, and the isLoading flag keeps list requests from overlapping.
 * A pick made during a request is replayed from onFinish. One listener serves both request kinds,
 * told apart by their what code.
 */
package com.nordavik.school.teachWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.model.QuestionnaireModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.teachWork.adapter.ClassAppraiseAdapter;
import com.nordavik.school.teachWork.bean.ClassAppraiseListBean;
import com.nordavik.school.teachWork.bean.QuestionnaireYearMonthBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: <班级评价><br>
 */

public class AppraiseClassActivity extends TitleActivity implements ClassAppraiseAdapter.OnItemClickListener {

    @BindView(R.id.tv_study_year)
    TextView tvStudyYear;
    @BindView(R.id.ll_study_year)
    LinearLayout llStudyYear;
    public static final String LOG = "AppraiseClassActivity";

    @BindView(R.id.xrcv_appraise)
    XRecyclerView xrcvAppraise;

    /**
     * Empty until the year/term reply arrives. While either is empty, loadData sends no list
     * request and only closes the refresh indicator.
     */
    private String xnId = "";
    private String xqId = "";
    private QuestionnaireModel questionnaireModel;
    private AppraiseModel appraiseModel;
    /**
     * Kept so picker positions can be turned back into year and term ids in initSet.
     */
    private QuestionnaireYearMonthBean studyYearBean;
    private ArrayList<TypeBean> studyYearList;
    /**
     * Fixed term names shown in the picker. The term id sent comes from the chosen year's own term
     * list at the same position, not from these entries.
     */
    private ArrayList<TypeBean> termList;
    private ClassAppraiseAdapter adapterAppraise;
    private List<ClassAppraiseListBean.DataBean> dataList;
    /**
     * One-based number of the page last requested. onLoadMore raises it before sending the
     * request, and showLoadFail lowers it again if that request fails.
     */
    private int currentPageNo = 1;
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 10;
    /**
     * True from onStart to onFinish of a list request. The loading callbacks, loadData and
     * loadPickedTerm check it before starting another request.
     */
    private boolean isLoading = false;
    /**
     * Kind of the current or last list request. True appends the page and closes the load-more
     * footer; false replaces the rows and closes the refresh header.
     */
    private boolean isLoadMore = false;
    private boolean reloadPending = false;// 加载中选了学年学期，当前请求结束后再加载
    /**
     * Skips the refresh on the first onResume, because onCreate has already sent the year/term
     * request that leads to the first list load.
     */
    private boolean isFirst = true;
    /**
     * Shared by the year/term and list requests. The what code sent with each request picks the
     * branch that handles its reply.
     */
    private OnResponseListener listener;

    private final static int HTTP_TYPE_LOAD_STUDY_YEAR = 2;
    private final static int HTTP_TYPE_LOAD_DATA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_class);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("\u73ed\u7ea7\u8bc4\u4ef7");
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvAppraise.setLayoutManager(layoutManager);
    }

    private void initData() {
        appraiseModel = new AppraiseModel();
        questionnaireModel = new QuestionnaireModel();
        studyYearList = new ArrayList<>();
        termList = new ArrayList<>();
        termList.add(new TypeBean(0, "上学期"));
        termList.add(new TypeBean(1, "下学期"));
        dataList = new ArrayList<>();
        adapterAppraise = new ClassAppraiseAdapter(this, dataList);
        adapterAppraise.setOnItemClickListener(this);
        xrcvAppraise.setAdapter(adapterAppraise);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else
            xrcvAppraise.refresh();

    }

    @Override
    protected void loadData() {
        super.loadData();
        if (isLoading) {
            return;
        }
        if (TextUtils.isEmpty(xnId) || TextUtils.isEmpty(xqId)) {
            xrcvAppraise.refreshComplete();
            return;
        } else
            appraiseModel.getClassAppraiseList(listener, xnId, xqId, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }

    private void initListener() {
        xrcvAppraise.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Dropped while a list request runs; that request's end closes its own indicator.
                if (isLoading) {
                    // The running request is a load-more, and its onFinish closes only the footer.
                    // The header opened by this pull is closed here, or it would keep spinning.
                    if (isLoadMore) {
                        xrcvAppraise.refreshComplete();
                    }
                    return;
                }
                xrcvAppraise.setNoMore(false);
                // Saved so a failed refresh can return to it. For example, from page 3 with rows
                // kept, showLoadFail restores 3 and the next load-more asks for page 4.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    // The running request is a refresh, and its onFinish closes only the header,
                    // so this footer is closed here.
                    if (!isLoadMore) {
                        xrcvAppraise.loadMoreComplete();
                    }
                    return;
                }
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Only list requests mark loading, so the year/term request does not block refresh
                // or load-more.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    isLoading = true;
                    hideTip();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String result = (String) response.get();
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        //获取数据
                        if ("true".equals(flag)) {
                            Gson gson = new Gson();
                            ClassAppraiseListBean classAppraiseListBean = gson.fromJson(result, ClassAppraiseListBean.class);
                            // A refresh or a new term replaces the rows; a load-more appends to
                            // them.
                            if (!isLoadMore){
                                dataList.clear();
                            }
                            dataList.addAll(classAppraiseListBean.getData());
                            // A short page is the last one. With PAGE_SIZE 10, a page of 7 rows
                            // turns off load-more until a refresh or a new term calls
                            // setNoMore(false).
                            if (classAppraiseListBean.getData().size() < PAGE_SIZE) {
                                xrcvAppraise.setNoMore(true);
                            }
                            adapterAppraise.notifyDataSetChanged();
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
                            // The current year and the first entry of its term list become the
                            // label and the ids for the first list load.
                            tvStudyYear.setText(studyYearBean.getData().getCurrentXn().getName() + " " + studyYearBean.getData().getCurrentXn().getXqList().get(0).getName());
                            xnId = studyYearBean.getData().getCurrentXn().getId();
                            xqId = studyYearBean.getData().getCurrentXn().getXqList().get(0).getId();
                            // Each year gets its position as its id, in the same order as
                            // getAllList, so picker indexes map straight back into that list.
                            for (int i = 0; i < studyYearBean.getData().getAllList().size(); i++) {
                                studyYearList.add(new TypeBean(i, studyYearBean.getData().getAllList().get(i).getName() + ""));
                            }
                            loadData();
                        } else {
                            Toast.makeText(AppraiseClassActivity.this, "获取学年学期失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // A malformed or incomplete reply is reported like a failed request of the
                    // same kind.
                    e.printStackTrace();
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    } else if (HTTP_TYPE_LOAD_STUDY_YEAR == what) {
                        Toast.makeText(AppraiseClassActivity.this, "获取学年学期失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                } else if (HTTP_TYPE_LOAD_STUDY_YEAR == what) {
                    Toast.makeText(AppraiseClassActivity.this, "获取学年学期失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(int what) {
                // onDestroy nulls xrcvAppraise, so a request that ends after destruction stops
                // here instead of touching the list.
                if (xrcvAppraise == null) {
                    return;
                }
                if (HTTP_TYPE_LOAD_DATA == what) {
                    isLoading = false;
                    if (isLoadMore) {
                        xrcvAppraise.loadMoreComplete();
                    } else
                        xrcvAppraise.refreshComplete();
                    // isLoading is already false, so the replayed pick passes loadPickedTerm's
                    // check and loads page 1 of the newly chosen term.
                    if (reloadPending) {
                        reloadPending = false;
                        loadPickedTerm();
                    }
                }
            }
        };
        // Sent only after listener is built, since this reply starts the chain that loads the
        // first page.
        questionnaireModel.GetAllAndCurrentXnXq(listener, HTTP_TYPE_LOAD_STUDY_YEAR);
    }

    @Override
    public void onItemClick(int position, String evalId) {
        Intent intent = new Intent(this, ClassSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("evalId", evalId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initSet() {
        // Until the year/term reply arrives there is nothing to pick, so tapping the row does
        // nothing.
        if (studyYearList == null || studyYearList.size() == 0) {
            return;
        }
        Util.alertDoubleBootonWheelOption(this, studyYearList, termList, new Util.OnWheelViewClickk() {
            @Override
            public void onClick(View view, int index, int index2) {
                //点击确定

                String _xnId = studyYearBean.getData().getAllList().get(index).getId();
                // index picks the year in getAllList, and index2 picks the term in that year's own
                // term list.
                String _xqId = studyYearBean.getData().getAllList().get(index).getXqList().get(index2).getId();
                if (!xnId.equals(_xnId) || !xqId.equals(_xqId)) {

                    xnId = _xnId;
                    xqId = _xqId;
                    tvStudyYear.setText(studyYearList.get(index).getName() + " " + termList.get(index2).getName());
                    loadPickedTerm();
                }
            }
        });
    }

    // Loads page 1 of the picked year and term, or once the running request ends if one runs.
    private void loadPickedTerm() {
        if (isLoading) {
            reloadPending = true;
            return;
        }
        // Clears the no-more state left by the previous term's last page, so load-more works
        // again.
        xrcvAppraise.setNoMore(false);
        currentPageNo = 1;
        isLoadMore = false;
        loadData();
    }

    @OnClick(R.id.ll_study_year)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_study_year:
                initSet();
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the increment from onLoadMore so the next load-more asks for the same page. Page 1 is
     * never decremented. A failed refresh restores the page of the rows it kept.
     */
    private void showLoadFail() {
        if (!isLoadMore) {
            // For example, a refresh from page 3 fails: with rows still shown the page goes back
            // to 3, and with none it stays at 1.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(AppraiseClassActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appraiseModel != null) {
            appraiseModel.release();
            appraiseModel = null;
        }
        if (questionnaireModel != null) {
            questionnaireModel.release();
            questionnaireModel = null;
        }
        if (xrcvAppraise != null) {
            xrcvAppraise.destroy();
            xrcvAppraise = null;
        }
    }
}
