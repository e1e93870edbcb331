/*
 * Shows the user's pending approval tasks as a paged list that reloads on each resume or search
 * and grows one page at a time. The pull-to-refresh and load-more callbacks set the page counters
 * and the isLoading and isLoadMore flags, then call loadData. loadData asks approvalMoel for one
 * page of PAGE_SIZE rows with the current searchKey. The one shared response listener parses the
 * JSON, replaces or appends rows in dataList, and in onFinish ends the list's refresh or load-more
 * animation. A tapped row is first marked read through msgModel, then opened in a detail or
 * re-submission screen chosen by its process name and isRepeat value.
 */
package com.nordavik.school.approve.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ApproveAdapter;
import com.nordavik.school.approve.bean.ApproveListBean;
import com.nordavik.school.approve.listener.SearchListener;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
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
import com.nordavik.school.studentWork.ui.StuLeaveApplyActivity;
import com.nordavik.school.teachWork.ui.ExperimentActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 待办事宜
 */
public class PendingFragment extends BaseFragment implements ApproveAdapter.OnItemClickListener, SearchListener {

    public static final String LOG = PendingFragment.class.getSimpleName();

    /**
     * Search text sent with every page request. onKeyChanged only stores it, so a new key takes
     * effect on the next refresh.
     */
    private String searchKey = "";

    private NotificationModel msgModel;
    private ApprovalMoel approvalMoel;
    /**
     * Listener handed to every read-mark call made from onItemClick.
     */
    private NoActionResponseListener noActionResponseListener;
    /**
     * One response listener shared by every page request. It reads isLoadMore when the response
     * arrives, so that flag decides how the result is applied.
     */
    private OnResponseListener listener;

    /**
     * One-based page number of the current request. onRefresh resets it to 1, onLoadMore raises it
     * before loading, and showLoadFail rolls it back.
     */
    private int currentPageNo = 1;
    /**
     * onRefresh sets currentPageNo to 1, so this keeps the old page for showLoadFail to restore
     * when a refresh fails.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    /**
     * A response with fewer rows than this marks the end of the list and turns load-more off.
     */
    private final int PAGE_SIZE = 10;
    /**
     * True from onStart to onFinish of a request. loadData, onRefresh and onSearchClick check it
     * so that requests do not overlap.
     */
    private boolean isLoading = false;
    /**
     * Decides whether a response appends rows or replaces them, and whether onFinish ends the
     * load-more footer or the refresh header.
     */
    private boolean isLoadMore = false;

    /**
     * Tip container shown when there are no rows. onStart hides it at the start of each request.
     */
    @BindView(R.id.ll_tip)//列表无数据
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.xrcv_pending)
    XRecyclerView xrcvPending;
    Unbinder unbinder;

    private ApproveAdapter adapter;
    /**
     * The adapter was built on this list instance, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<ApproveListBean.DataBean.ResultBean> dataList;

    public static PendingFragment newInstance() {
        return new PendingFragment();
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so no container is used when the root view is created.
        View view = inflater.inflate(R.layout.fragment_pending, null);

        // Binding must come first because rcvSet, initData and initListener all use the bound
        // views. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The first load is not started here; onResume triggers it through a refresh once the
        // list, adapter and listeners exist.
        rcvSet();
        initData();
        initListener();

        return view;
    }

    /**
     * rv控制
     */
    private void rcvSet() {
        // Vertical, non-reversed layout for the task rows.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvPending.setLayoutManager(manager);

    }

    /**
     * 数据初始化
     */
    private void initData() {
        msgModel = new NotificationModel();
        approvalMoel = new ApprovalMoel();

        dataList = new ArrayList<>();
        adapter = new ApproveAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(this);
        xrcvPending.setAdapter(adapter);
    }

    /**
     * 监听器设置
     */
    private void initListener() {
        noActionResponseListener = new NoActionResponseListener();

        // Pull-down refresh reloads from page 1; scrolling to the end asks for the next page.
        xrcvPending.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives while a request is running is dropped. If that request is
                // a load-more, the refresh header is closed here, because onFinish will only end
                // the load-more footer.
                if (isLoading) {
                    if (isLoadMore) {
                        xrcvPending.refreshComplete();
                    }
                    return;
                }
                // Turns load-more back on after an earlier short page turned it off.
                xrcvPending.setNoMore(false);
                // Stores the old page before the reset, so that a failed refresh can return to it.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. If the request fails, showLoadFail lowers
                // it again.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Set when the request starts and cleared in onFinish.
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {

                try {
                    // Raw JSON text. The same text is parsed twice: once to check flag, then in
                    // full by Gson.
                    String json = (String) response.get();
                    TLog.error(LOG + "==待处理===" + response.get());
                    JSONObject jsonObject = new JSONObject(json);
                    // getString turns a boolean true into the text "true", so both a boolean and a
                    // string flag pass. A missing flag throws and ends in the catch block.
                    boolean flag = "true".equals(jsonObject.getString("flag"));

                    if (flag) {
                        Gson gson = new Gson();
                        ApproveListBean approveListBean = gson.fromJson(json, ApproveListBean.class);

                        // A refresh replaces the rows. A load-more keeps them and appends.
                        if (!isLoadMore) {
                            dataList.clear();
                        }

                        dataList.addAll(approveListBean.getData().getResult());
                        adapter.notifyDataSetChanged();

                        // Example: with PAGE_SIZE 10, a page of 7 rows turns load-more off. A full
                        // page of 10 leaves it on, so one more page, possibly empty, can still be
                        // requested.
                        if (approveListBean.getData().getResult().size() < PAGE_SIZE) {
                            xrcvPending.setNoMore(true);
                        }

                        // Only an empty list shows the no-data tip. A short page after earlier
                        // rows only stops load-more.
                        if (dataList.size() == 0) {
                            showNoDataTip();
                        }

                    } else {
                        showLoadFail();
                    }

                } catch (Exception e) {
                    // Any parse error, a missing flag or a null data or result object all end here
                    // and are treated as a failed load.
                    e.printStackTrace();
                    showLoadFail();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A network-level failure takes the same rollback and tip path as a rejected or
                // unparseable response.
                showLoadFail();
            }

            @Override
            public void onFinish(int what) {
                // A response can arrive after onDestroyView set the list to null, and the
                // completion calls below would then fail.
                if (xrcvPending == null) {//页面已经销毁
                    return;
                }
                isLoading = false;
                if (isLoadMore) {
                    // Ends whichever animation the current request started, chosen by isLoadMore.
                    xrcvPending.loadMoreComplete();
                } else {
                    xrcvPending.refreshComplete();
                }
            }
        };
    }

    private void loadData() {
        // Drops the call while a request is running, so one page is requested at a time.
        if (isLoading) return;
        // Asks for pending-state tasks that match searchKey, using the current page and page size.
        // The response goes to the shared listener.
        approvalMoel.findMyTaskPage(listener, Constant.STATE_PENDING, searchKey, currentPageNo, PAGE_SIZE, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the list's refresh, which runs onRefresh and loads page 1 again each time the
        // fragment comes back into view.
        xrcvPending.refresh();
    }

    @Override
    public void onKeyChanged(String searchKey) {
        // Only stores the key. onSearchClick starts the search.
        this.searchKey = searchKey;
    }

    @Override
    public void onSearchClick() {
        // Skipped while a request is running. Otherwise it reloads page 1 with the stored key.
        if (isLoading) return;
        xrcvPending.refresh();
    }

    @Override
    public void onItemClick(int position, ApproveListBean.DataBean.ResultBean data) {

        // The process name picks the screen to open. The ids and the step name are passed on as
        // extras.
        final String processName = data.getProcessName();
        final String externalId = data.getExternalId();
        final String taskId = data.getTaskId();
        String processId = data.getProcessId();
        String isRepeat = data.getIsRepeat();
        final String stepName = data.getStepName();

        // a missing process name is treated like an unknown one
        switch (processName == null ? "" : processName) {
            // For these two process names the read-mark uses the task id. Every other process,
            // including a missing name, uses the external id.
            case "收文处理":
            case "发文处理":
                msgModel.readMsg(noActionResponseListener, data.getTaskId(), 1);
                break;
            default:
                msgModel.readMsg(noActionResponseListener, data.getExternalId(), 1);
                break;
        }

        // The read-mark request above has already been sent, whichever branch below is taken.
        switch (processName == null ? "" : processName) {
            case "收文处理":
            // Opens ApprovalDetailActivity with direct Intent extras. The step name travels under
            // the staffName key.
            case "发文处理":
                //跳转到详情审批页面(可详情查看)
                startActivity(new Intent(getActivity(), ApprovalDetailActivity.class)
                        .putExtra("taskId", taskId)
                        .putExtra("processId", processId)
                        .putExtra("staffName", stepName)
                        .putExtra("processName", processName));
                break;
            case "报修申请": //报修申请
                // Only the exact text "1" takes this branch. It opens the process's own input
                // screen in re-submission mode, with page_type set to APPROVAL_PAGE_TYPE_REPEAT.
                // Null, empty or any other value opens ApprovalDetailActivity.
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), AssetsServicingInputActivity.class).putExtras(bundle));
                } else {
                    // The detail branch also passes staffName and processName, which the
                    // re-submission branch leaves out.
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            // Same two-way split as the case above, with ArticleApplyInputActivity as the
            // re-submission screen.
            case "物品领用":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), ArticleApplyInputActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            // Each case from here to the student leave case follows the same split and differs
            // only in its re-submission activity.
            case "请假申请":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), LeaveApplyActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "出差申请":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), BusinessTravelApplyActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "出差报销":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), TripReimburseApplyActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "加班工作餐报销":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), WorkMealReimburseApplyActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "公务活动接待报销":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), ReceptionReimburseApplyActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "校党工发文":
                // For this process a re-submission row opens nothing and only shows a toast. Other
                // rows open the detail screen.
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Toast.makeText(activity, "已被驳回,请前往PC端重新发起", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "用车申请":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), CarApplyActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "用餐申请":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), MealApplyActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "学生请假":
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", externalId);
                    bundle.putString("taskId", taskId);
                    bundle.putString("processId", processId);
                    bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    startActivity(new Intent(getActivity(), StuLeaveApplyActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            case "实验室预约":
            case "实验室退还":
                // The two lab processes share the detail branch. Only the first name has a
                // re-submission screen; a re-submission row of the second only shows a toast.
                if (!TextUtils.isEmpty(isRepeat) && "1".equals(isRepeat)) {
                    if ("实验室预约".equals(processName)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("externalId", externalId);
                        bundle.putString("taskId", taskId);
                        bundle.putString("processId", processId);
                        bundle.putInt("page_type", Constant.APPROVAL_PAGE_TYPE_REPEAT);
                        startActivity(new Intent(getActivity(), ExperimentActivity.class).putExtras(bundle));
                    } else {
                        Toast.makeText(activity, "已被驳回,请前往PC端重新发起!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("externalId", externalId);
                    bundle.putString("processId", processId);
                    bundle.putString("staffName", stepName);
                    bundle.putString("processName", processName);
                    startActivity(new Intent(getActivity(), ApprovalDetailActivity.class).putExtras(bundle));
                }
                break;
            default:
                // Any other name, including a null one that was mapped to the empty string, only
                // shows a toast and opens nothing.
                Toast.makeText(activity, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showLoadFail() {
        // Undoes the increment from onLoadMore so the failed page is retried. It never goes below
        // 1. A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            // Example: at page 3 a refresh sets page 1 and stores 3. If it fails while rows
            // remain, the page returns to 3, so the next load-more asks for 4. With no rows left,
            // the page stays at 1.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            // Example: a load-more raised page 2 to 3 and failed, so the page goes back to 2 and
            // the next load-more asks for 3 again.
            currentPageNo--;
        }

        // Rows kept from earlier pages stay visible with the tip hidden. The tip shows only when
        // nothing is listed.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        // The failure toast is shown in every case, whether or not rows are still listed.
        Toast.makeText(getActivity(), R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    protected void showNoDataTip() {
        // Uses the same tip views as showNoNetTip, with the no-data text and image.
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("暂时没有数据~");
        ivTip.setImageResource(R.mipmap.img_nodata);
    }

    protected void showNoNetTip() {
        // Same container as the no-data tip, with the network-error text and image.
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("网络连接异常~");
        ivTip.setImageResource(R.mipmap.img_nointernet);
    }

    protected void hideTip() {
        // GONE rather than INVISIBLE, so the hidden tip takes no layout space.
        llTip.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onFinish returns early once the list is null and never clears this flag, so it is reset
        // here. Otherwise a recreated view would find loading still blocked.
        isLoading = false;
        if (xrcvPending != null) {
            // Nulling the list here is what the null check in onFinish relies on.
            xrcvPending.destroy();
            xrcvPending = null;
        }
        // Clears the bound view fields. Calling it a second time on the same Unbinder throws.
        unbinder.unbind();
        // Releases each model and sets it to null, so a second pass through this method skips the
        // release.
        if (approvalMoel != null) {
            approvalMoel.release();
            approvalMoel = null;
        }
        if (msgModel != null) {
            msgModel.release();
            msgModel = null;
        }
    }
}
