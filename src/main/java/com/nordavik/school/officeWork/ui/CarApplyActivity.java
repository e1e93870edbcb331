/*
 * Drives a vehicle-use request form: it loads the user's departments and the workflow's first next
 * steps, checks the filled fields, and sends the request with optional images. Every network call
 * shares one response listener that tells requests apart by an integer code, so the flow branches
 * in its success handler. For page types other than 0, the stored request is loaded after user
 * info arrives and fills the form. On submit, picked images are uploaded first, and the save
 * follows from the upload response with its group id. Without images the save is sent at once.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.nordavik.school.approve.bean.OrganzationVoListBean;
import com.nordavik.school.approve.bean.UserInfoBean;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.bean.CarApplyInfoBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用车申请
 */
public class CarApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {
    /**
     * Tag prefix for the raw response log written in onSucceed.
     */
    public static final String LOG = "CarApplyActivity";
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.et_person_num)
    EditText etPersonNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_car_info)
    EditText etCarInfo;
    @BindView(R.id.et_use)
    EditText etUse;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Created once, on the first request start, and then reused. It is shown when a request starts
     * and dismissed when a request finishes, and again in onDestroy.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Request codes passed as the "what" argument of each call. onStart, onSucceed, onFailed and
     * onFinish receive them back, and onSucceed branches on them.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;
    private static final int HTTP_TYPE_GET_START_LINK = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_GET_INFO = 5;
    /**
     * Single handler for every request in this screen. It is built in initListener, so no request
     * may be issued before that runs.
     */
    private OnResponseListener listener;
    private AssetsServicingModel assetsServicingModel;
    private ResouseModel resouseModel;
    /**
     * Request parameters for the save call. The map lives as long as the screen, so keys put by
     * one submit attempt remain for the next attempt.
     */
    private Map<String, String> paramMap;
    /**
     * Starts empty and is replaced by the upload response. It is sent with the upload and also put
     * under "objectId" in the save request.
     */
    private String objectId = "";//图片上传后的组id
    /**
     * Built from the user's organisations in response order, with each entry's index as its id, so
     * a wheel position maps straight back to userInfoBean's organisation list.
     */
    private ArrayList<TypeBean> orgTypeList;// 部门列表
    private UserInfoBean userInfoBean;
    private ActivitiNextLinkBean nextLinkBean;
    /**
     * Taken from user info, and replaced by the stored request's creator when a stored request is
     * loaded. It is sent as "staffId".
     */
    private String staffId = "";//   创建者的队员id
    private List<RadioButton> nextLinkRBList;//下一步环节单选按钮列表
    /**
     * Index into nextLinkBean's data. It stays -1 until the step list has loaded, which blocks
     * both approver selection and submission.
     */
    private int nextLinkPos = -1;//选中的下一步环节位置
    /**
     * Sent as "flag" in the save request.
     */
    private String condition = "";//选中的下一步环节   条件

    /**
     * Chosen use time as text. Empty means none is chosen yet; it is sent as "useTime".
     */
    private String checkDate = "";
    private String orgId = "";// 部门ID
    /**
     * -1 means no department is chosen. The value is passed to the wheel as its start position.
     */
    private int orgTypeSelectedPos = -1;//  选中的部门列表位置
    private TimeSelector timeSelector;//时间选择器
    private Util.OnWheelViewClick typeClick;
    private SelectImageAdapter adapterImageSelector;//图片选择适配器
    private RxGalleryFinal rxGalleryFinal;
    private RxDialogScaleView rxDialogScaleView;// 图片缩放
    /**
     * Images picked in the gallery. After any pick the list ends with an empty MediaBean standing
     * for the add cell, so its real image count is size minus one.
     */
    private List<MediaBean> list;
    private String externalId;// 业务ID
    /**
     * True only when page_type is 1. It switches the start-step and save requests to their
     * re-apply form and adds id and taskId to the save.
     */
    private boolean isRepeat = false;// 是否是重新申请

    private String processId;
    private String taskId;


    private CarApplyInfoBean carApplyInfoBean;
    /**
     * 0 is a new request, and any other value loads the stored request. A value of 2 makes submit
     * take the id from the loaded record.
     */
    private int pageType = 0;// 页面类型    1   重新申请页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_apply);
        // Views must be bound before rcvSet and initData touch the RecyclerView.
        ButterKnife.bind(this);
        setTitle("用车申请");
        setStatusBar(true);
        rcvSet();
        // Order matters: initData creates the models and adapter that the requests and callbacks
        // in initListener use.
        initData();
        initListener();
    }

    private void rcvSet() {
        // Lays the image cells out as a horizontal strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(linearLayoutManager);

    }

    private void initData() {
        // Intent extras decide the mode. A missing page_type gives 0, and missing string extras
        // give null.
        pageType = getIntent().getIntExtra("page_type", 0);
        if (1 == pageType) {
            isRepeat = true;
        }

        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");

        paramMap = new HashMap<>();
        list = new ArrayList<>();
        orgTypeList = new ArrayList<>();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);

        // The adapter gets its own one-item list holding an empty MediaBean, which shows the add
        // cell before anything is picked. The list field itself stays empty until the first
        // gallery result.
        List<MediaBean> listData = new ArrayList<>();
        MediaBean mediaBean = new MediaBean();
        listData.add(mediaBean);
        adapterImageSelector.setDatas(listData);
        rcvImageselect.setAdapter(adapterImageSelector);

    }

    private void initListener() {

        // A picked time is kept as text in checkDate and shown. Choices are limited to the given
        // bounds, whose 16-character form the loaded use time is also cut to.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                checkDate = time;
                tvDate.setText(checkDate);
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");
        // 下一步环节RadioGroup选择事件
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id back to its index by scanning nextLinkRBList, whose
                // order matches nextLinkBean's data. That index then gives the step's condition,
                // whether it is the last step, and its default approver.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();

                            // On a last step the approver row is hidden, and submit will not ask
                            // for an approver.
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList() != null &&
                                    nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size() > 0) {

                                // The first preset user becomes the default, and its id goes in
                                // the tag, which submit reads as the assignee. With no preset
                                // users the tag is cleared, so submit refuses until someone is
                                // picked.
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


        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and is not cancelable, so the user waits for the call
                // to end.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(CarApplyActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                String data = null;
                try {
                    // Any parse error, missing key or null bean below lands in the catch and shows
                    // the generic load failure.
                    data = response.get();
                    // Logs every raw response body at error level, together with the tag and the
                    // request code.
                    TLog.error(LOG + "===" + what + "===" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The body must carry a "flag" of "true". Otherwise its "result" text is shown
                    // as the error and no branch runs.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            userInfoBean = gson.fromJson(data, UserInfoBean.class);
                            staffId = userInfoBean.getData().getStaffId();

                            if (userInfoBean.getData().getNewJobAndOrganzationVoList() != null &&
                                    userInfoBean.getData().getNewJobAndOrganzationVoList().size() > 0) {
                                for (int i = 0; i < userInfoBean.getData().getNewJobAndOrganzationVoList().size(); i++) {
                                    orgTypeList.add(new TypeBean(i, userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationName()));
                                }

                                // With exactly one organisation it is chosen at once. With
                                // several, the user must pick one, since submit requires orgId.
                                if (orgTypeList.size() == 1) {
                                    orgTypeSelectedPos = 0;
                                    tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationName());
                                    orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationId();
                                }
                            }

                            //   获取详细信息
                            if (0 != pageType) {
                                // The stored request is fetched only after user info arrives,
                                // because its handler matches the stored department against
                                // userInfoBean's list.
                                assetsServicingModel.getCarApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
                            }
                        } else if (HTTP_TYPE_GET_START_LINK == what) {
                            // Creates the next-step radio buttons. An empty list leaves
                            // nextLinkPos at -1, so submit is refused.
                            nextLinkBean = gson.fromJson(data, ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                showToast("获取下一步失败");
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + data);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(data, UpLoadImgListBean.class);
                            //提交图片
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                                paramMap.put("objectId", objectId);
                                // Sends the same paramMap that submit filled, now also carrying
                                // the returned objectId.
                                assetsServicingModel.saveOrUpdateCarApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // The save succeeded, and closing the screen ends the flow.
                            showToast(R.string.submit_successed);
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {// 获取详细信息
                            carApplyInfoBean = gson.fromJson(data, CarApplyInfoBean.class);
                            staffId = carApplyInfoBean.getData().getCreator();

                            orgId = carApplyInfoBean.getData().getDepartmentId();
                            // Keeps the first 16 characters so the text matches the selector's
                            // format. A shorter use time would throw here and end in the
                            // load-failure toast.
                            checkDate = carApplyInfoBean.getData().getUseTime().substring(0, 16);
                            tvDate.setText(checkDate);
                            etPersonNum.setText(carApplyInfoBean.getData().getUseNumber());
                            etCarInfo.setText(carApplyInfoBean.getData().getCarMessage());
                            etUse.setText(carApplyInfoBean.getData().getCarReason());
                            tvDepartment.setText(carApplyInfoBean.getData().getDepartment());

                            // Finds the loaded department among the user's organisations so the
                            // wheel opens on it. If none matches, the previous position is kept.
                            if (userInfoBean.getData().getNewJobAndOrganzationVoList() != null &&
                                    userInfoBean.getData().getNewJobAndOrganzationVoList().size() > 0) {
                                for (int i = 0; i < userInfoBean.getData().getNewJobAndOrganzationVoList().size(); i++) {
                                    if (TextUtils.equals(orgId, userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationId())) {
                                        orgTypeSelectedPos = i;
                                        break;
                                    }
                                }
                            }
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
            public void onFailed(int what, Response<String> response) {
                // A network failure only shows a toast; onFinish still dismisses the dialog.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the dialog closes either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Both requests start together, and each response is handled on its own by its code.
        assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);
        // The workflow name selects the process whose first next steps are returned, and isRepeat
        // chooses the re-apply form.
        assetsServicingModel.getStartTaskNode(listener, "用车申请", isRepeat, HTTP_TYPE_GET_START_LINK);
    }

    @OnClick({R.id.tv_department, R.id.tv_date, R.id.tv_approve_people, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_department:
                // Shows nothing until user info has filled orgTypeList.
                showDeparmentSelector(orgTypeSelectedPos, orgTypeList);
                break;
            case R.id.tv_date:
                // Opens on the current time when nothing is chosen yet, and otherwise on the
                // chosen time.
                if (TextUtils.isEmpty(checkDate)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                } else {
                    timeSelector.showMinSelected(checkDate);
                }
                break;
            case R.id.tv_approve_people:
                // Ignored until a next step is selected. Steps with preset users offer them in a
                // dialog that writes to tvApprovePeople; otherwise the person selector opens, and
                // its result arrives in onActivityResult.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null &&
                            nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(this, tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        startActivityForResult(new Intent(this, PersonelSingleSelectorActivity.class), Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }

                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void showDeparmentSelector(int pos, ArrayList<TypeBean> orgTypeList) {
        // There is nothing to show before user info loads, or when the user has no organisation.
        if (orgTypeList == null || orgTypeList.size() == 0) {
            return;
        }

        // The click handler is built once and reused. It updates state only when the position
        // actually changes, and it sets orgId and the shown name together.
        if (typeClick == null) {
            typeClick = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int position) {
                    if (orgTypeSelectedPos != position) {
                        orgTypeSelectedPos = position;
                        orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(position).getOrganzationId();
                        tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(position).getOrganzationName());

                    }
                }
            };
        }

        Util.alertBottomWheelOption(this, orgTypeList, pos, typeClick);
    }


    /**
     * "1" marks the final step, which needs no approver, so the approver row is hidden. Any other
     * value, including null, shows the row.
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }


    public void initApproveTypeRadioButton() {
        // Builds one button per step in data order, so a button's index in nextLinkRBList equals
        // its step index. Runs once per start-step response.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 17, 0);
            radioButton.setLayoutParams(layoutParams);
            // Generated ids are unique, which the change listener needs in order to find the
            // index.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15f);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first step is selected and its state applied here, so the form has a default
            // step and approver without any tap.
            if (i == 0) {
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

    private void submit() {

        // 部门
        if (TextUtils.isEmpty(orgId)) {
            showToast("请选择部门");
            return;
        }

        // The department name is read from the shown department, which is always set together
        // with orgId.
        paramMap.put("departmentId", orgId);
        paramMap.put("department", tvDepartment.getText().toString());


        // 用车人数
        String personNum = etPersonNum.getText().toString().trim();
        // Only emptiness is checked; the text is sent as typed.
        if (TextUtils.isEmpty(personNum)) {
            showToast("请输入用车人数");
            return;
        }

        paramMap.put("useNumber", personNum);

        // 用车时间
        if (TextUtils.isEmpty(checkDate)) {
            showToast("请选择用车时间");
            return;
        }

        paramMap.put("useTime", checkDate);

        String carInfo = etCarInfo.getText().toString().trim();
        if (TextUtils.isEmpty(carInfo)) {
            showToast("车辆信息不能为空");
            return;
        }
        paramMap.put("carMessage", carInfo);
        String carReason = etUse.getText().toString().trim();
        if (TextUtils.isEmpty(carReason)) {
            showToast("用车事由不能为空");
            return;
        }
        paramMap.put("carReason", carReason);

        // 非最后环节需要处理人
        if (nextLinkPos < 0) {
            showToast("获取下一步失败");
            return;
        }
        // An approver is required only when the chosen step is not the last one. It comes from the
        // tag on tvApprovePeople, set by a preset user, the dialog or the person selector.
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

        paramMap.put("state", "1");// 是否提交

        paramMap.put("staffId", staffId);
        paramMap.put("flag", condition);
        //重复提交的时候需要
        if (isRepeat) {
            // In re-apply mode, the intent's externalId and taskId identify the record and task
            // being resubmitted.
            paramMap.put("id", externalId);
            paramMap.put("taskId", taskId);
        }
        // Page type 2 needs the loaded record for its id. Until that response arrives, the wait
        // message is shown and nothing is sent.
        if (2 == pageType) {
            if (carApplyInfoBean == null) {
                showToast(getString(R.string.loading_and_wait));
                return;
            }
            paramMap.put("id", carApplyInfoBean.getData().getId());
        }
        //提交
        if (list != null && list.size() > 1) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String imagePath = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(imagePath)) {
                    fileList.add(new File(imagePath));
                }
            }

            // The upload's response (code 3) carries the group id and issues the save; the save is
            // not sent here.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            //不要图片直接提交
            paramMap.put("objectId", "");
            assetsServicingModel.saveOrUpdateCarApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }


    }


    /**
     * @desc:图片点击   adapter接口
     */
    @Override
    public void showImage(String url) {
        // One zoom dialog is built lazily and reused for each tapped image.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(url);
        rxDialogScaleView.show();
    }

    /**
     * @desc:添加图片  adapter 接口
     */
    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            // Allows multiple images, at most 5, loaded with Glide. The builder is kept and reused
            // on later taps.
            rxGalleryFinal = RxGalleryFinal
                    .with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // Once a pick has been made, the last entry of list is an empty placeholder for the "add"
        // cell. The gallery gets a copy without it, so only real images are preselected and the
        // list keeps its placeholder when the gallery is closed without a choice.
        if (list != null && list.size() > 0) {
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }

        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // A gallery result replaces the whole selection, and entries without an original
                // path are dropped. The count is shown before the placeholder is appended, and the
                // adapter then receives this same list.
                if (list != null) {
                    list.clear();
                }
                List<MediaBean> listEvent = imageMultipleResultEvent.getResult();
                if (listEvent != null && listEvent.size() > 0) {
                    for (MediaBean bean : listEvent) {
                        if (!TextUtils.isEmpty(bean.getOriginalPath())) {
                            list.add(bean);
                        }
                    }
                }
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

    /**
     * @desc:删除图片
     */
    @Override
    public void deleteImage(String url, int pos) {
        // The last position is the add cell, so deleting it does nothing. A real entry is removed
        // only when the list holds more than the placeholder.
        if (list != null && pos == list.size() - 1) {
            return;
        }
        if (list != null && list.size() > 1) {
            list.remove(pos);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the person selector with its success code is used. Its "message" map
        // gives the shown name and the staffId stored in the tag as the assignee.
        if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            HashMap<String, String> message = (HashMap<String, String>) data.getSerializableExtra("message");
            tvApprovePeople.setText(message.get("name"));
            tvApprovePeople.setTag(message.get("staffId"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog and releases both models; the model fields are nulled after
        // release.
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
