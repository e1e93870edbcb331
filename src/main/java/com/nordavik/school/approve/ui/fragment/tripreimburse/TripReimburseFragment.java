/*
 * Shows one trip reimbursement request for approval and lets the user either complete the workflow
 * task or, when opened as a carbon copy, record a read comment. newInstance stores the ids in
 * arguments, and onCreateView binds the views, reads those arguments, sets up the lists and then
 * starts the network requests. Every response goes through one shared OnResponseListener that
 * branches on the request code: the info response fills the form and then asks for expense types,
 * and the next-node response builds the choice buttons. Submitting completes the task; only after
 * that succeeds are copy recipients posted, and that success calls refalsh() on the host activity.
 * Attachments open from the receive directory, or are downloaded there first.
 */
package com.nordavik.school.approve.ui.fragment.tripreimburse;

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
import com.nordavik.school.approve.adapter.ShowTripReimburseListAdapter;
import com.nordavik.school.approve.bean.ActivitiCurrentLinkBean;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.approve.bean.TripReimburseApplyInfoBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment handles attachment taps through ShowFileNameAdapter.OnItemClickListener, and adding
 * or removing copy recipients through DepartmentPersonnelAdapter.PersonelInterface.
 */
public class TripReimburseFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener,
        DepartmentPersonnelAdapter.PersonelInterface {
    /**
     * Prefix for the TLog output of responses and downloads.
     */
    public static final String LOG = "TripReimburseFragment";
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_transport)
    TextView tvTransport;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.rcv_item)
    RecyclerView rcvItem;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    /**
     * Shows the chosen next handler's name; its tag holds that handler's id, which submit reads as
     * the assignee.
     */
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    /**
     * Issues every approval request; released and set to null in onDestroyView.
     */
    private AssetsServicingModel assetModel;
    /**
     * Only checked for null in submit, as proof that the current node loaded.
     */
    private ActivitiCurrentLinkBean currentLinkBean;
    /**
     * Index i matches entry i of nextLinkBean.getData(), so a checked button id can be turned back
     * into a node entry.
     */
    private List<RadioButton> nextLinkRBList;
    /**
     * Shared by every request; the int passed to each callback is the HTTP_TYPE_ code of the
     * request it answers.
     */
    private OnResponseListener listener;
    /**
     * Created lazily on the first request and reused for all later ones.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Stays -1 until next-node buttons exist; the approver click does nothing while it is
     * negative.
     */
    private int nextLinkPos = -1;
    private ShowFileNameAdapter adapterFile;
    private ShowTripReimburseListAdapter adapterItem;
    /**
     * Condition of the chosen next node, sent as the "result" parameter on submit.
     */
    private String condition = "";
    /**
     * Reused across submit attempts, which is why submit removes "assignee" before deciding
     * whether to add it again.
     */
    private Map<String, String> paramMap = new HashMap<>();
    private String processId;
    private String taskId;
    private String externalId;
    private TripReimburseApplyInfoBean tripReimburseApplyInfoBean;
    private TypeListBean moneyTypeListBean;
    /**
     * Request codes that tell the shared listener which response it is handling.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_MONEY_TYPE = 5;
    //抄送
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;
    private DepartmentPersonnelAdapter adapterCopyPerson;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;
    /**
     * Used both by addCopySend and by readCopySend, so both end with the same success toast and
     * refalsh() call.
     */
    private static final int HTTP_TYPE_COPY_SEND = 6;
    /**
     * Only used in read mode, by readCopySend.
     */
    private String copySendId;
    /**
     * True when the item is opened as a copy to read; this switches the labels, the hidden
     * sections and the submit action.
     */
    private boolean isRead = false;
    private ActivitiNextLinkBean nextLinkBean;
    private ResouseModel resouseModel;
    /**
     * Built once on the first download and reused by later ones.
     */
    private DownloadListener downloadListener;
    /**
     * Download progress dialog, kept apart from waitDialog so the request and download dialogs
     * don't dismiss each other.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The keys written here are the ones initData reads back, so they must stay in step.
     */
    public static TripReimburseFragment newInstance(String externalId, String processId, String taskId,
                                                    boolean isRead,String copySendId) {
        TripReimburseFragment fragment = new TripReimburseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        bundle.putBoolean("isRead", isRead);
        bundle.putString("copySendId",copySendId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent.
        View view = inflater.inflate(R.layout.fragment_trip_reimburse, null);
        // Views must be bound before initData, which changes texts and visibility; initListener
        // runs last because it starts requests whose responses need the adapters.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * The attachment and expense lists scroll vertically; the copy recipient list scrolls
     * horizontally.
     */
    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvItem.setLayoutManager(layoutManager2);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(layoutManager3);
    }

    private void initData() {
        // Without arguments the ids stay null and isRead stays false.
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead = getArguments().getBoolean("isRead");
            copySendId = getArguments().getString("copySendId");
        }
        // Read mode relabels the button and comment field, pre-fills the comment, and hides the
        // next node, approver and copy sections.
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
        adapterItem = new ShowTripReimburseListAdapter(getActivity());
        rcvItem.setAdapter(adapterItem);
        //抄送
        copyPersonList = new ArrayList<>();
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        adapterCopyPerson.setDatas(copyPersonList);
    }

    private void initListener() {
        // Finds the index of the checked button by scanning the list. For example, with three
        // nodes and the second checked, nextLinkPos becomes 1 and condition comes from entry 1.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();
                            // Hides the approver row when the node is the last step.
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            // The node's first preset user is preselected; without preset users
                            // the placeholder text and an empty tag are set, so submit rejects the
                            // step until someone is picked.
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList() != null
                                    && nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size() > 0) {
                                tvApprovePeople.setText(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getName());
                                tvApprovePeople.setTag(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getId());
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
            public void onStart(int i) {
                // Shows the shared wait dialog; it is not cancelable, so the user waits until
                // onFinish.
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
            public void onSucceed(int i, Response response) {
                try {
                    TLog.error(LOG + "======" + response.get());
                    String netData = (String) response.get();
                    JSONObject jsonObject = new JSONObject(netData);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    if (flag.equals("true")) {
                        // Fills the read-only form from the reimbursement info.
                        if (HTTP_TYPE_GET_INFO == i) {//获取出差报销信息
                            tripReimburseApplyInfoBean = gson.fromJson(netData, TripReimburseApplyInfoBean.class);
                            // Begin times longer than 10 characters are cut to their first 10; for
                            // example, a 19-character timestamp shows only its first 10
                            // characters.
                            if (TextUtils.isEmpty(tripReimburseApplyInfoBean.getData().getBeginTime()) || tripReimburseApplyInfoBean.getData().getBeginTime().length() <= 10) {
                                tvDate.setText(tripReimburseApplyInfoBean.getData().getBeginTime());
                            } else {
                                tvDate.setText(tripReimburseApplyInfoBean.getData().getBeginTime().substring(0, 10));
                            }
                            // The day count is shown with a day suffix.
                            tvDayNum.setText(tripReimburseApplyInfoBean.getData().getTotalDay() + "天");
                            tvAddress.setText(tripReimburseApplyInfoBean.getData().getDestination());
                            initTransport();
                            initPerson();
                            // Shows the upper-case amount, three spaces, a yen sign, then the
                            // numeric amount.
                            tvMoney.setText(tripReimburseApplyInfoBean.getData().getMoneyUpper() + "   ￥" + tripReimburseApplyInfoBean.getData().getMoneyLower());
                            tvReason.setText(tripReimburseApplyInfoBean.getData().getPurpose());
                            // Attachments are handed to the adapter only when there is at least
                            // one.
                            if (tripReimburseApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(tripReimburseApplyInfoBean.getData().getSysAttaInfoList());
                            }
                            // The detail rows are not shown here; they reach the adapter in
                            // initMoneyType once the expense type names have loaded, and only if
                            // there is at least one row.
                            if (tripReimburseApplyInfoBean.getData().getTripReimburseDetailList().size() > 0) {
                                loadTypeList();
                            }

                        } else if (HTTP_TYPE_MONEY_TYPE == i) {//费用列表
                            // Type names are applied only when at least one type came back.
                            moneyTypeListBean = gson.fromJson(netData, TypeListBean.class);
                            if (moneyTypeListBean.getData().size() > 0) {
                                initMoneyType();
                            }
                        } else if (HTTP_TYPE_GET_CURRENT_LINK == i) {
                            // Stored only so that submit can check that the current node loaded.
                            currentLinkBean = gson.fromJson(netData, ActivitiCurrentLinkBean.class);
                        } else if (HTTP_TYPE_GET_NEXT_LINK == i) {
                            nextLinkBean = gson.fromJson(netData, ActivitiNextLinkBean.class);
                            // An empty or missing node list leaves no buttons, so submit will
                            // refuse to run.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_SUBMIT == i) {
                            // The task is complete at this point; the copy step follows, and its
                            // own success is what tells the user.
                            addCopySend();
                        } else if (HTTP_TYPE_COPY_SEND == i) {
                            // Reached after a copy send or after a read comment.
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
            public void onFailed(int i, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int i) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The info request always goes out; the node requests go out only for a real approval,
        // which matches the sections hidden in read mode.
        assetModel.getTripReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
        if (!isRead) {
            assetModel.getCurrentTaskNode(listener, taskId, processId, HTTP_TYPE_GET_CURRENT_LINK);
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
        }
    }

    //获取费用类别列表
    private void loadTypeList() {
        // Requests the expense type list; its answer arrives as HTTP_TYPE_MONEY_TYPE.
        assetModel.getType(listener, "1", HTTP_TYPE_MONEY_TYPE);
    }

    //抄送人员选择
    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> beanList) {
        // copyPersonList keeps the chosen people for addCopySend; a null or empty result leaves it
        // empty.
        super.onSelectPersonResult(beanList);
        copyPersonList.clear();
        if (beanList != null && beanList.size() > 0) {
            copyPersonList.addAll(beanList);
        }
        adapterCopyPerson.setDatas(beanList);
    }

    //单选处理人员
    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean organizationUserBean) {
        super.onSelectSinglePersonResult(organizationUserBean);
        // Stores the person's staff id as the tag, which submit then sends as the assignee.
        if (organizationUserBean != null) {
            tvApprovePeople.setText(organizationUserBean.getName());
            tvApprovePeople.setTag(organizationUserBean.getStaffId());
        }

    }

    /**
     * Joins the labels of the transport modes whose flag is "1", using the 、 separator; the
     * "other" label is followed by its text in parentheses. For example, train and airplane
     * flagged gives their two labels joined by 、.
     */
    private void initTransport() {
        if (tripReimburseApplyInfoBean == null) {
            return;
        }
        String transport = "";
        if ("1".equals(tripReimburseApplyInfoBean.getData().getTransportCar())) {
            if (TextUtils.isEmpty(transport)) {
                transport = transport + "汽车";
            } else {
                transport = transport + "、汽车";
            }
        }
        if ("1".equals(tripReimburseApplyInfoBean.getData().getTransportTrain())) {
            if (TextUtils.isEmpty(transport)) {
                transport = transport + "火车";
            } else {
                transport = transport + "、火车";
            }
        }
        if ("1".equals(tripReimburseApplyInfoBean.getData().getTransportAirplane())) {
            if (TextUtils.isEmpty(transport)) {
                transport = transport + "飞机";
            } else {
                transport = transport + "、飞机";
            }
        }
        if ("1".equals(tripReimburseApplyInfoBean.getData().getTransportOther())) {
            if (TextUtils.isEmpty(transport)) {
                transport = transport + "其他";
            } else {
                transport = transport + "、其他";
            }
            transport = transport + "(" + tripReimburseApplyInfoBean.getData().getTransportOtherContent() + ")";
        }
        tvTransport.setText(transport);
    }

    /**
     * Each comma-separated entry is split on ':' and its second part is kept; an entry without ':'
     * is kept whole. For example, "x:A,y:B,C" shows as "A,B,C".
     */
    private void initPerson() {
        if (tripReimburseApplyInfoBean == null || TextUtils.isEmpty(tripReimburseApplyInfoBean.getData().getTripStaff())) {
            return;
        }
        String[] staff = tripReimburseApplyInfoBean.getData().getTripStaff().split(",");
        if (staff == null || staff.length == 0) {
            return;
        }
        String person = "";
        boolean first = true;
        for (int i = 0; i < staff.length; i++) {
            String[] parts = staff[i].split(":");
            String part = parts.length > 1 ? parts[1] : staff[i];
            if (first) {
                person = person + part;
                first = false;
            } else {
                person = person + "," + part;
            }
        }
        tvPerson.setText(person);
    }

    /**
     * Needs both the info and the type list, whichever arrived last.
     */
    private void initMoneyType() {
        if (tripReimburseApplyInfoBean == null || moneyTypeListBean == null) {
            return;
        }
        // For each detail row, a linear scan finds the first type whose value equals the row's
        // consume type and copies that type's text as the name; rows with no match keep no name.
        for (TripReimburseApplyInfoBean.DataBean.TripReimburseDetailListBean detailListBean : tripReimburseApplyInfoBean.getData().getTripReimburseDetailList()) {
            for (TypeListBean.DataBean dataBean : moneyTypeListBean.getData()) {
                if (dataBean.getValue().equals(detailListBean.getConsumeType())) {
                    detailListBean.setConsumeTypeName(dataBean.getText());
                    break;
                }
            }
        }
        adapterItem.setDatas(tripReimburseApplyInfoBean.getData().getTripReimburseDetailList());
    }


    @OnClick({R.id.tv_approve_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person://选择下一步处理人
                // Does nothing until a next node has been chosen.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null
                            && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        // Preset users are offered in a selection dialog tied to tvApprovePeople.
                        // Otherwise a person selector is started from the host activity with
                        // REQUEST_CODE_SINGLE_PERSON.
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.tv_submit://提交审批
                // Read mode sends a read comment instead of completing the task.
                if (isRead) {
                    readCopySend();
                } else {
                    submit();
                }
                break;
        }
    }

    public void submit() {
        // Needs the current node and at least one next-node button, both from the node responses.
        if (currentLinkBean == null || currentLinkBean.getData() == null
                || nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.remove("assignee");
        // An assignee is required and sent only when the chosen node's isLastTask is "0", and the
        // tag must be a non-empty String. For any other value no assignee is sent.
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String staffIds = "";
            if (tvApprovePeople.getTag() != null) {
                if (tvApprovePeople.getTag() instanceof String) {
                    staffIds = (String) tvApprovePeople.getTag();
                }
            }
            if (TextUtils.isEmpty(staffIds)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            paramMap.put("assignee", staffIds);
        }
        // The comment is trimmed, so a comment of only spaces is rejected.
        String comment = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("comment", comment);
        paramMap.put("taskId", taskId);
        // condition comes from the checked next node.
        paramMap.put("result", condition);
        paramMap.put("typeSecond", "1");
        // Success leads to addCopySend in the shared listener.
        assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
    }

    //添加抄送人员
    public void addCopySend() {
        // With no copy recipients, or without the loaded info the copy needs, nothing else is sent
        // and the approval is reported as done right away.
        if (copyPersonList == null || copyPersonList.size() == 0 || tripReimburseApplyInfoBean == null || tripReimburseApplyInfoBean.getData() == null
                || tripReimburseApplyInfoBean.getData().getTaskDetailVOList() == null || tripReimburseApplyInfoBean.getData().getTaskDetailVOList().size() == 0) {
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity) activity).refalsh();
            return;
        }
        // This second request is built from the ids and from the first entry of the task detail
        // list.
        Map<String, String> params = new HashMap<>();
        params.put("businessKey", externalId);
        params.put("processId", processId);
        params.put("taskId", taskId);
        // Staff ids are joined with commas; for example, three recipients give "s1,s2,s3".
        String userIds = "";
        for (int i = 0; i < copyPersonList.size(); i++) {
            if (userIds.length() > 0) {
                userIds = userIds + "," + copyPersonList.get(i).getStaffId();
            } else {
                userIds = userIds + copyPersonList.get(i).getStaffId();
            }
        }
        params.put("userId", userIds);
        params.put("processName", tripReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        // The title is the first task's assignee name, a fixed infix, and that task's name.
        params.put("title", tripReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName() + "-发起的-" + tripReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        params.put("creator", tripReimburseApplyInfoBean.getData().getCreator());
        params.put("creatorName", tripReimburseApplyInfoBean.getData().getCreatorName());
        assetModel.addCopySend(listener, params, HTTP_TYPE_COPY_SEND);
    }

    //读取抄送
    public void readCopySend() {
        // Needs a non-empty trimmed comment, which read mode pre-fills.
        String comment = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "批阅意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        assetModel.readCopySend(listener, copySendId, comment, HTTP_TYPE_COPY_SEND);
    }


    /**
     * Only "1" hides the approver row; any other value, null included, shows it.
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {//最后一步不用人员选择
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    //初始化radioButton
    public void initApproveTypeRadioButton() {
        // Builds one radio button per next node and applies the first node's state directly,
        // without waiting for the change listener.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            FlowRadioGroup.LayoutParams layoutParam = new FlowRadioGroup.LayoutParams(FlowRadioGroup.LayoutParams.WRAP_CONTENT, FlowRadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(layoutParam);
            radioButton.setPadding(5, 0, 17, 5);
            // Each button gets a generated id, which is how the change listener maps a checked id
            // back to its index.
            radioButton.setId(radioButton.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            if (i == 0) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                // With no preset users the approver text and tag keep their current values.
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null
                        && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            } else {
                radioButton.setChecked(false);
            }
            // The list gets its button in the same order as the group, so indexes stay aligned
            // with nextLinkBean.
            rgNextLink.addView(radioButton);
            nextLinkRBList.add(radioButton);
        }
    }

    //删除抄送人员
    @Override
    public void deleteName(int pos) {
        // Removes the recipient at pos and passes the list back to the adapter.
        copyPersonList.remove(copyPersonList.get(pos));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    @Override
    public void addName(int pos, int size) {
        // Only the last adapter position opens the selector; for example, with size 3 only pos 2
        // does. The current recipients are passed in so the selector starts with them.
        if (pos + 1 == size) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    //打开或下载附件
    @Override
    public void onItemClick(int position, String attiName, String attiUrl) {
        // Both the name and the URL must be non-empty.
        if (TextUtils.isEmpty(attiName) || TextUtils.isEmpty(attiUrl)) {
            return;
        }
        // The file is resolved inside the receive directory. Names that resolve outside it, such
        // as ones using "..", are ignored.
        File file = new File(FileUtil.FILE_RECIEVE, attiName);
        if (!isInReceiveDir(file)) {
            return;
        }
        if (file != null && file.exists()) {
            // A file already on disk opens directly; otherwise it is downloaded with backslashes
            // in the URL turned into slashes, so "a\b.pdf" becomes "a/b.pdf".
            FileTypeUtil.openFile(file, getActivity());
        } else {
            download(attiName, attiUrl.replaceAll("\\\\", "/"));
        }
    }

    /**
     * Compares canonical paths against the base path plus a trailing separator, so a sibling such
     * as "receive2/x" does not pass as inside "receive". The base directory itself does not pass,
     * and an IOException returns false.
     */
    private boolean isInReceiveDir(File file) {
        try {
            String basePath = new File(FileUtil.FILE_RECIEVE).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void download(String fileName, String fileUrl) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + fileUrl);
        // Empty names or URLs start no download.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // The listener and its dialog are built once and reused by every later download.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onDownloadError(int i, Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The dialog is built once with a maximum of 100 and reset to 0 each time it
                    // is shown.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式为进度条(水平形)
                        progressDialog.setTitle("提示");//设置标题
                        progressDialog.setMessage("正在加载...");//设置内容
                        progressDialog.setMax(100);//设置进度最大值
                        progressDialog.setProgress(10);//设置进度初始值
                        progressDialog.setIndeterminate(false);//设置进度条是否为不明确模式
                        progressDialog.setCancelable(false);//设置是否可以按退出键取消
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int i, int i1, long l, long l1) {
                    // The second argument is written straight into the dialog, whose maximum is
                    // 100.
                    progressDialog.setProgress(i1);
                }

                @Override
                public void onFinish(int i, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onCancel(int i) {
                }
            };
        }
        // Uses 1 as the download code; the listener ignores it.
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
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
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
