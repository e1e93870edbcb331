/*
 * Shows one reception reimbursement application and lets the user either approve it or, in read
 * mode, mark a copy-send as read. The arguments chosen in newInstance pick the mode. When the view
 * is created, the application info is requested; outside read mode, the current and next workflow
 * steps are requested too. Every request shares one response listener, and the request code passed
 * with each call routes its reply. A successful submit completes the task and then triggers the
 * copy-send to the chosen recipients. The host activity is refreshed at the end of that chain, and
 * also after a read mark.
 */
package com.nordavik.school.approve.ui.fragment.receptionreimburse;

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
import com.nordavik.school.approve.bean.ReceptionReimburseApplyInfoBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives two kinds of clicks from its adapters: attachment clicks from the file list, and add or
 * delete clicks from the copy-recipient list.
 */
public class ReceptionReimburseFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener , DepartmentPersonnelAdapter.PersonelInterface{

    /**
     * Log tag, also prefixed to the raw response and download messages.
     */
    public static final String LOG = "ReceptionReimburseFragment";

    /**
     * Business key of the application; it is sent both to fetch the info and as businessKey in the
     * copy-send.
     */
    private String externalId;
    private String taskId;
    private String processId;
    /**
     * True when the fragment is opened to mark a copy-send as read instead of approving; it
     * defaults to false when absent from the arguments.
     */
    private boolean isRead = false;
    /**
     * Identifier used only by readCopySend.
     */
    private String copySendId;

    /**
     * Request codes passed with each call and handed back to the listener as what, so onSucceed
     * can tell which reply it received; codes 4 and 5 form the submit chain.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_COPY_SEND = 5;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_accompany_person_num)
    TextView tvAccompanyPersonNum;
    @BindView(R.id.tv_money_upper)
    TextView tvMoneyUpper;
    @BindView(R.id.tv_money_lower)
    TextView tvMoneyLower;
    @BindView(R.id.tv_operator)
    TextView tvOperator;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;

    /**
     * Sends all workflow and application requests; it is released and nulled in onDestroyView and
     * recreated by initData.
     */
    private AssetsServicingModel assetModel;
    /**
     * Single listener shared by all five request codes; it is built in initListener before any
     * request is sent.
     */
    private OnResponseListener listener;
    /**
     * Used only for attachment downloads.
     */
    private ResouseModel resouseModel;


    private ShowFileNameAdapter adapterFile;
    private DepartmentPersonnelAdapter adapterCopyPerson;

    /**
     * One progress dialog, created on the first request and reused by all later ones.
     */
    private ProgressDialog waitDialog = null;
    private ReceptionReimburseApplyInfoBean receptionReimburseApplyInfoBean;
    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;

    /**
     * Radio buttons for the next-step options, in the same order as nextLinkBean's data, so a
     * button's index is also the index of its option.
     */
    private List<RadioButton> nextLinkRBList;
    /**
     * Index of the selected next step; it stays -1 until the options arrive, and the approver
     * picker ignores clicks until then.
     */
    private int nextLinkPos = -1;
    /**
     * Condition of the selected next step, sent as the result parameter on submit.
     */
    private String condition = "";
    /**
     * Field rather than local, so submit must clear assignee itself before deciding whether to set
     * it again.
     */
    private Map<String, String > paramMap  = new HashMap<>();
    /**
     * Same list instance handed to the copy-recipient adapter in initData; the add and delete
     * callbacks change it in place.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;

    Unbinder unbinder;
    /**
     * Created on the first download and reused for later ones.
     */
    private DownloadListener downloadListener ;
    private ProgressDialog progressDialog = null;

    public ReceptionReimburseFragment() {
    }

    /**
     * Packs the routing values into the fragment arguments so that initData can read them back,
     * including after the fragment is recreated.
     */
    public static ReceptionReimburseFragment newInstance(String externalId , String processId , String taskId, boolean isRead , String copySendId) {
        ReceptionReimburseFragment reimburseFragment = new ReceptionReimburseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        bundle.putBoolean("isRead" , isRead);
        bundle.putString("copySendId" , copySendId);
        reimburseFragment.setArguments(bundle);
        return reimburseFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must come before initData, because initData writes to the bound views
        // straight away.
        View view = inflater.inflate(R.layout.fragment_reception_reimburse, null);
        unbinder = ButterKnife.bind(this, view);
        // initData must run before initListener, because initListener sends the first requests
        // through assetModel, which initData creates.
        initData();
        rcvSet();
        initListener();

        return view;
    }

    /**
     * Attachments are listed vertically; copy recipients scroll horizontally.
     */
    private void rcvSet(){
        LinearLayoutManager managerFile = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(managerFile);

        LinearLayoutManager managerCopyPerson = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(managerCopyPerson);

    }

    /**
     * Reads the arguments, adjusts the layout for read mode, and creates the models and both list
     * adapters.
     */
    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead = getArguments().getBoolean("isRead" , false);
            copySendId = getArguments().getString("copySendId");
        }

        // Read mode hides the next-step, approver and copy-recipient sections, and swaps the
        // button and label text for the read action.
        if(isRead == true){
            tvSubmit.setText("批阅");
            tvIdea.setText("批阅意见");
            // A default opinion is prefilled, so readCopySend's empty check passes unless the user
            // clears the text.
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
        copyPersonList = new ArrayList<>();
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        // The copy-recipient adapter starts empty and shares copyPersonList.
        adapterCopyPerson.setDatas(copyPersonList);
    }

    private void initListener() {

        // Maps the checked button id back to its option index by scanning nextLinkRBList, then
        // applies that option's condition, approver visibility and default approver.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The list is null until the next-step options have been built, so earlier check
                // changes are ignored.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();
                            // isLastTask "1" hides the approver row, and any other value shows it.
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            // The option's first candidate becomes the default approver, with its
                            // id stored as the view's tag for submit to read.
                            if(nextLinkBean.getData().get(i).getActivitiNodeUserVOList()!=null
                                    && nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size()>0){
                                tvApprovePeople.setText(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getName());
                                tvApprovePeople.setTag(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getId());
                            }else{
                                // With no candidates the approver is cleared to the placeholder
                                // and an empty tag, so submit rejects a non-final step until
                                // someone is picked.
                                tvApprovePeople.setText(R.string.place_choose);
                                tvApprovePeople.setTag("");
                            }
                        }
                    }
                }
            }
        });
        // The request code what decides how each reply is handled; the wait dialog opens in
        // onStart and closes in onFinish.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built lazily on the first request, and later requests only show it
                // again.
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
                // Any exception in here shows the approve-failed toast, including JSON without a
                // result or flag string and a failed Gson parse.
                try {
                    TLog.error(LOG + "======" + response.get());
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    // Both keys must be present as strings, or getString throws and the catch
                    // handles it.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Only the literal "true" counts as success; otherwise the server's result
                    // text is shown as the toast.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            receptionReimburseApplyInfoBean = gson.fromJson(json, ReceptionReimburseApplyInfoBean.class);
                            tvDate.setText(receptionReimburseApplyInfoBean.getData().getReceptionDate());
                            tvUnitName.setText(receptionReimburseApplyInfoBean.getData().getUnitName());
                            tvProjectName.setText(receptionReimburseApplyInfoBean.getData().getReceptionName());
                            tvAddress.setText(receptionReimburseApplyInfoBean.getData().getReceptionPlace());
                            tvPersonNum.setText(receptionReimburseApplyInfoBean.getData().getReceptionPerson()+"人");
                            tvAccompanyPersonNum.setText(receptionReimburseApplyInfoBean.getData().getAccompanyPerson()+"人");
                            tvMoneyUpper.setText(receptionReimburseApplyInfoBean.getData().getMoneyUpper());
                            // The amount in figures gets a yen sign, and the two person counts
                            // above get a unit suffix.
                            tvMoneyLower.setText("￥" + receptionReimburseApplyInfoBean.getData().getMoneyLower());
                            // The operator is stored as a colon-separated value, and only the part
                            // after the first colon is shown; for example "12:Name" shows "Name".
                            // A value with no colon leaves the operator view unchanged.
                            if(!TextUtils.isEmpty(receptionReimburseApplyInfoBean.getData().getOperator())){
                                String[] operators = receptionReimburseApplyInfoBean.getData().getOperator().split(":");
                                if(operators != null && operators.length > 1){
                                    tvOperator.setText(operators[1]);
                                }
                            }
                            // Attachments are handed to the adapter only when the list is
                            // non-empty.
                            if(receptionReimburseApplyInfoBean.getData().getSysAttaInfoList().size()>0){
                                adapterFile.setDatas(receptionReimburseApplyInfoBean.getData().getSysAttaInfoList());
                            }


                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) {
                            // Only stored here; submit later checks that it and its data are
                            // present.
                            currentLinkBean = gson.fromJson(json, ActivitiCurrentLinkBean.class);
                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) {
                            nextLinkBean = gson.fromJson(json, ActivitiNextLinkBean.class);
                            // An empty option list shows a failure toast and builds no buttons, so
                            // submit stays blocked.
                            if (nextLinkBean.getData()!=null && nextLinkBean.getData().size()>0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity() , "获取下一步失败" , Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what){
                            // A completed task goes on to the copy-send, which ends the chain with
                            // the success toast and refresh.
                            addCopySend();
                        } else if(HTTP_TYPE_COPY_SEND == what){
                            // Reached after both addCopySend and readCopySend, because both use
                            // this code. The cast requires the host to be ApprovalDetailActivity.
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
                // Any transport failure, for any request code, shows the same approve-failed
                // toast.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the dialog does not stay open after an error.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // The info is always requested. The step requests are skipped in read mode, where the
        // next-step UI is hidden and submit is never called.
        assetModel.getReceptionReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
        if(isRead == false){
            //获取当前节点信息
            assetModel.getCurrentTaskNode(listener, taskId, processId, HTTP_TYPE_GET_CURRENT_LINK);
            //获取下一步节点
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
        }

    }

    /**
     * Receives the multi-person selection and replaces the copy recipients with it; a null or
     * empty selection leaves the list empty.
     */
    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas) {
        super.onSelectPersonResult(datas);
        copyPersonList.clear();
        if (datas != null && datas.size() > 0) {
            copyPersonList.addAll(datas);
        }
        // The adapter receives the selection itself, while copyPersonList, which addCopySend
        // reads, holds a copy of its items.
        adapterCopyPerson.setDatas(datas);
    }

    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean data) {
        super.onSelectSinglePersonResult(data);
        // The staff id goes into the tag, where submit reads it as the assignee; a null selection
        // changes nothing.
        if (data != null) {
            tvApprovePeople.setText(data.getName());
            tvApprovePeople.setTag(data.getStaffId());
        }
    }

    /**
     * The approver row opens a picker; the submit button either reads or submits, depending on the
     * mode.
     */
    @OnClick({R.id.tv_approve_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person:
                // Clicks do nothing until the next-step options exist.
                if (nextLinkPos >= 0) {
                    // If the step lists candidate users, a single-choice dialog is shown over
                    // them; otherwise the full person selector opens.
                    if(nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size()>0){
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    }else{
                        Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        // The activity's startActivityForResult is used, not the fragment's, so
                        // the result is delivered to the host activity.
                        getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.tv_submit:
                // Read mode only marks the copy-send as read; approval mode completes the workflow
                // task.
                if(isRead == true){
                    readCopySend();
                }else{
                    submit();
                }
                break;
        }
    }

    /**
     * Completes the current task. It requires the current step and the next-step options to be
     * loaded, an assignee for non-final steps and a non-empty opinion. Each check that fails shows
     * a toast and sends nothing.
     */
    public void submit() {
        if (currentLinkBean == null || currentLinkBean.getData() == null || nextLinkRBList == null || nextLinkRBList.size()==0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The old assignee is removed first, so that a value from an earlier attempt does not
        // travel with a final-step submit. Only isLastTask "0" makes an assignee required.
        paramMap.remove("assignee");
        //不是最后一个节点 要填写处理人
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            // The tag must be a non-empty String, either a candidate id from the radio listener or
            // a staffId from the single selector.
            String approvePeople = "";
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                approvePeople = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(approvePeople)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                paramMap.put("assignee", approvePeople);
            }
        }
        // The opinion is trimmed, so input made only of spaces counts as empty.
        String opinion = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(opinion)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("comment" , opinion);
        paramMap.put("taskId" , taskId);
        // Sends the selected option's condition, which was set when its radio button was checked.
        paramMap.put("result", condition);
        paramMap.put("typeSecond", "3");
        // On success the listener calls addCopySend.
        assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
    }

    /**
     * With no copy recipients, or without the loaded info the copy needs, the flow ends here with
     * the same success toast and refresh as a completed copy-send.
     */
    public void addCopySend(){
        // The recipient list and the first task detail are both needed to build the copy-send.
        if(copyPersonList == null || copyPersonList.size() == 0 || receptionReimburseApplyInfoBean == null || receptionReimburseApplyInfoBean.getData() == null
                || receptionReimburseApplyInfoBean.getData().getTaskDetailVOList() == null || receptionReimburseApplyInfoBean.getData().getTaskDetailVOList().size() == 0){
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity) activity).refalsh();
            return ;
        }
        // Raw Map, filled with String values only.
        Map param = new HashMap<>();
        param.put("businessKey" , externalId);
        param.put("processId",processId);
        param.put("taskId" , taskId);
        // Joins recipient staff ids with commas and no trailing comma; for example ids 7 and 9
        // give "7,9".
        String staffId = "";
        for(int i = 0 ; i < copyPersonList.size() ; i++){
            if(staffId.length() > 0){
                staffId = staffId +","+copyPersonList.get(i).getStaffId();
            }else{
                staffId = staffId + copyPersonList.get(i).getStaffId();
            }
        }
        param.put("userId" , staffId);
        // The process name and the title both come from the first task detail. The title is that
        // task's assignee name and task name joined with a fixed separator.
        param.put("processName" , receptionReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        param.put("title",receptionReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName()+"-发起的-"+receptionReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        param.put("creator" , receptionReimburseApplyInfoBean.getData().getCreator());
        param.put("creatorName" , receptionReimburseApplyInfoBean.getData().getCreatorName());
        // Reuses request code 5, so the reply triggers the success toast and refresh.
        assetModel.addCopySend(listener , param , HTTP_TYPE_COPY_SEND);
    }

    /**
     * Marks the copy-send as read, sending the trimmed opinion; an empty opinion shows a toast and
     * sends nothing.
     */
    public void readCopySend(){
        String readIdea = etIdea.getText().toString().trim();
        if(TextUtils.isEmpty(readIdea)){
            Toast.makeText(getActivity() , "批阅意见不能为空" , Toast.LENGTH_SHORT).show();
            return ;
        }
        // Shares request code 5 with addCopySend, so success also refreshes the host activity.
        assetModel.readCopySend(listener , copySendId , readIdea , HTTP_TYPE_COPY_SEND);
    }

    /**
     * Only the exact value "1" hides the approver row; null or any other value shows it.
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one radio button per next-step option and selects the first one.
     */
    public void initApproveTypeRadioButton() {
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton rbApproveType = new RadioButton(getActivity());
            rbApproveType.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            rbApproveType.setPadding(5, 0, 17, 5);
            // Generated ids keep the buttons distinct in the group and let the checked-change
            // listener match an id to its index.
            rbApproveType.setId(View.generateViewId());
            rbApproveType.setText(nextLinkBean.getData().get(i).getName());
            rbApproveType.setTextSize(15);
            rbApproveType.setButtonDrawable(R.drawable.selector_round);
            rbApproveType.setGravity(Gravity.CENTER_VERTICAL);
            rbApproveType.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first option's state is applied here directly. It is added to nextLinkRBList
            // only after addView, so a check-change callback fired while adding cannot match it.
            if (i == 0) {
                // If the first option has no candidates, the approver text and tag are left as
                // they were.
                rbApproveType.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                if(nextLinkBean.getData().get(0).getActivitiNodeUserVOList()!=null
                        && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0){
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            } else {
                rbApproveType.setChecked(false);
            }
            // The button joins the group before the list, so list positions still match the option
            // indices.
            rgNextLink.addView(rbApproveType);
            nextLinkRBList.add(rbApproveType);
        }
    }

    /**
     * Removes the recipient at pos from the shared list and rebinds the adapter.
     */
    @Override
    public void deleteName(int pos) {
        //删除数据
        copyPersonList.remove(copyPersonList.get(pos));
        // Passing the same list instance back makes the adapter redraw without the removed entry.
        adapterCopyPerson.setDatas(copyPersonList);
    }

    /**
     * Only a click on the last position, where pos + 1 equals itemCount, opens the multi-person
     * selector.
     */
    @Override
    public void addName(int pos , int itemCount) {
        if (pos + 1 == itemCount) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            // The current recipients go with the intent as "datas", which requires the list to be
            // Serializable.
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            intent.putExtras(bundle);
            // The host activity receives the result, as with the single selector.
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    /**
     * Does nothing unless both the name and the path are non-empty.
     */
    @Override
    public void onItemClick(int pos, String fileName, String path) {
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(path)) {
            // A file already saved under FileUtil.FILE_RECIEVE with fileName as its name is opened
            // directly; otherwise it is downloaded.
            File file = new File(FileUtil.FILE_RECIEVE , fileName);
            if(file != null && file.exists()){
                FileTypeUtil.openFile(file,getActivity());
            }else {
                // Backslashes become forward slashes before the download; for example "a\b\c.pdf"
                // becomes "a/b/c.pdf".
                download(fileName,path.replaceAll("\\\\", "/"));
            }
        }
    }

    /**
     * Downloads the file and opens it when the download finishes, with a horizontal progress
     * dialog shown meanwhile.
     */
    private void download(final String fileName , String filePath){
        TLog.error("========ApprovalDetailFragment==fileUrl==="+filePath);
        if(!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)){
            // The listener and its dialog are created on the first download, and later downloads
            // reuse them.
            if(downloadListener == null){
                downloadListener = new DownloadListener() {
                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                        // The dialog is built once, with a 0 to 100 scale.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(activity);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
                            progressDialog.setTitle("提示");// 设置标题
                            progressDialog.setMessage("正在加载...");
                            progressDialog.setMax(100);
                            progressDialog.setProgress(10);
                            progressDialog.setIndeterminate(false);// 设置进度条是否为不明确
                            progressDialog.setCancelable(false);
                        }
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            // Progress goes back to 0 before showing, so a reused dialog does not
                            // start at the last download's value.
                            progressDialog.setProgress(0);
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                        // The library's progress value is written straight into the dialog's 0 to
                        // 100 scale.
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        // The dialog is closed first, and then the file is opened from the path
                        // the library reports.
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        TLog.error(LOG+"====下载成功===="+filePath);
                        FileTypeUtil.openFile(new File(filePath),getActivity());
                    }

                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // A failed download closes the dialog and shows a failure toast; nothing
                        // is opened.
                        Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    // A cancelled download does nothing, so its dialog is not dismissed here.
                    @Override
                    public void onCancel(int what) {

                    }
                };
            }
            // The file name becomes the saved name, which is what onItemClick looks for under
            // FileUtil.FILE_RECIEVE on later clicks.
            resouseModel.DownloadFile(1, filePath, fileName, downloadListener);
        }
    }

    /**
     * Unbinds the views, releases both models and closes any open dialog so that no window
     * outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The models are nulled here; initData creates fresh ones if the view is created again.
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        // Both dialogs are only dismissed here, not nulled, so they are reused if the view is
        // recreated.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
