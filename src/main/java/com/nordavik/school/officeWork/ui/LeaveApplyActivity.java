/*
 * Drives a leave-request form for a new request, a returned request or an approval, chosen by the
 * "page_type" intent extra. onCreate binds the views and builds local lists and the image adapter.
 * initListener then creates one shared OnResponseListener and sends the first requests. Every
 * server reply comes back through that listener and is routed by its request code, and some
 * replies start the next request: the person-type reply loads the next-step nodes and, on pages
 * other than new, the saved record. The chosen person type decides which next-step radio buttons
 * appear, and the checked button sets the condition and the default handler. submit checks the
 * fields into paramMap and either saves directly or uploads the picked images first, and the
 * upload reply then sends the save.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.nordavik.school.approve.bean.LeaveApplyInfoBean;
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
import com.nordavik.school.officeWork.bean.TypeListBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请假申请
 */
public class LeaveApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {

    public static final String LOG = "LeaveApplyActivity";

    /**
     * Request codes are passed as `what` to every model call and compared in onSucceed to choose a
     * branch, so each value must stay distinct.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;
    private static final int HTTP_TYPE_GET_START_LINK = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_GET_INFO = 5;
    private static final int HTTP_TYPE_GET_PERSON_TYPE = 7;
    private static final int HTTP_TYPE_GET_TIME_LONG = 8;


    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_person_type)
    TextView tvPersonType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;

    private AssetsServicingModel assetsServicingModel;
    /**
     * The single response listener for every request in this screen; it is created in initListener
     * before any request is sent.
     */
    private OnResponseListener listener;
    /**
     * Created on the first onStart and reused afterwards; onFinish and onDestroy dismiss it.
     */
    private ProgressDialog waitDialog = null;

    private String externalId;
    private String taskId;
    private String processId;
    /**
     * Starts empty and is passed to the image upload; the upload reply replaces it with the
     * returned object id, which is then put into the save parameters.
     */
    private String objectId = "";
    /**
     * Filled from the user-info reply on a new page or from the loaded record otherwise; submit
     * refuses to continue while it is empty.
     */
    private String staffId = "";
    /**
     * Created once and never cleared in this class, so each submit overwrites values key by key.
     */
    private Map<String, String> paramMap;
    /**
     * Parsed next-step reply; its data indexes line up with nextLinkRBList and with nextLinkPos.
     */
    private ActivitiNextLinkBean nextLinkBean;
    //=====流程按钮
    private List<RadioButton> nextLinkRBList;
    /**
     * -1 means no next step is selected, and submit stops on it; the approver click is also
     * ignored while it is negative.
     */
    private int nextLinkPos = -1;
    /**
     * Condition of the selected next step, sent as "flag" on save.
     */
    private String condition = "";
    //=====开始结束时间
    private int timeType = 0;
    private final static int TIME_TYPE_START = 1;
    private final static int TIME_TYPE_END = 2;
    private TimeSelector timeSelector;
    //=====请假类型
    private String type = "";
    /**
     * Saved record loaded on pages other than new; approval mode cannot submit until it has
     * arrived.
     */
    private LeaveApplyInfoBean leaveApplyInfoBean;

    //=====人员类型
    private String personType = "";
    //======显示时间
    private String startTime = "";
    private String endTime = "";
    //=======页面类型   0  : 新增页面  1: 退回 2: 审批
    private int pageType = 0;
    //=====是否退回申请
    private boolean isRepeat = false;
    //==========type/personType选择
    private TypeListBean personTypeListBean;
    /**
     * Display names for the person-type wheel, built from the server reply so that position i
     * matches personTypeListBean data index i.
     */
    private ArrayList<TypeBean> personTypeList;
    /**
     * "0" means the leave-type wheel is open and "2" means the person-type wheel, so the shared
     * typeClick callback knows which selection to update.
     */
    private String selectedType = "";
    /**
     * -1 until a choice is made; passed as the wheel's starting position.
     */
    private int typeSelectedPos = -1;
    private int personTypeSelectedPos = -1;

    private TypeListBean typeListBean;
    private ArrayList<TypeBean> typeList;

    /**
     * Built once and reused by both wheels; it reads selectedType when it is clicked, not when it
     * is built.
     */
    private Util.OnWheelViewClick typeClick;
    //=========以下为资源文件
    private ResouseModel resouseModel;
    private SelectImageAdapter adapterImageSelector;

    private RxGalleryFinal rxGalleryFinal;
    /**
     * Picked images followed by one empty MediaBean that the adapter shows as the add slot.
     * initData gives the adapter a separate local list, so this field stays empty until the
     * gallery first returns.
     */
    private List<MediaBean> list = new ArrayList<>();
    //========图片预览
    private RxDialogScaleView rxDialogScaleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before rcvSet and initData touch the views, and initData must
        // build the maps and lists before initListener sends requests that fill them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_apply);
        ButterKnife.bind(this);
        setTitle("请假申请");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        // Horizontal row of thumbnails.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(layoutManager);

    }

    private void initData() {
        pageType = getIntent().getIntExtra("page_type", 0);
        // isRepeat is true only for page type 1; type 2 (approval) is handled separately in
        // submit.
        isRepeat = 1 == pageType;
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");
        //========================================
        paramMap = new HashMap<>();
        nextLinkRBList = new ArrayList<>();
        personTypeList = new ArrayList<>();
        typeList = new ArrayList<>();
        // Needs typeList created just above, because it appends the fixed leave types into it.
        initTypeBean();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // One empty MediaBean on its own shows only the add slot.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);
    }

    private void initListener() {
        // The callback rejects a pick with a toast when getTimeCompareSize returns 1 or 2 for the
        // (start, end) pair, and it keeps the earlier value. Once both times are set, every
        // accepted pick asks the server for the duration again.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (TIME_TYPE_START == timeType) {
                    if (!TextUtils.isEmpty(endTime)) {
                        int compareSize = DateUtil.getTimeCompareSize(time, endTime);
                        if (compareSize == 1 || compareSize == 2) {
                            Toast.makeText(LeaveApplyActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    startTime = time;
                    tvStartTime.setText(startTime);
                } else if (TIME_TYPE_END == timeType) {
                    if (!TextUtils.isEmpty(startTime)) {
                        int compareSize = DateUtil.getTimeCompareSize(startTime, time);
                        if (compareSize == 1 || compareSize == 2) {
                            Toast.makeText(LeaveApplyActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    endTime = time;
                    tvEndTime.setText(endTime);
                }
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    assetsServicingModel.getTimeLong(listener, "1", startTime, endTime, HTTP_TYPE_GET_TIME_LONG);
                }
            }
        }, "2010-01-01 00:00", "2030-12-31 00:00");

        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // setText inside this callback runs the callback again, so one removed character per
            // pass repeats until the text fits in six lines.
            @Override
            public void afterTextChanged(Editable s) {
                // 限制事由最多 6 行，超出时删掉刚输入的字符
                if (etReason.getLineCount() > 6) {
                    String originalText = s.toString();
                    int selectionStart = etReason.getSelectionStart();
                    String subString;
                    // With a single caret strictly inside the text, the character before the caret
                    // is removed. For example, "abc" with the caret at 2 becomes "ac". A caret at
                    // the end, or a range selection, falls to the else branch, which drops the
                    // last character.
                    if (selectionStart == etReason.getSelectionEnd() && selectionStart < originalText.length() && selectionStart >= 1) {
                        subString = originalText.substring(0, selectionStart - 1) + originalText.substring(selectionStart);
                    } else {
                        subString = originalText.substring(0, s.length() - 1);
                    }
                    etReason.setText(subString);
                    // setText resets the caret, so it is put at the end.
                    etReason.setSelection(etReason.getText().length());
                }
            }
        });
        // Button ids come from generateViewId, so the checked id is mapped back to an index
        // through nextLinkRBList. That index then picks the node's condition, whether the approver
        // row shows, and a default approver whose id is kept in the view tag for submit.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(nextLinkPos).getCondition();
                            //点击 判断是否为结束节点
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
        // onStart and onFinish share the one waitDialog. onSucceed reads the body as JSON with
        // "result" and "flag" and uses the request code to choose a branch. A missing key or bad
        // data throws, and the catch shows the approve_failed toast.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(LeaveApplyActivity.this);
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
                    String result = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as a string, and any value but "true" shows the server's
                    // "result" message instead.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            // The user-info reply gives staffId and the department name.
                            JSONObject object = jsonObject.getJSONObject("data");
                            staffId = object.getString("staffId");
                            String organName = object.getString("organName");
                            tvDepartment.setText(organName);
                        } else if (HTTP_TYPE_GET_START_LINK == what) {
                            nextLinkBean = gson.fromJson(result, ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(LeaveApplyActivity.this, "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_GET_PERSON_TYPE == what) {
                            // The person-type reply is appended to personTypeList, and the first
                            // entry becomes the default. The next steps are loaded for that
                            // default, and on pages other than new the saved record is requested
                            // only now, because initPersonType needs this list to match the stored
                            // value.
                            personTypeListBean = gson.fromJson(result, TypeListBean.class);
                            if (personTypeListBean.getData() != null && personTypeListBean.getData().size() > 0) {
                                for (int i = 0; i < personTypeListBean.getData().size(); i++) {
                                    personTypeList.add(new TypeBean(i, personTypeListBean.getData().get(i).getText()));
                                }
                                personTypeSelectedPos = 0;
                                tvPersonType.setText(personTypeListBean.getData().get(0).getText());
                                personType = personTypeListBean.getData().get(0).getValue();
                                //===============节点人员以及流程
                                loadStartLink();
                                if (pageType != 0) {
                                    assetsServicingModel.getLeaveApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
                                }
                            }
                        } else if (HTTP_TYPE_GET_TIME_LONG == what) {
                            // The duration is shown exactly as the server returned it and later
                            // sent as "leaveTime".
                            tvTimeLong.setText(jsonObject.getString("data"));
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + result);
                            // Only the first returned objectId is kept. The save request is sent
                            // from here, so an image submit is always upload-then-save, and no
                            // save is sent if the reply has no data.
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(result, UpLoadImgListBean.class);
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                                paramMap.put("objectId", objectId);
                                assetsServicingModel.saveOrUpdateLeave(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }

                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // A successful save closes the screen.
                            Toast.makeText(LeaveApplyActivity.this, R.string.submit_successed, Toast.LENGTH_SHORT).show();
                            LeaveApplyActivity.this.finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {
                            // The loaded record fills the form. The type and person type are
                            // matched back to wheel positions, and the next steps are reloaded for
                            // the stored person type.
                            leaveApplyInfoBean = gson.fromJson(result, LeaveApplyInfoBean.class);
                            staffId = leaveApplyInfoBean.getData().getCreator();
                            tvDepartment.setText(leaveApplyInfoBean.getData().getDepartmentName());
                            //=======设置类型
                            type = leaveApplyInfoBean.getData().getApplyType();
                            initType();
                            //初始化人员类型
                            personType = leaveApplyInfoBean.getData().getPosictionType();
                            initPersonType();
                            loadStartLink();
                            // Keeping 16 characters gives the same length as the picker's bound
                            // strings; submit appends ":00" again.
                            startTime = leaveApplyInfoBean.getData().getStartTime().substring(0, 16);
                            endTime = leaveApplyInfoBean.getData().getEndTime().substring(0, 16);
                            tvStartTime.setText(startTime);
                            tvEndTime.setText(endTime);
                            //工时
                            float leaveTime = Float.valueOf(leaveApplyInfoBean.getData().getLeaveTime());
                            DecimalFormat decimalFormat = new DecimalFormat("0.0");
                            leaveApplyInfoBean.getData().setLeaveTime(decimalFormat.format(leaveTime));
                            tvTimeLong.setText(leaveApplyInfoBean.getData().getLeaveTime());
                            etReason.setText(leaveApplyInfoBean.getData().getLeaveContent());
                        }
                    } else {
                        Toast.makeText(LeaveApplyActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LeaveApplyActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(LeaveApplyActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Person types are requested on every page. User info is requested only for a new page,
        // because the other pages take staffId from the loaded record.
        assetsServicingModel.getType(listener, "2", HTTP_TYPE_GET_PERSON_TYPE);

        if (pageType == 0) {
            assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);
        }
    }

    //======加载下一步流程,以及操作人员列表
    private void loadStartLink() {
        // The old selection and buttons are cleared before the new request, so a step from the
        // previous person type cannot be submitted while the reply is pending.
        nextLinkPos = -1;
        condition = "";
        nextLinkRBList.clear();
        rgNextLink.removeAllViews();
        //========================下一步按钮
        String flag = "0";
        // The person-type value is mapped to the flag sent to the node request: "3"/"4" to "0",
        // "6"/"7" to "1", "8" to "2", "1"/"2" to "3", "5" to "4", and any other value keeps "0".
        if ("3".equals(personType) || "4".equals(personType)) {
            flag = "0";
        } else if ("6".equals(personType) || "7".equals(personType)) {
            flag = "1";
        } else if ("8".equals(personType)) {
            flag = "2";
        } else if ("1".equals(personType) || "2".equals(personType)) {
            flag = "3";
        } else if ("5".equals(personType)) {
            flag = "4";
        }
        assetsServicingModel.getStartTaskNode(listener, "请假申请", flag, isRepeat, HTTP_TYPE_GET_START_LINK);
    }

    //=====点击事件
    @OnClick({R.id.tv_type, R.id.tv_person_type, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_approve_people, R.id.tv_submit})
    public void onViewClicked(View view) {
        // A time click opens the picker at the stored value, or at the current time when none is
        // set.
        switch (view.getId()) {
            case R.id.tv_type:

                selectedType = "0";
                showTypeSelector(typeSelectedPos, typeList);
                break;
            case R.id.tv_person_type:
                selectedType = "2";
                showTypeSelector(personTypeSelectedPos, personTypeList);
                break;
            case R.id.tv_start_time:
                timeType = TIME_TYPE_START;
                if (TextUtils.isEmpty(startTime)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                } else {
                    timeSelector.showMinSelected(startTime);
                }
                break;
            case R.id.tv_end_time:
                timeType = TIME_TYPE_END;
                if (TextUtils.isEmpty(endTime)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                } else {
                    timeSelector.showMinSelected(endTime);
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_approve_people:
                //节点执行人
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(this, tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        startActivityForResult(new Intent(this, PersonelSingleSelectorActivity.class),
                                Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
        }
    }

//=============点击选择类型=====================

    /**
     * 选择类型
     *
     * @param selectedPos
     */
    private void showTypeSelector(int selectedPos, ArrayList<TypeBean> list) {
        // An empty list opens nothing; this matters for person types before their reply arrives.
        if (list == null || list.size() == 0) {
            return;
        }
        if (typeClick == null) {
            typeClick = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int position) {
                    if ("0".equals(selectedType)) {
                        // The state changes only when the position differs, so picking the same
                        // person type again does not reload the next steps.
                        if (typeSelectedPos != position) {
                            typeSelectedPos = position;
                            type = typeListBean.getData().get(position).getValue();
                            tvType.setText(typeList.get(position).getName());
                        }
                    } else if ("2".equals(selectedType)) {
                        if (personTypeSelectedPos != position) {
                            personTypeSelectedPos = position;
                            // The value is read from personTypeListBean, while the label comes
                            // from personTypeList; both rely on the two lists sharing positions.
                            personType = personTypeListBean.getData().get(position).getValue();
                            loadStartLink();
                            tvPersonType.setText(personTypeList.get(position).getName());
                        }
                    }
                }
            };
        }
        Util.alertBottomWheelOption(this, list, selectedPos, typeClick);
    }


    //=========================显示是否结束节点
    public void initViewState(String isLast) {
        //如果是最终节点不需要选择人员
        if ("1".equals(isLast)) {
            //隐藏人员选择
            llApprovePeople.setVisibility(View.GONE);
        } else {
            //显示人员选择
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    //============动态添加下一阶段radiobutton
    public void initApproveTypeRadioButton() {
        // Rebuilds one radio button per node. The first node is checked, and its condition, row
        // visibility and default approver are set here the same way the group listener sets them.
        nextLinkRBList.clear();
        rgNextLink.removeAllViews();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioParams.setMargins(5, 0, 17, 0);
            radioButton.setLayoutParams(radioParams);
            // Unique ids let the group listener match the checked id back to its index.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            if (i == 0) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                //点击 判断是否为结束节点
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

    private void initType() {
        // This matches the stored value against the fixed list; if nothing matches,
        // typeSelectedPos stays as it was and the label is unchanged.
        if (!TextUtils.isEmpty(type) && typeList.size() > 0) {
            for (int i = 0; i < typeListBean.getData().size(); i++) {
                if (type.equals(typeListBean.getData().get(i).getValue())) {
                    typeSelectedPos = i;
                    tvType.setText(typeListBean.getData().get(i).getText());
                    return;
                }
            }

        }
    }

    private void initPersonType() {
        // This depends on the person-type reply having filled personTypeList; if it is empty, the
        // stored value is kept but no wheel position or label is set.
        if (!TextUtils.isEmpty(personType) && personTypeList.size() > 0) {
            for (int i = 0; i < personTypeListBean.getData().size(); i++) {
                if (personType.equals(personTypeListBean.getData().get(i).getValue())) {
                    personTypeSelectedPos = i;
                    tvPersonType.setText(personTypeListBean.getData().get(i).getText());
                    return;
                }
            }
        }
    }

    private void initTypeBean() {
        // The leave types are fixed in this screen. The second argument is the value sent to the
        // server, and typeList gets the labels in the same order so positions match.
        typeListBean = new TypeListBean();
        typeListBean.setFlag("true");
        typeListBean.setResult("");
        List<TypeListBean.DataBean> list = new ArrayList<>();
        list.add(new TypeListBean.DataBean("事假", "3"));
        list.add(new TypeListBean.DataBean("病假", "4"));
        list.add(new TypeListBean.DataBean("婚假", "5"));
        list.add(new TypeListBean.DataBean("产假", "6"));
        list.add(new TypeListBean.DataBean("陪产假", "7"));
        list.add(new TypeListBean.DataBean("调休", "9"));
        list.add(new TypeListBean.DataBean("年假", "10"));
        list.add(new TypeListBean.DataBean("丧假", "11"));
        typeListBean.setData(list);
        for (int i = 0; i < typeListBean.getData().size(); i++) {
            typeList.add(new TypeBean(i, typeListBean.getData().get(i).getText()));
        }
    }

    //===============图片回调================================================
    //===============查看大图============================================
    @Override
    public void showImage(String path) {
        // One preview dialog is created on first use and reused.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // The gallery builder is built once and allows at most five images.
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal
                    .with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // list holds the chosen images plus one trailing empty MediaBean that the adapter shows as
        // the add slot. The gallery gets a copy without that slot as the current selection, so
        // the list keeps it when the gallery is closed without a choice.
        if (list != null && list.size() > 0) {
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The result replaces the whole selection. Entries without an original path are
                // dropped, the add slot is appended again, and the toast count excludes it. An
                // empty result leaves only the add slot.
                if (list != null) {
                    list.clear();
                }
                List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();
                if (null == mediaBeanList || mediaBeanList.size() <= 0) {
                } else {
                    for (MediaBean mediaBean : mediaBeanList) {
                        if (!TextUtils.isEmpty(mediaBean.getOriginalPath())) {
                            list.add(mediaBean);
                        }
                    }
                }
                Toast.makeText(LeaveApplyActivity.this, "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                MediaBean mediaBean = new MediaBean();
                list.add(mediaBean);
                adapterImageSelector.setDatas(list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        })
                .openGallery();
    }

    @Override
    public void deleteImage(String path, int position) {
        // The last position is the add slot and is never removed. For example, with two images
        // plus the slot (size 3), position 2 is ignored and position 0 removes the first image.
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
        // The selector returns a HashMap under "message". Its "name" is shown, and its "staffId"
        // goes into the tag that submit reads as the assignee.
        if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            HashMap parameter = (HashMap) data.getSerializableExtra("message");
            tvApprovePeople.setText((CharSequence) parameter.get("name"));
            tvApprovePeople.setTag(parameter.get("staffId"));
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed and both models are released and set to null.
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

    //=============提交==============================================
    private void submit() {
        // The checks run in order, and the first failure shows a toast and returns. Each value
        // that passes is copied into paramMap as it goes, so earlier keys are already set when a
        // later check fails.
        if (TextUtils.isEmpty(staffId)) {
            Toast.makeText(this, "未获取到用户信息,请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //===============请假类型
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, "请选择请假类型", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("type", type);

        //===============人员类型
        if (TextUtils.isEmpty(personType)) {
            Toast.makeText(this, "请选择人员类型", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("personType", personType);

        //=======请假时间
        //开始时间
        if (TextUtils.isEmpty(startTime)) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Picker times have minute precision, so seconds are appended for the server.
        paramMap.put("startTime", startTime + ":00");

        //结束时间
        if (TextUtils.isEmpty(endTime)) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("endTime", endTime + ":00");

        //请假工时
        paramMap.put("leaveTime", tvTimeLong.getText().toString());

        //请假事由
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请假事由不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("reason", reason);

//========================下一步按钮
        if (nextLinkPos < 0) {
            showToast("获取下一步失败");
            return;
        }
        // Unless the node's value is "1", an assignee is required. It is read from the view tag
        // and is accepted only if the tag is a non-empty String.
        if (!"1".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String assignee = "";
            if (null != tvApprovePeople.getTag() && tvApprovePeople.getTag() instanceof String) {
                assignee = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(assignee)) {
                showToast("处理人不能为空");
                return;
            }
            paramMap.put("assignee", assignee);
        }


//==========点击 下一步 设置下一步条件
        paramMap.put("state", "1");
        paramMap.put("staffId", staffId);
        paramMap.put("flag", condition);
        paramMap.put("createTime", DateUtil.getTimeSecondNow());

        // A returned request updates the existing record and task, identified by the ids from the
        // intent.
        if (isRepeat) {
            paramMap.put("id", externalId);
            paramMap.put("taskId", taskId);
        }
        //如果为审批模式则设置ID
        if (2 == pageType) {
            // Approval mode needs the loaded record's id, which replaces any id set above, so it
            // waits until that reply has arrived.
            if (leaveApplyInfoBean == null) {
                showToast(getString(R.string.loading_and_wait));
                return;
            }
            paramMap.put("id", leaveApplyInfoBean.getData().getId());
        }
        //=============判定图片以及提交请求
        if (this.list != null && this.list.size() > 1) {
            List< File > fileList = new ArrayList<>();
            for (int i = 0; i < this.list.size(); i++) {
                String path = this.list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(path)) {
                    fileList.add(new File(path));
                }
            }
            //==========
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            paramMap.put("objectId", "");
            assetsServicingModel.saveOrUpdateLeave(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }
    }
}
