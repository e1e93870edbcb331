/*
 * Shows one experiment application inside an approval flow and lets the approver pick the next
 * workflow step, an assignee and a comment, then complete the task. Creating the view reads the
 * fragment arguments, attaches the equipment list and fires two requests through one shared
 * listener: the application details and the candidate next steps. Every reply reaches that single
 * OnResponseListener, which branches on the request code. The next-step reply builds radio
 * buttons, and a successful submit chains a state update whose success asks the host activity to
 * refresh. The chosen step lives in nextLinkPos, condition and the approver view's tag, which
 * submit reads into paramMap.
 */
package com.nordavik.school.approve.ui.fragment.experiment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ShowEquipmentListAdapter;
import com.nordavik.school.approve.bean.ActivitiCurrentLinkBean;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.approve.bean.ExperimentApplyInfoBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实验申请
 */

public class ExperimentApplyFragment extends BaseFragment {

    public static final String LOG = "ExperimentApplyFragment";

    /**
     * Request codes passed as the "what" argument to each model call; the shared listener compares
     * them to tell the replies apart.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_UPDATE_STATE = 5;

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
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.et_idea)
    EditText etIdea;

    private ShowEquipmentListAdapter adapterEquipment;
    /**
     * Radio buttons in the same order as nextLinkBean's data, so button j always stands for step
     * j.
     */
    private List<RadioButton> nextLinkRBList;
    private AssetsServicingModel assetModel;
    private String externalId, taskId, processId;
    private OnResponseListener listener;
    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;
    private ExperimentApplyInfoBean experimentApplyInfoBean;
    /**
     * Chooses return mode or application mode: it decides the typeSecond value sent on submit and
     * which pair of fields the follow-up state update fills with the new result.
     */
    private boolean isReturn = false;
    Unbinder unbinder;
    private ProgressDialog waitDialog = null;
    /**
     * Stays -1 until a step is selected; approver clicks do nothing while it is negative.
     */
    private int nextLinkPos = -1;
    /**
     * The selected step's condition, sent as "result" on submit.
     */
    private String condition = "";//条件参数
    /**
     * Reused across submits, so "assignee" is removed before each submit to keep an earlier choice
     * from leaking into a step that needs none.
     */
    private Map<String, String> paramMap = new HashMap<>();

    /**
     * Stores the four values in the argument bundle so initData can read them back after the
     * fragment is created.
     */
    public static ExperimentApplyFragment newInstance(String externalId, String processId, String taskId, boolean isReturn) {
        ExperimentApplyFragment fragment = new ExperimentApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        bundle.putBoolean("isReturn", isReturn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experiment_apply, null);
        // Binding must come first because initData sets the adapter on rcvEquipment. initListener
        // runs last because it sends requests using the ids that initData reads.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    //设备recycler设置
    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvEquipment.setLayoutManager(manager);
    }

    private void initData() {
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
        //单选监听
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Finds the index of the checked button by comparing view ids, then refreshes the
                // index, condition, approver row visibility and default approver from that step.
                // For example, checking the second button sets nextLinkPos to 1.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int j = 0; j < nextLinkRBList.size(); j++) {
                        if (i == nextLinkRBList.get(j).getId()) {
                            nextLinkPos = j;
                            condition = nextLinkBean.getData().get(j).getCondition();
                            initViewState(nextLinkBean.getData().get(j).getIsLastTask());
                            // When the step has candidate users, the first one is preselected and
                            // its id goes in the tag. Otherwise the prompt text shows and the tag
                            // is empty, which submit rejects when the step is not the last.
                            if (nextLinkBean.getData().get(j).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(j).getActivitiNodeUserVOList().size() > 0) {
                                tvApprovePeople.setText(nextLinkBean.getData().get(j).getActivitiNodeUserVOList().get(0).getName());
                                tvApprovePeople.setTag(nextLinkBean.getData().get(j).getActivitiNodeUserVOList().get(0).getId());
                            } else {
                                tvApprovePeople.setText(R.string.place_choose);
                                tvApprovePeople.setTag("");
                            }
                        }
                    }
                }
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created once and reused. Because it is not cancelable, the user
                // cannot interact while a request is running. If a second request starts while it
                // is showing, it is not shown again.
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
                    String json = (String) response.get();
                    // The body is parsed twice: JSONObject reads flag and result, and Gson maps
                    // the whole body to a bean. getString throws when a key is missing, and the
                    // catch below turns that into the failure toast.
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as the string "true". Any other value shows the server's
                    // result text as the message.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            experimentApplyInfoBean = gson.fromJson(json, ExperimentApplyInfoBean.class);
                            tvPhone.setText(experimentApplyInfoBean.getData().getPhoneNum());
                            TextSelectUtil.setSubjectType(tvSubject, experimentApplyInfoBean.getData().getSubject());
                            tvRoom.setText(experimentApplyInfoBean.getData().getSubName());
                            // Keeps only the first 16 characters; for a value shaped like
                            // yyyy-MM-dd HH:mm:ss that drops the seconds. A shorter string throws
                            // and ends in the catch.
                            tvStartTime.setText(experimentApplyInfoBean.getData().getStartTime().substring(0, 16));
                            tvEndTime.setText(experimentApplyInfoBean.getData().getEndTime().substring(0, 16));
                            tvExperimentContent.setText(experimentApplyInfoBean.getData().getModelName());
                            tvPersonNum.setText(experimentApplyInfoBean.getData().getPeoNum());
                            tvRemark.setText(experimentApplyInfoBean.getData().getRemark());
                            // The equipment list is passed to the adapter only when it is
                            // non-empty, together with isReturn.
                            if (experimentApplyInfoBean.getData().getSubLaboratoryEquipVOList().size() > 0) {
                                adapterEquipment.setDatas(experimentApplyInfoBean.getData().getSubLaboratoryEquipVOList(), isReturn);
                            }
                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) {
                            currentLinkBean = gson.fromJson(json, ActivitiCurrentLinkBean.class);
                            if (currentLinkBean.getData() != null) {
                                String currentLink = currentLinkBean.getData().getName();
                            }
                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) {
                            // A non-empty step list builds the radio buttons. An empty one only
                            // shows a toast, so nextLinkRBList stays unset and submit refuses.
                            nextLinkBean = gson.fromJson(json, ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {//提交
                            // Completing the task triggers a second request. In return mode, the
                            // loaded examine type and remark pass through unchanged, and the new
                            // result and comment take the later pair of arguments. In application
                            // mode, the new pair goes first and the loaded return type and remark
                            // pass through.
                            if (isReturn) {//归还
                                assetModel.updateExperimentApplyState(listener, externalId, experimentApplyInfoBean.getData().getExamineType(),
                                        experimentApplyInfoBean.getData().getExamineRemark(), paramMap.get("result"), paramMap.get("comment"),
                                        HTTP_TYPE_UPDATE_STATE);
                            } else {//申请
                                assetModel.updateExperimentApplyState(listener, externalId, paramMap.get("result"), paramMap.get("comment"),
                                        experimentApplyInfoBean.getData().getReturnType(),
                                        experimentApplyInfoBean.getData().getReturnRemark(), HTTP_TYPE_UPDATE_STATE);
                            }
                        } else if (HTTP_TYPE_UPDATE_STATE == what) {//成功后刷新页面
                            // The cast requires the host to be ApprovalDetailActivity. A different
                            // host would throw inside the try and show the failure toast.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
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
                // Network failures show the same toast whichever request failed.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Both requests start only after the listener is assigned, since each call passes it in.
        assetModel.getExperimentApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
        assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
    }

    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean mOrganizationUserBean) {
        super.onSelectSinglePersonResult(mOrganizationUserBean);
        if (mOrganizationUserBean != null) {
            tvApprovePeople.setText(mOrganizationUserBean.getName());
            tvApprovePeople.setTag(mOrganizationUserBean.getStaffId());
        }
    }

    //点击事件
    @OnClick({R.id.tv_approve_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person://下一步审批人
                // Nothing happens until a step is selected. If the step lists candidate users, a
                // dialog bound to tvApprovePeople offers them. Otherwise the organization selector
                // opens for a result on the activity, not on this fragment.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.tv_submit://提交
                submit();
                break;
        }
    }

    public void submit() {
        // Both the details reply and a non-empty next-step reply are required before anything is
        // sent.
        if (nextLinkRBList == null || nextLinkRBList.size() == 0
                || experimentApplyInfoBean == null || experimentApplyInfoBean.getData() == null) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.remove("assignee");
        // Only an isLastTask of "0" requires an assignee. "1" and any other value skip the check,
        // and the approver row is hidden only for "1".
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String role = "";
            // The tag must be a non-empty String; a missing tag or one of another type counts as
            // empty.
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                role = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(role)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                paramMap.put("assignee", role);
            }
        }
        // The comment is trimmed, so an opinion made only of whitespace is rejected.
        String comment = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("comment", comment);
        }
        paramMap.put("taskId", taskId);
        paramMap.put("result", condition);
        // typeSecond is "9" in return mode and "8" in application mode.
        if (isReturn) {
            paramMap.put("typeSecond", "9");
        } else {
            paramMap.put("typeSecond", "8");
        }
        // The reply is routed back under HTTP_TYPE_SUBMIT, which then sends the state update.
        assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
    }

    public void initViewState(String isLastTask) {
        // Only "1" hides the approver row; null or any other value shows it.
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    public void initApproveTypeRadioButton() {
        // The button list is replaced on each call, and each new button is added to rgNextLink.
        nextLinkRBList = new ArrayList<>();
        RadioButton radioButton;
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            radioButton = new RadioButton(getActivity());
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(lp);
            radioButton.setPadding(5, 0, 17, 5);
            // generateViewId gives each button a distinct id, which the checked-change listener
            // uses to map a button back to its step index.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first step is selected and its state is applied directly here. Unlike in the
            // listener, the prompt is not reset when the step has no candidate users.
            if (i == 0) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                //显示审批人或 隐藏
                initViewState(nextLinkBean.getData().get(0).getIsLastTask());
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            } else {
                radioButton.setChecked(false);
            }
            rgNextLink.addView(radioButton);
            nextLinkRBList.add(radioButton);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields first. Then the model is released and dropped, and a
        // showing dialog is dismissed so it does not outlive the view.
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
