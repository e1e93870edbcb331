/*
 * Runs a meal application form: it loads the user's organisations, the meal types, the choices for
 * the first workflow step and, for an existing application, its saved details, then sends the form
 * to a chosen next step and handler. Every server call shares one OnResponseListener, and the
 * integer request code passed with each call picks which branch of onSucceed handles the reply.
 * The meal type, user info and start-step requests are fired together in initListener, so their
 * replies may arrive in any order. The detail request is sent only after the user info reply.
 * Picked images are uploaded first, and the upload reply then triggers the save.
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
import android.view.ViewGroup;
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
import com.nordavik.school.officeWork.bean.MealApplyInfoBean;
import com.nordavik.school.officeWork.bean.TypeListBean;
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
 * Implements SelectImageAdapter.ImageInterface so the image strip's adapter calls back into
 * showImage, addImage and deleteImage.
 */
public class MealApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {
    public static final String LOG = "MealApplyActivity";

    /**
     * Request codes are passed as the what argument with each call and matched in onSucceed to
     * choose the handler, so each must stay distinct.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;
    private static final int HTTP_TYPE_GET_START_LINK = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_GET_INFO = 5;
    private static final int HTTP_TYPE_GET_MEAL_TYPE = 6;

    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.et_person_num)
    EditText etPersonNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_use)
    EditText etUse;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created on the first request start and reused for every later request.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Holds the fields of the save request as submit fills them; it is a field, so keys put by an
     * earlier submit attempt are still present on the next one.
     */
    private Map<String, String> paramMap;
    private TimeSelector timeSelector;
    private OnResponseListener listener;
    private AssetsServicingModel assetsServicingModel;
    private ResouseModel resouseModel;
    private UserInfoBean userInfoBean;
    private ActivitiNextLinkBean nextLinkBean;
    private List<RadioButton> nextLinkRBList;
    /**
     * Empty until an image upload reply supplies one; it is then sent with the save and passed to
     * any later upload.
     */
    private String objectId = "";
    /**
     * Set from the user info reply, and replaced by the saved application's creator when details
     * load.
     */
    private String staffId = "";  // 申请人ID
    /**
     * Index of the chosen next step in both nextLinkBean's data and nextLinkRBList; -1 until the
     * step buttons are built, which makes the approver click do nothing and submit stop.
     */
    private int nextLinkPos = -1;
    /**
     * Condition of the chosen next step, sent as "flag" when saving.
     */
    private String condition = "";
    /**
     * Meal time as the time selector hands it back; empty until picked or loaded, and submit
     * rejects it while empty.
     */
    private String checkDate = "";
    private String mealType = "";
    /**
     * Position of the chosen meal type in the wheel, or -1 before any choice; it is passed to the
     * wheel as the current selection.
     */
    private int mealTypeSelectedPos = -1;
    private String orgId = "";
    /**
     * Wheel entries built in order from the user's organisation list, so position i here is entry
     * i of that list.
     */
    private ArrayList<TypeBean> orgTypeList;
    /**
     * Wheel entries built in order from the meal type reply, so position i matches entry i of
     * mealTypeListBean's data.
     */
    private ArrayList<TypeBean> mealTypeList;
    private int orgTypeSelectedPos = -1;

    /**
     * One wheel callback shared by both selectors; selectedType tells it which selector is open.
     */
    private Util.OnWheelViewClick typeClick;

    /**
     * "3" while the meal type wheel is open and "1001" while the department wheel is open;
     * onViewClicked sets it just before opening a wheel.
     */
    private String selectedType = "";
    /**
     * True only when pageType is 1; it is passed to the start-step lookup and the save, and makes
     * submit add id and taskId.
     */
    private boolean isRepeat = false;
    /**
     * These three come from intent extras and are used to load the details and, for a returned
     * application, to save it again.
     */
    private String taskId;
    private String externalId;
    private String processId;

    private int pageType = 0;   // 0-新建   1-被打回  2-审核中
    /**
     * The loaded application; it stays null until the detail reply arrives and is never loaded
     * when pageType is 0.
     */
    private MealApplyInfoBean mealApplyInfoBean;
    private TypeListBean mealTypeListBean;

    //图片选择
    private RxDialogScaleView rxDialogScaleView;
    /**
     * It starts empty; after a gallery pick it holds the chosen images followed by one empty
     * placeholder, so more than one entry means at least one real image.
     */
    private List<MediaBean> list = new ArrayList<>();
    private RxGalleryFinal rxGalleryFinal;
    private SelectImageAdapter adapterImageSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_apply);
        ButterKnife.bind(this);
        setTitle("用餐申请");
        setStatusBar(true);
        // Binding must come first so the views exist; initData must run before initListener, which
        // fires the requests whose handlers fill the lists created in initData and read pageType
        // and isRepeat.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        // Lays the picked images out as a horizontal strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // A missing extra gives 0.
        pageType = getIntent().getIntExtra("page_type", 0); // 默认新建
        isRepeat = 1 == pageType;
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");
        paramMap = new HashMap<>();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        orgTypeList = new ArrayList<>();
        mealTypeList = new ArrayList<>();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // The adapter starts with a single empty MediaBean, while list itself stays empty until
        // the gallery returns a result.
        List<MediaBean> imglist = new ArrayList<>();
        imglist.add(new MediaBean());
        adapterImageSelector.setDatas(imglist);
        rcvImageselect.setAdapter(adapterImageSelector);
    }

    private void initListener() {
        // The handler stores the picked time in checkDate, which submit sends as mealTime; the two
        // strings bound the selectable range.
        timeSelector = new TimeSelector(MealApplyActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                checkDate = time;
                tvDate.setText(checkDate);
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");

        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取到选中的按钮
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            // Defaults the approver to the step's first listed user; with no users
                            // the tag is emptied, so submit asks for a handler unless the step is
                            // the last.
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
                // One dialog serves all requests: each start shows it if hidden, and onFinish
                // hides it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MealApplyActivity.this);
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
                    // Each reply is parsed as JSON with "flag" and "result"; any flag other than
                    // "true" shows result as a message, and any exception in parsing or in a
                    // handler shows the load-fail message.
                    String responseStr = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + responseStr);
                    JSONObject jobj = new JSONObject(responseStr);
                    String result = jobj.getString("result");
                    String flag = jobj.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            userInfoBean = gson.fromJson(responseStr, UserInfoBean.class);
                            staffId = userInfoBean.getData().getStaffId();
                            if (userInfoBean.getData().getNewJobAndOrganzationVoList() != null && userInfoBean.getData().getNewJobAndOrganzationVoList().size() > 0) {
                                for (int i = 0; i < userInfoBean.getData().getNewJobAndOrganzationVoList().size(); i++) {
                                    orgTypeList.add(new TypeBean(i, userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationName()));
                                }
                                // With exactly one organisation it is chosen outright; with
                                // several the user must pick one, and with none submit stops at
                                // the department check.
                                if (orgTypeList.size() == 1) {
                                    orgTypeSelectedPos = 0;
                                    tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationName());
                                    orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationId();
                                }
                            }

                            // 查看详情
                            if (pageType != 0) {
                                // The detail request waits for this reply because its handler
                                // reads userInfoBean to find the wheel position of the saved
                                // department.
                                assetsServicingModel.getMealApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
                            }
                        } else if (HTTP_TYPE_GET_START_LINK == what) {
                            nextLinkBean = gson.fromJson(responseStr, ActivitiNextLinkBean.class);
                            // An empty step list leaves nextLinkPos at -1, so submit will refuse.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                showToast("获取下一步失败");
                            }

                        } else if (HTTP_TYPE_GET_MEAL_TYPE == what) {
                            mealTypeListBean = gson.fromJson(responseStr, TypeListBean.class);
                            if (mealTypeListBean.getData() != null && mealTypeListBean.getData().size() > 0) {
                                // Builds the wheel labels in reply order so wheel positions index
                                // the reply data directly.
                                for (int i = 0; i < mealTypeListBean.getData().size(); i++) {
                                    mealTypeList.add(new TypeBean(i, mealTypeListBean.getData().get(i).getText()));
                                }
                                // Preselects the first meal type, or the saved one if the detail
                                // has already loaded, so mealType is never empty once this list
                                // has loaded.
                                mealTypeSelectedPos = 0;
                                tvType.setText(mealTypeListBean.getData().get(0).getText());
                                mealType = mealTypeListBean.getData().get(0).getValue();
                                if (mealApplyInfoBean != null && mealApplyInfoBean.getData() != null) {
                                    showSavedMealType();
                                }
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + responseStr);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(responseStr, UpLoadImgListBean.class);
                            if (upLoadImgListBean.getData().size() > 0) {
                                // Only the first returned objectId is used; when the reply has no
                                // entries the save is not sent.
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                                paramMap.put("objectId", objectId);
                                assetsServicingModel.saveOrUpdateMealApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);
                            // A successful save closes the screen.
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {
                            mealApplyInfoBean = gson.fromJson(responseStr, MealApplyInfoBean.class);
                            staffId = mealApplyInfoBean.getData().getCreator();
                            orgId = mealApplyInfoBean.getData().getDepartmentId();
                            // Keeps the first 16 characters of the saved time, which is the length
                            // of the selector's range strings.
                            checkDate = mealApplyInfoBean.getData().getMealTime().substring(0, 16);
                            tvDate.setText(checkDate);
                            etPersonNum.setText(mealApplyInfoBean.getData().getMealNumber());
                            etUse.setText(mealApplyInfoBean.getData().getMealReason());
                            etAddress.setText(mealApplyInfoBean.getData().getMealLocation());
                            // Shows the saved department name even if it is none of the user's
                            // organisations; the loop below then leaves orgTypeSelectedPos at its
                            // earlier value.
                            tvDepartment.setText(mealApplyInfoBean.getData().getDepartment());
                            if (userInfoBean.getData().getNewJobAndOrganzationVoList() != null && userInfoBean.getData().getNewJobAndOrganzationVoList().size() > 0) {
                                for (int i = 0; i < userInfoBean.getData().getNewJobAndOrganzationVoList().size(); i++) {
                                    if (TextUtils.equals(orgId, userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationId())) {
                                        orgTypeSelectedPos = i;
                                        break;
                                    }
                                }
                            }
                            // The saved meal type is mapped to a wheel position here if the meal
                            // type list has already arrived; otherwise the meal type handler maps
                            // it when the list arrives.
                            if (mealTypeListBean != null && mealTypeListBean.getData() != null && mealTypeListBean.getData().size() > 0) {
                                showSavedMealType();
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
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // "3" here is the same code that selectedType uses for the meal type wheel.
        assetsServicingModel.getType(listener, "3", HTTP_TYPE_GET_MEAL_TYPE);
        assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);
        // Passes the process title and isRepeat; the reply fills the next-step buttons.
        assetsServicingModel.getStartTaskNode(listener, "用餐申请", isRepeat, HTTP_TYPE_GET_START_LINK);
    }


    @OnClick({R.id.tv_approve_people, R.id.tv_date, R.id.tv_department, R.id.tv_submit, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_people:
                // Does nothing until the step buttons exist. A step with candidate users passes
                // them and tvApprovePeople to SingleSelectionUtils; otherwise the person picker
                // opens and its choice returns through onActivityResult.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(this, tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent intent = new Intent(MealApplyActivity.this, PersonelSingleSelectorActivity.class);
                        startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.tv_date:
                // Opens at the current time when nothing is chosen yet, otherwise at the chosen
                // time.
                if (TextUtils.isEmpty(checkDate)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                } else {
                    timeSelector.showMinSelected(checkDate);
                }
                break;
            case R.id.tv_department:
                // selectedType must be set before the wheel opens, because the shared callback
                // reads it to decide which fields to update.
                selectedType = "1001";
                showTypeSelector(orgTypeSelectedPos, orgTypeList);
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_type:
                selectedType = "3";
                showTypeSelector(mealTypeSelectedPos, mealTypeList);
                break;

        }
    }

    // Shows the saved meal type once both the detail and the meal type list have arrived, in
    // whichever order they come.
    private void showSavedMealType() {
        // Matches by stored value, not label; when nothing matches, the first-entry default set by
        // the meal type handler stays, whichever reply came first.
        for (int i = 0; i < mealTypeListBean.getData().size(); i++) {
            if (TextUtils.equals(mealApplyInfoBean.getData().getMealType(), mealTypeListBean.getData().get(i).getValue())) {
                mealTypeSelectedPos = i;
                tvType.setText(mealTypeListBean.getData().get(i).getText());
                mealType = mealTypeListBean.getData().get(i).getValue();
                break;
            }
        }
    }

    private void showTypeSelector(int selected, ArrayList<TypeBean> dataList) {
        // An empty list means its reply has not arrived or held no entries, so the click is
        // ignored.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (typeClick == null) {
            // Built once; it reads selectedType when called, so the same instance serves both
            // wheels.
            typeClick = new Util.OnWheelViewClick() {

                @Override
                public void onClick(View view, int position) {
                    if ("3".equals(selectedType)) {    //  餐类型选择

                        // Picking the entry that is already chosen changes nothing.
                        if (mealTypeSelectedPos == position) {
                            return;
                        }
                        mealTypeSelectedPos = position;
                        // The value comes from the reply and the label from the wheel list; both
                        // share indexes because the list was built in reply order.
                        mealType = mealTypeListBean.getData().get(position).getValue();
                        tvType.setText(mealTypeList.get(position).getName());
                    } else if ("1001".equals(selectedType)) {  // 部门选择
                        if (orgTypeSelectedPos == position) {
                            return;
                        }
                        orgTypeSelectedPos = position;
                        // The position indexes the user's organisation list directly, since
                        // orgTypeList was built from it in order.
                        orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(position).getOrganzationId();
                        tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(position).getOrganzationName());
                    }
                }
            };

        }

        Util.alertBottomWheelOption(this, dataList, selected, typeClick);

    }

    /**
     * 根据条件修改控件的隐藏与显示
     */
    public void initViewState(String isLastTask) {

        // "1" marks the last step, which needs no approver; submit skips the approver check for it
        // as well.
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 初始化动态RadioButton
     */
    public void initApproveTypeRadioButton() {
        // Builds one button per next step, each with a freshly generated view id, and keeps them
        // in nextLinkRBList in data order so one index fits both lists.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels and the text size below is in sp.
            layoutParams.setMargins(5, 0, 17, 0);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));

            if (i == 0) {
                // The first step is preselected, and its condition, view state and default
                // approver are set here the same way the change listener sets them.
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
        // Checks run in form order and stop at the first missing field with a message; each value
        // that passes goes into paramMap.
        if (TextUtils.isEmpty(orgId)) {
            showToast("请选择部门");
            return;
        } else {
            paramMap.put("departmentId", orgId);
        }
        // The shown department is always set together with orgId, also for a loaded department
        // that is not among the user's own.
        paramMap.put("department", tvDepartment.getText().toString());

        // Trimmed first, so a field holding only spaces counts as empty.
        String num = etPersonNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            showToast("用餐人数不能为空");
            return;
        } else {
            paramMap.put("mealNumber", num);
        }
        if (TextUtils.isEmpty(checkDate)) {
            showToast("请选择用餐时间");
            return;
        } else {
            paramMap.put("mealTime", checkDate);
        }
        if (TextUtils.isEmpty(mealType)) {
            showToast("请选择用餐类型");
            return;
        } else {
            paramMap.put("mealType", mealType);
        }

        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("用餐地点不能为空");
            return;
        } else {
            paramMap.put("mealLocation", address);
        }
        String reason = etUse.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("用餐事由不能为空");
            return;
        } else {
            paramMap.put("mealReason", reason);
        }


        // -1 here means the start-step reply failed or held no steps.
        if (nextLinkPos < 0) {
            showToast("获取下一步失败");
            return;
        }
        if (!"1".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String approveStaffId = "";
            // The tag is a String when set from a node user id or from the picker's staffId; any
            // other type leaves approveStaffId empty and the submit is refused.
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                approveStaffId = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(approveStaffId)) {
                showToast("处理人不能为空");
                return;
            } else {

                paramMap.put("assignee", approveStaffId);
            }
        }
        // orgId is sent both here and as departmentId, and the chosen step's condition goes out as
        // "flag".
        paramMap.put("state", "1");
        paramMap.put("staffId", staffId);
        paramMap.put("orgId", orgId);
        paramMap.put("flag", condition);
        if (isRepeat) {
            // A returned application is saved under its external id together with its task id.
            paramMap.put("id", externalId);
            paramMap.put("taskId", taskId);
        }
        // An application under review takes its id from the loaded detail, so submitting before
        // the detail reply arrives is refused with the loading message.
        if (2 == pageType) {
            if (mealApplyInfoBean == null) {
                showToast(getString(R.string.loading_and_wait));
                return;
            }
            paramMap.put("id", mealApplyInfoBean.getData().getId());
        }

        // Entries with an empty path, such as the placeholder, are skipped; for example two picked
        // images give three entries and two files. The upload reply then sends the save from
        // onSucceed.
        if (list != null && list.size() > 1) {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getOriginalPath();

                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, files, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            // With no images, an empty objectId is sent and the save goes out at once.
            paramMap.put("objectId", "");
            assetsServicingModel.saveOrUpdateMealApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }
    }


    @Override
    public void showImage(String path) {
        // The preview dialog is created once and reused for each image.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            // The gallery is configured once: multiple selection, at most 5 images, loaded with
            // Glide.
            rxGalleryFinal = RxGalleryFinal
                    .with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // Gives the gallery a copy without the trailing placeholder, so only real images are
        // already selected and the list keeps its placeholder if the gallery is closed.
        if (list != null && list.size() > 0) {
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                if (list != null) {
                    // Replaces the whole selection with the gallery's result, dropping entries
                    // without a path, then re-adds the placeholder at the end; for example three
                    // chosen images leave four entries.
                    list.clear();
                }
                List<MediaBean> multipleMediaBeanList = imageMultipleResultEvent.getResult();
                if (multipleMediaBeanList != null && multipleMediaBeanList.size() > 0) {
                    for (MediaBean bean : multipleMediaBeanList) {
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

    @Override
    public void deleteImage(String path, int position) {
        // The last entry is the placeholder and is never removed; removal only happens while the
        // list holds more than just one entry.
        if (list != null && position == list.size() - 1) {
            return;
        }
        if (list != null && list.size() > 1) {
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the single-person picker's result code is accepted; its name is shown and its
        // staffId becomes the tag that submit reads as the assignee.
        if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            HashMap<Object, Object> map = (HashMap<Object, Object>) data.getSerializableExtra("message");
            tvApprovePeople.setText((CharSequence) map.get("name"));
            tvApprovePeople.setTag(map.get("staffId"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed, and both request models are released and dropped.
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
