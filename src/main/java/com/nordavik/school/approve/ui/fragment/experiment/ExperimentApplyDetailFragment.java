/*
 * Shows the read-only details of one experiment application. newInstance packs three ids and the
 * isReturn flag into the fragment arguments. onCreateView binds the views, reads those arguments
 * and sends one info request through AssetsServicingModel. The shared OnResponseListener shows a
 * blocking progress dialog when the request starts. When flag is "true" it fills the text views
 * and the equipment list from the JSON reply, otherwise it toasts, and it closes the dialog when
 * the request finishes. onDestroyView unbinds the views, releases the model and closes any open
 * dialog.
 */
package com.nordavik.school.approve.ui.fragment.experiment;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.nordavik.school.approve.adapter.ShowEquipmentListAdapter;
import com.nordavik.school.approve.bean.ExperimentApplyInfoBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class ExperimentApplyDetailFragment extends BaseFragment {

    public static final String LOG = "ExperimentApplyDetailFragment";
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_experiment_content)
    TextView tvExperimentContent;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rcv_equipment)
    RecyclerView rcvEquipment;
    Unbinder unbinder;

    /**
     * Request code handed to the model as what and matched by the switch in onSucceed, so any new
     * request needs its own value and its own case there.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;

    private String processId;//实例ID
    private String taskId;//任务ID
    private String externalId;//业务id
    /**
     * Read from the arguments and used only as the second argument to the equipment adapter's
     * setDatas.
     */
    private boolean isReturn = false;

    private AssetsServicingModel assetModel;
    private OnResponseListener listener;
    private ExperimentApplyInfoBean experimentApplyInfoBean;
    private ShowEquipmentListAdapter adapterEquipment;
    /**
     * Created on the first onStart and reused by any later request.
     */
    private ProgressDialog waitDialog = null;

    /**
     * The keys written here must match the ones initData reads. Keeping the values in the
     * arguments Bundle lets the framework restore them when it recreates the fragment.
     */
    public static ExperimentApplyDetailFragment newInstance(String externalId, String processId, String taskId,boolean isReturn) {
        ExperimentApplyDetailFragment fragment = new ExperimentApplyDetailFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        args.putBoolean("isReturn",isReturn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_experiment_apply_detail, null);
        // Binding must come first because rcvSet and initData use rcvEquipment. The returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        rcvSet();
        // initData must run before initListener, which sends the request with assetModel and the
        // ids set here.
        initData();
        initListener();
        return inflate;
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rcvEquipment.setLayoutManager(layoutManager);
    }

    private void initData() {
        // Without arguments the ids stay null and isReturn stays false, and the request is still
        // sent with those values.
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isReturn = getArguments().getBoolean("isReturn");
        }
        assetModel = new AssetsServicingModel();
        adapterEquipment = new ShowEquipmentListAdapter(getActivity());
        rcvEquipment.setAdapter(adapterEquipment);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    // Not cancelable, so it stays on screen until onFinish or onDestroyView
                    // dismisses it.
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
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws if result or flag is absent, which ends in the catch and
                    // its failure toast.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // Compared as text, so a JSON boolean true also passes, because getString
                    // turns it into "true".
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        switch (what) {
                            case HTTP_TYPE_GET_INFO:
                                // The whole reply is parsed again into the bean, and every field
                                // shown below is read from its data object.
                                experimentApplyInfoBean = gson.fromJson(json, ExperimentApplyInfoBean.class);
                                tvPhone.setText(experimentApplyInfoBean.getData().getPhoneNum());
                                TextSelectUtil.setSubjectType(tvSubject,experimentApplyInfoBean.getData().getSubject());
                                tvRoom.setText(experimentApplyInfoBean.getData().getSubName());
                                // Keeps the first 16 characters, so a 19-character time loses its
                                // last three. A shorter string throws and ends in the catch.
                                tvStartTime.setText(experimentApplyInfoBean.getData().getStartTime().substring(0,16));
                                tvEndTime.setText(experimentApplyInfoBean.getData().getEndTime().substring(0,16));
                                tvExperimentContent.setText(experimentApplyInfoBean.getData().getModelName());
                                tvPersonNum.setText(experimentApplyInfoBean.getData().getPeoNum());
                                tvRemark.setText(experimentApplyInfoBean.getData().getRemark());
                                // An empty list skips setDatas and leaves the adapter unchanged. A
                                // null list throws into the catch.
                                if (experimentApplyInfoBean.getData().getSubLaboratoryEquipVOList().size() > 0){
                                    adapterEquipment.setDatas(experimentApplyInfoBean.getData().getSubLaboratoryEquipVOList(),isReturn);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // For any flag other than "true", the server's result text is shown
                        // unchanged.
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
                // Closes the dialog opened in onStart once the request has ended, after either
                // success or failure.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The only request this fragment sends. Its reply comes back through the listener with
        // HTTP_TYPE_GET_INFO as what.
        assetModel.getExperimentApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbinder.unbind();
        if (assetModel != null) {
            // Released and set to null so the model is not kept after the view is gone.
            assetModel.release();
            assetModel = null;
        }
        // Closes a dialog that is still showing so it does not outlive the view.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
