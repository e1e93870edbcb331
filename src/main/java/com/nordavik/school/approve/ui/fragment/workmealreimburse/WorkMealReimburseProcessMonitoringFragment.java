/*
 * Shows the approval progress of one work-meal reimbursement: the applicant, the date, the staff
 * count and a list of process steps. Arguments from newInstance are read in onCreateView, the
 * views are bound, the model and adapter are created, and then one request is fired. It carries
 * request code HTTP_TYPE_GET_INFO. The shared response listener shows a blocking dialog while the
 * request runs, parses the JSON reply into the bean, fills the views and may offer the host a
 * withdrawal. onDestroyView unbinds the views, releases the model and closes the dialog.
 */
package com.nordavik.school.approve.ui.fragment.workmealreimburse;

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
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.approve.bean.WorkMealReimburseApplyInfoBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

public class WorkMealReimburseProcessMonitoringFragment extends BaseFragment {

    /**
     * Used as a prefix when the raw response is logged.
     */
    public final static String LOG = "WorkMealReimburseProcessMonitoringFragment";
    /**
     * Passed as the request's what value and checked in onSucceed, so a reply is applied only when
     * it answers this request.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;

    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    Unbinder unbinder;

    private WorkMealReimburseApplyInfoBean workMealReimburseApplyInfoBean;

    private OnResponseListener listener;

    private ProgressDialog waitDialog = null;

    /**
     * Filled from the arguments in initData; externalId and processId are sent with the info
     * request.
     */
    private String externalId;//业务ID，用于请求进度列表数据
    private String taskId;
    private String processId;

    private AssetsServicingModel assetModel;

    private AssetProcessMonitoringAdapter adapterProcessMonitoring;

    /**
     * The three ids travel in the arguments Bundle, so they are restored with the fragment; they
     * are read back in initData.
     */
    public static WorkMealReimburseProcessMonitoringFragment newInstance(String externalId, String processId, String taskId) {
        WorkMealReimburseProcessMonitoringFragment fragment = new WorkMealReimburseProcessMonitoringFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("taskId", taskId);
        args.putString("processId", processId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_meal_reimburse_process_monitoring, null);
        // Binding must come first, because initData sets the adapter on rcvProcess and
        // initListener starts a request whose reply writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        // initListener must follow initData, since it calls assetModel, which initData creates.
        initListener();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created once and reused; setCancelable(false) keeps the user from
                // dismissing it, so it stays up until onFinish.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (null != waitDialog && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    TLog.error(LOG + "======" + response.get());
                    String result = (String) response.get();
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if result or flag is missing; the catch below then shows
                    // approve_failed.
                    String message = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as text, so only the exact string "true" counts as success;
                    // anything else toasts the server's result message.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            workMealReimburseApplyInfoBean = gson.fromJson(result, WorkMealReimburseApplyInfoBean.class);
                            // A date longer than 10 characters is cut to its first 10, which drops
                            // any time part after a date; an empty or short value is shown
                            // unchanged.
                            if (!TextUtils.isEmpty(workMealReimburseApplyInfoBean.getData().getOvertimeDate()) && workMealReimburseApplyInfoBean.getData().getOvertimeDate().length() > 10) {
                                tvDate.setText(workMealReimburseApplyInfoBean.getData().getOvertimeDate().substring(0, 10));
                            } else {
                                tvDate.setText(workMealReimburseApplyInfoBean.getData().getOvertimeDate());
                            }
                            tvApplyUser.setText(workMealReimburseApplyInfoBean.getData().getCreatorName());
                            tvPersonNum.setText(workMealReimburseApplyInfoBean.getData().getTotalStaff());
                            // With an empty step list, both the adapter and the withdrawal check
                            // are skipped, so the list keeps whatever it held before.
                            if (workMealReimburseApplyInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                adapterProcessMonitoring.setDatas(workMealReimburseApplyInfoBean.getData().getTaskDetailVOList());
                                initWithDrawn(workMealReimburseApplyInfoBean.getData().getTaskDetailVOList());
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            // approve_failed is shown on failure. The dialog is still closed in onFinish.
            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the dialog opened in onStart is closed either
                // way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // The request is started as soon as the listener exists, once for each view creation.
        assetModel.getWorkMealReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
    }

    private void rcvSet() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Sets a vertical, non-reversed layout so the steps are listed top to bottom.
        rcvProcess.setLayoutManager(linearLayout);//设置布局管理器
    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        assetModel = new AssetsServicingModel();
        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);//设置适配器
    }


    /**
     * Element 0 is treated as the starting step and elements 1 onward as the later steps. If any
     * later step has a non-empty deleteReason, nothing is shown. Otherwise their assignee ids are
     * joined with commas; for example, steps with ids 7 and 9 give "7,9", and a one-element list
     * gives "". That string, the first step's task id and name, and a notice text built from the
     * first step's assignee name and name are passed to the host through fragmentListener.
     */
    private void initWithDrawn(List<TaskDetailVOListBean> taskDetailVOList) {
        if (taskDetailVOList == null || taskDetailVOList.size() == 0) {
            return;
        }
        // When no fragmentListener is set, nothing is offered and no ids are collected.
        if (fragmentListener != null) {
            String assigneeId = "";
            for (int i = 1; i < taskDetailVOList.size(); i++) {
                if (!TextUtils.isEmpty(taskDetailVOList.get(i).getDeleteReason())) {
                    return;
                }
                // Adding an empty string turns the assignee id into text, so a null id becomes
                // "null" rather than throwing.
                if (assigneeId.length() == 0) {
                    assigneeId += taskDetailVOList.get(i).getAssigneeId() + "";
                } else {
                    assigneeId += "," + taskDetailVOList.get(i).getAssigneeId() + "";
                }
            }
            fragmentListener.showWithdrawn(workMealReimburseApplyInfoBean, taskDetailVOList.get(0).getTaskId(), assigneeId, taskDetailVOList.get(0).getName(), taskDetailVOList.get(0).getAssigneeName()+"-发起的-"+taskDetailVOList.get(0).getName()+"已被撤回,请知晓!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so any view access after this point would throw.
        unbinder.unbind();
        if (assetModel != null) {
            // The model is released and dropped here, so a new view creation needs initData to
            // build a fresh one.
            assetModel.release();
            assetModel = null;
        }
        // The dialog may still be showing if the request was in flight, so it is dismissed to
        // avoid leaving it attached to the activity.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

    }

}
