/*
 * Shows one overtime-meal reimbursement application and lets the user either approve it into the
 * next workflow step or, when opened from a copy-to notice, mark it as read. onCreateView reads
 * the arguments, sets up both lists, then builds one shared response listener and fires the detail
 * request plus, outside read mode, the current-node and next-node requests. Each request carries a
 * numeric code that onSucceed uses to pick how to parse the reply. The next-node reply builds
 * radio buttons whose selection fills nextLinkPos, condition and the approver tag that submit
 * reads. A successful submit chains into addCopySend, and attachments are opened from, or
 * downloaded into, the receive folder.
 */
package com.nordavik.school.approve.ui.fragment.workmealreimburse;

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
import com.nordavik.school.approve.bean.WorkMealReimburseApplyInfoBean;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  加班餐费报销详情
 */
public class WorkMealReimburseFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener, DepartmentPersonnelAdapter.PersonelInterface {
    /**
     * Request codes passed as "what" to every model call so the single listener can tell replies
     * apart. Code 5 is shared by addCopySend and readCopySend, so both end in the same success
     * toast and refresh.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_COPY_SEND = 5;

    /**
     * Filled from the fragment arguments in initData; stays null if no arguments were set.
     */
    private String externalId;
    private String processId;
    private String taskId;
    private String copySendId;
    /**
     * True puts the screen in read mode: submit becomes a read action and the next-step, approver
     * and copy-to areas are hidden.
     */
    private boolean isRead = false;

    @BindView(R.id.tv_date)
    TextView tvDate;//加班日期
    @BindView(R.id.tv_reason)
    TextView tvReason;//申请原因
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;//加班人员
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;//总人数
    @BindView(R.id.tv_money_upper)
    TextView tvMoneyUpper;//报销费用大写
    @BindView(R.id.tv_money_lower)
    TextView tvMoneyLower;//报销费用小写
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    @BindView(R.id.et_idea)
    EditText etIdea;//意见
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;//下一步操作方式
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;//下一步审批人布局
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;//添加抄送人
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;//下一步布局
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;//下一步审批人
    @BindView(R.id.tv_idea)
    TextView tvIdea;//审批意见标题
    @BindView(R.id.tv_submit)
    TextView tvSubmit;//提交
    /**
     * Attachment list adapter; its item clicks come back to onItemClick.
     */
    private ShowFileNameAdapter adapterFile;
    private DepartmentPersonnelAdapter adapterCopyPerson;
    Unbinder unbinder;
    private OnResponseListener listener;
    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;
    private DownloadListener downloadListener;
    /**
     * The one list instance bound to the copy-to adapter and handed to the selector; addCopySend
     * builds the recipient ids from it.
     */
    private ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;
    /**
     * One button per next-node entry, in the same order as nextLinkBean data, so button index i
     * maps to data index i.
     */
    private List<RadioButton> nextLinkRBList;
    private ProgressDialog waitDialog = null;//请求加载对话框
    private WorkMealReimburseApplyInfoBean workMealReimburseApplyInfoBean;
    /**
     * Stays -1 until the next-node list loads; onViewClicked ignores approver taps while it is
     * negative.
     */
    private int nextLinkPos = -1;
    /**
     * Branch condition of the chosen next node, sent as "result" by submit.
     */
    private String condition = "";
    /**
     * Kept as a field across submits; submit removes "assignee" first so a final-node submit does
     * not carry an earlier approver.
     */
    private Map<String, String> paramMap = new HashMap<>();
    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;
    private ProgressDialog progressDialog = null;//文件加载进度条

    public static final String LOG = "WorkMealReimburseFragment";


    /**
     * Packs the ids and read flag into a Bundle under the keys initData reads back.
     */
    public static WorkMealReimburseFragment newInstance(String externalId, String processId,
                                     String taskId, boolean isRead, String copySendId) {
        WorkMealReimburseFragment fragment = new WorkMealReimburseFragment();
        Bundle b = new Bundle();
        b.putString("externalId", externalId);
        b.putString("processId", processId);
        b.putString("taskId", taskId);
        b.putBoolean("isRead", isRead);
        b.putString("copySendId", copySendId);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_meal_reimburse, null);
        // Binding must happen before initData, since initData writes to the bound views and sets
        // adapters on them.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        // Runs last because it starts the network requests, whose replies fill adapterFile and the
        // radio group set up above.
        initListener();
        return view;
    }

    private void rcvSet() {
        // Attachments scroll vertically; copy-to people are laid out in one horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(layoutManager1);
    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead = getArguments().getBoolean("isRead");
            copySendId = getArguments().getString("copySendId");
        }

        // In read mode the opinion is prefilled, and readCopySend sends whatever text remains
        // there.
        if (isRead)//是抄送过来的
        {
            tvSubmit.setText("批阅");
            tvIdea.setText("批阅意见");
            etIdea.setText("已批阅");
            llNextLink.setVisibility(View.GONE);
            llApprovePeople.setVisibility(View.GONE);
            llCopyPerson.setVisibility(View.GONE);
        }

        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        //文件
        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);

        //抄送人
        copyPersonList = new ArrayList<>();
        // The adapter reports add and delete taps through addName and deleteName.
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        adapterCopyPerson.setDatas(copyPersonList);

    }

    private void initListener() {

        // Maps the checked view id back to an index by scanning nextLinkRBList, then copies that
        // node's condition and visibility. The approver is prefilled with the node's first listed
        // user; with none, a placeholder and an empty tag are set so submit rejects it until
        // someone is picked.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (nextLinkRBList != null && nextLinkRBList.size() > 0)
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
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
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The wait dialog is built once and reused for every request; it cannot be
                // cancelled, so it stays up until onFinish.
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
                // Replies must be JSON with string "result" and "flag" fields; a parse error or a
                // missing field lands in the catch and shows the failure toast. A flag other than
                // "true" shows the server's result text instead.
                try {
                    TLog.error(LOG + "======" + response.get());
                    String result = (String) response.get();
                    JSONObject js = new JSONObject(result);
                    String msg = js.getString("result");
                    String flag = js.getString("flag");
                    Gson gson = new Gson();
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) //获取加班餐费报销详情
                        {
                            workMealReimburseApplyInfoBean = gson.fromJson(result, WorkMealReimburseApplyInfoBean.class);
                            // A date longer than 10 characters is cut to its first 10, so a
                            // 19-character date-time value keeps only its leading date part;
                            // shorter values are shown as sent.
                            if (!TextUtils.isEmpty(workMealReimburseApplyInfoBean.getData().getOvertimeDate())
                                    && workMealReimburseApplyInfoBean.getData().getOvertimeDate().length()>10)
                            {
                                tvDate.setText(workMealReimburseApplyInfoBean.getData().getOvertimeDate().substring(0, 10));
                            } else {
                                tvDate.setText(workMealReimburseApplyInfoBean.getData().getOvertimeDate());
                            }
                            tvReason.setText(workMealReimburseApplyInfoBean.getData().getPurpose());
                            tvPersonNum.setText(workMealReimburseApplyInfoBean.getData().getTotalStaff());

                            // Needs workMealReimburseApplyInfoBean, so it runs after the bean is
                            // assigned above.
                            initPerson();
                            tvMoneyUpper.setText(workMealReimburseApplyInfoBean.getData().getMoneyUpper());
                            tvMoneyLower.setText("￥" + workMealReimburseApplyInfoBean.getData().getMoneyLower());
                            // Attachments are only set when the list has entries; a null list
                            // throws and ends in the catch.
                            if (workMealReimburseApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(workMealReimburseApplyInfoBean.getData().getSysAttaInfoList());
                            }

                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) //获取当前环节
                        {
                            // Only stored; submit refuses to send while it or its data is null.
                            currentLinkBean =  gson.fromJson(result,ActivitiCurrentLinkBean.class);
                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) //获取下一环节
                        {
                            nextLinkBean =  gson.fromJson(result,ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) //提交审批结果
                        {
                            // The approval itself succeeded; the success toast and refresh come
                            // from addCopySend, either after the copy request or from its early
                            // return.
                            addCopySend();
                        } else if (HTTP_TYPE_COPY_SEND == what) //添加抄送记录
                        {
                            // Reached after a copy-to record is added or a read action succeeds,
                            // since both use the same code.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity)activity).refalsh();

                        }


                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
                // Called after both success and failure, so the dialog closes either way.
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }
        };

        //查询加班餐费报销详情
        assetModel.getWorkMealReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
        // In read mode the node queries are skipped, so nextLinkRBList stays null and submit is
        // never reached.
        if (!isRead) {
            //查询当前环节
            assetModel.getCurrentTaskNode(listener, taskId, processId, HTTP_TYPE_GET_CURRENT_LINK);
            //查询下一步环节
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
        }

    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas) {
        // Clears and refills the existing list rather than replacing it, so addCopySend and
        // addName keep seeing the same instance.
        super.onSelectPersonResult(datas);
        copyPersonList.clear();
        if (datas != null && datas.size() > 0)
            copyPersonList.addAll(datas);
        adapterCopyPerson.setDatas(datas);
    }

    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean person) {
        // The picked person's staff id goes into the tag, which submit then sends as the assignee.
        super.onSelectSinglePersonResult(person);
        if (person != null) {
            tvApprovePeople.setText(person.getName());
            tvApprovePeople.setTag(person.getStaffId());
        }
    }

    /**
     * Turns the comma-separated staff field into a list of names: "7:A,9:B" shows "A,B", an entry
     * "C" shows "C", and an entry "1:D:E" shows "D".
     */
    private void initPerson()
    {
        if(workMealReimburseApplyInfoBean == null
                || TextUtils.isEmpty(workMealReimburseApplyInfoBean.getData().getOvertimeStaff()))
        {
            return;
        }

        String[] overtimeStaffs = workMealReimburseApplyInfoBean.getData().getOvertimeStaff().split(",");
        if(overtimeStaffs == null || overtimeStaffs.length == 0)
        {
            return;
        }

        // 每项形如 "id:姓名"，只取姓名拼接
        boolean isFirst = true;
        String overtimeStaff = "";
        for(int i = 0; i < overtimeStaffs.length; i ++)
        {
            String[] parts = overtimeStaffs[i].split(":");
            // An entry without ":" is shown whole.
            String part = parts.length > 1 ? parts[1] : overtimeStaffs[i];
            // The first name is appended without a separator so the result has no leading comma.
            if(isFirst)
            {
                overtimeStaff = overtimeStaff + part;
                isFirst = false;
            }else{
                overtimeStaff = overtimeStaff + "," + part;
            }
        }

        tvPersonName.setText(overtimeStaff);
    }

    @OnClick({R.id.tv_approve_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person://选择下一步处理人
                // Before the next-node list loads there is no node to choose an approver for.
                if (nextLinkPos < 0)
                    return;
                // If the chosen node lists candidate users, the pick is made from a dialog over
                // those users; otherwise the full single-person selector opens and the result
                // arrives through onSelectSinglePersonResult.
                if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null
                        && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0)
                    SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                else {
                    Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                    getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                }
                break;
            case R.id.tv_submit://提交
                // The same button sends either a read action or an approval, depending on the mode
                // fixed in initData.
                if (isRead)
                    readCopySend();
                else
                    submit();
                break;
        }
    }

    //提交审批结果
    public void submit() {
        // A non-empty nextLinkRBList also means nextLinkPos was set to 0 or higher, so the lookup
        // below has a valid index.
        if (currentLinkBean == null || currentLinkBean.getData() == null
                || nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }

        paramMap.remove("assignee");
        // Only "0" requires an approver; "1" or any other value submits without one.
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String assignee = "";
            // A missing or non-String tag counts as empty, which stops the submit with a toast.
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String)
                assignee = (String) tvApprovePeople.getTag();
            if (TextUtils.isEmpty(assignee)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                paramMap.put("assignee", assignee);//下一步处理人
            }
        }


        // Trimmed, so an opinion of only spaces is rejected.
        String comment = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        paramMap.put("comment", comment);//审批意见
        paramMap.put("taskId", taskId);
        paramMap.put("result", condition);
        paramMap.put("typeSecond","2");

        // On success onSucceed calls addCopySend, so copy-to records are only added after the
        // approval went through.
        assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);

    }

    //提交抄送人
    public void addCopySend() {
        // With no copy recipients, or without the loaded info the copy needs, no second request is
        // made and the approval is reported as finished right here.
        if (copyPersonList == null || copyPersonList.size() == 0 || workMealReimburseApplyInfoBean == null || workMealReimburseApplyInfoBean.getData() == null
                || workMealReimburseApplyInfoBean.getData().getTaskDetailVOList() == null || workMealReimburseApplyInfoBean.getData().getTaskDetailVOList().size() == 0) {
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity)activity).refalsh();
            return;
        }
        // A new local map, separate from the field used by submit.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("businessKey", externalId);//业务id
        paramMap.put("processId", processId);//流程实例id
        paramMap.put("taskId", taskId);//任务id
        String staffId = "";
        // Joins staff ids with commas and no leading comma, so ids 11 and 12 give "11,12".
        for (int i = 0; i < copyPersonList.size(); i++) {
            if (staffId.length() > 0) {
                staffId = staffId + "," + copyPersonList.get(i).getStaffId();
            } else {
                staffId = staffId + copyPersonList.get(i).getStaffId();
            }
        }
        paramMap.put("userId", staffId);//抄送人用户id，多个用逗号隔开
        // The process name and title come from the first task detail entry.
        paramMap.put("processName", workMealReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());//流程名称
        // With assignee name "A" and task name "B" the title is "A-发起的-B".
        paramMap.put("title", workMealReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName() + "-发起的-"
                + workMealReimburseApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());//标题
        paramMap.put("creator", workMealReimburseApplyInfoBean.getData().getCreator());//申请人账号
        paramMap.put("creatorName", workMealReimburseApplyInfoBean.getData().getCreatorName());//申请人姓名
        assetModel.addCopySend(listener, paramMap, HTTP_TYPE_COPY_SEND);
    }

    //批阅我的抄送
    public void readCopySend() {
        // Trimmed, so an opinion of only spaces is rejected before the request.
        String opinion = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(opinion)) {
            Toast.makeText(getActivity(), "批阅意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        assetModel.readCopySend(listener, copySendId, opinion, HTTP_TYPE_COPY_SEND);
    }

    //根据下一环节是否是最后环节显示或隐藏下一步审批人
    public void initViewState(String isLastTask) {
        // Only "1" hides the approver row; null or any other value shows it.
        if ("1".equals(isLastTask))
            llApprovePeople.setVisibility(View.GONE);
        else
            llApprovePeople.setVisibility(View.VISIBLE);
    }

    //设置下一步操作方式
    public void initApproveTypeRadioButton() {
        // Builds a new list on each call, one button per next-node entry.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            //new RadioGroup布局设置,宽高都是包裹内容
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(lp);
            rb.setPadding(5, 0, 17, 5);
            // A generated id is unique in the layout, which the group listener needs to map a
            // checked id back to its index.
            rb.setId(View.generateViewId());
            rb.setText(nextLinkBean.getData().get(i).getName());
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.selector_round);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first entry is checked by default and its condition, visibility and first listed
            // user are applied directly here, so the form is ready to submit without a tap.
            if (i == 0) {
                rb.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null
                        && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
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
        // Removes the entry at that position and rebinds the same list to the adapter.
        copyPersonList.remove(copyPersonList.get(position));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    @Override
    public void addName(int position, int size) {
        //添加人员
        if (position + 1 == size) {
            // Acts only when the tapped position is the last, e.g. position 2 of size 3. The
            // current list is passed along so the selector can show who is already chosen.
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("datas", copyPersonList);
            intent.putExtras(b);
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    //查看、下载相关文件
    @Override
    public void onItemClick(int position, String fileName, String filePath) {
        // The file name is resolved inside the receive folder, and names such as "../x" that
        // resolve outside it are ignored. A local copy is opened directly; otherwise the path is
        // downloaded with backslashes turned into slashes, so "a\b" becomes "a/b".
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath))
            return;
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if(!isInReceiveFolder(file))
            return;
        if(file != null && file.exists())
        {
            FileTypeUtil.openFile(file,getActivity());
        }else{
            download(fileName, filePath.replaceAll("\\\\", "/"));
        }
    }

    //文件是否位于接收目录内
    private boolean isInReceiveFolder(File file) {
        try {
            // Comparing against the canonical folder path plus a separator keeps a sibling folder
            // that shares the prefix from matching: with base "/r", "/rx/f" fails and "/r/f"
            // passes. Any I/O error counts as outside.
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //文件下载
    private void download(String fileName, String downloadUrl) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + downloadUrl);
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(downloadUrl))
            return;

        // The listener is built once and reused for later downloads.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // Built on the first download and reused; its progress is reset to 0 each time
                    // it is shown.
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
                public void onProgress(int what, int progress, long downCount, long speed) {
                    // Progress is shown on a 0 to 100 scale, matching setMax above.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    // The downloaded file is opened at the path reported by the downloader.
                    FileTypeUtil.openFile(new File(filePath),getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载失败====" + exception);
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        resouseModel.DownloadFile(1, downloadUrl, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views, releases both models and nulls them, and closes any open dialogs.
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
