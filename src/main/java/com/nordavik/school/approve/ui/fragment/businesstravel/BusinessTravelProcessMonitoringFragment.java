/*
 * Shows the applicant, the dates and the approval step list of a business travel application, and
 * can offer it for withdrawal. onCreateView reads the arguments, creates the model and the step
 * adapter, then builds a response listener and requests the application info. A successful
 * response fills the views, gives the step list to the adapter and passes it to initWithDrawn.
 * That method reports the first step to fragmentListener only when no later step has a delete
 * reason. onDestroyView unbinds the views, releases the model and dismisses the wait dialog.
 */
package com.nordavik.school.approve.ui.fragment.businesstravel;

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
import com.nordavik.school.approve.bean.BusinessTravelApplyInfoBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

public class BusinessTravelProcessMonitoringFragment extends BaseFragment{

    public static final String LOG = "BusinessTravelProcessMonitoringFragment";
    /**
     * The only request code; onSucceed handles a response only when "what" equals it.
     */
    private static final int HTTP_TYPE_GET_INFO=1;

    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    Unbinder unbinder;

    private ProgressDialog waitDialog = null;
    private AssetsServicingModel assetModel;

    private BusinessTravelApplyInfoBean businessTravelApplyInfoBean;
    private OnResponseListener listener;
    private String externalId;
    private String processId;
    private String taskId;

    private AssetProcessMonitoringAdapter adapterProcessMonitoring;

    public static BusinessTravelProcessMonitoringFragment newInstance(String externalId, String processId, String taskId) {
        BusinessTravelProcessMonitoringFragment fragment = new BusinessTravelProcessMonitoringFragment();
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
        View view = inflater.inflate(R.layout.fragment_business_travel_process_monitoring, null);
        // Views must be bound before initData sets the adapter, and assetModel must exist before
        // initListener sends the request.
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

    private void initListener(){
        listener=new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The wait dialog is created once, cannot be cancelled, and is shown only if it is
                // not already showing.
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
                    // Same body contract as the detail screen: "result" and "flag" are required,
                    // and a missing key ends in the approve_failed toast.
                    JSONObject object = new JSONObject(data);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    if (flag.equals("true")){
                        if (HTTP_TYPE_GET_INFO==what){
                            businessTravelApplyInfoBean =gson.fromJson(data,BusinessTravelApplyInfoBean.class);
                            tvApplyUser.setText(businessTravelApplyInfoBean.getData().getStaffIdName());
                            tvStartTime.setText(businessTravelApplyInfoBean.getData().getStartTime());
                            tvEndTime.setText(businessTravelApplyInfoBean.getData().getEndTime());

                            // With an empty step list the adapter is not updated and no withdrawal
                            // is offered.
                            if (businessTravelApplyInfoBean.getData().getTaskDetailVOList().size()>0) {
                                adapterProcessMonitoring.setDatas(businessTravelApplyInfoBean.getData().getTaskDetailVOList());
                                initWithDrawn(businessTravelApplyInfoBean.getData().getTaskDetailVOList());
                            }
                        }
                    }else{
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request shows approve_failed. onFinish still dismisses the dialog.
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

        // Sent as soon as the listener exists; the result arrives through onSucceed or onFailed,
        // then onFinish.
        assetModel.getBusinessTravelApplyInfo(listener, externalId, processId,HTTP_TYPE_GET_INFO);
    }

    private void rcvSet() {
        LinearLayoutManager manager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(manager);
    }

    private void initData(){
        if (getArguments()!=null){
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        assetModel = new AssetsServicingModel();
        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);
    }

    /**
     * Step 0 supplies the task id, name and assignee for the callback; steps from index 1 on are
     * checked and their assignee ids are joined. For example, assignees "u1" and "u2" give
     * "u1,u2", and with a single step the string stays empty. Any later step with a non-empty
     * deleteReason ends the method without calling the listener.
     */
    private void initWithDrawn(List<TaskDetailVOListBean> taskDetailVOList) {
        if (taskDetailVOList==null||taskDetailVOList.size()==0) return;

        if (fragmentListener!=null){
            String userIds="";
            for (int i=1;i<taskDetailVOList.size();i++){
                if (!TextUtils.isEmpty(taskDetailVOList.get(i).getDeleteReason())){
                    return;
                }
                if (userIds.length()==0){
                    userIds = userIds+taskDetailVOList.get(i).getAssigneeId();
                }else {
                    userIds = userIds+","+taskDetailVOList.get(i).getAssigneeId();
                }

            }
            // The message joins step 0's assignee name and step name with fixed text.
            fragmentListener.showWithdrawn(businessTravelApplyInfoBean,taskDetailVOList.get(0).getTaskId(),userIds,taskDetailVOList.get(0).getName(),taskDetailVOList.get(0).getAssigneeName() + "-发起的-" + taskDetailVOList.get(0).getName() + "已被撤回,请知晓!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if (assetModel!=null) {
            assetModel.release();
            assetModel = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
