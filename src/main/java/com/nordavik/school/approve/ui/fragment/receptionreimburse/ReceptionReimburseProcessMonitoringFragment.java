/*
 * Shows the approval history of one reception reimbursement application and may offer a withdrawal
 * of it. When its view is created it reads the ids from its arguments, attaches an adapter and a
 * vertical layout to the list, and sends one info request through the model. While the request
 * runs, the response listener shows a modal wait dialog. When the JSON flag is "true", it fills
 * the date, applicant and person-count fields and passes the task list to the adapter and to
 * initWithDrawn. The model is released and the dialog closed when the view is destroyed.
 */
package com.nordavik.school.approve.ui.fragment.receptionreimburse;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.AssetProcessMonitoringAdapter;
import com.nordavik.school.approve.bean.ReceptionReimburseApplyInfoBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

public class ReceptionReimburseProcessMonitoringFragment extends BaseFragment {
    /**
     * Tag put in front of each logged response body.
     */
    public static final String LOG = ReceptionReimburseProcessMonitoringFragment.class.getSimpleName();

    /**
     * Request code sent with the request and matched in the switch in onSucceed; a successful
     * response with any other code updates nothing.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;

    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;

    Unbinder unbinder;

    private String externalId;
    private String processId;
    private String taskId;

    private AssetProcessMonitoringAdapter adapterProcessMonitoring;
    private ReceptionReimburseApplyInfoBean receptionReimburseApplyInfoBean;

    private OnResponseListener listener;
    private AssetsServicingModel assetModel;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    private ProgressDialog waitDialog = null;

    /**
     * The bundle keys must match the ones initData reads, or the id fields stay null.
     */
    public static ReceptionReimburseProcessMonitoringFragment newInstance(String externalId, String processId, String taskId) {
        ReceptionReimburseProcessMonitoringFragment fragment = new ReceptionReimburseProcessMonitoringFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("taskId", taskId);
        bundle.putString("processId", processId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reception_reimburse_process_monitoring, null);
        unbinder = ButterKnife.bind(this, view);

        // The order matters: initData attaches the adapter and creates assetModel, and
        // initListener uses both when it sends the request.
        initData();
        rcvSet();
        initListener();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initListener() {
        // The listener is built and the request sent in one step, so the request is sent again
        // each time the view is recreated.
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
                // The dialog is created on the first request and reused after that; it cannot be
                // cancelled, so it stays until onFinish or onDestroyView closes it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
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
                    TLog.error(LOG + "======" + response.get());
                    // A body that is not JSON, or one without a "result" or "flag" key, throws
                    // here and is caught below, which shows approve_failed.
                    String responseText = (String) response.get();
                    JSONObject object = new JSONObject(responseText);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    // The flag is compared as text, so only the exact string "true" counts as
                    // success; any other value shows the server's result message.
                    if (flag.equals("true")) {
                        switch (what) {
                            case HTTP_TYPE_GET_INFO: {
                                receptionReimburseApplyInfoBean = gson.fromJson(responseText, ReceptionReimburseApplyInfoBean.class);
                                tvDate.setText(receptionReimburseApplyInfoBean.getData().getReceptionDate());
                                tvApplyUser.setText(receptionReimburseApplyInfoBean.getData().getCreatorName());
                                // The person count is shown with a fixed suffix after it.
                                tvPersonNum.setText(receptionReimburseApplyInfoBean.getData().getReceptionPerson() + "人");
                                // An empty task list leaves the adapter unchanged and offers no
                                // withdrawal; a null list throws and ends in the catch block.
                                if (receptionReimburseApplyInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                    adapterProcessMonitoring.setDatas(receptionReimburseApplyInfoBean.getData().getTaskDetailVOList());
                                    initWithDrawn(receptionReimburseApplyInfoBean.getData().getTaskDetailVOList());
                                }

                                break;
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            // approve_failed is shown on failure. onFinish still dismisses the dialog.
            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }


        };
        // Sends externalId and processId with the request code; all results come back through the
        // listener above.
        assetModel.getReceptionReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(manager);
    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        assetModel = new AssetsServicingModel();
        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);
    }

    // Offers withdrawal of the first task unless a later step already has a delete reason;
    // the assignees of the later steps are collected as a comma-separated list.
    private void initWithDrawn(List<TaskDetailVOListBean> taskDetailList) {
        if (taskDetailList == null || taskDetailList.size() == 0) {
            return;
        }

        // Nothing is offered when fragmentListener is not set.
        if (fragmentListener != null) {
            String ids = "";
            // The loop starts at index 1, so the first task's own delete reason is never checked.
            // For example, tasks [start, A, B] with no delete reason on A or B give ids "idA,idB",
            // while a non-empty reason on A returns before anything is offered. With a single task
            // the loop is skipped and ids stays empty.
            for (int i = 1; i < taskDetailList.size(); i++) {
                if (!TextUtils.isEmpty(taskDetailList.get(i).getDeleteReason())) {
                    return;
                }
                // The ternary adds a comma only before the second and later ids, so the list has
                // no leading comma.
                ids = ids.length() == 0 ? ids + taskDetailList.get(i).getAssigneeId() : ids + "," + taskDetailList.get(i).getAssigneeId();
            }
            // The first task supplies the task id and name, and its assignee name and name are
            // joined with fixed text to form the message.
            fragmentListener.showWithdrawn(receptionReimburseApplyInfoBean, taskDetailList.get(0).getTaskId(), ids, taskDetailList.get(0).getName(),
                    taskDetailList.get(0).getAssigneeName() + "-发起的-" + taskDetailList.get(0).getName() + "已被撤回,请知晓!");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. assetModel is set to null after release so that
        // a second pass does not release it again.
        unbinder.unbind();
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

}
