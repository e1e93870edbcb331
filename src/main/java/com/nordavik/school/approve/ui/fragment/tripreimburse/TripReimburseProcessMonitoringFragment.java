/*
 * Shows one trip reimbursement application and its approval steps. When the view is created, the
 * code reads externalId, processId and taskId from the arguments, builds the model and the step
 * adapter, and sends one request. That request's listener shows a blocking wait dialog, fills the
 * applicant, start day, day count and destination labels, and hands the step list to the adapter.
 * If steps exist, data from the first step and the assignees of later steps go to the base class
 * listener so it can offer a withdraw option. When the view is torn down, the code unbinds the
 * views, releases the model and hides the dialog.
 */
package com.nordavik.school.approve.ui.fragment.tripreimburse;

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
import com.nordavik.school.approve.bean.TripReimburseApplyInfoBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 审批 流程监控
 */

public class TripReimburseProcessMonitoringFragment extends BaseFragment {
    public final static String LOG = TripReimburseProcessMonitoringFragment.class.getSimpleName();
    /**
     * Request code passed to the model and checked in onSucceed. A response carrying any other
     * code skips the view update but still shows the dialog and its error toasts.
     */
    private final static int HTTP_TYPE_GET_INFO = 1;

    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to clear the bound view fields.
     */
    Unbinder unbinder;

    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;

    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Created on the first onStart and reused by later requests, so it is configured only once.
     */
    private ProgressDialog waitDialog = null;

    private AssetProcessMonitoringAdapter adapterProcessMonitoring;
    /**
     * Kept after parsing because initWithDrawn passes the whole bean to the withdraw callback.
     */
    private TripReimburseApplyInfoBean tripReimburseApplyInfoBean;

    private OnResponseListener listener;

    private AssetsServicingModel assetModel;

    private String externalId ;
    private String taskId;
    private String processId;

    /**
     * Stores the three ids under their own names as bundle keys. initData reads them back by the
     * same keys, so a renamed key must change in both places. processId is the second parameter,
     * taskId the third.
     */
    public static TripReimburseProcessMonitoringFragment newInstance(String externalId,String processId,String taskId) {
        TripReimburseProcessMonitoringFragment fragment = new TripReimburseProcessMonitoringFragment();
        Bundle args = new Bundle();
        args.putString("externalId",externalId);
        args.putString("taskId",taskId);
        args.putString("processId",processId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The calls below must stay in this order. initData creates assetModel and the adapter,
        // and initListener sends the request that uses both.
        View view = inflater.inflate(R.layout.fragment_trip_reimburse_process_monitoring, null);
        unbinder = ButterKnife.bind(this, view);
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
        // One listener covers the whole request. onStart shows the wait dialog, and onFinish hides
        // it whether the request succeeded or failed.
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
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

                    // getString throws JSONException when "result" or "flag" is missing. That, or
                    // a null data object or list, ends in the catch below with the approve_failed
                    // toast.
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();

                    // Only the exact string "true" counts as success. Any other flag shows the
                    // server's result text instead.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            tripReimburseApplyInfoBean = gson.fromJson(json, TripReimburseApplyInfoBean.class);

                            tvApplyUser.setText(tripReimburseApplyInfoBean.getData().getCreatorName());
                            // A begin time longer than 10 characters is cut to its first 10, so a
                            // 19-character value shows characters 0 to 9. A value of 10 characters
                            // or fewer is shown whole.
                            if (!TextUtils.isEmpty(tripReimburseApplyInfoBean.getData().getBeginTime())&&
                                    tripReimburseApplyInfoBean.getData().getBeginTime().length()>10) {

                                tvDate.setText(tripReimburseApplyInfoBean.getData().getBeginTime().substring(0,10));
                            }else {
                                tvDate.setText(tripReimburseApplyInfoBean.getData().getBeginTime());
                            }

                            tvDayNum.setText(tripReimburseApplyInfoBean.getData().getTotalDay()+"天");
                            tvAddress.setText(tripReimburseApplyInfoBean.getData().getDestination());
                            // An empty step list leaves the adapter as it was and skips the
                            // withdraw check.
                            if (tripReimburseApplyInfoBean.getData().getTaskDetailVOList().size()>0) {
                                adapterProcessMonitoring.setDatas(tripReimburseApplyInfoBean.getData().getTaskDetailVOList());
                                //判断是否显示撤回   第一条未审核 其他人是否也未审核
                                initWithDrawn(tripReimburseApplyInfoBean.getData().getTaskDetailVOList());
                            }
                        }
                    }else {
                        Toast.makeText(getActivity() ,result,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity() ,R.string.approve_failed,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity() ,R.string.approve_failed,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // The request goes out as soon as the listener exists, so the response can arrive only
        // after the views and adapter are set up.
        assetModel.getTripReimburseApplyInfo(listener, externalId,processId,HTTP_TYPE_GET_INFO);

    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(layoutManager);
    }

    private void initData() {
        if (getArguments() != null){
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId =  getArguments().getString("processId");
        }
        assetModel = new AssetsServicingModel();

        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);
    }

    /**
     * Offers withdrawal only when every step after the first has an empty delete reason. It joins
     * the assignee ids of those later steps with commas: later assignees 7 and 9 give "7,9", and
     * with a single step the string stays empty. The callback receives the bean, the first step's
     * task id and name, the joined ids, and a notice text built from the first step's assignee
     * name and name.
     */
    private void initWithDrawn(List<TaskDetailVOListBean> taskDetailList) {
        if (taskDetailList==null||taskDetailList.size()==0) return;
        // With no listener set in the base class, nothing is offered.
        if (fragmentListener != null) {
            String toUserIds = "";
            for (int i = 1; i <taskDetailList.size(); i++) {
                // A delete reason on any later step ends the method before the callback runs, so
                // no withdraw option appears.
                if (!TextUtils.isEmpty(taskDetailList.get(i).getDeleteReason())){
                    return;
                }
                if (toUserIds.length() == 0) {
                    toUserIds += taskDetailList.get(i).getAssigneeId();
                } else {
                    toUserIds = toUserIds + "," + taskDetailList.get(i).getAssigneeId();
                }
            }
            fragmentListener.showWithdrawn(tripReimburseApplyInfoBean,taskDetailList.get(0).getTaskId(),
                    toUserIds,taskDetailList.get(0).getName(),taskDetailList.get(0).getAssigneeName() + "-发起的-" + taskDetailList.get(0).getName()+"已被撤回,请知晓!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields before the model is released.
        unbinder.unbind();
        if (assetModel != null) {
            assetModel.release();
            // Dropping the reference after release keeps a later teardown from releasing the model
            // a second time.
            assetModel = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
