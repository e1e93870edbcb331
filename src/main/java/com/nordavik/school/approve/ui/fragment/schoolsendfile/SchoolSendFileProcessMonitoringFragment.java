/*
 * Shows the flow-monitoring view of an outgoing document: department, author and title text above
 * a vertical list of process steps. onCreateView binds the views, reads the ids from the
 * arguments, creates the model and adapter, then builds one response listener and sends the info
 * request at once, so initData has to run before initListener. The listener shows a blocking
 * progress dialog while the request runs, fills the views from the parsed bean on success and
 * dismisses the dialog in onFinish. onDestroyView unbinds the views, releases the model and closes
 * a dialog that is still showing.
 */
package com.nordavik.school.approve.ui.fragment.schoolsendfile;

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

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.AssetProcessMonitoringAdapter;
import com.nordavik.school.approve.bean.SchoolSendFileInfoBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 对外发文流程监控
 */

public class SchoolSendFileProcessMonitoringFragment extends BaseFragment {

    public static final String LOG = "SchoolSendFileProcessMonitoringFragment";

    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set by ButterKnife.bind in onCreateView; calling unbind clears the four bound views, so they
     * are null after onDestroyView.
     */
    Unbinder unbinder;


    private AssetProcessMonitoringAdapter adapterProcessMonitoring;

    private OnResponseListener listener;
    private AssetsServicingModel assetModel;

    /**
     * Created on the first request and reused afterwards; it is not cancelable, so the user waits
     * until onFinish dismisses it.
     */
    private ProgressDialog waitDialog = null;

    private SchoolSendFileInfoBean schoolSendFileInfoBean;

    private String externalId;
    private String taskId;
    private String processId;

    /**
     * Passed as the request code and echoed back to the callbacks as 'what', so onSucceed only
     * fills the views for this request.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;


    /**
     * Stores the three ids in the argument bundle under the keys initData reads back; the
     * parameter order is externalId, processId, taskId, which differs from the order they are put.
     */
    public static SchoolSendFileProcessMonitoringFragment newInstance(String externalId, String processId, String taskId) {
        SchoolSendFileProcessMonitoringFragment fragment = new SchoolSendFileProcessMonitoringFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("taskId", taskId);
        args.putString("processId", processId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_send_file_process_monitoring, null);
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
                    TLog.error("SchoolSendFileProcessMonitoringFragment======" + response.get());
                    String json = (String) response.get();
                    // The body is read twice: once as a JSONObject for the 'flag' and 'result'
                    // fields, then through Gson into the bean. A missing key makes getString
                    // throw, which lands in the catch and shows the failure toast.
                    JSONObject jsonObject = new JSONObject(json);

                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    Gson gson = new Gson();

                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            schoolSendFileInfoBean = gson.fromJson(json, SchoolSendFileInfoBean.class);
                            tvDepartment.setText(schoolSendFileInfoBean.getData().getApplyOrgName());
                            tvAuthor.setText(schoolSendFileInfoBean.getData().getApplyName());
                            tvTitle.setText(schoolSendFileInfoBean.getData().getTitle());
                            // An empty step list leaves the adapter's current data in place.
                            if (schoolSendFileInfoBean.getData().getTaskDetailVOList().size() > 0) {
                                adapterProcessMonitoring.setDatas(schoolSendFileInfoBean.getData().getTaskDetailVOList());
                            }
                        }
                    } else {
                        // Any flag other than the exact string "true" shows the server's 'result'
                        // text instead.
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
        // Sent as soon as the listener exists; it needs assetModel and the ids, which initData has
        // already set.
        assetModel.getSchoolSendFileInfo(listener, externalId, processId, "", HTTP_TYPE_GET_INFO);
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(layoutManager1);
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


    @Override
    public void onDestroyView() {
        // Unbinding nulls the views; the model is released and set to null so the null check makes
        // a repeated call harmless, and a wait dialog still on screen is dismissed along with the
        // view.
        super.onDestroyView();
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
