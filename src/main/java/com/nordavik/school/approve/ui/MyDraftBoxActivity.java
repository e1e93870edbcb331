/*
 * Shows the user's saved approval drafts in a paged, pull-to-refresh list with keyword search, and
 * lets them reopen a draft in its matching application form or delete it after confirming. Both
 * the list load and the delete go through ApprovalMoel with one shared OnResponseListener, which
 * tells the two apart by the HTTP_TYPE_* code echoed back as what. The fields currentPageNo,
 * isLoadMore and isLoading carry paging state between the refresh and load-more callbacks and the
 * response callbacks. Every onResume triggers a refresh, so returning from a reopened draft
 * reloads page 1.
 */
package com.nordavik.school.approve.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.DraftAdapter;
import com.nordavik.school.approve.bean.DraftListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.ItemRemoveXRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.ui.ArticleApplyInputActivity;
import com.nordavik.school.officeWork.ui.AssetsServicingInputActivity;
import com.nordavik.school.officeWork.ui.BusinessTravelApplyActivity;
import com.nordavik.school.officeWork.ui.CarApplyActivity;
import com.nordavik.school.officeWork.ui.LeaveApplyActivity;
import com.nordavik.school.officeWork.ui.MealApplyActivity;
import com.nordavik.school.officeWork.ui.ReceptionReimburseApplyActivity;
import com.nordavik.school.officeWork.ui.TripReimburseApplyActivity;
import com.nordavik.school.officeWork.ui.WorkMealReimburseApplyActivity;
import com.nordavik.school.teachWork.ui.ExperimentActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的草稿
 */
public class MyDraftBoxActivity extends TitleActivity {

    /**
     * Tag prefixed to the logged raw response in onSucceed.
     */
    public static final String LOG = MyDraftBoxActivity.class.getSimpleName();

    private ProgressDialog waitDialog = null;

    //http
    private OnResponseListener listener;
    /**
     * Request codes passed to ApprovalMoel and handed back as what, so the shared listener can
     * pick the list or delete handling.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_DELETE = 2;

    @BindView(R.id.xrcv_list)
    ItemRemoveXRecyclerView xrcvList;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;


    private DraftListBean draftListBean;
    private DraftAdapter adapter;
    private List<DraftListBean.DataBean> dataList;

    private ApprovalMoel approvalMoel;

    /**
     * Updated by the TextWatcher on every edit, but only sent to the server on the next loadData,
     * that is the next refresh or search tap.
     */
    private String searchKey="";
    // 翻页
    private int currentPageNo=1;
    /**
     * Saved by onRefresh so that showLoadFail can restore it when a refresh fails but earlier rows
     * are still shown.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    /**
     * A response with fewer rows than this marks the last page.
     */
    private final int PAGE_SIZE = 10;

    //是否正在加载
    private boolean isLoading = false;

    //是否上拉加载 下拉刷新
    private boolean isLoadMore = false;

    //选中操作项
    private int checkPos = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_draft_box);
        ButterKnife.bind(this);

        setTitle("草稿箱");
        setStatusBar(true);

        // initData must run before initListener's callbacks can fire, because they use adapter,
        // dataList and approvalMoel; listener is ready before onResume's first refresh.
        initData();
        rcvSet();
        initListener();
    }


    private void initData() {
        approvalMoel = new ApprovalMoel();
        dataList = new ArrayList<>();
        adapter = new DraftAdapter(this,dataList);
        xrcvList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh drives onRefresh below, so every return to this screen reloads from page 1.
        xrcvList.refresh();
    }

    @Override
    protected void loadData() {
        super.loadData();
        //防止之前未加载完时，视图刷新造成的二次加载问题
        if (isLoading) return;
        // isLoading becomes true only in onStart and false in onFinish, so this guard spans the
        // whole request.
        approvalMoel.findDraftList(listener, searchKey, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }
    /**
     * 配置回收视图
     */
    private void rcvSet() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvList.setLayoutManager(linearLayoutManager);

    }

    private void initListener() {
        /**
         *  下拉刷新 和 上拉加载更多监听
         */
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull during an in-flight request just ends the pull animation and does not
                // queue a second request.
                if (isLoading) {
                    xrcvList.refreshComplete();
                    return;
                }
                // Clears the end-of-list state so load more works again, and remembers the current
                // page in case this refresh fails.
                xrcvList.setNoMore(false);
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore  = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    xrcvList.loadMoreComplete();
                    return;
                }
                // The page is advanced before the request; showLoadFail steps it back if the
                // request fails.
                currentPageNo ++;
                isLoadMore = true;
                loadData();
            }
        });

        xrcvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View vView, int iPosition) {
                // List positions include one leading row before the data, so position 1 is
                // dataList index 0; processName is passed on as the business code that picks the
                // form.
                checkPos = iPosition-1;
                toApplyActivity(dataList.get(checkPos).getExternalId(),
                        dataList.get(checkPos).getProcessId(),
                        dataList.get(checkPos).getTaskId(),
                        dataList.get(checkPos).getProcessName());
            }
            @Override
            public void onDeleteClick(int position) {
                // checkPos is kept until the delete response arrives, which removes that same
                // index.
                checkPos = position-1;
                showDeleteConfirm();
            }
            @Override
            public void onNumChanged(int i, String number) {
            }
        });

        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
                // Set for both request types, so refresh, load more and search are all blocked
                // during a delete.
                isLoading = true;
                hideTip();//删除或检索删除所有数据时,需要
                // Only deletes show a blocking dialog; it is created once and reused.
                if (HTTP_TYPE_DELETE == what) {
                    if (waitDialog == null) {
                        waitDialog = new ProgressDialog(MyDraftBoxActivity.this);
                        waitDialog.setMessage(getString(R.string.loading_and_wait));
                        waitDialog.setCancelable(false);
                    }
                    if (null != waitDialog && !waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    TLog.error(LOG+"==="+what +"==="+response.get());
                    String result = (String) response.get();
                    JSONObject jsonObjectMain = new JSONObject(result);
                    // getString throws if either key is missing, which lands in the catch below
                    // and is treated as a failure.
                    String serviceResult = jsonObjectMain.getString("result");
                    String flag = jsonObjectMain.getString("flag");
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            draftListBean = gson.fromJson(result, DraftListBean.class);
                            // A refresh replaces the rows, a load more appends to them.
                            if (!isLoadMore) {
                                dataList.clear();
                            }
                            dataList.addAll(draftListBean.getData());
                            // For example, a page of 7 rows is shorter than 10, so the footer
                            // stops asking for more.
                            if (draftListBean.getData().size() < PAGE_SIZE) {
                                // the end
                                xrcvList.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();
                            if (dataList.size() == 0) {
                                showNoDataTip();
                            }

                        } else if (HTTP_TYPE_DELETE == what) {
                            // The adapter position is one above the data index because of the
                            // leading row.
                            dataList.remove(checkPos);
                            adapter.notifyItemRemoved(checkPos + 1);
                            // When the last draft is deleted, isLoading is cleared ahead of
                            // onFinish so the refresh guard lets this reload of page 1 through.
                            if (dataList.size() == 0) {
                                isLoading = false;
                                xrcvList.refresh();
                            }
                        }

                    } else {
                        // On a false flag a list load shows the failure state, while a delete
                        // shows the server's result text.
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            showLoadFail();
                        } else {
                            showToast(serviceResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is handled like a false flag, split by request type.
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    } else {
                        showToast("删除失败,请重试!");
                    }
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                } else {
                    showToast("删除失败,请重试!");
                }
            }

            @Override
            public void onFinish(int what) {
                // The dialog exists only for deletes, so it is dismissed only for them.
                if (HTTP_TYPE_DELETE == what && waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                // xrcvList is nulled in onDestroy, so a late response after the screen is gone
                // touches no views.
                if (xrcvList == null) return;
                isLoading = false;
                if (isLoadMore) {
                    xrcvList.loadMoreComplete();
                } else {
                    xrcvList.refreshComplete();
                }
            }
        };

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a key made only of spaces is sent as an empty string.
                searchKey = s.toString().trim();
            }
        });

    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_search) {
            // Ignores search taps while any request is in flight.
            if (isLoading) return;
            xrcvList.refresh();
        }
    }

    //删除确认
    private void showDeleteConfirm() {
        // "确认" is the only entry in the others array, so position 0 is the confirm button; cancel
        // needs no handling.
        AlertView deleteConfirm = new AlertView("提示", "是否确认删除?", "取消", null, new String[]{"确认"}, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                if (position == 0) {
                    // The delete key is processId and processName joined by a colon, for example
                    // "12:请假申请".
                    String code = dataList.get(checkPos).getProcessId() + ":" + dataList.get(checkPos).getProcessName();
                    approvalMoel.deleteDraft(listener,code,HTTP_TYPE_DELETE);
                }
            }
        });
        deleteConfirm.setCancelable(false).show();
    }

    /**
     * Picks the form activity by the draft's process name; two names send the user to the PC
     * client and unknown names show a not-available toast, and both of those return before any
     * activity starts.
     */
    private void toApplyActivity( String externalId,String processId, String taskId,String businessCode) {
        Intent intent = new Intent();
        if ("物品领用".equals(businessCode)) {
            intent.setClass(this, ArticleApplyInputActivity.class);
        }
        else if ("报修申请".equals(businessCode)) {
            intent.setClass(this, AssetsServicingInputActivity.class);
        }
        else if ("请假申请".equals(businessCode)) {
            intent.setClass(this, LeaveApplyActivity.class);
        }
        else if ("出差申请".equals(businessCode)) {
            intent.setClass(this, BusinessTravelApplyActivity.class);
        }
        else if ("出差报销".equals(businessCode)) {
            intent.setClass(this, TripReimburseApplyActivity.class);
        }
        else if ("加班工作餐报销".equals(businessCode)) {
            intent.setClass(this, WorkMealReimburseApplyActivity.class);
        }
        else if ("公务活动接待报销".equals(businessCode)) {
            intent.setClass(this, ReceptionReimburseApplyActivity.class);
        }
        else if ("用车申请".equals(businessCode)) {
            intent.setClass(this, CarApplyActivity.class);
        }
        else if ("用餐申请".equals(businessCode)) {
            intent.setClass(this, MealApplyActivity.class);
        }
        else if ("实验室预约".equals(businessCode)) {
            intent.setClass(this, ExperimentActivity.class);
        }
        else if ("校党工发文".equals(businessCode) || "实验室退还".equals(businessCode)) {
            showToast("请前往PC端重新发起!");
            return;
        }
        else {
            showToast("暂未开发");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("taskId", taskId);//任务id
        bundle.putString("processId", processId);
        // Tells the form it was opened from the draft box rather than for a new application.
        bundle.putInt("page_type",Constant.APPROVAL_PAGE_TYPE_DRAFT);//标识页面用途

        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Called for any list-load failure: false flag, parse error or network error; besides the page
     * rollback it shows the empty tip only when no rows remain.
     */
    private void showLoadFail() {
        // Rolls back the page advanced by onLoadMore so the next load-more asks for the same page
        // again; for example, page 3 fails, 2 is kept, and the retry requests 3. Never goes below
        // 1. A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(this, R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it is not left attached to a destroyed window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (null != approvalMoel) {
            // Releases the model's requests; nulling xrcvList is what makes onFinish return early
            // afterwards.
            approvalMoel.release();
            approvalMoel = null;
        }
        if (null != xrcvList) {
            xrcvList.destroy();
            xrcvList = null;
        }
    }
}
