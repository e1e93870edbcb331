/*
 * Shows one asset repair request from an approval workflow and lets the user act on it. In
 * approval mode the user picks the next workflow node, an assignee or a repair date, a repair
 * category and a comment, then submits; in read mode the user only sends a read comment for a
 * copy-send record. onCreateView binds the views, reads the fragment arguments in initData and
 * then, in initListener, builds one OnResponseListener shared by every request and fires the
 * loading requests, whose replies all come back through onSucceed keyed by the request code passed
 * as what. Submitting chains requests: an optional save of the repair result, the task completion,
 * then the copy-send, after which the host ApprovalDetailActivity is refreshed. Selection state
 * such as nextLinkPos, condition, serviceType and paramMap is shared between the click handlers
 * and submit, and tapping an attachment opens the local copy or downloads it.
 */
package com.nordavik.school.approve.ui.fragment.asset;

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
import com.nordavik.school.approve.bean.CodeListBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.bean.AssetRevisionInfoBean;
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
 * 资产模块
 */
public class AssetFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener, DepartmentPersonnelAdapter.PersonelInterface {
    /**
     * Prefix for every TLog line written by this fragment.
     */
    public static final String LOG = "AssetFragment";

    /**
     * Request codes passed as what to each model call and matched in onSucceed; they must stay
     * distinct, since one listener serves all seven requests.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;
    private static final int HTTP_TYPE_SAVE_SERVICE = 4;
    private static final int HTTP_TYPE_SUBMIT = 5;
    private static final int HTTP_TYPE_COPY_SEND = 6;
    private static final int HTTP_TYPE_GET_SERVICE_TYPE = 7;
    /**
     * Business key of the repair request; sent with the info request, as businessKey on completion
     * and with the copy-send record.
     */
    private String externalId;
    private String taskId;
    private String processId;
    /**
     * Chosen from the arguments; true switches the screen to read mode, where only readCopySend
     * can be triggered.
     */
    private boolean isRead = false;

    /**
     * Shared by every HTTP request of this fragment; it is built in initListener before the first
     * request is sent.
     */
    private OnResponseListener listener;
    /**
     * Created lazily on the first onStart and reused by all later requests.
     */
    private ProgressDialog waitDialog = null;//进度条加载 dialog

    private AssetsServicingModel assetModel;
    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;
    private AssetRevisionInfoBean assetRevisionInfoBean;
    /**
     * Stays -1 until the next-node buttons are built; onViewClicked ignores approver taps while it
     * is negative, and submit indexes nextLinkBean with it.
     */
    private int nextLinkPos = -1;//记录点击的下个环节的下标——准备提交的时候使用
    private String condition = "";//下环节判断 ，一般是同意和驳回
    private String serviceDate = "";//维修时间，最后环节时需要选择维修时间
    private CodeListBean typeListBean;//返回的维修类型列表——报修
    /**
     * Also passed as the initial wheel index in showTypeSelector, so -1 means no category picked
     * yet.
     */
    private int serviceTypePos = -1;//记录点击的服务类型的下标——准备提交的时候使用
    private String serviceType = "";//服务分类编码
    private ArrayList<TypeBean> serviceTypeList;//类型

    /**
     * Parallel to nextLinkBean.getData(): the button at index i stands for node i, which lets the
     * radio listener turn a checked view id back into a node index.
     */
    private List<RadioButton> nextLinkRBList;//单选button
    /**
     * Reused across submit attempts; keys are overwritten on each attempt and assignee is removed
     * first, so values from an earlier attempt do not leak into the next one.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Both flags are set only by initTypeViewState from the next-node ids and are never reset to
     * false here.
     */
    private boolean isSumLead = false;//老总
    private boolean isDepLead = false;//部门领导
    /**
     * Download progress dialog, kept apart from waitDialog so a download and an HTTP request each
     * manage their own dialog.
     */
    private ProgressDialog progressDialog = null;
    private DownloadListener downloadListener;
    private ResouseModel resouseModel;//资源模块
    /**
     * Identifies the copy-send record that readCopySend marks as read.
     */
    private String copySendId;
    private ShowFileNameAdapter adapterFile;
    //抄送相关
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;
    private DepartmentPersonnelAdapter adapterCopyPerson;

    /**
     * ButterKnife fills these views in onCreateView; they are usable only until unbinder.unbind()
     * runs in onDestroyView.
     */
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.ll_service_date)
    LinearLayout llServiceDate;
    @BindView(R.id.ll_service_type)
    LinearLayout llServiceType;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;

    @BindView(R.id.ll_service_type_show)
    LinearLayout llServiceTypeShow;
    /**
     * Built in initListener; its handler writes the picked date into serviceDate and
     * tvServiceDate.
     */
    private TimeSelector timeSelector;//时间选择器

    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_asset_type)
    TextView tvAssetType;
    @BindView(R.id.tv_asset_name)
    TextView tvAssetName;
    @BindView(R.id.tv_asset_address)
    TextView tvAssetAddress;
    @BindView(R.id.tv_service_date)
    TextView tvServiceDate;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_service_type_show)
    TextView tvServiceTypeShow;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;

    //创建实例
    public static AssetFragment newInstance(String externalId, String processId, String taskId, boolean isRead, String copySendId) {
        // The argument keys written here must match those read in initData, otherwise the fields
        // stay null or false.
        AssetFragment fragment = new AssetFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        args.putBoolean("isRead", isRead);
        args.putString("copySendId", copySendId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before rcvSet and initData touch them, and
        // initData must read the arguments before initListener sends requests with externalId,
        // taskId and processId.
        View view = inflater.inflate(R.layout.fragment_asset, null);
        unbinder = ButterKnife.bind(this, view);
        rcvSet();
        initData();
        initListener();
        return view;
    }

    /**
     * Attachments are listed vertically, while copy recipients sit in one horizontal row.
     */
    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManagerH = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(linearLayoutManagerH);
    }

    private void initData() {
        // Without arguments the ids stay null and isRead stays false, so the screen runs in
        // approval mode.
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead = getArguments().getBoolean("isRead");
            copySendId = getArguments().getString("copySendId");
        }
        // Read mode prefills the comment so it passes the empty check in readCopySend, and hides
        // the node, approver and copy sections so only the read action remains.
        if (isRead) {
            tvSubmit.setText("批阅");
            tvIdea.setText("批阅意见");
            etIdea.setText("已批阅");

            llNextLink.setVisibility(View.GONE);
            llApprovePeople.setVisibility(View.GONE);
            llCopyPerson.setVisibility(View.GONE);
        }
        // Both models are released and set to null in onDestroyView.
        assetModel = new AssetsServicingModel();
        resouseModel =new ResouseModel();

        adapterFile =new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);

        // The adapter receives this same list object, so later clear and remove calls on
        // copyPersonList change what it holds.
        copyPersonList = new ArrayList<>();
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        adapterCopyPerson.setDatas(copyPersonList);


        // Defaulting to today gives a last-step submission a repair date even when the picker is
        // never opened.
        serviceDate = DateUtil.getDateNow();
        tvServiceDate.setText(serviceDate);
        // Filled once the category response arrives; until then showTypeSelector returns without
        // showing anything.
        serviceTypeList = new ArrayList<>();
    }

    private void initListener() {
        // Maps the checked view id back to its index in nextLinkRBList and from that index updates
        // nextLinkPos, condition, the visible sections and the default approver; when no buttons
        // exist yet nothing changes.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();

                            initViewState(nextLinkBean.getData().get(i).getIsLastTask(), nextLinkBean.getData().get(i).getName());//展示不同的界面加载 过人员或者日期

                            // The node's first candidate user is preselected; with no candidates
                            // the approver shows a placeholder and an empty tag, which submit
                            // rejects when the node is not the last.
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList() != null &&
                                    nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size() > 0) {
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
        // The handler keeps the first ten characters of the picked value, which is the date part
        // in the same layout as the range bounds given here.
        timeSelector = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                serviceDate = time.substring(0, 10);
                tvServiceDate.setText(serviceDate);
            }
        }, "2010-01-01 00:00", "2030-12-31 00:00");
        // Year, month and day mode, so no time of day is chosen.
        timeSelector.setMode(TimeSelector.MODE.YMD);
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // One dialog serves every request; it is shown only when not already visible and
                // cannot be cancelled by the user.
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
                // The body must be JSON carrying both result and flag; getString throws when
                // either key is missing, which lands in the catch below.
                try {
                    TLog.error(LOG + "======" + response.get());
                    String data = (String) response.get();
                    JSONObject js = new JSONObject(data);
                    String result = js.getString("result");
                    String flag = js.getString("flag");
                    Gson gson = new Gson();

                    // Only the string "true" counts as success. Within it, SAVE_SERVICE success
                    // sends the completion with the paramMap built in submit, SUBMIT success calls
                    // addCopySend, and COPY_SEND success ends the flow.
                    if ("true".equals(flag)) {
                        // Fills the read-only fields; the attachment list is handed to the adapter
                        // only when it has entries.
                        if (HTTP_TYPE_GET_INFO == what) {
                            assetRevisionInfoBean = gson.fromJson(data, AssetRevisionInfoBean.class);
                            tvName.setText(assetRevisionInfoBean.getData().getCreatorName());
                            tvDepartment.setText(assetRevisionInfoBean.getData().getDepartmentName());
                            tvApplyDate.setText(assetRevisionInfoBean.getData().getCreateTime());
                            tvPhone.setText(assetRevisionInfoBean.getData().getMobile());
                            TextSelectUtil.setAssetType(tvAssetType, assetRevisionInfoBean.getData().getAssetType());
                            tvAssetName.setText(assetRevisionInfoBean.getData().getAssetName());
                            tvAssetAddress.setText(assetRevisionInfoBean.getData().getAssetPlace());
                            tvDescribe.setText(assetRevisionInfoBean.getData().getDescription());
                            tvServiceTypeShow.setText(assetRevisionInfoBean.getData().getAssetClassName());
                            if(assetRevisionInfoBean.getData().getSysAttaInfoList().size()>0){
                                adapterFile.setDatas(assetRevisionInfoBean.getData().getSysAttaInfoList());
                            }
                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) {
                            currentLinkBean = gson.fromJson(data, ActivitiCurrentLinkBean.class);
                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) {
                            // An empty node list shows a toast and leaves nextLinkRBList null, so
                            // submit later refuses with its own toast.
                            nextLinkBean = gson.fromJson(data, ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();//下个环节的按钮展示
                                initTypeViewState();//维修类型展示   附加条件
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_GET_SERVICE_TYPE == what) {
                            //获取维修类型
                            typeListBean = gson.fromJson(data, CodeListBean.class);
                            // Each TypeBean gets its index i as id, so a wheel position picks the
                            // matching entry in both typeListBean data and serviceTypeList.
                            if (typeListBean.getData() != null && typeListBean.getData().size() > 0) {
                                for (int i = 0; i < typeListBean.getData().size(); i++) {
                                    serviceTypeList.add(new TypeBean(i, typeListBean.getData().get(i).getName()));
                                }
                            }
                        } else if (HTTP_TYPE_SAVE_SERVICE == what) {
                            //保存维修结果
                            assetModel.completeAssetActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            //判断抄送用户，如果抄送用户不为空，则添加抄送消息的
                            addCopySend();
                        } else if (HTTP_TYPE_COPY_SEND == what) {
                            // Reached both after addCopySend and after readCopySend, since both
                            // use HTTP_TYPE_COPY_SEND; the same toast and refresh close either
                            // flow.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();

                            ((ApprovalDetailActivity) activity).refalsh();
                        }
                    } else {
                        // On a false flag the server's result text is shown as the message.
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any parse error or exception in the branches above ends here with the
                    // generic failure toast.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Every request code, the info load included, shows the same failure toast.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Closes the shared dialog when a request ends, whether it succeeded or failed.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The info is loaded in both modes; the current node, next nodes and categories are
        // fetched only in approval mode. The replies are asynchronous and may arrive in any order.
        assetModel.getAssetRevisionInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
        if (!isRead) {
            assetModel.getCurrentTaskNode(listener, taskId, processId, HTTP_TYPE_GET_CURRENT_LINK);
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
            assetModel.getCodeType(listener, "assetRevisionType", HTTP_TYPE_GET_SERVICE_TYPE);
        }
    }
    /**
     * Clears copyPersonList and refills it with the chosen people; a null or empty result leaves
     * it empty.
     */
    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personResult) {
        super.onSelectPersonResult(personResult);
        copyPersonList.clear();
        if(personResult!=null && personResult.size()>0){
            copyPersonList.addAll(personResult);
        }
        adapterCopyPerson.setDatas(personResult);
    }

    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean onePerson) {
        super.onSelectSinglePersonResult(onePerson);
        if (onePerson != null) {
            tvApprovePeople.setText(onePerson.getName());
            tvApprovePeople.setTag(onePerson.getStaffId());
        }
    }

    /**
     * ButterKnife routes taps on these four views here.
     */
    @OnClick({R.id.tv_approve_person, R.id.tv_submit, R.id.tv_service_date, R.id.tv_service_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person:
                // With candidate users on the chosen node the user picks among them in a dialog;
                // otherwise the single-person selector is started from the host activity, so its
                // result arrives there under REQUEST_CODE_SINGLE_PERSON.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null &&
                            nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople,
                                nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.tv_service_date:
                // An empty date opens the picker on today; otherwise it opens on the current
                // choice.
                if (TextUtils.isEmpty(serviceDate)) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(serviceDate);
                }
                break;
            case R.id.tv_service_type:
                showTypeSelector(serviceTypePos, serviceTypeList);
                break;
            case R.id.tv_submit:
                // The same button marks the copy as read in read mode and submits the approval
                // otherwise.
                if (isRead) {
                    readCopySend();
                } else {
                    submit();
                }

                break;
        }
    }

    // 维修分类点击展示
    private void showTypeSelector(int mIndex, final ArrayList<TypeBean> datas) {
        // Returns while the category list is still empty, for instance before its response has
        // arrived.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // The click callback is built once and reused; choosing the same position again changes
        // nothing.
        if (typeClick == null) {
            typeClick = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int position) {
                    if (serviceTypePos != position) {
                        serviceTypePos = position;
                        // position indexes typeListBean data and serviceTypeList alike, since both
                        // were filled in the same order.
                        serviceType = typeListBean.getData().get(position).getCode();
                        tvServiceType.setText(serviceTypeList.get(position).getName());
                    }
                }
            };
        }
        Util.alertBottomWheelOption(getActivity(), datas, mIndex, typeClick);
    }

    /**
     * Lazily created by showTypeSelector and kept for later taps.
     */
    private Util.OnWheelViewClick typeClick;
    //提交按钮
    public void submit() {
        // Checks run in this order: node buttons, assignee for a non-last node, comment, then
        // category when its row is visible; each failure shows a toast and returns before any
        // request is sent.
        if (nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // saveResultFirst stays true only when the chosen next node's isLastTask is not "0". In that case the
        // repair result is saved first and the completion follows in onSucceed. Otherwise the task
        // is completed directly with an assignee.
        boolean saveResultFirst = true;
        // Clears an assignee left by an earlier attempt, so a last-step submission does not carry
        // one.
        paramMap.remove("assignee");
        //不是最后一个环节时需要填写处理人(下个节点的处理人)，最后一个环节先保存维修结果。
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String nextId = "";
            // Only a String tag is taken as the assignee id; any other tag is treated as no
            // assignee.
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                nextId = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(nextId)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            saveResultFirst = false;
            paramMap.put("assignee", nextId);
        }

        //本环节的处理意见
        String approveIdea = etIdea.getText().toString().trim();
        // The toast names the field by its current label, so it reads either as repair result or
        // as approval opinion.
        if (TextUtils.isEmpty(approveIdea)) {
            Toast.makeText(getActivity(), tvIdea.getText() + "不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("comment", approveIdea);
        //服务分类在需要选择时才提交
        if (llServiceType.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(serviceType)) {
                Toast.makeText(getActivity(), "报修分类不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            paramMap.put("assetClass", serviceType);
            paramMap.put("processId", processId);
            paramMap.put("businessKey", externalId);
        }
        // taskId, result and typeSecond are sent on every submission, whichever path follows.
        paramMap.put("taskId", taskId);
        paramMap.put("result", condition);//下环节判断 ，一般是同意和驳回
        paramMap.put("typeSecond", "6");

        if (saveResultFirst) {
            // The repair result is saved under the loaded info's id, so without it nothing is sent.
            if (assetRevisionInfoBean == null || assetRevisionInfoBean.getData() == null) {
                Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Saves serviceDate and the comment first; the completion with paramMap is sent from
            // onSucceed once this save succeeds.
            assetModel.saveAssetRevisionResult(listener, assetRevisionInfoBean.getData().getId(), serviceDate, approveIdea, HTTP_TYPE_SAVE_SERVICE);
        } else {
            // A non-last node is completed straight away with the assignee put in paramMap above.
            assetModel.completeAssetActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
        }
    }
    /**
     * Sends copy-send records for the people in copyPersonList, or ends the approval at once when
     * the list is null or empty or the info the copy needs has not loaded.
     */
    public void addCopySend(){
        // Any missing piece ends the approval right there with the success toast and a refresh,
        // skipping the copy-send request.
        if(copyPersonList ==null||copyPersonList.size()==0||assetRevisionInfoBean==null||assetRevisionInfoBean.getData()==null
                ||assetRevisionInfoBean.getData().getTaskDetailVOList()==null||assetRevisionInfoBean.getData().getTaskDetailVOList().size()==0){
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity) activity).refalsh();
            return;
        }
        // The copy-send request carries the same businessKey, processId and taskId as the
        // completed task.
        Map map = new HashMap<>();
        map.put("businessKey",externalId);
        map.put("processId",processId);
        map.put("taskId",taskId);
        String userIds="";
        // Joins staff ids with commas and no trailing comma: for ids A, B and C the value becomes
        // "A,B,C".
        for(int i=0;i<copyPersonList.size();i++){
            if(userIds.length()>0){
                userIds=userIds+","+copyPersonList.get(i).getStaffId();
            }else{
                userIds=userIds+copyPersonList.get(i).getStaffId();
            }
        }
        map.put("userId", userIds);
        // Process name and title come from the first task detail entry; the title joins its
        // assignee name and its name around a fixed text.
        map.put("processName",assetRevisionInfoBean.getData().getTaskDetailVOList().get(0).getName());
        map.put("title",assetRevisionInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName()+"-发起的-"+assetRevisionInfoBean.getData().getTaskDetailVOList().get(0).getName());
        map.put("creator",assetRevisionInfoBean.getData().getCreator());
        map.put("creatorName",assetRevisionInfoBean.getData().getCreatorName());
        assetModel.addCopySend(listener,map,HTTP_TYPE_COPY_SEND);
    }
    /**
     * Read-mode action; the prefilled comment normally passes the empty check, and the reply is
     * handled under HTTP_TYPE_COPY_SEND.
     */
    public void readCopySend(){
        String approveIdea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(approveIdea)) {
            Toast.makeText(getActivity(), "批阅意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        assetModel.readCopySend(listener,copySendId,approveIdea,HTTP_TYPE_COPY_SEND);
    }

    /**
     * 下一步条件的变换，主要是根据IsLastTask来选择 - "1" 时需要填写维修时间，否则需要选择人员
     */

    public void initViewState(String isLastTask, String name) {
        // Besides the layout, this switch decides in submit whether the repair result is saved
        // first, since that check also reads isLastTask.
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
            llServiceDate.setVisibility(View.VISIBLE);//服务日期
            tvIdea.setText("维修结果");
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);//处理人
            llServiceDate.setVisibility(View.GONE);//服务日期
            tvIdea.setText("审批意见");
        }
        // The category row appears only when isSumLead is set and the node name is not the reject
        // text; during the first call from initApproveTypeRadioButton isSumLead has not been set
        // yet, and initTypeViewState runs right after and shows the row itself.
        if (isSumLead && !"驳回".equals(name)) {
            llServiceType.setVisibility(View.VISIBLE);//服务分类
        } else {
            llServiceType.setVisibility(View.GONE);//服务分类
        }
    }

    //根据下个环节判断维修分类是需要选择还是只做展示
    public void initTypeViewState() {
        // Scans node ids and stops at the first match of either id, so one scan sets at most one
        // flag.
        if (nextLinkBean == null) {
            return;
        }
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            if ("_27".equals(nextLinkBean.getData().get(i).getId())) {
                isSumLead = true;//老总
                break;
            } else if ("_15".equals(nextLinkBean.getData().get(i).getId())) {
                isDepLead = true;//部门领导 文字展示
                break;
            }
        }
        if (isSumLead) {
            llServiceType.setVisibility(View.VISIBLE);
        }
        // When neither flag is set, the category is shown as read-only text instead of a choice.
        if (!isSumLead && !isDepLead) {
            llServiceTypeShow.setVisibility(View.VISIBLE);
        }
    }

    //动态生成下个环节的单选按钮
    public void initApproveTypeRadioButton() {
        // Builds one button per next node; each gets a fresh id from View.generateViewId so the
        // radio listener can map it back to its node.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            //动态生成RadioButton,radio_button即radioGroup下面的每个选项，text即文字
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding is in pixels and text size in scaled pixels, the default unit of
            // setTextSize.
            radioButton.setPadding(5, 0, 17, 5);
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());//设置文字
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);//垂直居中  
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first node is preselected, and its condition, layout and default approver are
            // applied right here.
            if (i == 0) {
                radioButton.setChecked(true);
                nextLinkPos = 0;//默认第一个已经被选中了
                condition = nextLinkBean.getData().get(0).getCondition();

                initViewState(nextLinkBean.getData().get(0).getIsLastTask(), nextLinkBean.getData().get(i).getName());

                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            } else {
                radioButton.setChecked(false);
            }
            // The button goes into the group and the list at the same index, keeping the two in
            // step with the node list.
            rgNextLink.addView(radioButton);
            nextLinkRBList.add(radioButton);
        }
    }
    @Override
    public void deleteName(int position) {
        copyPersonList.remove(copyPersonList.get(position));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    @Override
    public void addName(int position, int allLength) {
        // Acts only on the last position: with allLength 3 only position 2 opens the selector. The
        // cast holds because copyPersonList is the ArrayList created in initData, which is only
        // cleared and refilled.
        if (position + 1 == allLength) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }
//文件点击
    @Override
    public void onItemClick(int pos, String fileName, String fileUrl) {
        // An item without a name or URL is ignored.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // A name that resolves outside the receive folder, for example through "..", is rejected
        // before any file is opened or downloaded.
        File file = new File(FileUtil.FILE_RECIEVE,fileName);
        if (!isInReceiveFolder(file)) {
            return;
        }
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // The regex matches one backslash, so "a\b\c.pdf" becomes "a/b/c.pdf" before
            // downloading.
            download(fileName, fileUrl.replaceAll("\\\\", "/"));
        }
    }

    private boolean isInReceiveFolder(File file) {
        // Canonical paths resolve ".." and symbolic links. The trailing separator keeps a sibling
        // such as recv2 from matching a folder named recv, and the folder itself never matches; an
        // IOException counts as outside.
        try {
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //下载
    private void download(String fileName, String fileUrl) {
        // Repeats the empty check because download may be called on its own.
        TLog.error("========ApprovalDetailFragment==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }

        // The listener is built once and reused for every later download.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // Created lazily as a horizontal bar from 0 to 100 that cannot be cancelled.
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
                        // Reset to 0 each time it is shown, so a reused dialog starts empty.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }

                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // Relies on onStart having created progressDialog before any progress arrives.
                    progressDialog.setProgress(progress);

                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    // Opens the file at the path reported by the download.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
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
        // Download code 1 goes to the separate downloadListener, so it does not clash with
        // HTTP_TYPE_GET_INFO on the HTTP listener.
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first; the models are then released and set to null, and an open
        // download dialog is closed.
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
