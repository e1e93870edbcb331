/*
 * Collects a reimbursement claim for an official reception (unit, project name, date, place, head
 * counts, operator, amount and pictures), lets the user choose the next workflow step and its
 * handler, then sends the claim to the server. onCreate runs rcvSet, initData and initListener in
 * that order. initListener builds the single response listener and then starts the start-node
 * request; when page_type is not 0 it also starts an info request that fills in the form. Every
 * reply comes back through that listener, which branches on the HTTP_TYPE_* code it was sent with.
 * submit copies the checked fields into paramMap and uploads any chosen pictures first, sending
 * the claim from the upload reply; with no pictures it sends the claim straight away.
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
import com.nordavik.school.approve.bean.ReceptionReimburseApplyInfoBean;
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
 * 公务活动接待报销申请
 */

public class ReceptionReimburseApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface{
    /**
     * Prefix for the log lines written in onSucceed.
     */
    public final static String LOG = "ReceptionReimburseApplyActivity";
    /**
     * Each model call carries one of these codes as its what value, and onSucceed switches on it
     * to tell the replies apart.
     */
    private static final int HTTP_TYPE_GET_START_LINK = 1;  //获取启动节点下一步
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;  //上传图片
    private static final int HTTP_TYPE_SUBMIT = 3;  //提交申请
    private static final int HTTP_TYPE_GET_INFO= 4;  //获取重复申请或进入看看信息
    /**
     * Created on the first onStart and then reused for every later request.
     */
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    /**
     * Shared by two steps of sending: submit fills it, and the upload reply adds attaObjectId
     * before the same map is sent, so it has to outlive the upload request.
     */
    private Map<String,String> paramMap;//请求参数map
    private AssetsServicingModel assetsServicingModel;
    private ResouseModel resouseModel;
    /**
     * Start-node reply; its data list is indexed by nextLinkPos and lines up one-to-one with
     * nextLinkRBList.
     */
    private ActivitiNextLinkBean nextLinkBean;
    private String processId;
    /**
     * Attachment group id sent with the upload; it starts empty and is replaced by the objectId
     * returned in the upload reply.
     */
    private String objectId="";
    private String externalId;
    private String taskId;
    /**
     * Stays -1 until the next-step radio buttons are built; while it is -1, submit stops and taps
     * on the handler row do nothing.
     */
    private int nextLinkPos=-1;
    /**
     * Condition of the chosen next step, sent to the server as the flag parameter.
     */
    private String condition="";
    private List<RadioButton> nextLinkRBList;
    private TimeSelector timeSelector;
    private RxGalleryFinal rxGalleryFinal;
    private RxDialogScaleView rxDialogScaleView;
    private SelectImageAdapter adapterImageSelector;
    /**
     * Reception time at minute precision; submit appends ":00" to it, and a loaded date is cut to
     * its first 16 characters to match.
     */
    private String checkDate = "";
    private boolean isRepeat=false;  //是否是重复申请
    private int pageType=0;  //页面类型值0,1,2   //是否是从重复申请/进入草稿/退回重新申请进入
    /**
     * Filled only by the HTTP_TYPE_GET_INFO reply; when pageType is 2, submit takes the record id
     * from it.
     */
    private ReceptionReimburseApplyInfoBean receptionReimburseApplyInfoBean;
    /**
     * Chosen pictures followed by one empty MediaBean as the trailing add slot; it stays empty
     * until the gallery first returns.
     */
    private List<MediaBean> list = new ArrayList<>();
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_unit_name)
    EditText etUnitName;
    @BindView(R.id.et_reception_name)
    EditText etReceptionName;
    @BindView(R.id.et_reception_place)
    EditText etReceptionPlace;
    @BindView(R.id.et_reception_person_num)
    EditText etReceptionPersonNum;
    @BindView(R.id.et_accompany_person_num)
    EditText etAccompanyPersonNum;
    @BindView(R.id.tv_operator)
    TextView tvOperator;
    @BindView(R.id.tv_money_upper)
    TextView tvMoneyUpper;
    @BindView(R.id.et_money_lower)
    EditText etMoneyLower;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_reimburse_apply);
        ButterKnife.bind(this);
        setTitle("公务活动接待报销申请");
        setStatusBar(true);
        // The layout manager and adapter must exist before initListener's requests can return, so
        // the set-up order here matters.
        rcvSet();
        initData();
        initListener();
    }
    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(layoutManager);
    }
    private void initData() {
        pageType=getIntent().getIntExtra("page_type",0);
        // Only page type 1 counts as a repeat application; types 0 and 2 both submit as new.
        isRepeat=1==pageType;  //是Boolean类型0/1(否/是)   0申请时，1重复申请时
        externalId=getIntent().getStringExtra("externalId");
        taskId=getIntent().getStringExtra("taskId");
        processId=getIntent().getStringExtra("processId");
        paramMap = new HashMap<String, String>();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterImageSelector= new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // The adapter starts with a single empty MediaBean, which serves as the add-picture slot
        // before any pictures are chosen.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);
        // Defaults the reception time to now so the date row is never blank.
        checkDate = DateUtil.getTimeNow();
        tvDate.setText(checkDate);

    }

    private void initListener() {
        // A typed amount such as "12." is cut to "12" before conversion, so the upper-case
        // converter only ever receives a complete number.
        etMoneyLower.setFilters(new InputFilter[] {new InputFilterDecimal(2)});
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
                    String money=editable.toString().trim();
                    if (money.endsWith(".")) {  //去掉末尾的"."
                        money=money.substring(0, money.length()-1);
                    }
                    // The upper-case text is rebuilt on every edit. If conversion throws, the
                    // exception is caught and the previous upper-case text stays.
                    tvMoneyUpper.setText(CurrencyUtil.toChinaUpper(money));  //金额转大写
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The picked time replaces checkDate and the label together, so submit always sends the
        // time that is shown.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                checkDate = time;
                tvDate.setText(checkDate);
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button in nextLinkRBList; its index is also the index into
                // nextLinkBean's data, and from that entry the position, condition, handler-row
                // visibility and default handler are all taken.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition=nextLinkBean.getData().get(i).getCondition();
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());   //如果是最后节点则不显示处理人
                            // When the step lists candidate users, the first one is preset as
                            // handler, with its id in the tag. Otherwise the tag is emptied, so
                            // submit rejects the claim until a person is picked.
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList()!=null && nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size()>0) {
                                tvApprovePeople.setText(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getName());
                                tvApprovePeople.setTag(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getId());
                            }else {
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
                // The dialog is non-cancelable, so the form cannot be left while a request is
                // running; onFinish dismisses it.
                if(waitDialog == null) {
                    waitDialog = new ProgressDialog(ReceptionReimburseApplyActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if(waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // Each reply is JSON with a "flag" and a "result"; only the flag text "true"
                    // counts as success, and otherwise "result" is shown as the error message.
                    String data = (String) response.get();
                    TLog.error(LOG+"==="+what+"===" + data );
                    JSONObject jsonobject = new JSONObject(data);
                    String msg=jsonobject.getString("result");
                    String flag = jsonobject.getString("flag");
                    Gson gson = new Gson();
                    boolean isTrue="true".equals(flag);
                    if (isTrue) {
                        if(HTTP_TYPE_GET_START_LINK == what){
                            // A reply with an empty step list builds no buttons, so nextLinkPos
                            // stays -1 and submit keeps refusing.
                            nextLinkBean=gson.fromJson(data,ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData()!=null && nextLinkBean.getData().size()>0) {
                                initApproveTypeRadioButton();
                            }else {
                                showToast("获取下一步失败");
                            }
                        }else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======"+data);
                            UpLoadImgListBean upload=new UpLoadImgListBean();
                            upload=gson.fromJson(data,UpLoadImgListBean.class);
                            // Sending continues only when the upload reply lists at least one
                            // entry; its first objectId becomes attaObjectId for the claim.
                            if (upload.getData().size()>0) {
                                objectId=upload.getData().get(0).getObjectId();
                                paramMap.put("attaObjectId", objectId);
                                assetsServicingModel.saveOrUpdateReceptionReimburseApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        }else if(HTTP_TYPE_SUBMIT== what){
                            showToast(R.string.submit_successed);
                            finish();
                        }else if(HTTP_TYPE_GET_INFO== what) {
                            receptionReimburseApplyInfoBean=gson.fromJson(data,ReceptionReimburseApplyInfoBean.class);
                            // Keeps the first 16 characters of the stored date, which drops the
                            // seconds that submit later adds back as ":00".
                            checkDate=receptionReimburseApplyInfoBean.getData().getReceptionDate().substring(0, 16);
                            tvDate.setText(checkDate);
                            etUnitName.setText(receptionReimburseApplyInfoBean.getData().getUnitName());
                            etReceptionName.setText(receptionReimburseApplyInfoBean.getData().getReceptionName());
                            etReceptionPlace.setText(receptionReimburseApplyInfoBean.getData().getReceptionPlace());
                            etReceptionPersonNum.setText(receptionReimburseApplyInfoBean.getData().getReceptionPerson());
                            etAccompanyPersonNum.setText(receptionReimburseApplyInfoBean.getData().getAccompanyPerson());
                            tvMoneyUpper.setText(receptionReimburseApplyInfoBean.getData().getMoneyUpper());
                            etMoneyLower.setText(receptionReimburseApplyInfoBean.getData().getMoneyLower());
                            if (!TextUtils.isEmpty(receptionReimburseApplyInfoBean.getData().getOperator())) {
                                // The operator is stored as "id:name"; after splitting on ":",
                                // element 0 goes into the tag and element 1 into the label,
                                // mirroring how submit builds it.
                                String[] info= receptionReimburseApplyInfoBean.getData().getOperator().split(":");
                                if (info!=null && info.length>0) {
                                    tvOperator.setText(info[1]);
                                    tvOperator.setTag(info[0]);
                                }
                            }
                        }
                    }else {
                        showToast(msg);
                    }
                }catch (Exception e){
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
                if(waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Pages of type 1 or 2 first load the saved claim; the start-node request is always sent,
        // and its isRepeat argument picks the repeat or first-time flow.
        if (pageType!=0) {
            assetsServicingModel.getReceptionReimburseApplyInfo(listener,externalId,processId,HTTP_TYPE_GET_INFO);
        }
        assetsServicingModel.getStartTaskNode(listener,"公务活动接待报销", isRepeat, HTTP_TYPE_GET_START_LINK);
    }

    @OnClick({R.id.tv_submit, R.id.tv_date, R.id.tv_operator, R.id.tv_approve_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_date:
                // The picker opens on the current choice, or on now if none is set.
                if (TextUtils.isEmpty(checkDate)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                }else {
                    timeSelector.showMinSelected(checkDate);
                }
                break;
            case R.id.tv_operator:
                // Request code 1001 marks the operator pick; onActivityResult uses this code to
                // tell it apart from the handler pick.
                startActivityForResult(new Intent(this, PersonelSingleSelectorActivity.class),1001);
                break;
            case R.id.tv_approve_people:  //下一步处理人
                // If the chosen step offers candidate users, the choice is limited to that list
                // through SingleSelectionUtils; otherwise the full person picker is opened.
                if (nextLinkPos>=0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList()!=null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size()>0) {
                        SingleSelectionUtils.showDialogByToast(this, tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    }else {
                        startActivityForResult(new Intent(this, PersonelSingleSelectorActivity.class),Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
        }
    }

    /**
     * 最后节点则不显示处理人
     */
    public void initViewState(String isLastTask) {
        // Only the text "1" marks the final step; the row is hidden because the final step needs
        // no handler, and submit skips the assignee for it.
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        }else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /** 设置审批结果选项 */
    public void initApproveTypeRadioButton() {
        // Builds one radio button per next step, in the same order as nextLinkBean's data, so the
        // position of a button in nextLinkRBList is the index of its step.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(5, 0, 17, 0);
            radioButton.setLayoutParams(param);
            // Generated ids are unique, which lets onCheckedChanged map a checked id back to its
            // position.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);  //设置按钮样式
            radioButton.setGravity(Gravity.CENTER_VERTICAL);  //让按钮上下居中
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));  //设置字体颜色
            // The state for the first option is set here directly, so the position, condition,
            // handler-row visibility and default handler are ready before any tap.
            if (i == 0) {     //使布局打开时第一次点击是第一个按钮
                radioButton.setChecked(true);
                nextLinkPos=0;
                condition=nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(i).getIsLastTask());   //如果是最后节点则不显示处理人
                //设置下一步处理人
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList()!=null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size()>0) {
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }else {
                    tvApprovePeople.setText(R.string.place_choose);
                    tvApprovePeople.setTag("");
                }
            }else {
                radioButton.setChecked(false);
            }
            rgNextLink.addView(radioButton);
            nextLinkRBList.add(radioButton);
        }
    }
    /**
     * Checks the fields in screen order and stops at the first empty one with a toast. Each field
     * is written into paramMap only after it passes its check.
     */
    private void submit() {
        String unitName=etUnitName.getText().toString().trim();
        if (TextUtils.isEmpty(unitName)) {
            showToast("请输入接待对象单位名称");
            return;
        }
        paramMap.put("unitName", unitName);
        String receptionName=etReceptionName.getText().toString().trim();
        if (TextUtils.isEmpty(receptionName)) {
            showToast("请输入公务活动项目名称");
            return;
        }
        paramMap.put("receptionName", receptionName);
        if (TextUtils.isEmpty(checkDate)) {
            showToast("请选择拟接待时间");
            return;
        }
        // Adds seconds to the minute-precision text so the server gets a full time.
        paramMap.put("receptionDate", checkDate+":00");
        String receptionPlace=etReceptionPlace.getText().toString().trim();
        if (TextUtils.isEmpty(receptionPlace)) {
            showToast("请输入拟接待地点");
            return;
        }
        paramMap.put("receptionPlace", receptionPlace);
        String receptionPerson=etReceptionPersonNum.getText().toString().trim();
        if (TextUtils.isEmpty(receptionPerson)) {
            showToast("请输入拟接待人数");
            return;
        }
        paramMap.put("receptionPerson", receptionPerson);
        String accompanyPerson=etAccompanyPersonNum.getText().toString().trim();
        if (TextUtils.isEmpty(accompanyPerson)) {
            showToast("请输入陪同人数");
            return;
        }
        paramMap.put("accompanyPerson", accompanyPerson);
        String operatorName=tvOperator.getText().toString().trim();
        String operatorUserId = (String) tvOperator.getTag();;
        // The label alone is not enough: the tag must also hold the id set by the person picker or
        // by the loaded record.
        if (TextUtils.isEmpty(operatorName) || TextUtils.isEmpty(operatorUserId)) {
            showToast("请选择经办人");
            return;
        }
        // Sent as "id:name", the same form that the info reply is split back from.
        paramMap.put("operator", operatorUserId+":"+operatorName);
        String moneyUpper=tvMoneyUpper.getText().toString().trim();
        String moneyLower=etMoneyLower.getText().toString().trim();
        if (TextUtils.isEmpty(moneyUpper) || TextUtils.isEmpty(moneyLower)) {
            showToast("请输入公务活动接待费用");
            return;
        }
        // "12." is sent as "12"; the upper-case text is sent as shown, because the text watcher
        // has already built it.
        if (moneyLower.endsWith(".")) {  //去掉末尾的"."
            moneyLower=moneyLower.substring(0, moneyLower.length()-1);
        }
        paramMap.put("moneyLower", moneyLower);
        paramMap.put("moneyUpper", tvMoneyUpper.getText().toString());
        // Blocks sending until the start-node reply has produced at least one option.
        if (nextLinkPos<0) {
            showToast("获取下一步失败");
            return;
        }
        // For the final step no assignee is added; for any other step a handler id must be present
        // in the tag.
        boolean isLastNode="1".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask());  //是否是最后节点
        if (!isLastNode) {  //如果不是最后节点才需要给后台传递下一个节点的处理人
            String approvePersonId="";
            //下一步处理人userId
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                approvePersonId=(String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(approvePersonId)) {
                showToast("处理人不能为空");
                return;
            }
            paramMap.put("assignee", approvePersonId);
        }
        // The status is always "1", and the chosen step's condition travels as flag.
        paramMap.put("status", "1");
        paramMap.put("flag", condition);
        // A repeat application reuses the record id and task id it was opened with.
        if (isRepeat) {  //重复申请时
            paramMap.put("id",externalId);  //待报销对象id
            paramMap.put("taskId",taskId);  //任务id
        }
        // Page type 2 needs the loaded record for its id; if that reply has not come yet, the
        // claim is refused and the user is asked to wait.
        if (2==pageType) {
            if (receptionReimburseApplyInfoBean==null) {
                showToast(getString(R.string.loading_and_wait));
                return;
            }
            paramMap.put("id",receptionReimburseApplyInfoBean.getData().getId());  //待报销对象id
        }
        // A size above 1 means at least one real picture besides the trailing empty slot; for
        // example, list [a, b, slot] uploads 2 files.
        if (list !=null && list.size()>1) {  //至少要有一张图片
            List<File> files=new ArrayList<File>();
            //无压缩
            for (int i = 0; i < list.size(); i++) {
                String original_path = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(original_path)) {
                    files.add(new File(original_path));
                }
            }
            // The claim itself is sent from the upload reply once objectId is known, so nothing
            // else may be sent here.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, files, HTTP_TYPE_UPLOAD_IMAGE);
        }else {
            // With no pictures the attachment id is cleared and the claim is sent at once.
            paramMap.put("attaObjectId","");
            assetsServicingModel.saveOrUpdateReceptionReimburseApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    @Override
    public void showImage(String imgUrl) {
        // One zoom dialog is created the first time and then reused for every preview.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(imgUrl);
        rxDialogScaleView.show();
    }
    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            // Built once with multi-select capped at 5 images and Glide loading; later calls only
            // refresh the preselection and subscribe again.
            rxGalleryFinal = RxGalleryFinal.with(this).image().multiple().maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // Hand the gallery a copy without the trailing add slot, so the picker only sees real
        // pictures and the list keeps its slot when the gallery is closed without a choice.
        if (list !=null && list.size()>0) {
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size()-1)));
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The gallery returns the full selection, so the list is rebuilt from it rather
                // than added to.
                if(list!=null){
                    list.clear();
                }

                List<MediaBean> newList = imageMultipleResultEvent.getResult();
                if(newList!=null&&newList.size()>0){
                    for (MediaBean mediaBean : newList) {
                        String original_path = mediaBean.getOriginalPath();
                        // Entries without an original path are dropped, because submit can only
                        // upload files that have one.
                        if(!TextUtils.isEmpty(original_path)){
                            list.add(mediaBean);
                        }
                    }
                }
                // The count shown excludes the slot; after this the empty slot is added back at
                // the end, so picking 3 pictures gives a list of size 4.
                showToast("已选择"+list.size()+"张图片");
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
     * 删除图片
     * @param imgUrl   图片路径
     * @param position 第几个删除
     */
    @Override
    public void deleteImage(String imgUrl, int position) {
        // The last position is the add slot and cannot be deleted.
        if (list!=null && position==list.size()-1) {
            return;
        }
        // For example, deleting position 1 from [a, b, slot] leaves [a, slot]; a list holding only
        // the slot is left as it is.
        if (list !=null && list.size()>1) {
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers reply with the same result code and a "message" map holding "name" and
        // "staffId"; only the request code tells the handler pick from the operator pick.
        if(Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON==resultCode){  //nextLinkNode下一步处理人员选择
            HashMap<String,String> map=(HashMap<String, String>) data.getSerializableExtra("message");
            tvApprovePeople.setText(map.get("name"));  //获取人员姓名
            tvApprovePeople.setTag(map.get("staffId"));  //获取人员ID
        }else if (1001 == requestCode && Constant.RESULT_CODE_SINGLE_PERSON==resultCode) {  //经办人选择
            HashMap<String,String> map=(HashMap<String, String>) data.getSerializableExtra("message");
            tvOperator.setText(map.get("name"));  //获取人员姓名
            tvOperator.setTag(map.get("staffId"));  //获取人员ID
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so that no window is left attached to a destroyed activity.
        if(waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if(rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        // The models are released and set to null so they are not used again after the screen is
        // gone.
        if(assetsServicingModel != null) {
            assetsServicingModel.release();
            assetsServicingModel = null;
        }
        if(resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
    }
}
