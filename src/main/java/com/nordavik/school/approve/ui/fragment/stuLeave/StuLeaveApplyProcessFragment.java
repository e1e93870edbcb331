/*
 * Shows the approval progress of a student leave request. The fragment reads three ids from its
 * arguments and requests the leave info through AssetsServicingModel. It then fills start time,
 * end time and duration, and fills a process list. onCreateView fixes the order: bind views, then
 * initData (ids, model, adapter), then the layout manager, then initListener, which builds the
 * callback and fires the request. The request needs the ids and model that initData set.
 * waitDialog is shared state, shown on request start and dismissed on finish or view destruction.
 * When the process list qualifies, initWithDrawn hands a withdrawal offer to fragmentListener.
 */
package com.nordavik.school.approve.ui.fragment.stuLeave;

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
import com.nordavik.school.approve.bean.StuLeaveApplyInfoBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class StuLeaveApplyProcessFragment extends BaseFragment {

    /**
     * Tag prefixed to the raw response body when it is logged.
     */
    public static final String LOG = "StuLeaveApplyProcessFragment";

    /**
     * Filled from arguments by initData; left null when the fragment has no arguments.
     */
    private String externalId;
    private String processId;
    private String taskId;

    Unbinder unbinder;
    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;

    /**
     * Request code passed with the request and matched by the switch in onSucceed.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;

    private OnResponseListener listener;

    private AssetsServicingModel assetModel;
    private AssetProcessMonitoringAdapter adapterProcessMonitoring;

    /**
     * Created lazily on the first onStart and reused for later requests.
     */
    private ProgressDialog waitDialog = null;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;

    /**
     * Last parsed leave info, with its leave time rewritten to one decimal; passed to
     * showWithdrawn.
     */
    private StuLeaveApplyInfoBean stuLeaveApplyInfoBean;


    /**
     * Stores the ids under the keys that initData reads back; the put order differs from the
     * parameter order, but the keys match.
     */
    public static StuLeaveApplyProcessFragment newInstance(String externalId, String processId, String taskId) {
        StuLeaveApplyProcessFragment fragment = new StuLeaveApplyProcessFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("taskId", taskId);
        args.putString("processId", processId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout_ attributes on the root of the XML are not
        // applied.
        View rootView = inflater.inflate(R.layout.fragment_stu_leave_apply_process, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        rcvSet();
        initListener();
        return rootView;
    }


    private void initListener() {
        // Callback for every request made with this listener; `what` identifies which request
        // finished.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    // Not cancelable, so the user cannot dismiss it while the request runs; only
                    // onFinish or onDestroyView closes it.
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
                    // The body must be a JSON object with string fields "result" and "flag"; a
                    // missing field throws and lands in the catch below.
                    String data = (String) response.get();
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Only the string "true" counts as success; any other flag shows the server's
                    // result text as the toast.
                    if ("true".equals(flag)) {
                        switch (what) {
                            case HTTP_TYPE_GET_INFO://获取请假信息
                                stuLeaveApplyInfoBean = gson.fromJson(data, StuLeaveApplyInfoBean.class);
                                // Leave time arrives as text; a non-numeric value throws
                                // NumberFormatException and is caught below. With "0.0", "3"
                                // becomes "3.0" and "0.46" becomes "0.5", and the bean is updated
                                // so later readers see the formatted value.
                                float leaveTimeOld = Float.valueOf(stuLeaveApplyInfoBean.getData().getLeaveTime());
                                //格式化
                                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                                stuLeaveApplyInfoBean.getData().setLeaveTime(decimalFormat.format(leaveTimeOld));
                                tvTimeLong.setText(stuLeaveApplyInfoBean.getData().getLeaveTime());
                                //获取开始时间、结束时间
                                String startTime = stuLeaveApplyInfoBean.getData().getStartTime();
                                String endTime = stuLeaveApplyInfoBean.getData().getEndTime();
                                // Keeps at most the first 16 characters, so a "yyyy-MM-dd
                                // HH:mm:ss" value shows as "yyyy-MM-dd HH:mm"; null or empty
                                // values pass through unchanged.
                                String startTimeX = !TextUtils.isEmpty(startTime) ?
                                        ((startTime.length() > 16) ? startTime.substring(0, 16) : startTime) : startTime;
                                tvStartTime.setText(startTimeX);
                                String endTimeX = !TextUtils.isEmpty(endTime) ?
                                        ((endTime.length() > 16) ? endTime.substring(0, 16) : endTime) : endTime;
                                tvEndTime.setText(endTimeX);

                                // With an empty list the adapter keeps its previous data and no
                                // withdrawal is offered.
                                if (stuLeaveApplyInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                    adapterProcessMonitoring.setDatas(stuLeaveApplyInfoBean.getData().getTaskDetailVOList());
                                    initWithDrawn(stuLeaveApplyInfoBean.getData().getTaskDetailVOList());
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
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the dialog closes either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Fired only after listener is assigned, so the callbacks above receive this request.
        assetModel.getStuLeaveApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(layoutManager);
    }

    private void initData() {
        // Without arguments the ids stay null and the request is still sent.
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }

        // A fresh model for each created view; onDestroyView releases it.
        assetModel = new AssetsServicingModel();

        adapterProcessMonitoring = new AssetProcessMonitoringAdapter(getContext());
        rcvProcess.setAdapter(adapterProcessMonitoring);
    }

    /**
     * Entry 0 is treated as the initiating step and entries from index 1 onward supply assignee
     * ids. For entries 0, 1 and 2 whose assignees at 1 and 2 are A and B with empty delete
     * reasons, ids becomes "A,B". If any entry from index 1 has a delete reason, the method
     * returns without offering withdrawal. With a single entry, ids stays empty and the offer is
     * still made.
     */
    private void initWithDrawn(List<TaskDetailVOListBean> data) {
        if(data==null||data.size()==0)return;
        if (fragmentListener != null) {
            String ids = "";
            for (int i = 1; i < data.size(); i++) {
                if(TextUtils.isEmpty(data.get(i).getDeleteReason())){
                    ids = ids.length() == 0 ? ids + data.get(i).getAssigneeId() : ids + "," + data.get(i).getAssigneeId();
                }else {
                    return;
                }
            }
            // Passes the bean, the first entry's task id, the joined ids, the first entry's name,
            // and a notice built from the first entry's assignee name and name.
            fragmentListener.showWithdrawn(stuLeaveApplyInfoBean, data.get(0).getTaskId(),
                    ids, data.get(0).getName(),
                    data.get(0).getAssigneeName()+"-发起的-"+ data.get(0).getName()+"已被撤回,请知晓!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the model is then released and nulled, and an open dialog
        // is closed so it does not outlive the view.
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
