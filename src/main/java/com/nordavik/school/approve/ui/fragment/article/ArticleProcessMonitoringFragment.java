/*
 * Shows the monitoring page for one document approval process. It reads externalId, processId and
 * taskId from the arguments, requests the process details once when the view is created, and fills
 * the header text views and the step list from the reply. Order matters in onCreateView: the views
 * are bound first, then initData builds the model and adapter, and only then initListener creates
 * the response listener and sends the request with it. The listener's onStart and onFinish show
 * and hide a shared wait dialog. onSucceed parses the reply into assetCollarInfoBean and passes
 * the step list to the adapter and to initWithDrawn, which may report a withdrawal to
 * fragmentListener.
 */
package com.nordavik.school.approve.ui.fragment.article;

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
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.officeWork.bean.AssetCollarInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 文档流程监控
 */

public class ArticleProcessMonitoringFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, like
     * the other view fields below; they hold views only between those two calls.
     */
    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.tv_collar_user)
    TextView tvCollarUser;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it to drop the view references.
     */
    Unbinder unbinder;

    /**
     * Created on the first request start and reused after that; onFinish and onDestroyView dismiss
     * it.
     */
    private ProgressDialog waitDialog = null;

    private OnResponseListener listener;
    private AssetProcessMonitoringAdapter adapterProcessMonitoring;

    private AssetsServicingModel assetModel;

    /**
     * Prefix for the raw reply that onSucceed writes to the log.
     */
    public static final String LOG = "AssetProcessMonitoringFragment";
    /**
     * Request code passed as what to getAssetCollarInfo and checked in onSucceed, so that only
     * replies to this request fill the views.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;

    /**
     * Last parsed reply, kept so initWithDrawn can hand it to showWithdrawn.
     */
    private AssetCollarInfoBean assetCollarInfoBean;
    private String taskId;
    private String externalId;
    private String processId;


    /**
     * Packs the three ids into the arguments bundle under the keys initData reads back, so the
     * framework restores them if it re-creates the fragment.
     */
    public static ArticleProcessMonitoringFragment newInstance(String externalId, String processId, String taskId) {
        ArticleProcessMonitoringFragment fragment = new ArticleProcessMonitoringFragment();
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
        View view = inflater.inflate(R.layout.fragment_article_process_monitoring, null);
        // Binding has to come before initData, which sets the adapter on rcvProcess.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();

        // Sends the request, so it must run after initData has created assetModel and read the
        // ids.
        initListener();

        return view;
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void initListener(){
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once, with the activity field as its context, and is not
                // cancelable while the request runs.
                if(waitDialog == null){
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }

                if(waitDialog != null && !waitDialog.isShowing()){
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {

                try{
                    TLog.error(LOG+"======"+response.get());

                    // The reply must be a JSON object with string fields result and flag; if
                    // either is missing, getString throws and the catch shows the failure toast.
                    String data = (String) response.get();
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    Gson gson = new Gson();

                    // Only the exact string "true" counts as success; any other flag shows the
                    // server's result text as a toast.
                    if(flag.equals("true")){
                        if (HTTP_TYPE_GET_INFO == what ) {
                            // The whole reply is mapped onto the bean, whose data part carries
                            // both the header fields and the step list.
                            assetCollarInfoBean = gson.fromJson(data, AssetCollarInfoBean.class);
                            tvApplyName.setText(assetCollarInfoBean.getData().getTitle());
                            tvCollarUser.setText(assetCollarInfoBean.getData().getCreatorName());
                            tvDepartment.setText(assetCollarInfoBean.getData().getDepartmentName());
                            // The type code is turned into display text by TextSelectUtil rather
                            // than shown raw.
                            TextSelectUtil.setArticle(tvType,assetCollarInfoBean.getData().getType());
                            tvApplyDate.setText(assetCollarInfoBean.getData().getCreateTime());

                            //设置领用流程的适配器
                            if (assetCollarInfoBean.getData().getTaskDetailVOList() != null && assetCollarInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                // A null or empty step list leaves the adapter empty and skips the
                                // withdrawal check.
                                adapterProcessMonitoring.setDatas(assetCollarInfoBean.getData().getTaskDetailVOList());
                                initWithDrawn(assetCollarInfoBean.getData().getTaskDetailVOList());
                            }
                        }
                    }else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    // Any parse or binding error in the block above ends here, including a reply
                    // without a data part.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A failed request gets the same toast as a reply that could not be parsed.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after either onSucceed or onFailed, so the dialog is closed on both paths.
                if(waitDialog != null && waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            }
        };
        // Sends all three ids; the reply comes back to listener tagged with HTTP_TYPE_GET_INFO and
        // so takes the info branch in onSucceed.
        assetModel.getAssetCollarInfo(listener,externalId,processId,taskId,HTTP_TYPE_GET_INFO);
    }
    /**
     * Offers a withdrawal only when no step after the first has a delete reason; entry 0 supplies
     * the task id, the step name and the notice text.
     */
    private void initWithDrawn(List<TaskDetailVOListBean> taskDetailVoList) {
        if (taskDetailVoList == null || taskDetailVoList.size() == 0) {
            return;
        }
        // Nothing is reported when fragmentListener is null.
        if (fragmentListener != null) {
            String assigneeIds = "";
            // Starts at index 1. For steps at indexes 1 and 2 with assignee ids u1 and u2, the
            // result is "u1,u2". A one-entry list leaves the string empty but still reaches
            // showWithdrawn.
            for (int i = 1; i < taskDetailVoList.size(); i++) {
                // A single later step with a delete reason aborts the whole check without calling
                // showWithdrawn.
                if (!TextUtils.isEmpty(taskDetailVoList.get(i).getDeleteReason())) {
                    return;
                }
                assigneeIds = assigneeIds.length() == 0 ? assigneeIds += taskDetailVoList.get(i).getAssigneeId() : (assigneeIds += ("," + taskDetailVoList.get(i).getAssigneeId()));
            }
            // The notice joins the first step's assignee name and step name with fixed wording
            // saying the request has been withdrawn.
            fragmentListener.showWithdrawn(assetCollarInfoBean, taskDetailVoList.get(0).getTaskId(), assigneeIds, taskDetailVoList.get(0).getName(), taskDetailVoList.get(0).getAssigneeName() + "-发起的-" + taskDetailVoList.get(0).getName() + "已被撤回,请知晓!");
        }
    }

    private void rcvSet(){
        LinearLayoutManager managerProcess = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(managerProcess);
    }

    private void initData() {
        // Without arguments, the three ids stay null and are sent as null.
        if(getArguments() != null){
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }

        assetModel = new AssetsServicingModel();
        // The adapter is attached empty now and filled later by onSucceed.
        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(assetModel != null){
            // Released and cleared so it is not used after the view is gone; initData creates a
            // new one if the view is built again.
            assetModel.release();
            assetModel = null;
        }
        // Closes a wait dialog still open from a request that has not finished.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
