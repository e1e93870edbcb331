/*
 * Shows one leave request from an approval workflow so the user can approve it or, in read mode,
 * acknowledge a copied notice. onCreateView binds the views and reads the arguments, then
 * initListener sends the first request. Every request reports back to one shared
 * OnResponseListener, which branches on its request code. The info response triggers a person-type
 * lookup and, outside read mode, a current-node lookup. That lookup may fetch work hours to choose
 * a condition before the next nodes are loaded as radio buttons. submit reads the chosen node
 * index, its condition and the approver tag, completes the task, and then sends copies to the
 * picked people.
 */
package com.nordavik.school.approve.ui.fragment.leave;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.nordavik.school.approve.adapter.DepartmentPersonnelAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ActivitiCurrentLinkBean;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.approve.bean.LeaveApplyInfoBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.approve.bean.WorkTimeBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.bean.TypeListBean;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能： 请假服务单
 */
public class LeaveFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener, DepartmentPersonnelAdapter.PersonelInterface {
    /**
     * Set in onCreateView and released in onDestroyView; views must not be touched after that.
     */
    Unbinder unbinder;
    public static final String LOG = "LeaveFragment";
    @BindView(R.id.tv_department)
    TextView tvDepartment;                    //申请部门
    @BindView(R.id.tv_type)
    TextView tvType;                          //申请类型
    @BindView(R.id.tv_person_type)
    TextView tvPersonType;                    //请假人类型
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;                     //开始时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;                       //结束时间
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;                      //请假时长(小时)
    @BindView(R.id.tv_reason)
    TextView tvReason;                        //请假原因
    /**
     * Besides the approver's name, this view's tag holds the chosen approver id, which submit
     * sends as the assignee.
     */
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;                 //审批人
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;

    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    private ShowFileNameAdapter adapterFile;

    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    private DepartmentPersonnelAdapter adapterCopyPerson;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;                //提交
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;

    private DownloadListener downloadListener;
    private ProgressDialog progressDialog = null;
    private ResouseModel resouseModel;

    /**
     * True switches to read mode: the next-node, approver and copy rows are hidden, no
     * current-node lookup is made, and the submit button calls readCopySend instead of submit.
     */
    private boolean isRead = false;
    private String externalId;
    private String taskId;
    private String processId;
    /**
     * Read only by readCopySend.
     */
    private String copySendId;               //转发传递的copySendId

    private AssetsServicingModel assetModel;
    /**
     * One listener instance serves every request below; each request's code comes back as `what`
     * so onSucceed can tell the responses apart.
     */
    private OnResponseListener listener;
    /**
     * Request codes, passed with each request and echoed back as `what` in the listener callbacks.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;   //获取请假服务单
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;   //获取当前节点
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;   //获取下一个节点
    private static final int HTTP_TYPE_SUBMIT = 4;   //提交
    private static final int HTTP_TYPE_GET_PERSON_TYPE = 6;   //获取人员类型
    private static final int HTTP_TYPE_GET_WORK_TIME = 7;   //获取工作时间
    private static final int HTTP_TYPE_COPY_SEND = 8;   //抄送/批阅

    private LeaveApplyInfoBean leaveApplyInfoBean;
    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;
    private TypeListBean typeListBean;
    private TypeListBean personTypeListBean;
    /**
     * Index j in this list matches index j in nextLinkBean.getData(); the radio listener relies on
     * this to map a checked id back to a node.
     */
    private List<RadioButton> nextLinkRBList;
    /**
     * Stays -1 until next nodes are loaded; onViewClicked ignores approver clicks while it is
     * negative.
     */
    private int nextLinkPos = -1;                 // 当前审批选择的审批类型

    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;

    private ProgressDialog waitDialog = null;

    /**
     * Set from the selected node and sent as "result" when submitting.
     */
    private String condition = "";   // 当前选择的进入下个关的条件
    /**
     * Kept across submits, so the assignee entry is removed first on each submit to keep a stale
     * value out of a final-node submit.
     */
    private Map<String, String> paramMap = new HashMap<>();

    /**
     * Shared with adapterCopyPerson and edited in place by deleteName and onSelectPersonResult;
     * addCopySend reads it for recipients.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;


    /**
     * Arguments are stored under the same keys that initData reads back.
     */
    public static LeaveFragment newInstance(String externalId, String processId, String taskId, boolean isread, String copySendId) {
        LeaveFragment fragment = new LeaveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        bundle.putBoolean("isRead", isread);
        bundle.putString("copySendId", copySendId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave, null);
        unbinder = ButterKnife.bind(this, view);
        // Views must be bound before initData writes to them, and initData must create assetModel
        // and the adapters before initListener sends the first request.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * File names list vertically; copy recipients form a horizontal row.
     */
    private void rcvSet() {
        LinearLayoutManager rcvlayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(rcvlayoutManager1);
        LinearLayoutManager rcvlayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(rcvlayoutManager2);
    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead = getArguments().getBoolean("isRead");
            copySendId = getArguments().getString("copySendId");
        }

        // In read mode the comment box is pre-filled, so readCopySend's empty check passes unless
        // the user clears it.
        if (isRead) {
            tvSubmit.setText("批阅");
            tvIdea.setText("批阅意见");
            etIdea.setText("已批阅");
            llNextLink.setVisibility(View.GONE);
            llApprovePeople.setVisibility(View.GONE);
            llCopyPerson.setVisibility(View.GONE);
        }

        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);

        // The adapter gets this list as its data, so later changes show after setDatas.
        copyPersonList = new ArrayList<>();
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        adapterCopyPerson.setDatas(copyPersonList);
    }

    /**
     * Registers the node selection handler, builds the shared response listener, and only then
     * requests the leave info, because the response needs the listener ready.
     */
    private void initListener() {
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Finds the checked button's index by id, then copies that node's condition and
                // last-task flag. Its first candidate user becomes the default approver; with no
                // candidates the placeholder and an empty tag are shown, so submit rejects it
                // until someone is picked.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int j = 0; j < nextLinkRBList.size(); j++) {
                        if (checkId == nextLinkRBList.get(j).getId()) {
                            nextLinkPos = j;
                            condition = nextLinkBean.getData().get(j).getCondition();
                            initViewState(nextLinkBean.getData().get(j).getIsLastTask());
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
                // One dialog is created lazily and reused; it is shown only if it is not already
                // up, so overlapping requests share it.
                if (null == waitDialog) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (null != waitDialog && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                // Every response must be JSON with "result" and "flag" strings; a missing key or
                // bad JSON throws and ends in the failure toast. Only a flag of exactly "true" is
                // handled by request code; anything else shows the server's result text.
                try {
                    TLog.error(LOG + "======" + response.get());
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            leaveApplyInfoBean = gson.fromJson(json, LeaveApplyInfoBean.class);
                            tvDepartment.setText(leaveApplyInfoBean.getData().getDepartmentName());
                            tvType.setText(leaveApplyInfoBean.getData().getApplyType());
                            // Must run after tvType is filled, since it maps the raw code now in
                            // the view.
                            initTypeShow();
                            tvPersonType.setText(leaveApplyInfoBean.getData().getPosictionType());
                            tvStartTime.setText(leaveApplyInfoBean.getData().getStartTime());
                            tvEndTime.setText(leaveApplyInfoBean.getData().getEndTime());
                            float time = Float.valueOf(leaveApplyInfoBean.getData().getLeaveTime());
                            // Only the shown duration is rounded to one decimal, e.g. "8" shows
                            // as "8.0" and "3.46" as "3.5"; the bean keeps the server's value. A
                            // non-numeric value throws and shows the failure toast.
                            DecimalFormat df = new DecimalFormat("0.0");
                            tvTimeLong.setText(df.format(time));
                            tvReason.setText(leaveApplyInfoBean.getData().getLeaveContent());
                            // Attachments are passed to the adapter only when the list is not
                            // empty.
                            if (leaveApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(leaveApplyInfoBean.getData().getSysAttaInfoList());
                            }
                            // Chained here because both follow-up responses read
                            // leaveApplyInfoBean.
                            loadTypeList();
                        } else if (HTTP_TYPE_GET_PERSON_TYPE == what) {
                            personTypeListBean = gson.fromJson(json, TypeListBean.class);
                            if (personTypeListBean != null) {
                                // Replaces the raw person-type code with the text of the first
                                // entry whose value equals it; with no match the raw code stays
                                // shown.
                                Iterator<TypeListBean.DataBean> iterator = personTypeListBean.getData().iterator();
                                while (iterator.hasNext()) {
                                    TypeListBean.DataBean bean = iterator.next();
                                    if (bean.getValue().equals(leaveApplyInfoBean.getData().getPosictionType())) {
                                        tvPersonType.setText(bean.getText());
                                        break;
                                    }
                                }
                            }
                        } else if (HTTP_TYPE_GET_WORK_TIME == what) {
                            WorkTimeBean workTimeBean = gson.fromJson(json, WorkTimeBean.class);
                            // Runs inside the try block, so a malformed time in the response also
                            // ends in the failure toast.
                            loadNextLink(workTimeBean);
                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) {
                            currentLinkBean = gson.fromJson(json, ActivitiCurrentLinkBean.class);
                            if (currentLinkBean.getData() != null) {
                                String taskName = currentLinkBean.getData().getName();
                                // The person-type code must parse as an integer, or the failure
                                // toast is shown. Only two specific current-node names, the first
                                // only for person types 6 or 7, need work hours to choose a
                                // condition; every other node loads next nodes with no condition.
                                int type = Integer.valueOf(leaveApplyInfoBean.getData().getPosictionType());
                                if (("分管校长审批".equals(taskName) && (type == 6 || type == 7)) || "教务、德育副校长审批".equals(taskName)) {
                                    loadWorkTime();
                                } else {
                                    loadNextLink("");
                                }
                            }
                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) {
                            nextLinkBean = gson.fromJson(json, ActivitiNextLinkBean.class);
                            // With no next nodes no radio buttons are built, so submit later
                            // refuses with its own toast.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // The copy request is sent only after the task completes, and the
                            // success toast waits for that second response.
                            addCopySend();
                        } else if (HTTP_TYPE_COPY_SEND == what) {
                            // Shared by addCopySend and readCopySend, so either one ends the flow
                            // here.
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
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Dismissed on finish, so the dialog also closes after a failure.
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        assetModel.getLeaveApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
    }

    /**
     * Turns the numeric leave type code into its label; any code not listed stays as the raw text.
     */
    private void initTypeShow() {
        String type = tvType.getText().toString().trim();
        switch (type) {
            case "3":
                tvType.setText("事假");
                break;
            case "4":
                tvType.setText("病假");
                break;
            case "5":
                tvType.setText("婚假");
                break;
            case "6":
                tvType.setText("产假");
                break;
            case "7":
                tvType.setText("陪产假");
                break;
            case "9":
                tvType.setText("调休");
                break;
            case "10":
                tvType.setText("年假");
                break;
            case "11":
                tvType.setText("丧假");
                break;
        }
    }

    /**
     * The person-type list is always requested; the current node is needed only when an approval
     * will be submitted.
     */
    private void loadTypeList() {
        assetModel.getType(listener, "2", HTTP_TYPE_GET_PERSON_TYPE);
        if (!isRead) {
            assetModel.getCurrentTaskNode(listener, taskId, processId, HTTP_TYPE_GET_CURRENT_LINK);
        }
    }

    private void loadWorkTime() {
        assetModel.getWorkTime(listener, leaveApplyInfoBean.getData().getStartTime(), HTTP_TYPE_GET_WORK_TIME);
    }

    // 获取下一环节 根据条件
    private void loadNextLink(String condition) {
        if (TextUtils.isEmpty(condition)) {
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
        } else {
            assetModel.getNextTaskNode(listener, taskId, processId, condition, HTTP_TYPE_GET_NEXT_LINK);
        }
    }

    // 请假时长(分钟)与一天工作时长比较，决定下一环节的条件
    private void loadNextLink(WorkTimeBean workTimeBean) {
        // With no work-time data nothing more is requested, so no next nodes appear.
        if (workTimeBean == null) {
            return;
        }
        // Each time is split on ':' into hours at index 0 and minutes at index 1; a value without
        // a colon throws.
        String[] ssDate = workTimeBean.getData().getSsDate().split(":");
        String[] sxDate = workTimeBean.getData().getSxDate().split(":");
        String[] xsDate = workTimeBean.getData().getXsDate().split(":");
        String[] xxDate = workTimeBean.getData().getXxDate().split(":");

        // Despite its name, allHours is a count of minutes: the span from ssDate to sxDate plus
        // the span from xsDate to xxDate. For example, 08:00, 12:00, 14:00 and 17:00 give 240 +
        // 180 = 420.
        float allHours = (Float.valueOf(sxDate[0]) - Float.valueOf(ssDate[0])) * 60 + (Float.valueOf(sxDate[1]) - Float.valueOf(ssDate[1]))
                + (Float.valueOf(xxDate[0]) - Float.valueOf(xsDate[0])) * 60 + (Float.valueOf(xxDate[1]) - Float.valueOf(xsDate[1]));
        // Leave time is in hours, so it is scaled to minutes first. With the example above, 7.0
        // hours is 420 minutes, which is >= 420, so condition "1" is sent; 6.5 hours (390) sends
        // "2". This reads the server's unrounded value.
        if (Float.valueOf(leaveApplyInfoBean.getData().getLeaveTime()) * 60 >= allHours) {   // 大于等于
            loadNextLink("1");
        } else {
            loadNextLink("2");
        }

    }

    // 选择部门人
    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> result) {
        // Replaces the copy recipients with the picked people; a null or empty result clears them.
        super.onSelectPersonResult(result);
        copyPersonList.clear();
        if (result != null && result.size() > 0) {
            copyPersonList.addAll(result);
        }
        adapterCopyPerson.setDatas(result);
    }

    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean result) {
        // The picked person's staffId goes into the tag, where submit reads it as the assignee.
        super.onSelectSinglePersonResult(result);
        if (result != null) {
            tvApprovePeople.setText(result.getName());
            tvApprovePeople.setTag(result.getStaffId());
        }

    }

    @OnClick({R.id.tv_approve_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:     //提交申请
                if (isRead) {
                    // 批阅抄送
                    readCopySend();
                } else {
                    submit();
                }
                break;
            case R.id.tv_approve_person:
                // Nodes with candidate users offer them in a dialog; otherwise the full
                // single-person picker is started from the host activity, and its result returns
                // through onSelectSinglePersonResult.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
        }

    }

    public void submit() {
        // Refuses until the current node and at least one next-node button exist.
        if (currentLinkBean == null || currentLinkBean.getData() == null || nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.remove("assignee");
        // Only a node whose last-task flag is "0" needs an assignee, and the tag must be a
        // non-empty String; any other flag value submits without one.
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String assignee = "";
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                assignee = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(assignee)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            paramMap.put("assignee", assignee);
        }
        String comment = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comment, the task id and the selected node's condition make up the completion
        // request, along with a fixed typeSecond value.
        paramMap.put("comment", comment);
        paramMap.put("taskId", taskId);
        paramMap.put("result", condition);
        paramMap.put("typeSecond", "4");
        assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
    }

    public void addCopySend() {
        // With no copy recipients, or no task details for the copy, the approval is already
        // complete, so success is reported without another request.
        if (copyPersonList == null || copyPersonList.size() == 0 || leaveApplyInfoBean.getData().getTaskDetailVOList() == null
                || leaveApplyInfoBean.getData().getTaskDetailVOList().isEmpty()) {
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity) activity).refalsh();
            return;
        }
        // 增加转发
        Map<String, String> map = new HashMap<>();
        map.put("businessKey", externalId);
        map.put("processId", processId);
        map.put("taskId", taskId);
        String person = "";
        // Joins the recipients' staff ids with commas, for example ids a, b and c become "a,b,c".
        for (int i = 0; i < copyPersonList.size(); i++) {
            if (person.length() > 0) {
                person = person + "," + copyPersonList.get(i).getStaffId();
            } else {
                person = person + copyPersonList.get(i).getStaffId();
            }
        }
        map.put("userId", person);
        // The first task detail supplies the process name and the title, which reads "<assignee
        // name>-发起的-<task name>".
        TaskDetailVOListBean firstTask = leaveApplyInfoBean.getData().getTaskDetailVOList().get(0);
        map.put("processName", firstTask.getName());
        map.put("title", firstTask.getAssigneeName() + "-发起的-" + firstTask.getName());
        map.put("creator", leaveApplyInfoBean.getData().getStaffIdName());
        map.put("creatorName", leaveApplyInfoBean.getData().getCreatorName());
        assetModel.addCopySend(listener, map, HTTP_TYPE_COPY_SEND);
    }

    /**
     * Acknowledges the copied notice with the comment; its response shares the copy-send code, so
     * it ends with the same success handling.
     */
    public void readCopySend() {
        String comment = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "批阅意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        assetModel.readCopySend(listener, copySendId, comment, HTTP_TYPE_COPY_SEND);
    }


    /**
     * A flag of "1" hides the approver row; any other value, null included, shows it.
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one radio button per next node, in node order, so button index matches node index.
     */
    public void initApproveTypeRadioButton() {
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            rb.setPadding(5, 0, 17, 5);
            // A fresh id per button lets the selection handler match the checked id to a list
            // index.
            rb.setId(View.generateViewId());
            rb.setText(nextLinkBean.getData().get(i).getName());
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.selector_round);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first node is preselected, and its condition, approver row state and default
            // approver are applied here directly, so submit works without a tap.
            if (i == 0) {
                rb.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(0).getIsLastTask());
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            } else {
                rb.setChecked(false);
            }
            rgNextLink.addView(rb);
            nextLinkRBList.add(rb);
        }
    }

    @Override
    public void deleteName(int position) {
        // Removes the recipient at the tapped position and refreshes the row.
        copyPersonList.remove(copyPersonList.get(position));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    @Override
    public void addName(int index, int listSize) {
        // Only the last item opens the picker; with 3 items, index 2 does. The current recipients
        // are passed as "datas" and the result returns through onSelectPersonResult.
        if (index + 1 == listSize) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }

    }

    @Override
    public void onItemClick(int pos, String fileName, String fileUrl) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // A file already saved under the same name in the receive folder opens at once without
        // downloading again.
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file != null && file.exists()) {   // 文件已下载
            FileTypeUtil.openFile(file, getActivity());
        } else {   // 文件未下载
            // The regex matches one backslash, so "a\b\c.pdf" becomes "a/b/c.pdf" before the
            // download.
            fileUrl = fileUrl.replaceAll("\\\\", "/");
            download(fileName, fileUrl);
        }
    }

    private void download(String filename, String url) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + url);
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(url)) {
            return;
        }
        // The download listener is created once and reused by later downloads.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("LeaveFragment====下载失败====" + exception);
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The progress dialog is created once; each new download resets it to 0 before
                    // it is shown.
                    if (null == progressDialog) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    if (null != progressDialog && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }

                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // Relies on onStart having created the dialog before any progress arrives.
                    progressDialog.setProgress(progress);

                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("LeaveFragment====下载成功====" + filePath);
                    // The finished file opens right away from the path the download reports.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }
        resouseModel.DownloadFile(1, url, filename, downloadListener);
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views, releases both models and clears them, then dismisses any dialog still
        // showing so none outlives the view.
        super.onDestroyView();
        unbinder.unbind();
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
