/*
 * Shows one car-use application inside an approval screen and lets the user either approve it and
 * route it to a next workflow step, or mark a copy-sent item as read. onCreateView binds the
 * views, reads the arguments, sets up the attachment and copy-recipient lists, then fires the info
 * request and, outside read mode, the next-step request. All requests share one response listener
 * that branches on the request code. Picking a next-step radio button sets the step index, its
 * condition and the approver tag that submit() reads later. A successful submit chains into the
 * copy-send request; attachment clicks open a local file or download it first.
 */
package com.nordavik.school.approve.ui.fragment.carapply;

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
import com.nordavik.school.officeWork.bean.CarApplyInfoBean;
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
 * 用车申请
 */

public class CarApplyFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener, DepartmentPersonnelAdapter.PersonelInterface {

    /**
     * Prefix for TLog output of raw responses and finished downloads.
     */
    public static final String LOG = "CarApplyFragment";
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;
    Unbinder unbinder;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    /**
     * Filled from the fragment arguments in initData; externalId is later sent as the businessKey
     * of the copy-send request.
     */
    private String externalId;
    private String taskId;
    private String processId;
    private String copySendId;
    /**
     * When true the fragment only marks a copy-sent item as read: next step, approver and copy
     * sections are hidden and the submit button calls readCopySend.
     */
    private boolean isRead = false;
    /**
     * One listener serves every assetModel request, so the int passed as the request code is the
     * only way onSucceed knows which response arrived.
     */
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    private final static int HTTP_TYPE_GET_INFO = 1;//获取用车信息
    private final static int HTTP_TYPE_GET_CURRENT_LINK = 2;//获取当前的任务ID
    private final static int HTTP_TYPE_GET_NEXT_LINK = 3;//获取下一步流程
    private final static int HTTP_TYPE_SUBMIT = 4;//提交审批
    /**
     * Both the copy-send request and the read request use this code, so both end in the same
     * success toast and host refresh.
     */
    private final static int HTTP_TYPE_COPY_SEND = 5;//添加抄送人/批阅
    private AssetsServicingModel assetModel;
    private CarApplyInfoBean carApplyInfoBean;
    private ActivitiNextLinkBean nextLinkBean;
    private ActivitiCurrentLinkBean currentLinkBean;
    /**
     * Holds the radio buttons in the same order as nextLinkBean.getData(), so button index i
     * always stands for next step i.
     */
    private List<RadioButton> nextLinkRBList;
    /**
     * Stays -1 until a next step is chosen; the approver click returns early while it is negative.
     */
    private int nextLinkPos = -1;
    /**
     * The chosen step's condition, sent as the "result" parameter of the approval.
     */
    private String condition = "";
    /**
     * Kept as a field across submit attempts, which is why submit first removes any assignee left
     * from an earlier try.
     */
    private Map<String, String> paramMap = new HashMap<>();
    private ShowFileNameAdapter adapterFile;
    /**
     * The same list instance is handed to the copy-person adapter and to the multi-person
     * selector, so it is cleared and refilled rather than replaced.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;
    private DepartmentPersonnelAdapter adapterCopyPerson;

    /**
     * Packs the ids and mode into the arguments under the keys initData reads back.
     */
    public static CarApplyFragment newInstance(String externalId, String processId, String taskId, boolean isRead, String copySendId) {
        CarApplyFragment fragment = new CarApplyFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        args.putBoolean("isRead", isRead);
        args.putString("copySendId", copySendId);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_apply, null);
        // Views must be bound before initData, because initData writes texts and adapters into
        // them.
        unbinder = ButterKnife.bind(this, view);
        // initData creates assetModel, which initListener needs when it fires the first requests.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * Attachments are listed vertically; copy recipients scroll horizontally in one row.
     */
    private void rcvSet() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(llm);
        LinearLayoutManager llm3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(llm3);

    }

    private void initData() {
        // Without arguments the ids stay null and isRead stays false, so the fragment runs in
        // approval mode.
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead = getArguments().getBoolean("isRead");
            copySendId = getArguments().getString("copySendId");
        }
        if (isRead) {
            tvSubmit.setText("批阅");
            tvIdea.setText("批阅意见");
            // Read mode pre-fills the opinion, so readCopySend passes its empty check unless the
            // user clears the field.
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

        // Starts with no copy recipients; addCopySend then skips the copy-send request and
        // finishes right after the approval.
        copyPersonList = new ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>();
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        adapterCopyPerson.setDatas(copyPersonList);
    }


    private void initListener() {
        // Finds which button was checked by comparing ids with nextLinkRBList, then takes that
        // step's condition, approver-row visibility and first candidate user. A step with no
        // candidate users leaves the placeholder text and an empty tag, so a later submit on a
        // non-final step stops with "处理人不能为空".
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (null != nextLinkRBList && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size() > 0) {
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
            public void onStart(int what) {
                // The wait dialog is built once, cannot be dismissed by the user, and is reused by
                // every request; onFinish hides it again.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    TLog.error(LOG + "======" + response.get());
                    // The body is read twice: as a JSONObject for the string fields "flag" and
                    // "result", and through Gson into the bean for the request. A missing key
                    // throws and ends in the failure toast.
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Only the exact string "true" counts as success; otherwise the server's
                    // "result" text is shown.
                    if ("true".equals(flag)) {
                        if ((HTTP_TYPE_GET_INFO == what)) {
                            carApplyInfoBean = gson.fromJson(json, CarApplyInfoBean.class);
                            tvDepartment.setText(carApplyInfoBean.getData().getDepartment());
                            // Keeps the first 16 characters of the use time; a shorter string
                            // throws and the catch shows the failure toast.
                            tvDate.setText(carApplyInfoBean.getData().getUseTime().substring(0, 16));
                            tvPersonNum.setText(carApplyInfoBean.getData().getUseNumber());
                            tvCarInfo.setText(carApplyInfoBean.getData().getCarMessage());
                            tvReason.setText(carApplyInfoBean.getData().getCarReason());
                            // The attachment adapter is only given the list when it has entries.
                            if (carApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(carApplyInfoBean.getData().getSysAttaInfoList());
                            }
                        } else if ((HTTP_TYPE_GET_CURRENT_LINK == what)) {
                            // Stores the current task bean for the current-link request code.
                            currentLinkBean = gson.fromJson(json, ActivitiCurrentLinkBean.class);
                            if (currentLinkBean.getData() != null) {
                                currentLinkBean.getData().getName();
                            }
                        } else if ((HTTP_TYPE_GET_NEXT_LINK == what)) {
                            // A non-empty step list builds one radio button per step; an empty or
                            // null list only shows a toast, so submit later refuses with "提交失败".
                            nextLinkBean = gson.fromJson(json, ActivitiNextLinkBean.class);
                            if (null != nextLinkBean.getData() && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // A completed approval is not reported yet: addCopySend either sends
                            // the copy recipients or reports success itself.
                            addCopySend();
                        } else if (HTTP_TYPE_COPY_SEND == what) {
                            // Final step of both flows: approval plus copy-send, or marking as
                            // read; the host activity reloads.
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
                // Transport failures show the same toast; onFinish still dismisses the wait
                // dialog.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) waitDialog.dismiss();
            }
        };
        // The application details are always loaded; the next steps are only needed when
        // approving.
        assetModel.getCarApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
        if (!isRead) {//不是查看状态下
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
        }
    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList) {
        super.onSelectPersonResult(personList);
        // Clears and refills the shared list instead of replacing it, so the adapter and addName
        // keep working on the same instance.
        copyPersonList.clear();
        if (null != personList && personList.size() > 0) {
            copyPersonList.addAll(personList);
        }
        adapterCopyPerson.setDatas(personList);

    }

    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean person) {
        super.onSelectSinglePersonResult(person);
        // A single pick overwrites the approver text and stores the staff id as the tag that
        // submit reads as the assignee.
        if (null != person) {
            tvApprovePeople.setText(person.getName());
            tvApprovePeople.setTag(person.getStaffId());
        }
    }

    @Override
    public void onDestroyView() {
        // Releases both models and dismisses both dialogs so no request or window outlives the
        // view.
        super.onDestroyView();
        unbinder.unbind();
        if (null != assetModel) {
            assetModel.release();
            assetModel = null;
        }
        if (null != resouseModel) {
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

    @OnClick({R.id.tv_submit, R.id.tv_approve_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person:
                // Choosing an approver only makes sense after a next step is selected.
                if (nextLinkPos < 0)
                    return;
                // Steps with candidate users offer them in a selection dialog that writes to
                // tvApprovePeople; otherwise the organisation-wide single selector is started from
                // the host activity.
                if (null != nextLinkBean.getData().get(nextLinkPos)
                        .getActivitiNodeUserVOList() && nextLinkBean.getData().get(nextLinkPos)
                        .getActivitiNodeUserVOList().size() > 0) {
                    SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos)
                            .getActivitiNodeUserVOList());
                } else {
                    Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                    getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                }
                break;

            case R.id.tv_submit:
                // The same button either marks the item as read or submits the approval, depending
                // on the mode.
                if (isRead) {
                    readCopySend();
                } else {
                    submit();
                }
                break;
        }

    }

    public void submit() {

        // No buttons means the next steps never loaded or came back empty, so there is no step to
        // submit to.
        if (null == nextLinkRBList || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.remove("assignee");
        // Only a step whose isLastTask is "0" needs an assignee; for other values the request goes
        // without one. The tag holds a candidate user id, a selected staff id or an empty string.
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
        // The trimmed opinion must not be empty; spaces alone are rejected.
        String idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("comment", idea);
        paramMap.put("taskId", taskId);
        paramMap.put("result", condition);
        paramMap.put("typeSecond", "13");
        assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
    }

    public void addCopySend() {
        // With no copy recipients the approval is already complete, so success is reported at
        // once.
        if (null == copyPersonList || copyPersonList.size() == 0) {
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity) activity).refalsh();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("businessKey", externalId);
        map.put("processId", processId);
        map.put("taskId", taskId);
        String copy = "";
        // Joins the staff ids with commas and no trailing separator; ids a, b and c give "a,b,c".
        for (int i = 0; i < copyPersonList.size(); i++) {
            if (copy.length() > 0) {
                copy = copy + "," + copyPersonList.get(i).getStaffId();
            } else {
                copy = copy + copyPersonList.get(i).getStaffId();
            }
        }
        map.put("userId", copy);
        // Process name, title and creator come from the loaded car-apply info. Without it the
        // approval, already complete, ends here with the same success toast and refresh.
        if (null == carApplyInfoBean || null == carApplyInfoBean.getData() || null == carApplyInfoBean.getData().getTaskDetailVOList()
                || carApplyInfoBean.getData().getTaskDetailVOList().isEmpty()) {
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity) activity).refalsh();
            return;
        }
        map.put("processName", carApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        // The title is the first task detail's assignee name, the literal "-发起的-" and the task
        // name.
        map.put("title", carApplyInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName() + "-发起的-" + carApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        map.put("creator", carApplyInfoBean.getData().getCreator());
        map.put("creatorName", carApplyInfoBean.getData().getStaffIdName());
        assetModel.addCopySend(listener, map, HTTP_TYPE_COPY_SEND);
    }

    /**
     * Sends the opinion for the copy-sent item; its response goes through the copy-send branch of
     * the shared listener.
     */
    public void readCopySend() {
        String idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "批阅意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        assetModel.readCopySend(listener, copySendId, idea, HTTP_TYPE_COPY_SEND);
    }

    //审批状态
    public void initViewState(String isLastTask) {
        // Only "1" hides the approver row; any other value, null included, shows it.
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one radio button per next step in server order, each with a generated id so the check
     * listener can map a checked id back to its index.
     */
    public void initApproveTypeRadioButton() {
        nextLinkRBList = new ArrayList<RadioButton>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(layoutParams);
            rb.setPadding(5, 0, 17, 5);
            rb.setId(View.generateViewId());
            rb.setText(nextLinkBean.getData().get(i).getName());
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.selector_round);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first step's state is set here directly rather than through the check listener,
            // because the button list is still being filled. If it has no candidate users, the
            // approver text and tag keep their previous values.
            if (i == 0) {//默认选中第一个
                rb.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(0).getIsLastTask());
                if (null != nextLinkBean.getData().get(0).getActivitiNodeUserVOList() && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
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
        // Removes the element at the given position from the shared list and refreshes the row.
        copyPersonList.remove(copyPersonList.get(position));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    @Override
    public void addName(int position, int sum) {
        // Only the last cell of the row opens the selector; with sum 3, position 2 opens it and
        // positions 0 and 1 do nothing. The current recipients are passed along as "datas".
        if (position + 1 == sum) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void onItemClick(int position, String name, final String url) {
        // Attachments without a name or url are ignored.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            return;
        }
        final File outFile = new File(FileUtil.FILE_RECIEVE, name);
        // Names that resolve outside the receive folder, such as ones containing "../", are
        // dropped without a message.
        if (!isInReceiveFolder(outFile)) {
            return;
        }
        // An already downloaded file is opened directly; otherwise the url is downloaded with
        // every backslash turned into a forward slash.
        if (null != outFile && outFile.exists()) {
            FileTypeUtil.openFile(outFile, getActivity());
        } else {
            download(name, url.replaceAll("\\\\", "/"));
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The base
     * gets a trailing separator so a sibling folder whose name starts with the same text does not
     * pass; an IOException counts as outside.
     */
    private static boolean isInReceiveFolder(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Built on first download and reused for all later ones; the progress dialog is likewise
     * created once.
     */
    private DownloadListener downloadListener;
    private ProgressDialog progressDialog = null;
    private ResouseModel resouseModel;


    private void download(String name, String url) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + url);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            return;
        }
        if (null == downloadListener) {
            downloadListener = new DownloadListener() {

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                // Creates a horizontal progress dialog with maximum 100 on first use and resets it
                // to 0 each time it is shown again.
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    //创建ProgressDialog对象
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        // 设置进度条风格，风格为长形
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // 设置ProgressDialog 标题
                        progressDialog.setTitle("提示");
                        // 设置ProgressDialog 提示信息
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        // 设置ProgressDialog 的进度条是否不明确
                        progressDialog.setIndeterminate(false);
                        // 设置ProgressDialog 是否可以按退回键取消
                        progressDialog.setCancelable(false);
                    }
                    // 让ProgressDialog显示
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // The library's percentage goes straight into the dialog, matching its maximum
                    // of 100.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    // 关闭ProgressDialog
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    // Opens the file at the path the download reports when it finishes.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // Starts the download under request code 1 with the attachment name as file name; results
        // arrive in the shared downloadListener.
        resouseModel.DownloadFile(1, url, name, downloadListener);
    }
}
