/*
 * Shows the approval workflow of one outgoing document and lets the user send a reminder to a
 * step's operator. Its arguments carry a process id and a start flag; once the view is created it
 * requests the process data. The JSON reply fills three header text views and the list adapter.
 * One response listener serves both the data request and the reminder push, and tells them apart
 * by the request code it gets back. A progress dialog is shown when a request starts and dismissed
 * when it finishes.
 */
package com.nordavik.school.approve.ui.fragment.sendfile;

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
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 发起流程监控
 */

public class SendProcessMonitoringFragment extends BaseFragment implements ProcessMonitoringAdapter.OnItemClickListener{
    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    Unbinder unbinder;
    /**
     * Built in initListener and reused by showPushConfirm, so the push must not be sent before
     * initListener has run.
     */
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    public static final String LOG = "SendProcessMonitoringFragment";
    /**
     * Passed to the model as the request code and handed back as what in the callbacks, which is
     * how onSucceed knows which reply it parses.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_PUSH = 2;
    private ApprovalMoel model;
    private ProcessMonitoringAdapter adapterProcessMonitoring;
    private String processId;
    private boolean iStart = false;
    private ProcessMonitoringBean bean;
    /**
     * Stays -1 until a row is tapped; onItemClick sets it before the dialog opens so the confirm
     * handler knows which row to read.
     */
    private int checkPos = -1;

    @BindView(R.id.tv_applyName)
    TextView tvApplyName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_apply_department)
    TextView tvApplyDepartment;

    /**
     * Values go into the arguments Bundle so that initData can read them back when the view is
     * created.
     */
    public static SendProcessMonitoringFragment newInstance(String processId,boolean iStart) {
        SendProcessMonitoringFragment fragment = new SendProcessMonitoringFragment();
        Bundle bundle = new Bundle();
        bundle.putString("processId",processId);
        bundle.putBoolean("iStart",iStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_process_monitoring,null);
        // Binding must come first because rcvSet and initData use rcvProcess; initData must
        // precede initListener, which needs model and processId.
        unbinder = ButterKnife.bind(this,view);
        rcvSet();
        initData();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rcvProcess.setLayoutManager(layoutManager);
    }

    private void initData() {
        // Without arguments, processId stays null and iStart stays false.
        if (getArguments() != null){
            processId = getArguments().getString("processId");
            iStart = getArguments().getBoolean("iStart",false);
        }
        bean = new ProcessMonitoringBean();
        model = new ApprovalMoel();
        // iStart is fixed into the adapter here; it is not passed again later.
        adapterProcessMonitoring = new ProcessMonitoringAdapter(getContext() ,iStart);
        rcvProcess.setAdapter(adapterProcessMonitoring);
        adapterProcessMonitoring.setOnItemClickListener(this);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and reused; it cannot be cancelled, so the user waits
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
                try{
                    TLog.error(LOG + "===" + response.get());
                    String json = (String) response.get();
                    JSONObject object = new JSONObject(json);
                    // The value is discarded; the call only makes a reply without a result key
                    // throw JSONException into the catch below.
                    object.getString("result");
                    // flag is compared as the text true; any other value leaves the screen
                    // unchanged with no message.
                    if ("true".equals(object.getString("flag"))){
                        Gson gson = new Gson();
                        //获得公文流程数据
                        if (HTTP_TYPE_GET_INFO == what){
                            bean = gson.fromJson(json,ProcessMonitoringBean.class);
                            tvApplyName.setText(bean.getData().getDocRegisterOut().getApplyName());
                            tvTitle.setText(bean.getData().getDocRegisterOut().getTitle());
                            tvApplyDepartment.setText(bean.getData().getDocRegisterOut().getApplyOrgName());
                            // Rows and the process state go to the adapter together.
                            adapterProcessMonitoring.setDatas(bean.getData().getRows(),bean.getData().getProcess().getState());
                        }
                    }
                }catch (Exception e){
                    // Parse errors and missing fields are logged and shown to the user, and the
                    // screen keeps its previous content.
                    e.printStackTrace();
                    TLog.error(LOG + "===" + e);
                    if (activity != null) {
                        Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // The activity null check avoids a toast when the fragment is no longer attached.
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
        // The data request is sent as soon as the listener exists, during onCreateView.
        model.GoSendTaskListPhoneShow(listener,processId,HTTP_TYPE_GET_INFO);
    }

    @Override
    public void onItemClick(int position) {
        checkPos = position;
        showPushConfirm();
    }

    /*
     * 消息推送确认提示框
     **/
    private void showPushConfirm() {
        new AlertView("提示", "是否确认催办此公文?", "取消", null, new String[] { "确认"},
                getActivity(), AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Index 0 is the first entry of the other-buttons array, which here is the
                        // single confirm button.
                        if (position == 0){
                            // The reminder targets the tapped row's operator and carries the
                            // applicant's name with a fixed type label.
                            model.pushApprove(listener,bean.getData().getRows().get(checkPos).getOperatorId(),
                                    bean.getData().getDocRegisterOut().getApplyName(),"发文处理",HTTP_TYPE_PUSH);
                        }

                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Released and nulled so that the model does no further work for this fragment after its
        // view is gone.
        if (model != null){
            model.release();
            model = null;
        }
        // Closes a dialog still open when the view is destroyed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
