/*
 * Loads one meal application by its external, process and task ids and shows the applicant, the
 * meal time, the number of people and the approval steps. onCreateView binds the views. initData
 * reads the arguments and attaches the step adapter, rcvSet gives the list its layout, and
 * initListener builds the response callbacks and sends the single request. onSucceed fills the
 * views and hands the step list to initWithDrawn. initWithDrawn passes withdraw details to the
 * inherited fragmentListener only when no later step carries a delete reason.
 */
package com.nordavik.school.approve.ui.fragment.mealapply;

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
import com.nordavik.school.officeWork.bean.MealApplyInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

public class MealApplyProcessFragment extends BaseFragment {

    public static final String LOG = "MealApplyProcessFragment";
    /**
     * Request id passed to the model and checked as what in onSucceed; a successful response with
     * any other id is parsed but shown nowhere.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    Unbinder unbinder;

    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    private AssetsServicingModel assetModel; // 请求
    private AssetProcessMonitoringAdapter adapterProcessMonitoring;
    private String externalId;
    private String taskId;
    private String processId;
    private MealApplyInfoBean mealApplyInfoBean;

    /**
     * The first argument is stored as externalId, the second as processId and the third as taskId,
     * so callers must pass them in that order.
     */
    public static MealApplyProcessFragment newInstance(String meterId, String name, String category) {
        MealApplyProcessFragment frag = new MealApplyProcessFragment();
        Bundle args = new Bundle();
        args.putString("externalId", meterId);
        args.putString("taskId", category);
        args.putString("processId", name);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal_apply_process, null);
        // Binding must come before initData, which sets the adapter on rcvProcess; unbinder is
        // released again in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        this.initData();
        // 设置recycleView格式
        rcvSet();
        // Runs last because it sends the request at once and needs the assetModel and adapter made
        // in initData.
        initListener();


        return view;
    }

    private void initListener() {
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The dialog is made on the first request and then reused; the user cannot cancel
                // it, so it stays up until onFinish or onDestroyView dismisses it.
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
            public void onSucceed(int what, Response<String> response) {
                try {
                    TLog.error(LOG + "======" + response.get());
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getString throws when result or flag is missing, which drops to the catch
                    // and shows approve_failed.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as text, so only the exact string true counts as success;
                    // any other value toasts the server's result text.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            mealApplyInfoBean = gson.fromJson(response.get(), MealApplyInfoBean.class);
                            tvApplyUser.setText(mealApplyInfoBean.getData().getStaffIdName());
                            // Keeps only the first 16 characters of the meal time; a shorter value
                            // throws and is handled by the catch below.
                            tvDate.setText(mealApplyInfoBean.getData().getMealTime().substring(0, 16));
                            tvPersonNum.setText(mealApplyInfoBean.getData().getMealNumber());
                            if (mealApplyInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                adapterProcessMonitoring.setDatas(mealApplyInfoBean.getData().getTaskDetailVOList());
                                initWithDrawn(mealApplyInfoBean.getData().getTaskDetailVOList());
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

            // On failure approve_failed is shown; onFinish still closes the dialog.
            @Override
            public void onFailed(int what, Response<String> response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Sends the one request of this screen; its response comes back to the callbacks above
        // with what equal to HTTP_TYPE_GET_INFO.
        assetModel.getMealApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(layoutManager);
    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");           //task id
            processId = getArguments().getString("processId");   //process id
        }
        assetModel = new AssetsServicingModel();
        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);
    }


    /**
     * 后续任务均无删除原因时，把撤回所需的信息交给fragmentListener
     */
    private void initWithDrawn(List<TaskDetailVOListBean> taskDetailVOListBean) {
        // Index 0 supplies the task id, the name and the assignee name passed on; the later
        // entries are only checked and collected.
        if (taskDetailVOListBean == null || taskDetailVOListBean.size() == 0) {
            return;
        }

        if (fragmentListener != null) {
            String assingneeIds = "";
            // The first later step with a non-empty delete reason ends the method, so no withdraw
            // details are passed on.
            for (int i = 1; i < taskDetailVOListBean.size(); i++) {
                if (!TextUtils.isEmpty(taskDetailVOListBean.get(i).getDeleteReason()))
                    return;

                // Joins assignee ids with commas and no leading comma: ids a and b at indexes 1
                // and 2 give a,b. With a single step the string stays empty and showWithdrawn
                // still runs.
                assingneeIds = assingneeIds.length() == 0 ? assingneeIds + taskDetailVOListBean.get(i).getAssigneeId() : assingneeIds + "," + taskDetailVOListBean.get(i).getAssigneeId();
            }
            // Notice text built from the first step's assignee name and step name.
            String explain = taskDetailVOListBean.get(0).getAssigneeName() + "-发起的-" + taskDetailVOListBean.get(0).getName() + "已被撤回,请知晓!";
            fragmentListener.showWithdrawn(mealApplyInfoBean, taskDetailVOListBean.get(0).getTaskId(), assingneeIds, taskDetailVOListBean.get(0).getName(), explain);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; then the model is released and nulled, and a wait dialog still
        // showing is dismissed so it does not outlive the view.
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
