/*
 * Collects a business-trip reimbursement form and submits it through the network models. The form
 * holds a start date, day count, destination, transport modes, travellers, itemised expense rows,
 * a reason, photos, and the next workflow step with its approver. onCreate binds views and builds
 * the two lists, then initListener creates one shared OnResponseListener and fires the start-up
 * requests; onSucceed tells the responses apart by their HTTP_TYPE_* request code. Page type 0
 * loads the signed-in user as creator, while other page types load a saved application and refill
 * the fields from it. On submit, chosen images are uploaded first and the save request is sent
 * from the upload response, carrying the returned objectId.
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.nordavik.school.approve.bean.TripReimburseApplyInfoBean;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CurrencyUtil;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.adapter.TripReimburseListAdapter;
import com.nordavik.school.officeWork.bean.TripReimburseApplySubmitBean;
import com.nordavik.school.officeWork.bean.TypeListBean;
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
 * 出差报销申请
 */

public class TripReimburseApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {
    /**
     * Prefix for the raw-response log line in onSucceed, which is followed by the request code and
     * the JSON body.
     */
    public static final String LOG = "TripReimburseApplyActivity";  //LOG前缀

    /**
     * Holds the trip start date as the first ten characters of the picker result, the date part of
     * a string shaped like the picker range "2010-01-01 00:00"; submit sends it as beginTime.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;            //开始日期
    @BindView(R.id.et_day_num)
    EditText etDayNum;          //天数
    @BindView(R.id.et_address)
    EditText etAddress;         //目的地
    /**
     * The four transport boxes are each sent as "1" or "0" on submit, and submit refuses when none
     * of them is checked.
     */
    @BindView(R.id.cb_car)
    CheckBox cbCar;             //汽车
    @BindView(R.id.cb_train)
    CheckBox cbTrain;           //火车
    @BindView(R.id.cb_plane)
    CheckBox cbPlane;           //飞机
    @BindView(R.id.cb_other)
    CheckBox cbOther;           //其他
    /**
     * Editable only while cbOther is checked; its text is required, and is put into the
     * parameters, only in that case.
     */
    @BindView(R.id.et_other)
    EditText etOther;           //其他交通工具详情
    /**
     * Shows the chosen travellers' names joined by commas; tapping it opens the multi-person
     * selector.
     */
    @BindView(R.id.tv_person)
    TextView tvPerson;          //出差人员

    /**
     * Vertical list of expense rows, drawn by adapterItem from itemList.
     */
    @BindView(R.id.rcv_item)
    RecyclerView rcvItem;

    /**
     * Tapping this appends a blank expense row.
     */
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    /**
     * Set by the adapter's onMoneyChange callback or from a loaded record; submit recomputes the
     * totals from the row amounts rather than reading these views.
     */
    @BindView(R.id.tv_money_lower)
    TextView tvMoneyLower;      //合计（小写）

    @BindView(R.id.tv_money_upper)
    TextView tvMoneyUpper;      //合计（大写）

    /**
     * Kept to at most six lines by the watcher registered in initListener.
     */
    @BindView(R.id.et_reason)
    EditText etReason;          //出差事由

    /**
     * Image picker strip; its horizontal list shows the chosen images plus a trailing placeholder
     * entry.
     */
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Hidden when the selected next step is marked as the last task, because no approver is sent
     * in that case.
     */
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;        //审批人属性布局

    /**
     * Its text is the approver's name and its tag is the approver id string that submit sends as
     * assignee; an empty tag means no approver has been chosen.
     */
    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;            //审批人

    /**
     * Filled at runtime with one radio button per next-step option from the start-link response.
     */
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;          //下一环节列表


    //历史记录信息bean类
    private TripReimburseApplyInfoBean tripReimburseApplyInfoBean;

    /**
     * Set from the start-link response; its data list has the same order as nextLinkRBList.
     */
    private ActivitiNextLinkBean nextLinkBean;  //下一环节对象
    /**
     * Buttons are added in the same order as nextLinkBean's data, so the index of the checked
     * button is also the index of its step.
     */
    private List<RadioButton> nextLinkRBList;   //下一环节按键列表
    /**
     * Stays -1 until the buttons are built; while it is negative, the approver tap is ignored and
     * submit stops.
     */
    private int nextLinkPos = -1;               //当前选中的下一环节
    /**
     * Condition of the selected next step, sent as the flag parameter.
     */
    private String condition = "";              //下一环节条件

    /**
     * Built on the first addImage call and reused afterwards.
     */
    private RxGalleryFinal rxGalleryFinal;

    private TripReimburseListAdapter adapterItem;
    /**
     * The same list object is handed to the adapter's constructor, so changes made here followed
     * by a notify call update the rows; it starts with one blank row.
     */
    private ArrayList<TripReimburseApplySubmitBean> itemList;

    private SelectImageAdapter adapterImageSelector;

    //等待对话框
    private ProgressDialog waitDialog = null;
    /**
     * Record id from the intent; used to load the saved details and sent as id when resubmitting.
     */
    private String externalId;          //创建流程实例id
    /**
     * Sent only when isRepeat is true.
     */
    private String taskId;              //任务id
    /**
     * Used only for the detail request.
     */
    private String processId;           //流程实例id
    /**
     * A single listener serves every request; the what code passed with each call identifies the
     * response.
     */
    private OnResponseListener listener;

    /**
     * Starts empty; after an image upload it holds the id from the response, and a later upload
     * from the same screen passes that id back to the upload call.
     */
    private String objectId = "";       //图片objectId
    /**
     * Staff id taken from the user-info response or from the loaded record; submit stops while it
     * is empty.
     */
    private String creator = "";        //创建人

    /**
     * Created once in initData and filled by submit; the upload response adds objectId to the same
     * map before the save request sends it.
     */
    private Map<String, String> paramMap;                               //提交参数

    /**
     * assetsServicingModel carries the form and data requests and resouseModel carries the file
     * upload; onDestroy releases both.
     */
    private AssetsServicingModel assetsServicingModel;
    private ResouseModel resouseModel;

    /**
     * Created on the first showImage call and reused.
     */
    private RxDialogScaleView rxDialogScaleView;

    /**
     * Created once in showTypeSelector; it reads checkPos when a wheel item is picked, so it acts
     * on the row that was tapped last.
     */
    private Util.OnWheelViewClick typeClick;        //报销类型Click
    /**
     * Each entry is TypeBean(index, text), so a wheel position is also the index into
     * moneyTypeListBean's data, which holds the value codes.
     */
    private ArrayList<TypeBean> moneyTypeList;      //报销类型list
    /**
     * Keeps the type value codes that submit sends as consumeType, and the texts used to fill row
     * type names.
     */
    private TypeListBean moneyTypeListBean;         //报销类型listBean

    /**
     * Travellers, filled from the saved tripStaff string or from the selector result.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList;   //人员选择列表

    /**
     * Tell the shared date picker's handler which field its result goes to: the header date, a
     * row's begin date or a row's end date.
     */
    private static final int TIME_TYPE_DATE = 0;
    private static final int TIME_TYPE_START = 1;
    private static final int TIME_TYPE_END = 2;
    /**
     * One picker serves the header date and both row dates, limited to the years 2010 to 2030.
     */
    private TimeSelector timeSelector;      //时间选择器
    /**
     * Set by the row callbacks before the picker or wheel opens; the handlers read it afterwards.
     */
    private int checkPos = -1;              //当前操作的报销项位置
    /**
     * Set before each picker is shown, then read in the result handler.
     */
    private int timeType = 0;               //选择时间类型

    /**
     * personNames is the display text; personParam holds "staffId:name" pairs joined by commas,
     * for example "id1:nameA,id2:nameB", and is sent as tripStaff.
     */
    private String personNames = "";
    private String personParam = "";
    /**
     * True only for page type 1; it adds id and taskId on submit and is passed to the start-node
     * and save calls.
     */
    private boolean isRepeat = false;   //是否重新发起

    //页面类型 0申请（获取用户信息） 1重做 2草稿（获取报销详情） 页面数据展示一致
    private int pageType = 0;

    /**
     * Request codes passed with each call and returned as what in the listener callbacks.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;       //获取人员信息
    private static final int HTTP_TYPE_GET_START_LINK = 2;      //首节点请求
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;        //上传图片
    private static final int HTTP_TYPE_SUBMIT = 4;              //提交请求
    private static final int HTTP_TYPE_GET_INFO = 5;            //获取出差报销详情
    private static final int HTTP_TYPE_GET_MONEY_TYPE = 6;  //获取费用类型列表

    /**
     * 图片参数
     */
    private List<MediaBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_reimburse_apply);
        // Binding must come first, because every later step uses the bound views.
        ButterKnife.bind(this);

        setTitle("出差报销申请");
        setStatusBar(true);

        rcvSet();
        // initData must run before initListener: the row listener is registered on adapterItem,
        // which initData creates, and the requests sent at the end of initListener fill lists that
        // initData creates.
        initData();
        initListener();
    }

    /**
     * 设置rcv显示样式
     */
    private void rcvSet() {
        // Expense rows scroll vertically and image thumbnails scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rcvItem.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManagerImage = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(linearLayoutManagerImage);
    }

    private void initData() {
        // A missing page_type extra defaults to 0, a new application.
        pageType = getIntent().getIntExtra("page_type", 0);  //页面重新调用
        // Only the redo type counts as a resubmission; a draft sends its id separately in submit.
        isRepeat = 1 == pageType;

        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");

        paramMap = new HashMap<>();             //参数对象初始化
        nextLinkRBList = new ArrayList<>();     //下一环节按键

        moneyTypeList = new ArrayList<>();      //费用类别类型List
        personList = new ArrayList<>();         //出差人员list

        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        adapterImageSelector = new SelectImageAdapter(this);        //图片显示
        adapterImageSelector.setImageInterface(this);
        // The adapter starts with its own one-entry list holding an empty MediaBean placeholder;
        // the list field stays empty until the first gallery result, and from then on the adapter
        // is given list itself.
        List<MediaBean> listImage = new ArrayList<>();
        listImage.add(new MediaBean());
        adapterImageSelector.setDatas(listImage);
        rcvImageselect.setAdapter(adapterImageSelector);

        itemList = new ArrayList<>();
        // Starting with one blank row gives the user an entry to fill straight away.
        itemList.add(new TripReimburseApplySubmitBean());
        adapterItem = new TripReimburseListAdapter(this, itemList);
        rcvItem.setAdapter(adapterItem);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        adapterItem.setOnTripReimburseEditListener(new TripReimburseListAdapter.OnTripReimburseEditListener() {

            @Override
            public void onDetele(int pos) {
                // After the removal, the range-changed notice rebinds the rows that moved up so
                // their callbacks report the new positions; removing row 1 of 4 leaves 3 rows and
                // rebinds 3 - 1 = 2 of them.
                itemList.remove(pos);
                adapterItem.notifyItemRemoved(pos);
                adapterItem.notifyItemRangeChanged(pos, itemList.size() - pos);
            }

            @Override
            public void onStartDateClick(int pos) {
                // Row and target field are recorded before the picker opens, because its result
                // handler reads both later.
                checkPos = pos;
                timeType = TIME_TYPE_START;
                // The picker opens at today's date when the row has no begin date, and otherwise
                // at the stored date.
                if (TextUtils.isEmpty(itemList.get(checkPos).getBeginDate())) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(itemList.get(checkPos).getBeginDate());
                }
            }

            @Override
            public void onArriveDateClick(int pos) {
                checkPos = pos;
                timeType = TIME_TYPE_END;
                if (TextUtils.isEmpty(itemList.get(checkPos).getEndDate())) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(itemList.get(checkPos).getEndDate());
                }
            }

            @Override
            public void onMoneyTypeClick(int pos) {
                // checkPos must be set first, because the wheel's start position and its click
                // handler both read it.
                checkPos = pos;
                showTypeSelector();
            }

            @Override
            public void onMoneyChange(String moneyLow, String moneyUp) {
                // The adapter computes both totals; here they are only displayed, with the ￥ sign
                // before the lower-case figure.
                tvMoneyUpper.setText(moneyUp);
                tvMoneyLower.setText("￥" + moneyLow);
            }
        });

        //交通工具选择
        cbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                etOther.setEnabled(b);
            }
        });

        //日期选择
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the first ten characters, the date part of the picker result.
                String selectTime = time.substring(0, 10);

                if (timeType == TIME_TYPE_DATE) {       //申请
                    tvDate.setText(selectTime);
                } else if (TIME_TYPE_START == timeType) {       //开始日期
                    // A new begin date is rejected, and the row left unchanged, when the row
                    // already has an end date and comparing (new begin, end) returns 1.
                    if (!TextUtils.isEmpty(itemList.get(checkPos).getEndDate()) &&
                            1 == DateUtil.getDateCompareSize(selectTime, itemList.get(checkPos).getEndDate())) {
                        showToast("结束时间必须大于开始时间");
                        return;
                    }

                    itemList.get(checkPos).setBeginDate(selectTime);
                    adapterItem.notifyItemChanged(checkPos);
                } else if (TIME_TYPE_END == timeType) {
                    // Same check from the other side: comparing (existing begin, new end) must not
                    // return 1.
                    if (!TextUtils.isEmpty(itemList.get(checkPos).getBeginDate()) &&
                            1 == DateUtil.getDateCompareSize(itemList.get(checkPos).getBeginDate(), selectTime)) {
                        showToast("结束时间必须大于开始时间");
                        return;
                    }

                    itemList.get(checkPos).setEndDate(selectTime);
                    adapterItem.notifyItemChanged(checkPos);
                }
            }
        }, "2010-01-01 00:00", "2030-12-31 00:00"); // 初始化
        // The picker shows year, month and day only.
        timeSelector.setMode(TimeSelector.MODE.YMD);    // 只显示 年月日

        //处理出差事由输入框（解决输入6行后的文字输入问题）
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Past six lines, one character is removed: the one before a collapsed cursor
                // inside the text, or otherwise the last one. The text is then reset and the
                // cursor moved to the end.
                if (etReason.getLineCount() > 6) {
                    //拿到用户进行操作后的字符串
                    String str = editable.toString();
                    //拿到光标位置
                    int selectionStart = etReason.getSelectionStart();
                    //超过 6 行后的新的字符串
                    String newStr = "";
                    //判断光标是否在字符串中间（非末尾）
                    if (selectionStart == etReason.getSelectionEnd() &&
                            selectionStart < str.length() && selectionStart >= 1) {
                        //是，删除光标前一位
                        newStr = str.substring(0, selectionStart - 1) + str.substring(selectionStart);
                    } else {
                        //不是，删除最后一位
                        newStr = str.substring(0, editable.length() - 1);
                    }
                    //设置新的字符串
                    etReason.setText(newStr);
                    //光标移到末尾
                    etReason.setSelection(etReason.getText().length());
                }
            }
        });

        //下一环节监听
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Finds the checked button's index, then takes that step's condition, approver
                // visibility and default approver from nextLinkBean at the same index.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int index = 0; index < nextLinkRBList.size(); index++) {
                        if (checkedId == nextLinkRBList.get(index).getId()) {
                            nextLinkPos = index;
                            condition = nextLinkBean.getData().get(index).getCondition();
                            initViewState(nextLinkBean.getData().get(index).getIsLastTask());   //判断是否是最终节点(显示/隐藏处理人）
                            if (nextLinkBean.getData().get(index).getActivitiNodeUserVOList() != null &&
                                    nextLinkBean.getData().get(index).getActivitiNodeUserVOList().size() > 0) {
                                // The step's first listed user is preselected; its id goes into
                                // the tag that submit sends as assignee, and a step with no users
                                // resets to the placeholder with an empty tag.
                                tvApprovePeople.setText(
                                        nextLinkBean.getData().get(index).getActivitiNodeUserVOList()
                                                .get(0).getName());
                                tvApprovePeople.setTag(nextLinkBean.getData().get(index).getActivitiNodeUserVOList()
                                        .get(0).getId());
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
                // One dialog is created and reused for all requests; isShowing prevents showing it
                // again while overlapping start-up requests run.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(TripReimburseApplyActivity.this);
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
                    // The body must be JSON with result and flag keys; a missing key or a bad body
                    // throws and ends in the catch below with the failure toast.
                    String jsonResult = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + jsonResult);
                    JSONObject object = new JSONObject(jsonResult);
                    String result = object.getString("result");
                    String flag = object.getString("flag");

                    Gson gson = new Gson();
                    // Only the string "true" counts as success; otherwise the server's result text
                    // is shown.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_USER_INFO == what) {  //获取用户详情
                            JSONObject dataObject = object.getJSONObject("data");
                            // The signed-in user's staffId becomes the creator required by submit.
                            creator = dataObject.getString("staffId");
                        } else if (HTTP_TYPE_GET_START_LINK == what) {  //获取下一环节
                            nextLinkBean = gson.fromJson(jsonResult, ActivitiNextLinkBean.class);
                            // Buttons are built only when steps are returned; otherwise
                            // nextLinkPos stays -1 and submit stops at the next-step check.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();   //初始化下一环节radioButton
                            }
                        } else if (HTTP_TYPE_GET_MONEY_TYPE == what) {  //获取费用类型列表
                            moneyTypeListBean = gson.fromJson(jsonResult, TypeListBean.class);
                            if (moneyTypeListBean.getData() != null
                                    && moneyTypeListBean.getData().size() > 0) {
                                // The loop index becomes the TypeBean id, which keeps wheel
                                // positions aligned with moneyTypeListBean's data.
                                for (int index = 0; index < moneyTypeListBean.getData().size(); index++) {
                                    moneyTypeList.add(new TypeBean(index,
                                            moneyTypeListBean.getData().get(index).getText()));
                                }

                                // Called here as well as after loading saved rows, because the two
                                // responses can arrive in either order.
                                initMoneyType();
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {          //上传图片
                            TLog.error("========上传图片======" + jsonResult);
                            UpLoadImgListBean getImageListBean = new UpLoadImgListBean();
                            getImageListBean = gson.fromJson(jsonResult, UpLoadImgListBean.class);
                            // Only the first returned objectId is used; the save request is
                            // chained from here, so nothing is saved when the upload returns an
                            // empty list.
                            if (getImageListBean.getData().size() > 0) {
                                objectId = getImageListBean.getData().get(0).getObjectId();
                                paramMap.put("objectId", objectId);
                                assetsServicingModel.saveOrUpdateTripReimburse(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {            //提交success
                            // Submission succeeded, so the screen is closed.
                            showToast(R.string.submit_successed);
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {  //获取出差报销信息
                            tripReimburseApplyInfoBean = gson.fromJson(jsonResult, TripReimburseApplyInfoBean.class);

                            // The creator comes from the saved record, because page types 1 and 2
                            // do not request user info.
                            creator = tripReimburseApplyInfoBean.getData().getCreator();
                            // A stored time longer than ten characters, such as one in "yyyy-MM-dd
                            // HH:mm:ss" form, is cut to its date part; shorter values are shown as
                            // they are.
                            if (!TextUtils.isEmpty(tripReimburseApplyInfoBean.getData().getBeginTime()) &&
                                    tripReimburseApplyInfoBean.getData().getBeginTime().length() > 10) {
                                tvDate.setText(tripReimburseApplyInfoBean.getData().getBeginTime().substring(0, 10));
                            } else {
                                tvDate.setText(tripReimburseApplyInfoBean.getData().getBeginTime());
                            }
                            etDayNum.setText(tripReimburseApplyInfoBean.getData().getTotalDay());
                            etAddress.setText(tripReimburseApplyInfoBean.getData().getDestination());

                            // "0" unchecks a box; any other value, including a missing one, checks
                            // it.
                            if ("0".equals(tripReimburseApplyInfoBean.getData().getTransportCar())) {   //汽车
                                cbCar.setChecked(false);
                            } else {
                                cbCar.setChecked(true);
                            }

                            if ("0".equals(tripReimburseApplyInfoBean.getData().getTransportTrain())) {   //火车
                                cbTrain.setChecked(false);
                            } else {
                                cbTrain.setChecked(true);
                            }

                            if ("0".equals(tripReimburseApplyInfoBean.getData().getTransportAirplane())) {   //飞机
                                cbPlane.setChecked(false);
                            } else {
                                cbPlane.setChecked(true);
                            }

                            // etOther is enabled explicitly as well, because a checkbox whose
                            // state does not change does not call its change listener.
                            if ("0".equals(tripReimburseApplyInfoBean.getData().getTransportOther())) {   //其他
                                cbOther.setChecked(false);
                                etOther.setEnabled(false);
                            } else {
                                cbOther.setChecked(true);
                                etOther.setEnabled(true);
                            }
                            etOther.setText(tripReimburseApplyInfoBean.getData().getTransportOtherContent());

                            // Totals are shown as stored rather than recomputed from the rows.
                            tvMoneyUpper.setText(tripReimburseApplyInfoBean.getData().getMoneyUpper());    //合计
                            tvMoneyLower.setText("￥" + tripReimburseApplyInfoBean.getData().getMoneyLower());


                            // The stored "staffId:name" list is parsed into personList and the
                            // display text.
                            personParam = tripReimburseApplyInfoBean.getData().getTripStaff();
                            initPersonList();       //初始化人员列表

                            // Replaces the blank start row with the saved rows.
                            initItemList();         //初始化报销列表

                            etReason.setText(tripReimburseApplyInfoBean.getData().getPurpose());    //出差事由
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    // Any parsing or field error ends here with the failure toast.
                    e.printStackTrace();
                    showToast(R.string.approve_failed);
                }

            }

            @Override
            public void onFailed(int what, Response response) {     //请求失败
                // Transport-level failure: only a toast is shown, and the dialog is closed by
                // onFinish.
                showToast(R.string.approve_failed);
            }

            @Override
            public void onFinish(int what) {
                // Closes the wait dialog when a request finishes.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // A new application needs the current user as creator; the other page types fetch the
        // saved record, which also carries the creator.
        if (pageType == 0) {
            assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);    //获取登录用户信息
        } else {
            assetsServicingModel.getTripReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);    //获取出差报销详情信息
        }

        // The expense types and the first workflow step are requested for every page type.
        assetsServicingModel.getType(listener, "1", HTTP_TYPE_GET_MONEY_TYPE);   //费用类型列表
        assetsServicingModel.getStartTaskNode(listener, "出差报销", isRepeat, HTTP_TYPE_GET_START_LINK); //下一节点
    }

    /**
     * 初始化人员列表
     */
    private void initPersonList() {
        // Each comma-separated entry must split on ':' into exactly two parts, staff id and name;
        // other entries are skipped, so an empty string yields no people and an empty name text.
        String[] persons = personParam.split(",");

        if (persons != null && persons.length > 0) {
            personNames = "";
            boolean isFirst = true;
            for (int i = 0; i < persons.length; i++) {
                String[] strings = persons[i].split(":");
                if (strings != null && strings.length == 2) {
                    OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean organizationUserBean =
                            new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
                    organizationUserBean.setStaffId(strings[0]);
                    organizationUserBean.setName(strings[1]);

                    // Appends without clearing; this runs after the saved record is loaded.
                    personList.add(organizationUserBean);

                    if (isFirst) {
                        isFirst = false;
                        personNames = personNames + strings[1];
                    } else {
                        personNames = personNames + "," + strings[1];
                    }
                }
            }
        }

        tvPerson.setText(personNames);
    }

    /**
     * 初始化报销列表
     */
    private void initItemList() {
        // Without saved rows, the blank start row is kept.
        if (tripReimburseApplyInfoBean == null || tripReimburseApplyInfoBean.getData().getTripReimburseDetailList().size() == 0) {
            return;
        }

        // The saved rows replace the current list; type names are filled afterwards by
        // initMoneyType.
        itemList.clear();
        for (TripReimburseApplyInfoBean.DataBean.TripReimburseDetailListBean tempItem : tripReimburseApplyInfoBean.getData().getTripReimburseDetailList()) {
            TripReimburseApplySubmitBean bean = new TripReimburseApplySubmitBean();
            bean.setBeginDate(tempItem.getBeginDate());
            bean.setEndDate(tempItem.getEndDate());
            bean.setTripOrigin(tempItem.getTripOrigin());
            bean.setTripDestination(tempItem.getTripDestination());
            bean.setConsumeType(tempItem.getConsumeType());
            bean.setConsumeMoney(tempItem.getConsumeMoney());

            itemList.add(bean);
        }

        initMoneyType();
    }

    /**
     * 费用类型信息对应填充
     */
    private void initMoneyType() {
        // Needs both the rows and the type list; since it runs after each of the two responses,
        // whichever arrives second fills the names.
        if (itemList == null || itemList.size() == 0 ||
                moneyTypeList == null || moneyTypeList.size() == 0) {
            return;
        }

        for (TripReimburseApplySubmitBean tempBean : itemList) {
            for (TypeListBean.DataBean proType : moneyTypeListBean.getData()) {
                // Matches on the value code and stops at the first match; rows with no matching
                // type keep their current name.
                if (proType.getValue().equals(tempBean.getConsumeType())) {
                    tempBean.setConsumeTypeName(proType.getText());
                    break;
                }
            }
        }

        adapterItem.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_date, R.id.tv_person, R.id.ll_add, R.id.tv_approve_people, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:      //开始日期
                // The picker result goes to the header date, opening at today's date when that
                // field is empty.
                timeType = TIME_TYPE_DATE;
                String date = tvDate.getText().toString().trim();
                if (TextUtils.isEmpty(date)) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(date);
                }
                break;
            case R.id.tv_person:        //出差人员
                Intent intent = new Intent(TripReimburseApplyActivity.this, PersonnelSelectorActivity.class);

                Bundle bundle = new Bundle();
                // The current travellers are passed as "datas"; the selector's result comes back
                // in onActivityResult under REQUEST_CODE_PERSON.
                bundle.putSerializable("datas", (Serializable) personList);
                intent.putExtras(bundle);

                startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
                break;
            case R.id.ll_add:   //添加报销项
                // Appends a blank row and notifies only the new last position.
                TripReimburseApplySubmitBean bean = new TripReimburseApplySubmitBean();
                itemList.add(bean);
                adapterItem.notifyItemInserted(itemList.size() - 1);
                break;
            case R.id.tv_approve_people:    //审批人选择
                // Ignored until a next step exists. A step with listed users offers them in a
                // choice dialog, and a step without users opens the single-person selector, whose
                // result sets the text and tag.
                if (nextLinkPos >= 0) {         //审批人选择
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null &&
                            nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(this, tvApprovePeople,
                                nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        startActivityForResult(new Intent(TripReimburseApplyActivity.this,
                                PersonelSingleSelectorActivity.class), Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;

            case R.id.tv_submit:    //提交
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 显示费用类型滚轮选择
     */
    private void showTypeSelector() {
        // The wheel opens only after the type list has loaded.
        if (moneyTypeList == null || moneyTypeList.size() == 0) {
            return;
        }

        // Created once and reused; it always acts on the row at the current checkPos.
        if (typeClick == null) {
            typeClick = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int pos) {
                    // Acts only when the position changes, storing the position, the value code
                    // from moneyTypeListBean and the name from moneyTypeList, which share the same
                    // index.
                    if (itemList.get(checkPos).getMoneyTypePos() != pos) {                      //类型改变
                        itemList.get(checkPos).setMoneyTypePos(pos);
                        itemList.get(checkPos).setConsumeType(moneyTypeListBean.getData().get(pos).getValue());
                        itemList.get(checkPos).setConsumeTypeName(moneyTypeList.get(pos).getName());

                        adapterItem.notifyItemChanged(checkPos);
                    }
                }
            };
        }

        // The wheel opens at the row's current type position.
        Util.alertBottomWheelOption(TripReimburseApplyActivity.this,
                moneyTypeList, itemList.get(checkPos).getMoneyTypePos(), typeClick);
    }

    /**
     * 根据下一环节是否是最后一个节点判断是否隐藏/显示处理人列表
     */
    public void initViewState(String isLastTask) {
        // "1" marks the last task and hides the approver row; any other value, including null,
        // shows it.
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化提交列表
     */
    public void initApproveTypeRadioButton() {
        // One button per step. The first step's state is set here directly, because the group
        // listener matches only buttons already in nextLinkRBList, and each button is added to
        // that list after addView.
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(this);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixel values.
            params.setMargins(5, 0, 17, 0);

            radioButton.setLayoutParams(params);
            // Generated ids are unique, so the group listener can match the checked id to a
            // button.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));

            if (i == 0) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();   //return条件

                initViewState(nextLinkBean.getData().get(i).getIsLastTask());   //显示/隐藏处理人

                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null &&
                        nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvApprovePeople.setText(
                            nextLinkBean.getData().get(0).getActivitiNodeUserVOList()
                                    .get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList()
                            .get(0).getId());
                } else {
                    tvApprovePeople.setText(R.string.place_choose);
                    tvApprovePeople.setTag("");
                }
            } else {
                radioButton.setChecked(false);
            }
            // The button joins the group first and the list second, keeping list order equal to
            // step order.
            rgNextLink.addView(radioButton);

            nextLinkRBList.add(radioButton);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Fields are checked in form order, and the first failure shows a toast and stops; each
        // value that passes is written into paramMap.
        if (TextUtils.isEmpty(creator)) {   //创建人
            showToast("未获取到用户信息,请重试");
            return;
        }
        paramMap.put("creator", creator);

        String beginTime = tvDate.getText().toString().trim();          //开始日期
        if (TextUtils.isEmpty(beginTime)) {
            showToast("请选择出差日期");
            return;
        }
        paramMap.put("beginTime", beginTime);

        String dayNum = etDayNum.getText().toString().trim();           //天数
        if (TextUtils.isEmpty(dayNum)) {
            showToast("请输入天数");
            return;
        }
        paramMap.put("totalDay", dayNum);

        String address = etAddress.getText().toString().trim();         //目的地
        if (TextUtils.isEmpty(address)) {
            showToast("请输入目的地");
            return;
        }
        paramMap.put("destination", address);

        // At least one transport mode is required.
        if (!cbCar.isChecked() && !cbTrain.isChecked() && !cbPlane.isChecked() && !cbOther.isChecked()) {   //交通工具
            showToast("请选择交通工具");
            return;
        }

        // Each box becomes "1" when checked and "0" otherwise.
        paramMap.put("transportCar", cbCar.isChecked() ? "1" : "0");              //	int	否	是否汽车交通 否(0)：否 是（1）：是
        paramMap.put("transportTrain", cbTrain.isChecked() ? "1" : "0");          //	int	否	是否火车交通 否(0)：否 是（1）：是
        paramMap.put("transportAirplane", cbPlane.isChecked() ? "1" : "0");       //	int	否	是否飞机交通 否(0)：否 是（1）：是
        paramMap.put("transportOther", cbOther.isChecked() ? "1" : "0");          //	int	否	是否其他交通 否(0)：否 是（1）：是

        // The other-transport text is required and added only when Other is checked.
        if (cbOther.isChecked()) {  //选中
            String otherTransport = etOther.getText().toString().trim();
            if (TextUtils.isEmpty(otherTransport)) {
                showToast("请输入其他交通工具");
                return;
            }
            paramMap.put("transportOtherContent", otherTransport);
        }

        // At least one traveller is required; the "staffId:name" string built alongside personList
        // is what is sent.
        if (personList == null || personList.size() == 0) {        //出差人员
            showToast("请选择出差人员");
            return;
        }
        paramMap.put("tripStaff", personParam);

        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("出差事由不能为空");
            return;
        }
        paramMap.put("purpose", reason);

        List<String> moneyList = new ArrayList<>();

        // Rows are checked in order, and the first row missing a date, place, amount or type stops
        // submission; amounts of complete rows are collected for the total.
        boolean isItemFull = true;
        int itemPos = 0;
        for (itemPos = 0; itemPos < itemList.size(); itemPos++) {
            if (TextUtils.isEmpty(itemList.get(itemPos).getBeginDate()) ||
                    TextUtils.isEmpty(itemList.get(itemPos).getEndDate()) ||
                    TextUtils.isEmpty(itemList.get(itemPos).getTripOrigin()) ||
                    TextUtils.isEmpty(itemList.get(itemPos).getTripDestination()) ||
                    TextUtils.isEmpty(itemList.get(itemPos).getConsumeMoney()) ||
                    TextUtils.isEmpty(itemList.get(itemPos).getConsumeType())) {
                isItemFull = false;
                break;
            } else {
                moneyList.add(itemList.get(itemPos).getConsumeMoney());
            }
        }

        if (!isItemFull) {
            // The failing row is named one-based, so itemPos 1 shows as row 2.
            showToast("报销明细" + (itemPos + 1) + "未填写完");
            return;
        }

        Gson gson = new Gson();
        // Every row bean is serialized with Gson as it stands and sent as a single JSON string.
        String jsonString = gson.toJson(itemList);
        paramMap.put("jsonTripReimburseDetailDTO", jsonString);

        // The lower-case total is summed from the row amounts, not read from tvMoneyLower.
        String lowMoneyString = CurrencyUtil.getSumMoneyString(moneyList);  //合计小写
        paramMap.put("moneyLower", lowMoneyString);

        String upMoneyString = "";                                          //合计大写
        try {
            // A conversion error or an empty result stops submission with the format toast.
            upMoneyString = CurrencyUtil.toChinaUpper(lowMoneyString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(upMoneyString)) {
            showToast("报销金额格式不正确");
            return;
        }
        paramMap.put("moneyUpper", upMoneyString);

        // A next step must have been loaded and selected.
        if (nextLinkPos < 0) {
            showToast("获取下一步失败");
            return;
        }
        // An assignee is required, and sent, only when the selected step is not the last task; the
        // tag must be a non-empty string.
        if (!"1".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {   //审核人非最终节点
            String transactor = "";
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                transactor = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(transactor)) {
                showToast("处理人不能为空");
                return;
            }
            paramMap.put("assignee", transactor);
        }

        // Status "1", the selected step's condition as flag, and the current time as createTime
        // are sent with every submission.
        paramMap.put("status", "1");
        paramMap.put("flag", condition);                            //下一环节条件
        paramMap.put("createTime", DateUtil.getTimeSecondNow());    //创建时间

        // A redo resubmits the existing record, so its id and task id are included.
        if (isRepeat) {
            paramMap.put("id", externalId);                         //重新发起时传id
            paramMap.put("taskId", taskId);                         //驳回流程传此字段的值
        }

        // A draft is saved under its stored id, which exists only after the detail response has
        // arrived.
        if (2 == pageType) {                        //草稿箱
            if (tripReimburseApplyInfoBean == null) {
                showToast(getString(R.string.loading_and_wait));
                return;
            }
            paramMap.put("id", tripReimburseApplyInfoBean.getData().getId());   //草稿id
        }

        // More than one entry means real images plus the placeholder; entries without an original
        // path are skipped.
        if (list != null && list.size() > 1) {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String imgPath = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(imgPath)) {
                    File file = new File(imgPath);
                    files.add(file);
                }
            }

            // Upload first; the save request is sent from the upload response once objectId is
            // known.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, files, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            // Without images, objectId is sent empty and the record is saved directly.
            paramMap.put("objectId", "");
            assetsServicingModel.saveOrUpdateTripReimburse(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    @Override
    public void showImage(String path) {
        // One scaling dialog is reused for every preview.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(TripReimburseApplyActivity.this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // The gallery allows multiple images, at most 5, loaded with Glide, and is configured
        // once.
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal
                    .with(TripReimburseApplyActivity.this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }

        // The current images, without the trailing placeholder, are passed to the gallery as a
        // copy, so the list keeps its placeholder when the gallery is closed without a choice.
        if (list != null && list.size() > 0) {
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }

        rxGalleryFinal
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // The result replaces list: only images with a non-empty original path are
                        // kept, and the toast counts them before the placeholder is added.
                        if (list != null) {
                            list.clear();
                        }
                        List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();

                        if (mediaBeanList != null && mediaBeanList.size() > 0) {
                            for (MediaBean tempMediaBean : mediaBeanList) {
                                if (!TextUtils.isEmpty(tempMediaBean.getOriginalPath())) {
                                    list.add(tempMediaBean);
                                }
                            }
                        }

                        Toast.makeText(TripReimburseApplyActivity.this, "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();

                        // Re-append the empty placeholder so it stays last, as submit and
                        // deleteImage expect.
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
    public void deleteImage(String path, int pos) {
        // A delete on the last position, the placeholder, is ignored.
        if (list != null && pos == list.size() - 1) {   //最后一个
            return;
        }

        // Removes the image only when more than the placeholder remains.
        if (list != null && list.size() > 1) {
            list.remove(pos);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Single-person result: the name is shown and the staffId becomes the tag that submit
        // sends as assignee.
        if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {    //审核人选择
            HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("message");
            tvApprovePeople.setText(map.get("name"));
            tvApprovePeople.setTag(map.get("staffId"));
        } else if (Constant.REQUEST_CODE_PERSON == requestCode && Constant.RESULT_CODE_PERSON == resultCode) {     //人员选择
            // Multi-person result replaces the travellers; a cancelled selection returns another
            // result code and changes nothing.
            personList.clear();
            personList.addAll((List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas"));

            // Rebuilds both strings from the new list; two people give "id1:nameA,id2:nameB" and
            // "nameA,nameB".
            personParam = "";
            personNames = "";
            boolean isFirst = true;
            for (int index = 0; index < personList.size(); index++) {
                if (isFirst) {
                    isFirst = false;
                    personParam = personParam + personList.get(index).getStaffId() + ":" + personList.get(index).getName();
                    personNames = personNames + personList.get(index).getName();
                } else {
                    personParam = personParam + "," + personList.get(index).getStaffId() + ":" + personList.get(index).getName();
                    personNames = personNames + "," + personList.get(index).getName();
                }
            }

            tvPerson.setText(personNames);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed so none stays attached to the destroyed window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }

        // The models are released and set to null when the screen is destroyed.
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
