/*
 * Collects and submits an overtime work-meal reimbursement form that moves through an approval
 * workflow. onCreate binds the views, initData reads the page mode and workflow ids from the
 * Intent, and initListener wires the inputs and fires the first requests: the saved detail when
 * the page is not new, and the workflow start node every time. One OnResponseListener takes every
 * response and routes it by the request code in `what`. A start-node reply builds the next-step
 * radio buttons, a detail reply fills the form, an image-upload reply goes on to send the submit
 * request, and a submit reply closes the page. paramMap, the image list with its trailing
 * placeholder, and the chosen next step (nextLinkPos, condition, the approver tag) are shared
 * between these callbacks and submit().
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.SelectImageAdapter;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.approve.bean.WorkMealReimburseApplyInfoBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CurrencyUtil;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.InputFilterDecimal;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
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
 * @Describe 加班工作餐报销申请
 */

public class WorkMealReimburseApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {
    /**
     * Log tag put in front of each raw response that onSucceed logs, together with its request
     * code.
     */
    public static final String LOG = "WorkMealReimburseApplyActivity";

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_person_num)
    EditText etPersonNum;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.et_money_lower)
    EditText etMoneyLower;
    @BindView(R.id.tv_money_upper)
    TextView tvMoneyUpper;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;//流式布局
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;//主要是隐藏（最后一个处理人）
    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;//审批人
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;//图片选择列表
    private TimeSelector timeSelector;//时间选择器
    private RxDialogScaleView rxDialogScaleView;
    private List<MediaBean> list = new ArrayList<>();//图片集合
    private RxGalleryFinal rxGalleryFinal;//图片选择控件
    private SelectImageAdapter adapterImageSelector;//图片查看适配器
    /**
     * Last start-node reply; its getData() list lines up index for index with nextLinkRBList.
     */
    private ActivitiNextLinkBean nextLinkBean;//下一步接口
    private List<RadioButton> nextLinkRBList;//下一步流程节点
    private Map<String, String> paramMap;//请求参数
    /**
     * Condition of the chosen next step, sent on submit as the "flag" parameter.
     */
    private String condition = "";//下一步的condition（条件）
    private String externalId;//externalId（流程id）
    private String taskId;//taskId//重新发起需要带
    private String processId;
    private ResouseModel resouseModel;//资源中心model
    private ProgressDialog waitDialog = null;
    /**
     * Passed to the upload call; set from the first objectId the upload returns, then sent as
     * "attaObjectId".
     */
    private String objectId = "";//图片请求返回
    /**
     * Stays -1 until the start-node reply builds the radio buttons; submit() and the approver
     * click both test it before they index nextLinkBean.
     */
    private int nextLinkPos = -1;//选中下一步Pos
    private AssetsServicingModel assetsServicingModel;

    /**
     * Comma-joined staff names shown in tvPerson.
     */
    private String personNames = "";//接口获取的人员集合
    /**
     * Staff list in "staffId:name" form, joined with commas; this is what is sent as
     * "overtimeStaff".
     */
    private String personParam = "";//提交时候的人员

    /**
     * Request codes, passed to every model call as `what` and matched again in onSucceed.
     */
    private static final int HTTP_TYPE_GET_START_LINK = 1;//获取开始节点（第二步流程信息）
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;//上传图片
    private static final int HTTP_TYPE_SUBMIT = 3;//提交
    private static final int HTTP_TYPE_GET_INFO = 4;//获取详情信息

    /**
     * One listener for every request; it is passed on again when the upload reply starts the
     * submit request.
     */
    private OnResponseListener listener;
    private boolean isRepeat = false;//是否重新发起
    /**
     * 0 is a new form, 1 a resubmission (isRepeat, which sends externalId and taskId), 2 an edit
     * that sends the id of the loaded record; any value other than 0 loads the saved detail.
     */
    private int pageType = 0;//页面类型（0=新建）

    private WorkMealReimburseApplyInfoBean workMealReimburseApplyInfoBean;

    /**
     * Staff picked for the overtime; it is handed to the selector as the preselection and filled
     * back from its result or from the loaded detail.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList;//返回页面的人员集合
    /**
     * Only the first ten characters of a chosen or loaded time are kept here.
     */
    private String checkDate = "";//加班日期（yyyy-MM-dd）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_meal_reimburse_apply);
        ButterKnife.bind(this);
        setTitle("加班工作餐报销申请");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    /**
     * Lays the image picker list out horizontally.
     */
    private void rcvSet() {
        //图片选择列表
        LinearLayoutManager rcvManagerImageSelector = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(rcvManagerImageSelector);
    }


    /**
     * Reads the launch extras; a missing "page_type" defaults to 0, which is a new form.
     */
    private void initData() {
        pageType = getIntent().getIntExtra("page_type", 0);
        isRepeat = (1 == pageType);
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");

        paramMap = new HashMap<>();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        personList = new ArrayList<>();

        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);//设置删除查看图片接口
        List<MediaBean> listTemp = new ArrayList<>();//图片选择列表
        // The image list always ends with an empty MediaBean placeholder, and addImage,
        // deleteImage and submit all rely on it.
        listTemp.add(new MediaBean());
        adapterImageSelector.setDatas(listTemp);
        rcvImageselect.setAdapter(adapterImageSelector);
        // The overtime date starts as today until the user picks one or the detail reply replaces
        // it.
        checkDate = DateUtil.getDateNow();
        tvDate.setText(checkDate);

    }

    /**
     * Wires the inputs and builds the shared response listener, then sends the first requests.
     */
    private void initListener() {
        // The input filter is installed before the watcher, so the watcher only sees text that the
        // filter let through.
        etMoneyLower.setFilters(new InputFilter[]{new InputFilterDecimal(2)});
        etMoneyLower.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String moneyLower = editable.toString().trim();
                    // A trailing point is dropped before conversion, so typing "12." turns into
                    // the uppercase amount for "12".
                    if (moneyLower.endsWith(".")) {
                        moneyLower = moneyLower.substring(0, moneyLower.length() - 1);
                    }
                    // Any conversion error is caught, and the uppercase field then keeps its last
                    // text.
                    tvMoneyUpper.setText(CurrencyUtil.toChinaUpper(moneyLower));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            public void handle(String time) {
                // Keeps the first ten characters of the selector result; with a value such as
                // "2024-03-05 00:00" that leaves "2024-03-05".
                checkDate = time.substring(0, 10);
                tvDate.setText(checkDate);
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");
        // Only year, month and day are offered, within the range given above.
        timeSelector.setMode(TimeSelector.MODE.YMD);

        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Turns the checked view id back into a list index; this works because
                // initApproveTypeRadioButton adds the buttons in the same order as
                // nextLinkBean.getData().
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int j = 0; j < nextLinkRBList.size(); j++) {
                        if (checkedId == nextLinkRBList.get(j).getId()) {
                            nextLinkPos = j;
                            condition = nextLinkBean.getData().get(j).getCondition();
                            // The approver row is hidden when the chosen step is the last task.
                            initViewState(nextLinkBean.getData().get(j).getIsLastTask());
                            if (nextLinkBean.getData().get(j).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(j).getActivitiNodeUserVOList().size() > 0) {
                                // The first preset user of the step is put forward; the text
                                // view's tag carries the id that submit() sends as the assignee.
                                tvApprovePeople.setText(nextLinkBean.getData().get(j).getActivitiNodeUserVOList().get(0).getName());
                                tvApprovePeople.setTag(nextLinkBean.getData().get(j).getActivitiNodeUserVOList().get(0).getId());
                            } else {
                                // If the step has no preset users, the tag is cleared, so submit()
                                // refuses until an approver is picked.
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
                // A single non-cancelable dialog is created on the first request and reused;
                // whichever request finishes calls onFinish and dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(WorkMealReimburseApplyActivity.this);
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
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws when "result" or "flag" is missing; the catch below then
                    // shows the load-failure toast.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // "flag" is compared as the string "true"; any other value shows the server's
                    // "result" text.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_START_LINK == what) {
                            nextLinkBean = gson.fromJson(json, ActivitiNextLinkBean.class);
                            // Radio buttons are built only when the reply has at least one next
                            // step.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                showToast("获取下一步失败");
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {//上传图片
                            TLog.error("========上传图片======" + json);
                            UpLoadImgListBean imgObjectIdListBean = new UpLoadImgListBean();
                            imgObjectIdListBean = gson.fromJson(json, UpLoadImgListBean.class);
                            // Only the first returned objectId is used; if the reply's data list
                            // is empty, no submit request is sent.
                            if (imgObjectIdListBean.getData().size() > 0) {

                                objectId = imgObjectIdListBean.getData().get(0).getObjectId();
                                paramMap.put("attaObjectId", objectId);
                                // Sending the images and then the form is a two-request chain: the
                                // submit only starts here, once the upload reply has been
                                // received.
                                assetsServicingModel.saveOrUpdateWorkMealReimburseApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);

                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {//提交
                            showToast(R.string.submit_successed);
                            // The page closes only after the submit succeeds.
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {//获取详情信息
                            workMealReimburseApplyInfoBean = gson.fromJson(json, WorkMealReimburseApplyInfoBean.class);
                            // The first ten characters of the saved overtime date, the yyyy-MM-dd
                            // part, become the current date.
                            checkDate = workMealReimburseApplyInfoBean.getData().getOvertimeDate().substring(0, 10);
                            tvDate.setText(checkDate);
                            if (!TextUtils.isEmpty(workMealReimburseApplyInfoBean.getData().getOvertimeStaff())) {
                                // The raw "id:name,id:name" string is kept as-is, so an unchanged
                                // selection is sent back just as it was loaded.
                                personParam = workMealReimburseApplyInfoBean.getData().getOvertimeStaff();
                                String[] persons = workMealReimburseApplyInfoBean.getData().getOvertimeStaff().split(",");
                                if (persons != null && persons.length > 0) {
                                    for (int i = 0; i < persons.length; i++) {
                                        // For example "id1:NameA,id2:NameB" gives two people and
                                        // the names "NameA,NameB"; a piece that does not split
                                        // into exactly two parts is not added to the list.
                                        String[] idAndName = persons[i].split(":");
                                        if (idAndName != null && idAndName.length == 2) {
                                            OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean personBean = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
                                            personBean.setName(idAndName[1]);
                                            personBean.setStaffId(idAndName[0]);
                                            personList.add(personBean);

                                            personNames = personNames.length() > 0 ? (personNames + "," + idAndName[1]) : (personNames + idAndName[1]);
                                        }

                                    }
                                }
                                tvPerson.setText(personNames);
                            }
                            etPersonNum.setText(workMealReimburseApplyInfoBean.getData().getTotalStaff());
                            // Setting the amount fires the watcher, which recalculates the
                            // uppercase text; the next line then sets the server's saved uppercase
                            // amount over it.
                            etMoneyLower.setText(workMealReimburseApplyInfoBean.getData().getMoneyLower());
                            tvMoneyUpper.setText(workMealReimburseApplyInfoBean.getData().getMoneyUpper());
                            etReason.setText(workMealReimburseApplyInfoBean.getData().getPurpose());
                        }

                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                // A transport failure shows the same load-failure toast as a reply that cannot be
                // parsed.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The detail request and the start-node request are both sent at once, and their replies
        // may arrive in either order.
        if (pageType != 0) {//非新建页面
            assetsServicingModel.getWorkMealReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
        }
        // The start node is requested on every page; the isRepeat flag is passed along with it.
        assetsServicingModel.getStartTaskNode(listener, "加班工作餐报销", isRepeat, HTTP_TYPE_GET_START_LINK);

    }

    @OnClick({R.id.tv_submit, R.id.tv_approve_people, R.id.tv_date, R.id.tv_person})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_date://选择日期
                // The selector opens on the current date, or on today if none is set.
                if (TextUtils.isEmpty(checkDate)) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(checkDate);
                }
                break;
            case R.id.tv_person://选择人员
                intent = new Intent(this, PersonnelSelectorActivity.class);
                bundle = new Bundle();
                // The current people are passed as the preselection; the cast works because
                // personList is an ArrayList.
                bundle.putSerializable("datas", (Serializable) personList);
                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
                break;
            case R.id.tv_submit://提交
                submit();
                break;
            case R.id.tv_approve_people://选择处理人
                // Clicks are ignored until a next step is chosen.
                if (nextLinkPos >= 0) {
                    // A step with preset users offers a single-choice dialog over them that writes
                    // to tvApprovePeople; otherwise the organization picker opens, and its result
                    // is handled in onActivityResult.
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(WorkMealReimburseApplyActivity.this, tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        intent = new Intent(this, PersonelSingleSelectorActivity.class);
                        startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
        }
    }

    /**
     * @param isLastTask
     * @Desc 设置人员选择模块隐藏显示
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下一步流程节点选项（单选）
     */
    public void initApproveTypeRadioButton() {
        // Index i of this list matches index i of nextLinkBean.getData(), which the change
        // listener depends on.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 17, 0);
            radioButton.setLayoutParams(layoutParams);
            // Each button gets a generated unique id, so the checked id can be traced back to its
            // position.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first step is selected by default, and its condition, row visibility and
            // approver are set the same way the change listener would set them.
            if (0 == i) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                } else {
                    tvApprovePeople.setText(R.string.place_choose);
                    tvApprovePeople.setTag("");
                }
            } else {
                radioButton.setChecked(false);
            }
            rgNextLink.addView(radioButton);
            nextLinkRBList.add(radioButton);

        }
    }

    /**
     * 提交
     */
    private void submit() {

        // Checks each field in form order; the first failure shows a toast and returns, with no
        // request sent.
        String date = checkDate;
        if (TextUtils.isEmpty(date)) {
            showToast("请选择加班日期");
            return;
        }
        paramMap.put("overtimeDate", date);
        String personNum = etPersonNum.getText().toString().trim();
        if (TextUtils.isEmpty(personNum)) {
            showToast("用输入加班人数");
            return;
        }
        paramMap.put("totalStaff", personNum);
        if (TextUtils.isEmpty(personParam)) {
            showToast("请选择加班人员");
            return;
        }
        paramMap.put("overtimeStaff", personParam);
        String moneyLower = etMoneyLower.getText().toString().trim();
        String moneyUpper = tvMoneyUpper.getText().toString().trim();
        if (TextUtils.isEmpty(moneyUpper) || TextUtils.isEmpty(moneyLower)) {
            showToast("请输入工作餐费用");
            return;
        }
        // A trailing point is dropped here as well, so "12." is sent as "12".
        if (moneyLower.endsWith(".")) {
            moneyLower = moneyLower.substring(0, moneyLower.length() - 1);
        }
        paramMap.put("moneyLower", moneyLower);
        // The uppercase amount is read from its text view, as the watcher worked it out or as the
        // detail reply loaded it.
        paramMap.put("moneyUpper", moneyUpper);
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("请输入加班事由");
            return;
        }
        paramMap.put("purpose", reason);
        //不是最后一个节点需要传处理人id（assignee）
        if (nextLinkPos < 0) {
            showToast("获取下一步失败");
            return;
        }
        // Only a step that is not the last task needs an assignee, taken from the approver view's
        // tag.
        if (!"1".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String assignee = "";
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                assignee = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(assignee)) {
                showToast("处理人不能为空");
                return;
            }
            paramMap.put("assignee", assignee);
        }
        // The chosen step's condition is sent under the key "flag".
        paramMap.put("status", "1");
        paramMap.put("flag", condition);
        // A resubmission sends back the workflow id and task id it was started with.
        if (isRepeat) {//重新发起传externalId
            paramMap.put("id", externalId);
            paramMap.put("taskId", taskId);
        }
        // In edit mode the record id is taken from the loaded detail, and the submit waits until
        // that detail has arrived.
        if (2 == pageType) {
            if (workMealReimburseApplyInfoBean == null) {
                showToast(getString(R.string.loading_and_wait));
                return;
            }
            paramMap.put("id", workMealReimburseApplyInfoBean.getData().getId());//报销申请Id
        }
        //上传图片
        if (list != null && list.size() > 1) {//图片的最后一个是占位默认图片
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String imgPath = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(imgPath)) {
                    File file = new File(imgPath);
                    files.add(file);
                }

            }
            // The upload reply (HTTP_TYPE_UPLOAD_IMAGE) fills in attaObjectId and then sends the
            // submit.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, files, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            // With no images, an empty attachment id is sent and the form is submitted right away.
            paramMap.put("attaObjectId", "");
            assetsServicingModel.saveOrUpdateWorkMealReimburseApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }

    }

    @Override
    public void showImage(String path) {
        //展示图片
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal
                    .with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // A copy without the placeholder is passed, so that only real images are preselected and
        // the list keeps its placeholder when the gallery is closed without a choice.
        if (list != null && list.size() > 0) {
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));//不含默认图片（用来占位的）
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The list is rebuilt from the gallery's result: only images with a path are kept,
                // and the placeholder goes back at the end.
                if (list != null) {
                    list.clear();
                }
                List<MediaBean> selectedImages = imageMultipleResultEvent.getResult();
                if (selectedImages != null && selectedImages.size() > 0) {
                    for (MediaBean bean : selectedImages) {
                        if (!TextUtils.isEmpty(bean.getOriginalPath())) {
                            list.add(bean);
                        }
                    }
                }
                // The count is taken before the placeholder is added; for example, three picked
                // images show "3" and leave a list of four.
                showToast("已选择" + list.size() + "张图片");
                MediaBean mediaBean = new MediaBean();
                list.add(mediaBean);
                adapterImageSelector.setDatas(list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }).openGallery();
    }

    @Override
    public void deleteImage(String path, int position) {
        //删除图片
        if (list != null && position == list.size() - 1) {//最后一位默认选择图片

        } else {
            if (list != null && list.size() > 1) {
                list.remove(position);
            }
            adapterImageSelector.setDatas(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            HashMap<String, String> hashMap = (HashMap<String, String>) data.getSerializableExtra("message");
            tvApprovePeople.setText(hashMap.get("name"));
            tvApprovePeople.setTag(hashMap.get("staffId"));
        } else if (Constant.REQUEST_CODE_PERSON == requestCode && Constant.RESULT_CODE_PERSON == resultCode) {//选择人员返回
            // A multi-person result replaces the whole selection; for example, staff 1 "A" and 2
            // "B" give personParam "1:A,2:B" and the names "A,B".
            personList.clear();
            personList.addAll((List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas"));
            boolean isFirst = true;
            personParam = "";
            personNames = "";
            for (int i = 0; i < personList.size(); i++) {
                if (isFirst) {
                    personParam = personParam + personList.get(i).getStaffId() + ":" + personList.get(i).getName();
                    personNames = personNames + personList.get(i).getName();
                    isFirst = false;
                } else {
                    personParam = personParam + "," + personList.get(i).getStaffId() + ":" + personList.get(i).getName();
                    personNames = personNames + "," + personList.get(i).getName();
                }
            }
            tvPerson.setText(personNames);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        if (assetsServicingModel != null) {
            assetsServicingModel.release();
            assetsServicingModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
    }
}
