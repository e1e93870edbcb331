/*
 * Shows one business-travel application for approval and moves it one step through the approval
 * workflow. Every request shares one OnResponseListener, and the request code passed with each
 * call tells the listener which branch to run. Loading the info starts a chain: person types and,
 * outside read mode, the current node, then the next nodes, which become radio buttons. Submitting
 * completes the task and then sends copies to the chosen recipients. Read mode instead sends one
 * read request. Attachments open from the receive folder, or are downloaded into it first.
 */
package com.nordavik.school.approve.ui.fragment.businesstravel;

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
import com.nordavik.school.approve.bean.BusinessTravelApplyInfoBean;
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
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessTravelFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener, DepartmentPersonnelAdapter.PersonelInterface {

    /**
     * Request codes are passed as the "what" of each model call and come back to the shared
     * listener, which picks its branch by them, so each code must stay distinct.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;//获取基本信息
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;//获取当前环节
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;//获取下一环节
    private static final int HTTP_TYPE_SUBMIT = 4;//提交
    private static final int HTTP_TYPE_GET_PERSON_TYPE = 5;//获取人员类型
    private static final int HTTP_TYPE_COPY_SEND = 6;//抄送
    public static final String LOG = "BussinessTravelFragment";
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_person_type)
    TextView tvPersonType;
    @BindView(R.id.tv_with_person)
    TextView tvWithPerson;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    Unbinder unbinder;
    /**
     * True switches the screen to copy-review mode: the next-node, approver and copy rows are
     * hidden and the submit button sends a read request instead of completing the task.
     */
    private boolean isRead = false;
    private AssetsServicingModel assetModel;
    private ProgressDialog waitDialog = null;
    private ShowFileNameAdapter adapterFile;
    private ResouseModel resouseModel;
    private DownloadListener downloadListener;
    private OnResponseListener listener;
    private BusinessTravelApplyInfoBean businessTravelApplyInfoBean;
    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;
    private List<RadioButton> nextLinkRBList;
    /**
     * Index into nextLinkBean.getData() of the checked radio button; it stays -1 until the buttons
     * are built, and the approver click handler returns early while it is.
     */
    private int nextLinkPos = -1;
    /**
     * Condition of the chosen next node, sent as "result" when the task is completed.
     */
    private String condition = "";
    private TypeListBean personTypeListBean;
    private String taskId;
    private String externalId;
    private String processId;
    private String copySendId;
    /**
     * Chosen copy recipients; their staff ids are joined into one field for the copy-send request
     * that follows a successful submit.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;
    private DepartmentPersonnelAdapter adapterCopyPerson;
    /**
     * Reused across submit attempts, so submit() removes "assignee" first to drop a value left by
     * an earlier attempt.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Used for downloads; waitDialog is used for API requests.
     */
    private ProgressDialog progressDialog = null;

    public BussinessTravelFragment() {
        // Required empty public constructor
    }

    /**
     * All five values go into the arguments bundle, which initData reads back, so they survive the
     * system recreating the fragment.
     */
    public static BussinessTravelFragment newInstance(String externalId, String processId, String taskId, boolean isRead,String copySendId) {
        BussinessTravelFragment fragment = new BussinessTravelFragment();
        Bundle args = new Bundle();
        args.putString("externalId",externalId);
        args.putString("processId",processId);
        args.putString("taskId",taskId);
        args.putBoolean("isRead",isRead);
        args.putString("copySendId",copySendId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order matters: views must be bound before initData touches them, and initData must
        // create the models before initListener sends the first request.
        View view = inflater.inflate(R.layout.fragment_bussiness_travel, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * Attachments are listed vertically and copy recipients horizontally.
     */
    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(layoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(linearLayoutManager);
    }

    /**
     * Reads the arguments and builds models and adapters; in read mode the opinion box is
     * prefilled so readCopySend's empty check passes without typing.
     */
    private void initData() {
        if(getArguments()!=null){
            this.externalId=getArguments().getString("externalId");
            this.taskId=getArguments().getString("taskId");
            this.processId=getArguments().getString("processId");
            this.isRead=getArguments().getBoolean("isRead");
            this.copySendId=getArguments().getString("copySendId");
        }
        if(isRead){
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


        copyPersonList=new ArrayList<>();
        adapterCopyPerson=new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        // The recipient adapter starts on the empty list, which onSelectPersonResult and
        // deleteName later replace or change.
        adapterCopyPerson.setDatas(copyPersonList);
    }

    private void initListener() {

        // Button ids are generated at runtime, so the checked id is turned into an index by
        // scanning nextLinkRBList. The node's condition, approver-row visibility and default
        // approver (its first listed user) are then applied; a node with no users gets the
        // placeholder text and an empty tag, which submit() rejects unless the node is the last
        // task.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int j = 0; j < nextLinkRBList.size(); j++) {
                        if (i == nextLinkRBList.get(j).getId()) {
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

        // One listener serves every request; the wait dialog is created once on first use and
        // shown at each start if not already showing.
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
                    TLog.error(LOG + "======" + response.get());
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    if (flag.equals("true")) {
                        // Fills the form from the info response; the person type shows its raw
                        // value here until the type list arrives.
                        if (HTTP_TYPE_GET_INFO == what) {
                            businessTravelApplyInfoBean = gson.fromJson(json, BusinessTravelApplyInfoBean.class);
                            tvDepartment.setText(businessTravelApplyInfoBean.getData().getDepartmentName());
                            tvPersonType.setText(businessTravelApplyInfoBean.getData().getPosictionType());
                            tvStartTime.setText(businessTravelApplyInfoBean.getData().getStartTime());
                            tvEndTime.setText(businessTravelApplyInfoBean.getData().getEndTime());
                            float timeF=Float.valueOf(businessTravelApplyInfoBean.getData().getEvectionTime());
                            // DecimalFormat uses the default locale's symbols, so the result can
                            // contain a comma decimal separator. It is used for display only.
                            DecimalFormat decimalFormat = new DecimalFormat("0.0");
                            // Only the shown text is rounded, e.g. "3" shows as "3.0" and "1.46"
                            // as "1.5"; the bean keeps the server's value. Float.valueOf
                            // throws on an empty or non-numeric value, which aborts the rest of
                            // this branch.
                            tvTimeLong.setText(decimalFormat.format(timeF));
                            tvAddress.setText(businessTravelApplyInfoBean.getData().getAddress());
                            tvWithPerson.setText(businessTravelApplyInfoBean.getData().getPeerStaffNames());
                            tvReason.setText(businessTravelApplyInfoBean.getData().getEvectionContent());


                            // Attachments are only set when the list is non-empty; otherwise the
                            // adapter keeps what it had.
                            if (businessTravelApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(businessTravelApplyInfoBean.getData().getSysAttaInfoList());
                            }
                            // Sent only after the info is stored, because the person-type match
                            // and the next-node rule both read businessTravelApplyInfoBean.
                            loadTypeList();

                        } else if (HTTP_TYPE_GET_PERSON_TYPE == what) {
                            // Replaces the raw person-type value with the text of the matching
                            // entry; with no match the raw value stays.
                            personTypeListBean = gson.fromJson(json, TypeListBean.class);
                            if (personTypeListBean == null) {
                                return;
                            }
                            for (TypeListBean.DataBean bean : personTypeListBean.getData()) {
                                if (bean.getValue().equals(businessTravelApplyInfoBean.getData().getPosictionType())) {
                                    tvPersonType.setText(bean.getText());
                                    break;
                                }
                            }

                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) {
                            // The next-node request goes out only when the current node has data,
                            // since loadNextLink reads its name.
                            currentLinkBean = gson.fromJson(json, ActivitiCurrentLinkBean.class);

                            if (currentLinkBean.getData() != null) {
                                loadNextLink();
                            }

                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) {
                            // An empty next-node list builds no buttons, so nextLinkRBList stays
                            // null and submit() refuses.
                            nextLinkBean = gson.fromJson(json, ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // The completion succeeded, so the copy-send step runs next.
                            addCopySend();
                        } else if (HTTP_TYPE_COPY_SEND == what) {
                            // Both copy-send and the read request use this code, so either one
                            // ends here with the success toast and a refresh of the host activity,
                            // which must be an ApprovalDetailActivity.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                           ((ApprovalDetailActivity)activity).refalsh();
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
                // Request failures show the same toast as a failed approval, whatever the request
                // was.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Starts the request chain.
        assetModel.getBusinessTravelApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
    }

    /**
     * Both requests go out together; in read mode the workflow nodes are never loaded.
     */
    private void loadTypeList() {
        assetModel.getType(listener, "2", HTTP_TYPE_GET_PERSON_TYPE);
        if (!isRead) {
            assetModel.getCurrentTaskNode(listener, taskId, processId, HTTP_TYPE_GET_CURRENT_LINK);
        }
    }

    /**
     * Picks which next-node query to send. Example: current node named "分管校长审批", person type 7 and
     * a duration of "2.5" gives takeType "1"; a duration of "0.5" gives "2". Person type 3 at that
     * node gives an empty value and the overload without a type is used. The node "教务、德育副校长审批"
     * applies the rule for any person type.
     */
    private void loadNextLink() {

        String takeType = "";
        String currentType = currentLinkBean.getData().getName();
        // Integer.valueOf throws on a non-numeric person type; that exception is not caught here
        // and ends in the listener's failure toast.
        int personTypeInt = Integer.valueOf(businessTravelApplyInfoBean.getData().getPosictionType());
        if (("分管校长审批".equals(currentType) && (personTypeInt == 6 || personTypeInt == 7)) || "教务、德育副校长审批".equals(currentType)) {
            try {
                // This reads the server's unrounded value, so 0.96 counts as below 1.
                takeType = Float.valueOf(businessTravelApplyInfoBean.getData().getEvectionTime()) >= 1 ? "1" : "2";
            } catch (Exception e) {
                // A duration that cannot be parsed leaves takeType empty, so the plain query is
                // sent.
                e.printStackTrace();
            }

        }
        if (TextUtils.isEmpty(takeType)) {
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);

        } else {
            assetModel.getNextTaskNode(listener, taskId, processId, takeType, HTTP_TYPE_GET_NEXT_LINK);
        }
    }

    //获取抄送人
    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataBeans) {
        // Overrides the base fragment's picker-result hook for the multi-person selector.
        super.onSelectPersonResult(dataBeans);

        // The new selection replaces the old one instead of being added to it; a null or empty
        // result clears the recipients.
        copyPersonList.clear();
        if(dataBeans!=null&&dataBeans.size()>0){
            copyPersonList.addAll(dataBeans);
        }
        adapterCopyPerson.setDatas(dataBeans);


    }

    //获取审批人
    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean organizationUserBean) {
        // Result of the single-person picker; the tag gets the staff id, while node users from the
        // next-node list put getId() into the tag.
        super.onSelectSinglePersonResult(organizationUserBean);
        if(organizationUserBean!=null) {
            tvApprovePeople.setText(organizationUserBean.getName());
            tvApprovePeople.setTag(organizationUserBean.getStaffId());
        }
    }

    @OnClick({R.id.tv_approve_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person://审批人
                // Before the next nodes load there is no node to choose an approver for, so the
                // tap is ignored.
                if (nextLinkPos < 0) {
                    return;
                }
                // A node with listed users limits the choice to them through a dialog; otherwise
                // the full picker is started from the host activity, so its result reaches the
                // activity first.
                if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                    SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    return;
                }
                Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                break;
            case R.id.tv_submit://提交
                // The same button either marks the copy as read or completes the task, depending
                // on the mode.
                if (isRead) {
                    readCopySend();
                } else {
                    submit();
                }

                break;
        }
    }

    /**
     * Checks run in order: current node loaded, next-node buttons built, assignee when the chosen
     * node's isLastTask is "0", and a non-empty opinion. Any failing check shows a toast and sends
     * nothing.
     */
    public void submit() {
        if (currentLinkBean == null || currentLinkBean.getData() == null) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.remove("assignee");
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String nextAssign = "";
            // A tag that is not a String counts as empty and blocks the submit.
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                nextAssign = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(nextAssign)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            paramMap.put("assignee", nextAssign);
        }

        String comment = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The chosen node's condition goes out as "result" together with the trimmed opinion and
        // the task id.
        paramMap.put("comment", comment);
        paramMap.put("taskId", taskId);
        paramMap.put("result", condition);
        paramMap.put("typeSecond", "5");

        assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
    }

    public void addCopySend() {
        // With no copy recipients, or no task details for the copy, the approval is already
        // complete, so success is reported without a copy-send request.
        if(copyPersonList==null||copyPersonList.size()==0||businessTravelApplyInfoBean.getData().getTaskDetailVOList()==null
                ||businessTravelApplyInfoBean.getData().getTaskDetailVOList().size()==0){
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity)activity).refalsh();
            return;
        }

        // The copy-send request names the same business key, process and task as the completed
        // approval.
        Map<String, String> map = new HashMap<>();
        map.put("businessKey", externalId);
        map.put("processId", processId);
        map.put("taskId", taskId);

        String userId = "";

        // Joins staff ids with commas, with no leading comma: ids 12, 34 and 56 give "12,34,56".
        for (int i = 0; i < copyPersonList.size(); i++) {
            if (userId.length() > 0) {
                userId = userId + "," + copyPersonList.get(i).getStaffId();
            } else {
                userId = userId + copyPersonList.get(i).getStaffId();
            }
        }

        map.put("userId", userId);
        // The process name and the title come from the first task-detail entry; the title is its
        // assignee name, then "-发起的-", then its name.
        map.put("processName", businessTravelApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        map.put("title", businessTravelApplyInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName() + "-发起的-" + businessTravelApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());

        map.put("creator", businessTravelApplyInfoBean.getData().getCreator());
        map.put("creatorName", businessTravelApplyInfoBean.getData().getStaffIdName());

        assetModel.addCopySend(listener, map, HTTP_TYPE_COPY_SEND);
    }

    /**
     * Sends the read opinion with the copy-send code, so success runs the same toast-and-refresh
     * branch.
     */
    public void readCopySend() {
        String reads = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(reads)) {
            Toast.makeText(getActivity(), "批阅意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        assetModel.readCopySend(listener, copySendId, reads, HTTP_TYPE_COPY_SEND);
    }

    /**
     * Only "1" hides the approver row; any other value, null included, shows it. submit() asks for
     * an assignee only when the value is "0".
     */
    public void initViewState(String type) {

        if ("1".equals(type)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 动态添加RadioButton
     */
    public void initApproveTypeRadioButton() {
        // Builds one button per next node into a new list each call. The first node's state is set
        // right here, because its button is not in nextLinkRBList yet when it joins the group, so
        // the change listener cannot map it.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {

            RadioButton radioButton = new RadioButton(getActivity());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setPadding(5, 0, 17, 5);
            // Generated ids are unique, which the change listener needs in order to map a checked
            // id back to its index.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15f);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));

            if (i == 0) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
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

    /**
     * Removes the recipient at the tapped position and hands the updated list back to the adapter.
     */
    @Override
    public void deleteName(int position) {
        copyPersonList.remove(copyPersonList.get(position));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    @Override
    public void addName(int position, int itemCount) {
        // Only a tap on the final position opens the picker. The current recipients are passed in,
        // and the picker's result comes back through onSelectPersonResult.
        if (position + 1 == itemCount) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);

        }
    }

    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        // The file is looked up by name in the receive folder. A name that resolves outside that
        // folder, such as "../a.doc", is ignored. A missing file is downloaded first, with
        // backslashes in the URL turned into slashes.
        if (TextUtils.isEmpty(fileName)||TextUtils.isEmpty(fileUrl)) {
            return;
        }
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (!isInReceiveDir(file)) {
            return;
        }
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            download(fileName, fileUrl.replaceAll("\\\\", "/"));
        }
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first. The trailing separator
     * on the base keeps a sibling folder whose name merely starts with the same text from
     * matching. An IOException counts as outside.
     */
    private static boolean isInReceiveDir(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void download(String fileName, String fileUrl) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName)||TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // The download listener is created once and reused for every later download.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The progress dialog is created once, with a 0 to 100 range; each new
                    // download resets it to 0 before showing.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }

                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }

                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // The library's progress value is used directly against the dialog's maximum
                    // of 100.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    File file = new File(filePath);
                    FileTypeUtil.openFile(file, getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }

        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    /**
     * Unbinds the views, releases both models and sets them to null, and dismisses any showing
     * dialog. Nulling the models means a later onCreateView gets new ones from initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
