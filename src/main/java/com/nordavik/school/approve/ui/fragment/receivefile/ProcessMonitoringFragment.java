/*
 * Shows the approval progress of one received document and lets the user send a push for one
 * step's operator. onCreateView binds the views and sets up a vertical list, then reads processId
 * and iStart from the arguments and builds the adapter and model; it sends the info request last.
 * A single shared OnResponseListener serves every request: it shows a blocking progress dialog on
 * start, fills the header and step list from an info reply, and hides the dialog on finish.
 * Tapping a row records its position, and after confirmation a push request for that row goes out
 * through the same listener.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ProcessMonitoringAdapter;
import com.nordavik.school.approve.bean.ProcessMonitoringBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class ProcessMonitoringFragment extends BaseFragment
    implements ProcessMonitoringAdapter.OnItemClickListener {
    public static final String LOG = "ProcessMonitoringFragment";
    @BindView(R.id.rcv_process) RecyclerView rcvProcess;
    Unbinder unbinder;
    @BindView(R.id.tv_applyName) TextView tvApplyName;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_receiptDate) TextView tvReceiptDate;
    @BindView(R.id.tv_toUnit) TextView tvToUnit;
    @BindView(R.id.tv_urgencyDegree) TextView tvUrgencyDegree;
    @BindView(R.id.tv_time) TextView tvTime;
    private ProcessMonitoringAdapter adapterProcessMonitoring;
    private ProcessMonitoringBean bean;
    private boolean iStart = false;
    private String processId;

    /**
     * Carries both values in the argument bundle, so initData rereads them from getArguments
     * rather than from constructor fields.
     */
    public static ProcessMonitoringFragment newInstance(String processId, boolean iStart) {
        ProcessMonitoringFragment fragment = new ProcessMonitoringFragment();
        Bundle bundle = new Bundle();
        bundle.putString("processId", processId);
        bundle.putBoolean("iStart", iStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout params are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_processmonitoring, null);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: initData needs the bound rcvProcess, and initListener uses the model and
        // processId set by initData, sending the request as its last step.
        rcvSet();
        initData();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager =
            new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(linearLayoutManager);
    }

    private ApprovalMoel model;

    private void initData() {
        // Without arguments, processId stays null and iStart keeps its false default; the request
        // is still sent with that null id.
        if (getArguments() != null) {
            processId = getArguments().getString("processId");
            iStart = getArguments().getBoolean("iStart", false);
        }
        bean = new ProcessMonitoringBean();
        model = new ApprovalMoel();
        // iStart is fixed in the adapter at construction, so it must be read from the arguments
        // before this line.
        adapterProcessMonitoring = new ProcessMonitoringAdapter(getContext(), iStart);
        rcvProcess.setAdapter(adapterProcessMonitoring);
        adapterProcessMonitoring.setOnItemClickListener(this);
    }

    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created on the first request and reused afterwards; because it
                // cannot be cancelled, it stays up until onFinish or onDestroyView dismisses it.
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
                    TLog.error(LOG + "===" + response.get());
                    // The body is parsed as a JSON object; a non-object body or a missing result
                    // or flag key throws JSONException, which the catch only prints, leaving the
                    // views unchanged.
                    String res = (String) response.get();
                    JSONObject obj = new JSONObject(res);
                    obj.getString("result");
                    String flag = obj.getString("flag");
                    // Only a flag of exactly "true" goes on; any other value ends the call with no
                    // change.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        // Replies are routed by request code, and only an info reply replaces
                        // bean, so a later push reads its rows from the bean loaded here.
                        if (HTTP_TYPE_GET_INFO == what) {
                            bean = gson.fromJson(res, ProcessMonitoringBean.class);
                            tvApplyName.setText(bean.getData().getDocRegisterIn().getApplyName());
                            tvTitle.setText(bean.getData().getDocRegisterIn().getTitle());
                            tvToUnit.setText(bean.getData().getDocRegisterIn().getToUnit());
                            tvTime.setText(bean.getData().getDocRegisterIn().getReceiptDate());
                            TextSelectUtil.setUrgencyDegree(tvUrgencyDegree,
                                bean.getData().getDocRegisterIn().getUrgencyDegree());
                            // The step rows and the process state are handed to the adapter
                            // together in one call.
                            adapterProcessMonitoring.setDatas(bean.getData().getRows(),
                                bean.getData().getProcess().getState());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // The failure toast is shown only while the activity reference is non-null;
                // closing the dialog is left to onFinish.
                if (activity != null) {
                    Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // It is sent as HTTP_TYPE_GET_INFO, so this reply fills the header and the step
        // list.
        model.GoTaskListPhoneShow(listener, processId, HTTP_TYPE_GET_INFO);
    }

    /**
     * Row index of the last tap, -1 until a row is tapped; the confirm handler uses it to index
     * the rows of the current bean.
     */
    private int checkPos = -1;

    @Override
    public void onItemClick(int pos) {
        this.checkPos = pos;
        showPushConfirm();
    }

    /**
     * Request codes passed as what and handed back to the listener, so one listener can tell an
     * info reply from a push reply.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_PUSH = 2;

    private void showPushConfirm() {
        AlertView alertView = new AlertView("提示", "是否确认催办此公文?", "取消", null, new String[] {
            "确认"
        }, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the only entry in the button array passed above; the cancel button
                // triggers no request.
                if (position == 0) {
                    // Sends the tapped row's operator id and the applicant name from the loaded
                    // header, both taken from the bean filled by the info reply.
                    model.pushApprove(listener, bean.getData().getRows().get(checkPos).getOperatorId(),
                        bean.getData().getDocRegisterIn().getApplyName(), "收文处理", HTTP_TYPE_PUSH);
                }
            }
        });
        alertView.setCancelable(false).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model is released and then nulled so it cannot be reused after the view is gone, and
        // an open progress dialog is dismissed along with the view.
        unbinder.unbind();
        if (model != null) {
            model.release();
            model = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
