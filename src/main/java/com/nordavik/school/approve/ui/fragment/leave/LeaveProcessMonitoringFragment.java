/*
 * Shows the approval progress of one leave request: the applicant, the leave type, the start and
 * end times, and a list of process steps. onCreateView binds the views, reads externalId, taskId
 * and processId from the arguments, attaches the step adapter, then starts the leave-info request.
 * The request callbacks show a blocking progress dialog and fill the header and step list on
 * success. When the later steps allow it, they also offer a withdrawal to the host listener.
 * onDestroyView unbinds the views, releases the request model and dismisses any dialog still
 * showing.
 */
package com.nordavik.school.approve.ui.fragment.leave;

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
import com.nordavik.school.approve.bean.LeaveApplyInfoBean;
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
 * 类描述：请假流程监控
 */

public class LeaveProcessMonitoringFragment extends BaseFragment {

    public static final String LOG = "LeaveProcessMonitoringFragment";
    /**
     * This request code goes to getLeaveApplyInfo, and onSucceed checks it to tell this response
     * apart from others on the same listener.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;//获取请假单信息

    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    Unbinder unbinder;
    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    private AssetProcessMonitoringAdapter adapterProcessMonitoring;
    private String processId;
    private String externalId;
    private String taskId;
    private AssetsServicingModel assetModel;
    // 接口回调
    private OnResponseListener listener;
    /**
     * Holds the last successfully parsed response, which initWithDrawn passes whole to
     * showWithdrawn.
     */
    private LeaveApplyInfoBean leaveApplyInfoBean;
    /**
     * The dialog is created on the first onStart and reused for later requests.
     */
    private ProgressDialog waitDialog = null;
    public LeaveProcessMonitoringFragment() {
    }

    /**
     * Each value is stored under the key that initData reads back. A null value leaves the
     * matching field null.
     */
    public static LeaveProcessMonitoringFragment newInstance(String externalId, String processId, String taskId) {
        LeaveProcessMonitoringFragment fragment = new LeaveProcessMonitoringFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("taskId", taskId);
        args.putString("processId", processId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_leave_process_monitoring, null);
        // Binding must come before initData and rcvSet, because they set the adapter and layout
        // manager on rcvProcess.
        unbinder = ButterKnife.bind(this, mView);
        initData();
        rcvSet();
        // This call comes last because it sends the request at once and needs the assetModel that
        // initData creates.
        initListener();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    // The user cannot cancel the dialog, so only onFinish or onDestroyView closes
                    // it.
                    waitDialog.setCancelable(false);//点击不消失
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    TLog.error(LOG + "======" + response.get());
                    String strEntity = (String) response.get();
                    // flag and result must both be present as keys. getString throws if either is
                    // missing, and the catch below then shows the generic failure toast.
                    JSONObject jsonObject = new JSONObject(strEntity);
                    //如果flag值为true,处理成功；否则，失败。
                    String result = jsonObject.getString("result");// 服务器返回的错误信息或其它提示信息
                    String flag = jsonObject.getString("flag");// 服务器返回的标志 true or false
                    Gson gson = new Gson();
                    // Only the exact string true counts as success. Any other value shows the
                    // server's result text instead.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {//获取请假单信息
                            // Gson parses the whole body again into the bean, so one JSON text
                            // supplies both flag/result and the data block.
                            leaveApplyInfoBean = gson.fromJson(strEntity, LeaveApplyInfoBean.class);
                            tvApplyUser.setText(leaveApplyInfoBean.getData().getStaffIdName());
                            // The raw type code is written first, and initTypeShow then reads it
                            // back from the view to replace it with a label. These two lines must
                            // stay in this order.
                            tvType.setText(leaveApplyInfoBean.getData().getApplyType());
                            initTypeShow();
                            tvStartTime.setText(leaveApplyInfoBean.getData().getStartTime());
                            tvEndTime.setText(leaveApplyInfoBean.getData().getEndTime());

                            // Steps reach the adapter and the withdrawal check only when the list
                            // is non-empty. An empty list leaves the adapter untouched.
                            if (leaveApplyInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                adapterProcessMonitoring.setDatas(leaveApplyInfoBean.getData().getTaskDetailVOList());
                                initWithDrawn(leaveApplyInfoBean.getData().getTaskDetailVOList());
                            }
                            loadTypeList();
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
                // A transport failure shows the same toast as a malformed success body.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // 结束对话框
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // The request starts here, and its callbacks arrive on the listener built above.
        assetModel.getLeaveApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
    }

    private void loadTypeList() {

    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(linearLayoutManager);

    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        // The model and adapter are created on every onCreateView, after the arguments are read.
        assetModel = new AssetsServicingModel();
        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);

    }

    /**
     * 是否可以撤回操作
     */
    private void initWithDrawn(List<TaskDetailVOListBean> detailVOListBean) {
        // The first step supplies the task id, the name and the notice text.
        if (detailVOListBean == null || detailVOListBean.size() == 0) {
            return;
        }
        // Without a host listener there is no one to offer withdrawal to, so nothing happens.
        if (fragmentListener == null) {
            return;
        }
        String ids = "";
        // Any later step with a delete reason ends the method without calling showWithdrawn. With
        // a single step the loop does not run, ids stays empty and showWithdrawn is still called.
        for (int i = 1; i < detailVOListBean.size(); i++) {//从第二条数据循环
            if (!TextUtils.isEmpty(detailVOListBean.get(i).getDeleteReason())) {
                return;//执行流程中断为非空自动返回
            }
            // The ids of later assignees are joined by commas, with no comma before the first. For
            // assignees A, B and C, ids becomes B,C.
            ids = ids.length() == 0 ? ids + detailVOListBean.get(i).getAssigneeId() : ids + "," + detailVOListBean.get(i).getAssigneeId();
        }
        fragmentListener.showWithdrawn(
                leaveApplyInfoBean,
                detailVOListBean.get(0).getTaskId(),
                ids,
                detailVOListBean.get(0).getName(),
                detailVOListBean.get(0).getAssigneeName() + "-发起的-" + detailVOListBean.get(0).getName() + "已被撤回,请知晓!");
    }


    /**
     * 流程类型
     */
    private void initTypeShow() {
        // The numeric type code now shown in tvType is replaced by its leave label. For example, 3
        // becomes the first label. A code not listed here stays shown as the raw code.
        switch (tvType.getText().toString().trim()) {
            case "3":
                tvType.setText("事假");
                break;
            case "4":
                tvType.setText("病假");
                break;
            case "5":
                tvType.setText("婚假");
                break;
            case "6":
                tvType.setText("产假");
                break;
            case "7":
                tvType.setText("陪产假");
                break;
            case "9":
                tvType.setText("调休");
                break;
            case "10":
                tvType.setText("年假");
                break;
            case "11":
                tvType.setText("丧假");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, the model is released and nulled, and a dialog still showing
        // is dismissed so it does not outlive the view.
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
