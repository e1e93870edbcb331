/*
 * Shows the approval progress of a car application. On view creation it reads externalId,
 * processId and taskId from the arguments, sets up a vertical list backed by a process-monitoring
 * adapter, and requests the application details through AssetsServicingModel. While the request
 * runs, the response listener shows a blocking progress dialog. On success it fills the applicant,
 * headcount and time views and the step list, and may offer a withdraw action to fragmentListener.
 * onCreateView fixes the call order because each step uses fields set by the one before, and
 * onDestroyView unbinds the views, releases the model and dismisses the dialog.
 */
package com.nordavik.school.approve.ui.fragment.carapply;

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
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.bean.CarApplyInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

public class CarApplyProcessFragment extends BaseFragment {
    public static final String LOG = "CarApplyProcessFragment";
    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    Unbinder unbinder;
    /**
     * Request code passed with the call and echoed back as what, so onSucceed can route the
     * response.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    /**
     * Built on the first onStart and reused for later requests.
     */
    private ProgressDialog waitDialog = null;
    private AssetsServicingModel assetModel;
    //获取到的车辆申请详情
    private CarApplyInfoBean carApplyInfoBean;
    //监听器
    private OnResponseListener listener;

    //详情信息需要的参数
    private String externalId;
    private String taskId;
    private String processId;

    private AssetProcessMonitoringAdapter adapterProcessMonitoring;

    /**
     * The argument keys written here must match the ones initData reads back.
     */
    public static CarApplyProcessFragment newInstance(String externalId, String processId, String taskId) {

        Bundle args = new Bundle();
        CarApplyProcessFragment fragment = new CarApplyProcessFragment();
        args.putString("externalId", externalId);
        args.putString("taskId", taskId);
        args.putString("processId", processId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout params are not resolved
        // against any container.
        View rootView = inflater.inflate(R.layout.fragment_car_apply_process, null);
        // Binding must come first because initData sets the adapter on rcvProcess.
        unbinder = ButterKnife.bind(this, rootView);
        //初始化数据
        initData();
        //rcv设置
        rcvSet();
        // Runs last because it uses assetModel and the ids that initData set, and it sends the
        // network request.
        initListener();

        return rootView;
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // setCancelable(false) keeps the user from closing the dialog, so it stays up
                // until onFinish dismisses it.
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
                    String data = (String) response.get();
                    JSONObject jsonObj = new JSONObject(data);
                    // getString throws when result or flag is missing, and the catch turns that
                    // into the approve_failed toast, so both keys must be present even on success.
                    String result = jsonObj.getString("result");
                    String flag = jsonObj.getString("flag");
                    Gson gson = new Gson();
                    // Only a flag whose text is "true" leads to the whole payload being parsed
                    // with Gson into CarApplyInfoBean; otherwise the server's result text is
                    // shown.
                    if ("true".equals(flag)) {
                        switch (what) {
                            case HTTP_TYPE_GET_INFO:
                                carApplyInfoBean = gson.fromJson(data, CarApplyInfoBean.class);
                                tvApplyUser.setText(carApplyInfoBean.getData().getStaffIdName());
                                tvPersonNum.setText(carApplyInfoBean.getData().getUseNumber());
                                // Keeps the first 16 characters of the use time; a shorter string
                                // throws and ends in the failure toast.
                                tvDate.setText(carApplyInfoBean.getData().getUseTime().substring(0, 16));
                                // The adapter update and the withdraw check run only when there is
                                // at least one step, so an empty list leaves the adapter
                                // unchanged.
                                if (carApplyInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                    adapterProcessMonitoring.setDatas(carApplyInfoBean.getData().getTaskDetailVOList());
                                    //初始化撤回数据
                                    initWithDrawn(carApplyInfoBean.getData().getTaskDetailVOList());
                                }
                                break;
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
                // A network failure shows the same toast as a parse error, and onFinish still
                // dismisses the dialog.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The request is sent here, once per onCreateView.
        assetModel.getCarApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
    }


    private void rcvSet() {
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(llManager);
    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        // A fresh model is made for each view, matching the release in onDestroyView.
        assetModel = new AssetsServicingModel();
        //创建adapter
        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);
    }

    /**
     * 是否显示撤回按钮
     */
    private void initWithDrawn(List<TaskDetailVOListBean> taskDetailList) {
        // Nothing is offered when the application has no steps.
        if (taskDetailList == null || taskDetailList.size() == 0) {
            return;
        }
        //有一个步骤有撤回记录，就不显示撤回选项
        if (fragmentListener != null) {
            String assignee = "";
            // Index 0 is treated as the starting step and supplies the task id, name and message;
            // only steps from index 1 on are checked and contribute assignees, and any of them
            // with a deleteReason ends the method without offering withdrawal.
            for (int i = 1; i < taskDetailList.size(); i++) {
                if (!TextUtils.isEmpty(taskDetailList.get(i).getDeleteReason())) {
                    return;
                }
                // Builds a comma-separated assignee id list, so ids "a" then "b" give "a,b"; with
                // a single step the list stays empty and withdrawal is still offered.
                if (assignee.length() == 0) {
                    assignee = assignee + taskDetailList.get(i).getAssigneeId();
                } else {
                    assignee = assignee + "," + taskDetailList.get(i).getAssigneeId();
                }
            }
            // Passes the parsed bean, the first step's task id, the joined assignees, the first
            // step's name, and a notice built as assigneeName-发起的-stepName followed by the
            // withdrawn text.
            fragmentListener.showWithdrawn(carApplyInfoBean, taskDetailList.get(0).getTaskId(),
                    assignee, taskDetailList.get(0).getName(), taskDetailList.get(0).getAssigneeName() + "-" + "发起的-" + taskDetailList.get(0).getName() + "已被撤回,请知晓!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the model is released and nulled because initData
        // builds a new one if the view is recreated.
        unbinder.unbind();
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
        }
        // A dialog left showing would outlive the view it was created for.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
