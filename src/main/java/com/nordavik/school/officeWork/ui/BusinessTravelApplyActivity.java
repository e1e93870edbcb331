/*
 * A form screen for filing a business travel application. The intent's page_type selects a new
 * application, a reapplication or an edit of a saved one. Network calls run as a chain through one
 * shared response listener, routed by request code: user info fills the departments, then person
 * types are loaded, and these pick the next-step approval nodes and, on non-new pages, load the
 * saved application into the form. Picking both times fetches a duration. Submitting checks the
 * form into a shared parameter map, uploads any picked images first, then saves and closes on
 * success.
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
import com.nordavik.school.approve.bean.BusinessTravelApplyInfoBean;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also serves as the image adapter's callback, so the picker cell's preview, add and delete
 * actions land in showImage, addImage and deleteImage.
 */
public class BusinessTravelApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface{

    public static final String LOG = "BusinessTravelApplyActivity";
    /**
     * Request codes passed as the `what` argument of each network call; onSucceed branches on them
     * to decide how to parse the response and which request comes next.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;
    private static final int HTTP_TYPE_GET_START_LINK = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_GET_INFO = 5;
    private static final int HTTP_TYPE_GET_PERSON_TYPE = 6;
    private static final int HTTP_TYPE_GET_TIME_LONG = 7;
    /**
     * Values for timeType, telling the shared TimeSelector callback which of the two fields the
     * picked time belongs to.
     */
    private static final int TIME_TYPE_START = 1;
    private static final int TIME_TYPE_END = 2;
    /**
     * Created lazily on the first request and reused after that; onStart shows it and onFinish
     * hides it.
     */
    private ProgressDialog waitDialog = null;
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
    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.et_reason)
    EditText etReason;

    @BindView(R.id.tv_with_person)
    TextView tvWithPerson;

    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;

    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;

    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    /**
     * One listener instance handles every request of this screen, so each response is routed only
     * by its request code.
     */
    private OnResponseListener listener;
    /**
     * Starts empty and is sent with the image upload; the upload response replaces it with the
     * returned object id, which then goes into the save parameters.
     */
    private String objectId = "";
    private String externalId;
    private String taskId;
    private String processId;
    private UserInfoBean userInfoBean;
    /**
     * Next-step approval nodes for the current person type; the radio buttons in nextLinkRBList
     * are built one per entry, in the same order, so a button's index is also its node index.
     */
    private ActivitiNextLinkBean nextLinkBean;
    private BusinessTravelApplyInfoBean businessTravelApplyInfoBean;
    private AssetsServicingModel assetsServicingModel;

    private String staffId = "";
    private ArrayList<TypeBean> orgTypeList;
    /**
     * Reused across submit attempts; submit writes each validated field into it, and the upload
     * branch adds objectId before saving.
     */
    private Map<String, String> paramMap;
    private List<RadioButton> nextLinkRBList;
    /**
     * Index of the chosen next-step node, or -1 when none is chosen; loadStartLink resets it and
     * building the radio buttons sets it to 0.
     */
    private int nextLinkPos = -1;
    /**
     * Condition of the chosen node, sent as the "flag" parameter on submit.
     */
    private String condition = "";
    private String orgId = "";
    /**
     * Index into orgTypeList and the user's organization list, which are built in the same order;
     * -1 until a department is picked or only one exists.
     */
    private int orgTypeSelectedPos = -1;
    private Util.OnWheelViewClick departmentClick;
    private Util.OnWheelViewClick typeClick;

    private ResouseModel resouseModel;

    private TypeListBean personTypeListBean;
    private ArrayList<TypeBean> personTypeList;
    private int timeType = 0; // 1:开始时间  2:结束时间

    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    /**
     * Comma-joined, parallel lists of companion staff ids and names; entry i of one belongs to
     * entry i of the other.
     */
    private String withPersonIds = "";
    private String withPersonNames = "";
    private String personType = "";
    private String startTime = "";
    private String endTime = "";

    private RxDialogScaleView rxDialogScaleView;
    private SelectImageAdapter adapterImageSelector;
    private int pageType = 0; // 1:重新申请   2:修改申请
    private boolean isRepeat = false;// true:重新申请
    private TimeSelector timeSelector;
    /**
     * Picked images with one empty MediaBean appended as the add cell; addImage rebuilds it and
     * submit uploads the entries that have a path.
     */
    private List<MediaBean> list = new ArrayList<>();
    private RxGalleryFinal rxGalleryFinal;
    /**
     * Index into the trimmed person-type list, which starts at 0 once types load.
     */
    private int personTypeSelectedPos = -1;
    /**
     * Companion people handed to the selector screen as preselection and refilled from its result.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> withPersonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_travel_apply);
        ButterKnife.bind(this);
        setTitle("出差申请");
        setStatusBar(true);
        // The layout manager is set before initData attaches the adapter to the same RecyclerView.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rcvImageselect.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // 0 means a new application, 1 a reapplication (isRepeat) and 2 an edit; pages 1 and 2
        // load the saved record once person types arrive.
        pageType = getIntent().getIntExtra("page_type", 0);
        isRepeat = (1 == pageType);
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");
        orgTypeList = new ArrayList<>();
        paramMap = new HashMap<>();
        nextLinkRBList = new ArrayList<>();
        personTypeList = new ArrayList<>();
        withPersonList = new ArrayList<>();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // Holds one empty MediaBean, which the adapter shows as the add-image cell.
        List<MediaBean> list = new ArrayList<>();
        MediaBean bean = new MediaBean();
        list.add(bean);
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);
    }

    private void initListener() {
        // Times come back at minute precision, matching the range bounds given to the selector;
        // submit appends ":00" for seconds.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Before the new start time is stored, it is checked against any end time already
                // set. A compare result of 1 or 2 rejects it with a toast and keeps the old value.
                if (TIME_TYPE_START == timeType) {
                    if (!TextUtils.isEmpty(endTime)) {
                        int timeCompareSize = DateUtil.getTimeCompareSize(time, endTime);
                        if (timeCompareSize == 1 || timeCompareSize == 2) {
                            showToast("结束时间必须大于开始时间");
                            return;
                        }
                    }
                    startTime = time;
                    tvStartTime.setText(startTime);
                } else if (TIME_TYPE_END == timeType) {
                    // Same check from the other side: the new end time is compared with the stored
                    // start time, in the same argument order as the start branch.
                    if (!TextUtils.isEmpty(startTime)) {
                        int timeCompareSize = DateUtil.getTimeCompareSize(startTime, time);
                        if (timeCompareSize == 1 || timeCompareSize == 2) {
                            showToast("结束时间必须大于开始时间");
                            return;
                        }
                    }
                    endTime = time;
                    tvEndTime.setText(endTime);
                }

                // The duration request goes out only once both times are set, and again after
                // every later accepted change, with its result shown in tvTimeLong.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    assetsServicingModel.getTimeLong(listener, "2", startTime, endTime, HTTP_TYPE_GET_TIME_LONG);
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

            @Override
            public void afterTextChanged(Editable s) {
                // Limits the reason to six lines by removing one character per pass. With a
                // collapsed caret inside the text (not at 0 and not at the end), the character
                // just before the caret is removed: caret 10 in a 50-character text drops index 9.
                // Otherwise the last character is dropped.
                if (etReason.getLineCount() > 6) {
                    String stringNow = s.toString();
                    //获取光标位置
                    int selectionStart = etReason.getSelectionStart();
                    String newStr;
                    if (selectionStart == etReason.getSelectionEnd() && selectionStart < stringNow.length() && selectionStart >= 1) {
                        //如果没选择输入框内容，且光标不在最后一个位置
                        newStr = stringNow.substring(0, selectionStart - 1) + stringNow.substring(selectionStart);
                    } else {
                        //如果选择全部内容 或者 光标在最后一个位置，算出字符串的长度然后截取
                        newStr = stringNow.substring(0, s.length() - 1);
                    }
                    //最后赋值
                    etReason.setText(newStr);
                    // setText moves the caret to the start, so it is put back at the end. setText
                    // also runs this watcher again on the shortened text.
                    etReason.setSelection(etReason.getText().length());
                }
            }
        });

        // Maps the checked button back to its node by matching view ids against nextLinkRBList,
        // then copies that node's condition, approver visibility and default approver.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            // A node with preset users takes the first one as approver, keeping
                            // the name as text and the id as the tag that submit reads; without
                            // users the tag is cleared, so an approver has to be picked.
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
                // The dialog is not cancelable, so the user cannot dismiss it while a request is
                // running; onFinish is the only place that hides it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(BusinessTravelApplyActivity.this);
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
                    String rspStr = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + rspStr);

                    // Each response is JSON with "flag" and "result"; only flag "true" goes to the
                    // per-request branches, and any other flag shows "result" as a toast.
                    JSONObject obj = new JSONObject(rspStr);
                    String result = obj.getString("result");
                    String flag = obj.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        // First link of the start-up chain: it stores staffId, lists the user's
                        // organizations for the department picker and then requests person types.
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            userInfoBean = gson.fromJson(rspStr, UserInfoBean.class);
                            staffId = userInfoBean.getData().getStaffId();
                            if (userInfoBean.getData().getNewJobAndOrganzationVoList() != null
                                    && userInfoBean.getData().getNewJobAndOrganzationVoList().size() > 0) {
                                for (int i = 0; i < userInfoBean.getData().getNewJobAndOrganzationVoList().size(); i++) {
                                    orgTypeList.add(new TypeBean(i, userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationName()));
                                }

                                // With exactly one organization it is picked automatically; with
                                // several the department stays empty until the user chooses one.
                                if (orgTypeList.size() == 1) {
                                    orgTypeSelectedPos = 0;
                                    tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationName());
                                    orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationId();
                                }
                            }
                            assetsServicingModel.getType(listener, "2", HTTP_TYPE_GET_PERSON_TYPE);
                        } else if (HTTP_TYPE_GET_START_LINK == what) {
                            // Builds one radio button per next-step node only when the node list
                            // is non-empty; otherwise the group stays as loadStartLink left it,
                            // cleared.
                            nextLinkBean = gson.fromJson(rspStr, ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            }
                        } else if (HTTP_TYPE_GET_PERSON_TYPE == what) {
                            personTypeListBean = gson.fromJson(rspStr, TypeListBean.class);
                            // The first two returned types are dropped and the rest fill the
                            // picker. With five entries, entries three to five remain and the
                            // former third becomes index 0 and the default. With two or fewer,
                            // nothing is listed, no default is set and the start-node request is
                            // skipped.
                            if (personTypeListBean.getData() != null && personTypeListBean.getData().size() > 2) {
                                personTypeListBean.getData().remove(0);
                                personTypeListBean.getData().remove(0);
                                for (int i = 0; i < personTypeListBean.getData().size(); i++) {
                                    personTypeList.add(new TypeBean(i, personTypeListBean.getData().get(i).getText()));
                                }

                                personTypeSelectedPos = 0;
                                tvPersonType.setText(personTypeListBean.getData().get(0).getText());
                                personType = personTypeListBean.getData().get(0).getValue();
                                // Start nodes depend on the person type, so they are requested
                                // only after a default type exists.
                                loadStartLink();
                            }

                            // Saved records load only now, after user info and person types,
                            // because the info branch relies on both being present.
                            if (0 != pageType) {
                                assetsServicingModel.getBusinessTravelApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
                            }
                        } else if (HTTP_TYPE_GET_TIME_LONG == what) {
                            // The duration is shown exactly as the server's "data" value.
                            tvTimeLong.setText(obj.getString("data"));
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + rspStr);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(rspStr, UpLoadImgListBean.class);
                            // An upload response with no items saves nothing and gives no toast.
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                                paramMap.put("objectId", objectId);
                                // The upload only yields the attachment id; the actual save is
                                // this second request, using the map submit already filled.
                                assetsServicingModel.saveOrUpdateBusinessTravel(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {
                            // Fills the form from the saved application and replaces the current
                            // user's staffId and person type with the record's own.
                            businessTravelApplyInfoBean = gson.fromJson(rspStr, BusinessTravelApplyInfoBean.class);
                            staffId = businessTravelApplyInfoBean.getData().getCreator();
                            personType = businessTravelApplyInfoBean.getData().getPosictionType();
                            // Selects the saved person type in the picker, then reloads the start
                            // nodes for it, which resets any node chosen earlier.
                            initPersonType();
                            loadStartLink();
                            startTime = businessTravelApplyInfoBean.getData().getStartTime();
                            endTime = businessTravelApplyInfoBean.getData().getEndTime();
                            tvStartTime.setText(startTime);
                            tvEndTime.setText(endTime);
                            // The stored duration is reformatted to one decimal with DecimalFormat
                            // "0.0": "3" becomes "3.0" and "1.5" stays "1.5". A value that does
                            // not parse as a float goes to the catch and shows the failure toast.
                            float evectionTime = Float.valueOf(businessTravelApplyInfoBean.getData().getEvectionTime());
                            DecimalFormat df = new DecimalFormat("0.0");
                            businessTravelApplyInfoBean.getData().setEvectionTime(df.format(evectionTime));
                            tvTimeLong.setText(businessTravelApplyInfoBean.getData().getEvectionTime());
                            etAddress.setText(businessTravelApplyInfoBean.getData().getAddress());
                            withPersonIds = businessTravelApplyInfoBean.getData().getPeerStaffIds();
                            withPersonNames = businessTravelApplyInfoBean.getData().getPeerStaffNames();
                            tvWithPerson.setText(withPersonNames);
                            // Rebuilds withPersonList from the saved comma strings so the
                            // companion selector opens with these people preselected.
                            initWithPersonList();
                            etReason.setText(businessTravelApplyInfoBean.getData().getEvectionContent());
                            orgId = businessTravelApplyInfoBean.getData().getOrgId();
                            tvDepartment.setText(businessTravelApplyInfoBean.getData().getDepartmentName());
                            // Points the department picker at the saved orgId by finding its index
                            // in the current user's organization list; if it is not found, the
                            // previous index stays.
                            if (userInfoBean.getData().getNewJobAndOrganzationVoList() != null
                                    && userInfoBean.getData().getNewJobAndOrganzationVoList().size() > 0) {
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
                    // Any parse error or missing field in a successful response ends here with the
                    // generic failure toast; the request chain stops at that point.
                    e.printStackTrace();
                    showToast(R.string.approve_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Network failures show the same toast for every request code, and nothing is
                // retried.
                showToast(R.string.approve_failed);
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows success and failure alike, so the dialog is hidden either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Starts the request chain; every other request is issued from inside the listener or by
        // user actions.
        assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);
    }

    /**
     * Clears any chosen node and its radio buttons, then asks for start nodes for the current
     * person type. The person type maps to a node type: "3" or "4" gives "0", "6" or "7" gives
     * "1", "8" gives "2", "1" or "2" gives "3", and "5" gives "4". Any other value sends an empty
     * node type. For example, type "7" requests node type "1".
     */
    private void loadStartLink() {
        nextLinkPos = -1;
        condition = "";
        nextLinkRBList.clear();
        rgNextLink.removeAllViews();
        String nodeType = "";
        if ("3".equals(personType) || "4".equals(personType)) {
            nodeType = "0";
        }else if ("6".equals(personType) || "7".equals(personType)) {
            nodeType = "1";
        }else if ("8".equals(personType)) {
            nodeType = "2";
        }else if ("1".equals(personType) || "2".equals(personType)) {
            nodeType = "3";
        }else if ("5".equals(personType)) {
            nodeType = "4";
        }
        assetsServicingModel.getStartTaskNode(listener, "出差申请", nodeType, isRepeat, HTTP_TYPE_GET_START_LINK);
    }

    /**
     * Finds the index of personType in the trimmed type data, which has the same order as
     * personTypeList. It does nothing when the type is empty or no types are listed, and if
     * nothing matches, the previous index and text stay.
     */
    private void initPersonType() {
        if (TextUtils.isEmpty(personType) || personTypeList.size() <= 0) {
            return;
        }
        for (int i = 0; i < personTypeListBean.getData().size(); i++) {
            if (personType.equals(personTypeListBean.getData().get(i).getValue())) {
                personTypeSelectedPos = i;
                tvPersonType.setText(personTypeListBean.getData().get(i).getText());
                break;
            }
        }
    }

    /**
     * Splits the saved comma strings into person beans. If either string is empty, or the counts
     * differ (such as "1,2" against a single name), nothing is added.
     */
    private void initWithPersonList() {
        if (TextUtils.isEmpty(withPersonIds) || TextUtils.isEmpty(withPersonNames)) {
            return;
        }

        String[] ids = withPersonIds.split(",");
        String[] names = withPersonNames.split(",");
        if (ids.length != names.length) {
            return;
        }

        for (int i = 0; i < ids.length; i++) {
            OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean bean = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
            bean.setStaffId(ids[i]);
            bean.setName(names[i]);
            withPersonList.add(bean);
        }
    }

    /**
     * Clicks are routed by comparing the clicked view's id with the layout ids in the switch; an
     * id that matches no case does nothing.
     */
    @OnClick({2131297435, 2131297699, 2131297573, 2131297648, 2131297444, 2131297719, 2131297372, 2131297659})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_department: // 部门
                showDeparmentSelector(orgTypeSelectedPos, orgTypeList);
                break;
            case R.id.tv_person_type: // 人员类别
                showTypeSelector();
                break;
            case R.id.tv_start_time: // 出差开始时间
                timeType = TIME_TYPE_START;
                // The picker opens at the current time when the field is empty, otherwise at the
                // value already chosen.
                if (TextUtils.isEmpty(startTime)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                }else {
                    timeSelector.showMinSelected(startTime);
                }
                break;
            case R.id.tv_end_time: // 出差结束时间
                timeType = TIME_TYPE_END;
                if (TextUtils.isEmpty(endTime)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                }else {
                    timeSelector.showMinSelected(endTime);
                }
                break;
            case R.id.tv_with_person: // 出差同行人
                // The current companions are passed as "datas"; onActivityResult reads the same
                // key back under REQUEST_CODE_PERSON.
                Intent intent = new Intent(this, PersonnelSelectorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", (Serializable) withPersonList);
                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
                break;
            case R.id.tv_approve_people: // 审批人选择
                // The approver cannot be picked until a next-step node is chosen.
                if (nextLinkPos < 0) {
                    break;
                }
                // A node with preset users offers only those users in a dialog bound to
                // tvApprovePeople; a node without them opens the full single-person selector,
                // whose result onActivityResult handles.
                if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null
                        && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                    SingleSelectionUtils.showDialogByToast(this, tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                }else {
                    startActivityForResult(new Intent(this, PersonelSingleSelectorActivity.class), Constant.REQUEST_CODE_SINGLE_PERSON);
                }
                break;
            case R.id.tv_submit: // 提交
                submit();
                break;
        }
    }

    /**
     * The wheel callback is built once and reused. A repeated pick of the current index changes
     * nothing, while a new pick sets the type and text and reloads the start nodes, which clears
     * the chosen node.
     */
    private void showTypeSelector() {
        if (personTypeList == null || personTypeList.size() == 0) {
            return;
        }

        if (typeClick == null) {
            typeClick = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int pos) {
                    if (personTypeSelectedPos != pos) {
                        personTypeSelectedPos = pos;
                        personType = personTypeListBean.getData().get(pos).getValue();
                        loadStartLink();
                        tvPersonType.setText(personTypeList.get(pos).getName());
                    }
                }
            };
        }
        Util.alertBottomWheelOption(this, personTypeList, personTypeSelectedPos, typeClick);
    }

    /**
     * selectedPos only sets where the wheel opens; the callback compares against the field
     * orgTypeSelectedPos, and it reads the picked organization from userInfoBean by the same
     * index, since orgTypeList was built in that order.
     */
    private void showDeparmentSelector(int selectedPos, ArrayList<TypeBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        if (departmentClick == null) {
            departmentClick = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int pos) {
                    if (orgTypeSelectedPos != pos) {
                        orgTypeSelectedPos = pos;
                        orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(pos).getOrganzationId();
                        tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(pos).getOrganzationName());
                    }
                }
            };
        }

        Util.alertBottomWheelOption(this, list, selectedPos, departmentClick);
    }

    /**
     * isLastTask "1" hides the approver row, and submit then skips the approver check; any other
     * value, null included, shows the row.
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        }else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the node buttons from nextLinkBean; the first node becomes the default, and its
     * condition, approver row and approver are set here directly.
     */
    public void initApproveTypeRadioButton() {
        nextLinkRBList.clear();
        rgNextLink.removeAllViews();
        for (int k = 0; k < nextLinkBean.getData().size(); k++) {
            RadioButton rb = new RadioButton(this);
            RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rp.setMargins(5, 0, 17, 0);
            rb.setLayoutParams(rp);
            // Each button gets a generated id, which the group's check listener matches against
            // nextLinkRBList to find its index.
            rb.setId(View.generateViewId());
            rb.setText(nextLinkBean.getData().get(k).getName());
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.selector_round);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTextColor(getResources().getColor(R.color.msg_tittle));
            if (k == 0) {
                rb.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(k).getIsLastTask());
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                } else {
                    tvApprovePeople.setText(R.string.place_choose);
                    tvApprovePeople.setTag("");
                }
            } else {
                rb.setChecked(false);
            }
            rgNextLink.addView(rb);
            nextLinkRBList.add(rb);
        }
    }

    /**
     * Checks the fields in order and stops at the first missing one with a toast. Each value is
     * written into paramMap as soon as it passes, so an early stop leaves earlier keys in the map
     * for the next attempt.
     */
    private void submit() {
        if (TextUtils.isEmpty(staffId)) {
            showToast("未获取到用户信息,请重试");
            return;
        }

        if (TextUtils.isEmpty(personType)) {
            showToast("请选择人员类型");
            return;
        }
        paramMap.put("personType", personType);

        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
            return;
        }
        // Minute-precision times get ":00" so the server receives a seconds field.
        paramMap.put("startTime", startTime + ":00");

        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间");
            return;
        }
        paramMap.put("endTime", endTime + ":00");

        // The duration is taken from the label, so it is empty if no duration has come back yet.
        paramMap.put("evectionTime", tvTimeLong.getText().toString());

        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("目的地不能为空");
            return;
        }
        paramMap.put("address", address);

        paramMap.put("peerStaffIds", withPersonIds);

        paramMap.put("peerStaffNames", withPersonNames);

        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("出差事由不能为空");
            return;
        }
        paramMap.put("reason", reason);

        // Requires a loaded node list and an in-range index; -1 after a type change fails this
        // check until nodes arrive again.
        if (nextLinkBean == null || nextLinkBean.getData() == null || nextLinkPos < 0
                || nextLinkPos >= nextLinkBean.getData().size()) {
            showToast("请选择下一环节");
            return;
        }
        // Only a node that is not the last one needs an approver. The id comes from the label's
        // tag, and a tag that is not a String counts as missing.
        if (!"1".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String assignee = ""; // 处理人
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                assignee = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(assignee)) {
                showToast("处理人不能为空");
                return;
            }
            paramMap.put("assignee", assignee);
        }

        paramMap.put("state", "1");
        paramMap.put("staffId", staffId);
        paramMap.put("orgId", orgId);
        paramMap.put("flag", condition);
        paramMap.put("createTime", DateUtil.getTimeSecondNow());

        // A reapplication sends the original externalId and taskId; an edit (page 2) sets "id"
        // from the loaded record instead and waits until that record has arrived.
        if (isRepeat) {
            paramMap.put("id", externalId);
            paramMap.put("taskId", taskId);
        }

        if (2 == pageType) {
            if (businessTravelApplyInfoBean == null) {
                showToast(getString(R.string.loading_and_wait));
                return;
            }
            paramMap.put("id", businessTravelApplyInfoBean.getData().getId());
        }

        // More than one entry means at least one real image besides the add cell. Entries without
        // a path, the add cell among them, are skipped when the files are collected.
        if (list != null && list.size() > 1) {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, files, HTTP_TYPE_UPLOAD_IMAGE);
        }else {
            // With no images the save goes out at once with an empty attachment id.
            paramMap.put("attaObjectId", "");
            assetsServicingModel.saveOrUpdateBusinessTravel(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    // 显示选择的图片
    @Override
    public void showImage(String path) {
        // One preview dialog is created and reused for every image.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    // 添加图片
    @Override
    public void addImage() {
        // The gallery builder is created once, allowing multiple images and at most 5, and is
        // reused on later calls.
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal
                    .with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }

        // The last item is the empty add cell. The gallery gets a copy without it, so it
        // preselects only real images (none once all are deleted) and the list keeps its add cell.
        if (list != null && list.size() > 0) {
            List<MediaBean> selected = new ArrayList<>(list);
            selected.remove(selected.size() - 1);
            rxGalleryFinal.selected(selected);
        }

        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // Each result replaces the whole selection instead of adding to it, so images left
                // out in the gallery are removed here too.
                if (list != null){
                    list.clear();
                }
                List<MediaBean> result = imageMultipleResultEvent.getResult();
                if (result != null && result.size() > 0) {
                    for (MediaBean bean : result) {
                        if (!TextUtils.isEmpty(bean.getOriginalPath())) {
                            list.add(bean);
                        }
                    }
                }

                Toast.makeText(BusinessTravelApplyActivity.this, "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                // The add cell goes back at the end after the count toast, so the count shows only
                // real images.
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

    // 删除图片
    @Override
    public void deleteImage(String path, int pos) {
        // The last position is the add cell, so a delete there is ignored; a removal also needs
        // more than one entry.
        if (list != null && pos == (list.size() - 1)) {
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
        // The approver result is a map with "name" for the label and "staffId" for the tag that
        // submit reads.
        if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) data.getSerializableExtra("message");
            tvApprovePeople.setText((CharSequence) hashMap.get("name"));
            tvApprovePeople.setTag(hashMap.get("staffId"));
        }else if (Constant.REQUEST_CODE_PERSON == requestCode && Constant.RESULT_CODE_PERSON == resultCode) {
            // Replaces the companions and rebuilds both comma strings in the same order, with no
            // separator before the first entry: ids 11 and 12 for names a and b give "11,12" and
            // "a,b".
            withPersonList.clear();
            withPersonList.addAll((List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas"));
            withPersonIds = "";
            withPersonNames = "";
            boolean isFirst = true;
            for (int i = 0; i < withPersonList.size(); i++) {
                if (isFirst) {
                    isFirst = false;
                    withPersonIds += withPersonList.get(i).getStaffId();
                    withPersonNames += withPersonList.get(i).getName();
                }else {
                    withPersonIds += "," + withPersonList.get(i).getStaffId();
                    withPersonNames += "," + withPersonList.get(i).getName();
                }
            }
            tvWithPerson.setText(withPersonNames);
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
        // Both models are released and set to null after the dialogs are dismissed.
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
