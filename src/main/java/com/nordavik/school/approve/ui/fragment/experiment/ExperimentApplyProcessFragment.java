/*
 * Shows the monitoring view of one lab-use application. The fragment reads the external, process
 * and task ids from its arguments and asks the servicing model for the application info. On a
 * successful reply it fills in the applicant, phone and time fields and hands the task list to a
 * vertical RecyclerView adapter. One response listener shows a modal wait dialog while the request
 * runs. When the task list qualifies, it also passes withdrawal details to the fragment listener
 * inherited from the base class; bound views, the model and the dialog are released in
 * onDestroyView.
 */
package com.nordavik.school.approve.ui.fragment.experiment;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.nordavik.school.approve.bean.ExperimentApplyInfoBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 实验室申请--流程监控
 */

public class ExperimentApplyProcessFragment extends BaseFragment {
    /**
     * Tag put in front of every logged response body.
     */
    public final static String LOG = ExperimentApplyProcessFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser; //申请人
    @BindView(R.id.tv_phone)
    TextView tvPhone; //申请人电话
    @BindView(R.id.tv_start_time)
    TextView tvStartTime; //开始时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime; //结束时间

    private AssetsServicingModel assetModel;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    /**
     * Request code sent with the info request and compared in onSucceed to route the reply.
     */
    private static final int HTTP_TYPE_GET_INFO = 1; //流程监控
    private AssetProcessMonitoringAdapter adapterProcessMonitoring; // 流程监控
    private String externalId;
    private String taskId;
    private String processId;
    private ExperimentApplyInfoBean experimentApplyInfoBean;

    /**
     * Stores the three ids under fixed keys that initData reads back; the second parameter is the
     * process id and the third the task id.
     */
    public static ExperimentApplyProcessFragment newInstance(String id, String processId, String taskId) {
        ExperimentApplyProcessFragment fragment = new ExperimentApplyProcessFragment();
        Bundle args = new Bundle();
        args.putString("externalId", id);
        args.putString("taskId", taskId);
        args.putString("processId", processId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views must be bound before initData sets the adapter on rcvProcess, and
        // initData must create the model and read the ids before initListener sends the request.
        View view = inflater.inflate(R.layout.fragment_experiment_apply_process, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once on the first request and then reused; it cannot be
                // cancelled by the user, so only onFinish or onDestroyView closes it.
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
                    // The body is expected to be a JSON object with string fields "flag" and
                    // "result"; if either key is missing, getString throws and the catch shows the
                    // generic failure toast.
                    String strResult = (String) response.get();
                    JSONObject obj = new JSONObject(strResult);
                    String result = obj.getString("result");
                    String flag = obj.getString("flag");
                    // Only the exact string "true" counts as success; any other flag shows the
                    // server's result text.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_GET_INFO == what) {//流程监控
                            experimentApplyInfoBean = gson.fromJson(strResult, ExperimentApplyInfoBean.class);
                            tvApplyUser.setText(experimentApplyInfoBean.getData().getCreatorName());
                            tvPhone.setText(experimentApplyInfoBean.getData().getPhoneNum());
                            // Keeps the first 16 characters of each time string, so a 19-character
                            // timestamp loses its last three characters; a shorter string throws
                            // and lands in the catch.
                            tvStartTime.setText(experimentApplyInfoBean.getData().getStartTime().substring(0, 16));
                            tvEndTime.setText(experimentApplyInfoBean.getData().getEndTime().substring(0, 16));
                            // With an empty task list neither the adapter nor the withdrawal offer
                            // is updated.
                            if (experimentApplyInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                adapterProcessMonitoring.setDatas(experimentApplyInfoBean.getData().getTaskDetailVOList());
                                //初始化撤销事件
                                initWithDrawn(experimentApplyInfoBean.getData().getTaskDetailVOList());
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
        // The request is sent as soon as the listener exists, so the fields are filled
        // asynchronously after onCreateView returns.
        assetModel.getExperimentApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    private void rcvSet() {
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(layoutManager);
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

    /**
     * 初始化撤销事件
     */
    private void initWithDrawn(List<TaskDetailVOListBean> taskDetailVOListBeans) {
        if (taskDetailVOListBeans == null || taskDetailVOListBeans.size() == 0) {
            return;
        }
        if (null == fragmentListener) {
            return;
        }
        String taskUserIds = "";
        //后续任务中有任一条带删除原因时不提供撤回
        for (int i = 1; i < taskDetailVOListBeans.size(); i++) {
            if (!TextUtils.isEmpty(taskDetailVOListBeans.get(i).getDeleteReason())) {
                return;
            }
            // Adds a comma only between ids, so a single later task yields just its id and no
            // later tasks yields an empty string.
            if (taskUserIds.length() == 0) {
                taskUserIds += taskDetailVOListBeans.get(i).getAssigneeId();
            } else {
                taskUserIds += "," + taskDetailVOListBeans.get(i).getAssigneeId();
            }

        }
        fragmentListener.showWithdrawn(experimentApplyInfoBean, taskDetailVOListBeans.get(0).getTaskId(), taskUserIds, taskDetailVOListBeans.get(0).getName(), taskDetailVOListBeans.get(0).getAssigneeName() + "-发起的-" + taskDetailVOListBeans.get(0).getName() + "已被撤回,请知晓!");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, then releases the model and closes the wait dialog if it
        // is still on screen.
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
