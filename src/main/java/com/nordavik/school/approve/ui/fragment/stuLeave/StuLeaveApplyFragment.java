/*
 * Shows one student leave request inside an approval screen and lets the user either pass it to a
 * next workflow node or, in read mode, mark a copied item as read with a comment. onCreateView
 * binds the views, reads the arguments and then builds one shared OnResponseListener. It fires the
 * detail request and, outside read mode, the next-node request, and every reply comes back to that
 * listener, routed by its request code. Picking a next node fills the approver field; submit
 * completes the task and, on success, addCopySend posts the copy list before the host activity is
 * refreshed. Attachments open from local storage or are downloaded first.
 */
package com.nordavik.school.approve.ui.fragment.stuLeave;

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
import com.nordavik.school.approve.adapter.DepartmentPersonnelAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ActivitiCurrentLinkBean;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.approve.bean.StuLeaveApplyInfoBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is its own callback for both adapters: file taps come in through onItemClick, and
 * copy-person list taps through addName and deleteName.
 */
public class StuLeaveApplyFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener, DepartmentPersonnelAdapter.PersonelInterface {
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private String externalId;
    private String taskId;
    private String processId;
    /**
     * True puts the fragment in read mode: the next-node, approver and copy sections are hidden
     * and the submit button calls readCopySend instead of submit.
     */
    private boolean isRead = false;
    /**
     * Used only by readCopySend.
     */
    private String copySendId;
    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;
    /**
     * Null until the detail reply arrives; addCopySend checks it and falls back to plain success
     * if it is still missing.
     */
    private StuLeaveApplyInfoBean stuLeaveApplyInfoBean;
    private ActivitiCurrentLinkBean currentLinkBean;
    /**
     * Index j in its data list matches index j in nextLinkRBList and is what nextLinkPos points
     * at.
     */
    private ActivitiNextLinkBean nextLinkBean;
    /**
     * Request codes are passed as the what argument of each model call and returned to the shared
     * listener, which uses them to choose how to parse the reply. HTTP_TYPE_COPY_SEND serves both
     * addCopySend and readCopySend, so both end in the same success toast and refresh.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_COPY_SEND = 5;
    private ShowFileNameAdapter adapterFile;
    /**
     * The same list instance is handed to the copy-person adapter, so its contents are changed in
     * place.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;
    private DepartmentPersonnelAdapter adapterCopyPerson;
    /**
     * One listener for all requests; it exists only after initListener runs, so every request must
     * come after that.
     */
    private OnResponseListener listener;
    /**
     * Created on the first request and reused for the ones after it.
     */
    private ProgressDialog waitDialog = null;//加载等待框
    private List<RadioButton> nextLinkRBList;
    /**
     * Stays -1 until next-node buttons exist; the approver click does nothing while it is
     * negative.
     */
    private int nextLinkPos = -1;
    /**
     * The chosen node's condition, sent as the result value on submit.
     */
    private String condition="";
    /**
     * Kept across submits, so submit removes assignee first; otherwise an approver from an earlier
     * attempt would still be sent when the node now chosen is the last one.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Used only for attachment downloads, separate from the request wait dialog.
     */
    private ProgressDialog progressDialog = null;

    public static final String LOG = "StuLeaveApplyFragment";

    public StuLeaveApplyFragment() {
        // Required empty public constructor
    }

    /**
     * Argument keys here must match the ones initData reads; isReadEmail is stored under isRead.
     */
    public static StuLeaveApplyFragment newInstance(String externalId, String processId, String taskId, boolean isReadEmail, String copySendId) {
        StuLeaveApplyFragment f = new StuLeaveApplyFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        args.putBoolean("isRead", isReadEmail);
        args.putString("copySendId", copySendId);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stu_leave_apply, null);
        // Binding must come first because initData writes to views, and initListener must follow
        // initData because it uses assetModel and the ids that initData sets.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * The attachment list scrolls vertically and the copy-person list horizontally.
     */
    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(linearLayoutManager);
        LinearLayoutManager copyLlManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(copyLlManager);
    }


    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead = getArguments().getBoolean("isRead");
            copySendId = getArguments().getString("copySendId");
        }
        // Read mode swaps the labels and pre-fills the comment with a default, so readCopySend's
        // empty check passes unless the user clears it.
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
        copyPersonList = new ArrayList<>();
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        adapterCopyPerson.setDatas(copyPersonList);
    }

    private void initListener() {

        // Maps the checked view id back to a node index by searching nextLinkRBList, then applies
        // that node's condition, approver visibility and default approver.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // A change arriving while the button list is still null or empty is skipped;
                // initApproveTypeRadioButton applies the first node's state itself.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {

                    for (int j = 0; j < nextLinkRBList.size(); j++) {
                        if (i == nextLinkRBList.get(j).getId()) {
                            nextLinkPos = j;
                            condition = nextLinkBean.getData().get(j).getCondition();
                            initViewState(nextLinkBean.getData().get(j).getIsLastTask());
                            if (nextLinkBean.getData().get(j).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(j).getActivitiNodeUserVOList().size() > 0) {
                                tvApprovePeople.setText(nextLinkBean.getData().get(j).getActivitiNodeUserVOList().get(0).getName());
                                // The tag holds the id that submit sends as assignee, while the
                                // text shows the name. The placeholder branch sets an empty tag so
                                // that submit rejects it.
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
                // The dialog is shown for each request and dismissed in onFinish.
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
                    // getString throws if result or flag is absent; the catch below then shows the
                    // failure toast.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Only the exact string "true" counts as success; for anything else the
                    // server's result text is shown.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            stuLeaveApplyInfoBean = gson.fromJson(json, StuLeaveApplyInfoBean.class);
                            //小数点
                            float timeLong=Float.valueOf(stuLeaveApplyInfoBean.getData().getLeaveTime());
                            // Leave time is reformatted to one decimal: "2" becomes "2.0" and
                            // "1.26" becomes "1.3". A null or non-numeric value throws and lands
                            // in the catch.
                            DecimalFormat format =new DecimalFormat("0.0");
                            stuLeaveApplyInfoBean.getData().setLeaveTime(format.format(timeLong));
                            tvTimeLong.setText(stuLeaveApplyInfoBean.getData().getLeaveTime());
                            tvReason.setText(stuLeaveApplyInfoBean.getData().getReason());
                            String startTime = stuLeaveApplyInfoBean.getData().getStartTime();
                            String endTime = stuLeaveApplyInfoBean.getData().getEndTime();
                            // Times longer than 16 characters are cut, so a value shaped like
                            // yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd HH:mm; shorter or empty
                            // values are shown unchanged.
                            if (!TextUtils.isEmpty(startTime) && startTime.length() > 16) {
                                startTime = startTime.substring(0, 16);
                            }
                            tvStartTime.setText(startTime);
                            if (!TextUtils.isEmpty(endTime) && endTime.length() > 16) {
                                endTime = endTime.substring(0, 16);
                            }
                            tvEndTime.setText(endTime);
                            // An empty attachment list leaves the adapter without data.
                            if(stuLeaveApplyInfoBean.getData().getSysAttaInfoList().size()>0) {
                                adapterFile.setDatas(stuLeaveApplyInfoBean.getData().getSysAttaInfoList());

                            }
                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) {
                            currentLinkBean = gson.fromJson(json, ActivitiCurrentLinkBean.class);
                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) {
                            nextLinkBean = gson.fromJson(json, ActivitiNextLinkBean.class);
                            // Buttons are built only when at least one node came back. Otherwise
                            // nextLinkRBList stays null and submit refuses.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // A successful submit chains into the copy-send step; the success
                            // toast only appears after that step.
                            addCopySend();
                        } else if (HTTP_TYPE_COPY_SEND == what) {
                            // The host is cast to ApprovalDetailActivity; if the cast fails, the
                            // exception is caught below and the failure toast is shown instead.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse, cast or null error in the branches above ends here with the
                    // generic failure toast.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Network failures show the same toast for every request code, including the
                // detail load.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The leave details are always loaded; next nodes are loaded only when the user can pass
        // the task on.
        assetModel.getStuLeaveApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
        if (!isRead) {
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
        }
    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList) {
        super.onSelectPersonResult(personList);
        // Replaces the copy list contents with the selection; a null or empty selection clears it.
        copyPersonList.clear();
        if (personList != null && personList.size() > 0) {
            copyPersonList.addAll(personList);
        }
        adapterCopyPerson.setDatas(personList);
    }

    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean personBean) {
        super.onSelectSinglePersonResult(personBean);
        // A person picked from the organisation selector overrides the node's default approver;
        // here the tag takes the staff id.
        if (personBean != null) {
            tvApprovePeople.setText(personBean.getName());
            tvApprovePeople.setTag(personBean.getStaffId());
        }
    }

    @OnClick({R.id.tv_approve_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person:
                // When the chosen node lists its own users, the user picks among them in a dialog.
                // Otherwise the organisation-wide single selector is started on the host activity,
                // and its result returns through onSelectSinglePersonResult.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent singlePersonIntent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        getActivity().startActivityForResult(singlePersonIntent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.tv_submit:
                if (isRead) {
                    readCopySend();
                } else {
                    submit();
                }
                break;
        }
    }


    /**
     * Validates the node, approver and comment, then completes the task; the reply is handled
     * under HTTP_TYPE_SUBMIT.
     */
    public void submit() {
        // An empty button list means the next-node load failed or returned nothing.
        if (nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.remove("assignee");
        // isLastTask "0" means another approver is needed, so an approver id is required. Any
        // other value sends no assignee.
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String staffId = "";
            // A tag that is missing or not a String leaves staffId empty, which is rejected just
            // below.
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                staffId = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(staffId)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            paramMap.put("assignee", staffId);
        }
        String comment = etIdea.getText().toString().trim();
        // The comment is trimmed first, so a comment of only spaces counts as empty.
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        paramMap.put("comment", comment);
        paramMap.put("taskId", taskId);
        paramMap.put("result", condition);
        paramMap.put("typeSecond", "12");
        assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);

    }

    /**
     * Runs only after a successful submit. It sends the copy to every chosen person in one
     * request. Without the loaded info the copy needs, success is reported as with no copy.
     */
    public void addCopySend() {
        if (copyPersonList != null && copyPersonList.size() != 0 && stuLeaveApplyInfoBean != null && stuLeaveApplyInfoBean.getData() != null
                && stuLeaveApplyInfoBean.getData().getTaskDetailVOList() != null && stuLeaveApplyInfoBean.getData().getTaskDetailVOList().size() != 0) {
            // A fresh local map shadows the field, so submit's comment, assignee and result keys
            // are not sent with the copy request.
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("businessKey", externalId);
            paramMap.put("processId", processId);
            paramMap.put("taskId", taskId);
            String userId = "";
            // Staff ids are joined with commas and no leading comma: ids A, B and C give "A,B,C".
            for (int i = 0; i < copyPersonList.size(); i++) {
                if (userId.length() > 0) {
                    userId = userId + "," + copyPersonList.get(i).getStaffId();
                } else {
                    userId = userId + copyPersonList.get(i).getStaffId();
                }
            }
            paramMap.put("userId", userId);
            // The process name and title come from the first task detail entry.
            paramMap.put("processName", stuLeaveApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
            // The title joins the first entry's assignee name, a fixed infix and its name, giving
            // <assigneeName>-发起的-<name>.
            paramMap.put("title", stuLeaveApplyInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName() + "-发起的-" + stuLeaveApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
            // The creator id comes from the detail data and the creator name from the student
            // name.
            paramMap.put("creator", stuLeaveApplyInfoBean.getData().getCreator());
            paramMap.put("creatorName", stuLeaveApplyInfoBean.getData().getStuName());
            assetModel.addCopySend(listener, paramMap, HTTP_TYPE_COPY_SEND);
        } else {
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity) activity).refalsh();
        }
    }

    /**
     * Reached only in read mode. It posts copySendId with the comment, and the reply uses the
     * copy-send code, so it shares that success path.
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
     * Only "1" hides the approver row; any other value, null included, shows it.
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds one RadioButton per next node, with ids from View.generateViewId, so the listener can
     * map an id back to its index.
     */
    public void initApproveTypeRadioButton() {
        //根据所有环节的数量动态添加RadioButton
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setPadding(5, 0, 17, 5);
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            //设置默认选择第一个
            if (i == 0) {
                // The first node is checked and its state applied directly. If it lists no users,
                // the approver text and tag are left as they were.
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
            // The button joins the group before it joins nextLinkRBList, so any check event raised
            // by the group meanwhile finds the list without it.
            rgNextLink.addView(radioButton);
            nextLinkRBList.add(radioButton);
        }

    }


    @Override
    public void deleteName(int pos) {
        // Removes the entry at pos by its value, then gives the updated list back to the adapter.
        copyPersonList.remove(copyPersonList.get(pos));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    @Override
    public void addName(int pos, int size) {
        // Only a tap on the last position opens the multi-person selector: with size 3, only pos 2
        // does. The current list is passed as datas.
        if ((pos + 1) == size) {
            Intent selectPersonIntent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            selectPersonIntent.putExtras(bundle);
            getActivity().startActivityForResult(selectPersonIntent, Constant.REQUEST_CODE_PERSON);
        }

    }

    @Override
    public void onItemClick(int position, String fileName, String url) {
        // Taps without a file name or url are ignored.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) {
            return;
        }
        // A file already saved under FILE_RECIEVE with the same name is opened without downloading
        // it again.
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // The regex matches one backslash, so a url such as a\b\c.pdf becomes a/b/c.pdf before
            // the download.
            url = url.replaceAll("\\\\", "/");
            download(fileName, url);
        }
    }


    /**
     * Created on the first download and reused by every later one.
     */
    private DownloadListener downloadListener;

    private void download(final String fileName, String fileUrl) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The dialog is built once and reset to 0 on each start, so a later download
                    // does not begin at the last value.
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
                public void onProgress(int what, int progress, long downCount, long allCount) {
                    // The progress value goes straight into a dialog whose maximum is 100.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("StuLeaveApplyFragment====下载成功====" + filePath);
                    // The finished file is opened from the path the download reports.
                    FileTypeUtil.openFile(new File(filePath), getActivity());

                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // On failure the dialog is closed and only a toast is shown; nothing is
                    // opened.
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views, releases and clears both models, and closes the download dialog if it
        // is showing.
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
