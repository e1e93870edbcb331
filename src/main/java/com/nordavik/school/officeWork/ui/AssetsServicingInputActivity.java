/*
 * Drives the form for filing an asset repair request, whether new, re-submitted or resumed from a
 * draft, as chosen by the "page_type" extra. On creation it requests the user's info and the
 * workflow's start node through one shared response listener that routes each reply by its request
 * code. The user info fills phone and department and, for re-submit or draft, then triggers
 * loading the saved request. The start-node reply becomes radio buttons whose selection sets the
 * condition flag and the default handler. Submitting validates the fields into a parameter map,
 * uploads any chosen photos first, and sends the save request only after that upload succeeds,
 * closing the screen once the save succeeds.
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
import com.nordavik.school.approve.bean.OrganzationVoListBean;
import com.nordavik.school.approve.bean.UserInfoBean;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.bean.AssetRevisionInfoBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 报修申请--草稿、发起和重新发起
 *
 */

public class AssetsServicingInputActivity extends TitleActivity implements
        SelectImageAdapter.ImageInterface, SingleSelectionUtils.OnItemClikListener{

    public static final String LOG = "AssetsServicingInputActivity";

    /**
     * Single listener shared by every request; the integer "what" passed with each call tells its
     * callbacks which response they are handling.
     */
    private OnResponseListener listener;
    /**
     * Created lazily on the first request start and reused for every later request.
     */
    private ProgressDialog waitDialog = null;

    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_asset_type)
    TextView tvAssetType;
    @BindView(R.id.et_goodsname)
    EditText etGoodsname;
    @BindView(R.id.et_goodsaddress)
    EditText etGoodsaddress;
    @BindView(R.id.et_errordescription)
    EditText etErrordescription;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;

    private AssetsServicingModel assetsServicingModel;
    private ResouseModel resouseModel;

    /**
     * Start-node response; its data list is indexed in parallel with nextLinkRBList and
     * nextLinkPos.
     */
    private ActivitiNextLinkBean nextLinkBean;
    /**
     * Radio buttons built from nextLinkBean, in the same order as its data list, so a button's
     * index is the node's index.
     */
    private List<RadioButton> nextLinkRBList;
    private UserInfoBean userInfoBean;
    /**
     * Filled from the user info, or from the loaded request's creator for drafts and re-submits,
     * and sent as "creator".
     */
    private String staffId = "";
    /**
     * Index of the selected next node; -1 until the start-node response arrives, and submit
     * refuses to proceed while it stays negative.
     */
    private int nextLinkPos = -1;
    /**
     * Condition of the selected next node, sent as "flag" on submit.
     */
    private String condition = "";
    private String orgId = "";
    /**
     * One entry per organization in the user info, with the entry's id equal to its index, so a
     * wheel position maps straight back into that organization list.
     */
    private ArrayList<TypeBean> orgTypeList;
    private int orgTypeSelectedPos = -1;
    /**
     * Stored value of the chosen asset type, set by the selection dialog or the loaded request;
     * submit rejects it while empty.
     */
    private String assetType;

    /**
     * Kept across submit attempts, so values put by an earlier attempt stay in the map unless
     * overwritten.
     */
    private Map<String, String> paramMap = new HashMap<>();
    private boolean isRepeat = false;//是否是重新发起的标志位

    private String externalId;
    private String taskId;
    private String processId;

    /**
     * Request codes passed as "what" and matched in onSucceed to route each response.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;//获取用户信息
    private static final int HTTP_TYPE_GET_START_LINK = 2;//获取下一节点
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;//上传图片
    private static final int HTTP_TYPE_SUBMIT = 4;//提交数据
    private static final int HTTP_TYPE_GET_INFO = 5;//获取详情

    private Util.OnWheelViewClick typeClick;
    private SelectImageAdapter adapterImageSelector;
    private RxGalleryFinal rxGalleryFinal;
    private RxDialogScaleView rxDialogScaleView;
    /**
     * Read from the "page_type" extra; anything other than 0 also makes the user-info handler load
     * the saved request.
     */
    private int pageType=0;//0:发起 1:重新发起   2:草稿
    /**
     * Images chosen in the gallery; after each gallery return it ends with one empty MediaBean
     * that the adapter shows as the add slot.
     */
    private List<MediaBean> list=new ArrayList<>();
    private AssetRevisionInfoBean assetRevisionInfoBean;
    /**
     * Upload key handed to the upload call; replaced by the id returned from the first uploaded
     * file and sent as "objectId".
     */
    private String objectId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before rcvSet and initData touch the bound views, and
        // initData must create the models before initListener issues requests through them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_servicing_input);
        ButterKnife.bind(this);
        setTitle("资产报修申请");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        // Horizontal so the selected thumbnails and the add slot scroll in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(layoutManager);

    }

    private void initData() {
        // Only value 1 counts as a re-submit; drafts (2) go through the normal save path but carry
        // the draft id.
        pageType = getIntent().getIntExtra("page_type", 0);
        isRepeat = (1==pageType);
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");

        assetsServicingModel = new AssetsServicingModel();
        resouseModel=new ResouseModel();
        orgTypeList = new ArrayList<>();

        adapterImageSelector=new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // This local list holds only the empty add-slot item, so the screen first shows just the
        // add button; the field list stays empty until the gallery returns.
        List<MediaBean> list=new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);

        etErrordescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //动态更改备注
                if (etErrordescription.getLineCount()>6) { //当有大于6行的时候删除最后输入的字符
                    String errorDes = s.toString();//获取输入内容
                    int selectionStart = etErrordescription.getSelectionStart();
                    // With a collapsed cursor inside the text, the character just before the
                    // cursor is removed: "abcd" with the cursor at 2 becomes "acd". A selection or
                    // a cursor at the end drops the last character instead.
                    if (selectionStart == etErrordescription.getSelectionEnd() && selectionStart
                            < errorDes.length() && selectionStart >= 1) {
                        errorDes = errorDes.substring(0, selectionStart - 1)+ errorDes.substring(selectionStart);
                    } else {
                        errorDes = errorDes.substring(0, s.length() - 1);
                    }
                    etErrordescription.setText(errorDes);
                    // Replacing the text resets the cursor, so it is moved to the end.
                    etErrordescription.setSelection(etErrordescription.getText().length());
                }
            }
        });

        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //查找当前选择的下一节点
                if(nextLinkRBList!=null && nextLinkRBList.size()>0){
                    // Finds the index of the checked button so the matching node in nextLinkBean
                    // can be read.
                    for(int i=0;i<nextLinkRBList.size();i++){
                        if(checkedId == nextLinkRBList.get(i).getId()){
                            nextLinkPos = i;
                            //更新通过或者不通过标识
                            condition = nextLinkBean.getData().get(i).getCondition();
                            //更新按钮显示、名称和审批人
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            // A node with candidate users preselects the first one; the user id
                            // rides in the view tag, which submit later reads as the assignee.
                            // Otherwise the tag is cleared so submit demands a choice.
                            if(nextLinkBean.getData().get(i).getActivitiNodeUserVOList()!=null &&
                                    nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size()>0){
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

    }

    private void initListener(){
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Dialog is not cancelable, so the form stays blocked until onFinish dismisses it.
                if (null == waitDialog) {
                    waitDialog = new ProgressDialog(AssetsServicingInputActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if(waitDialog != null && !waitDialog.isShowing()){
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // Every reply must be JSON with "result" and "flag" strings; a missing key
                    // throws and lands in the catch block below with the generic failure toast.
                    String msg = (String) response.get();
                    TLog.error(LOG+"==="+what+"==="+msg);
                    JSONObject object = new JSONObject(msg);
                    String errMsg = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    // Any flag other than "true" shows the server's "result" text instead of
                    // handling the data.
                    if("true".equals(flag)){
                        if(HTTP_TYPE_GET_USER_INFO == what){
                            userInfoBean = gson.fromJson(msg, UserInfoBean.class);
                            staffId = userInfoBean.getData().getStaffId();
                            //电话号码
                            etPhone.setText(userInfoBean.getData().getMobile());
                            //获取用户归属的部门
                            if(userInfoBean.getData().getNewJobAndOrganzationVoList()!=null &&
                                    userInfoBean.getData().getNewJobAndOrganzationVoList().size()>0) {
                                // Each organization becomes a wheel option whose id is its index
                                // in this list.
                                for(int i=0;i<userInfoBean.getData().getNewJobAndOrganzationVoList().size();i++) {
                                   orgTypeList.add(new TypeBean(i, userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationName()));
                                 }
                                //只有一个部门时默认选中
                                if(orgTypeList.size()==1) {
                                    orgTypeSelectedPos = 0;
                                    tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationName());
                                    orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationId();
                                }
                            }
                            // The saved request is loaded only now because its handler reads
                            // userInfoBean to find the department's wheel position.
                            if(pageType!=0){
                                //草稿状态或者重新发起，需要获取详情
                                assetsServicingModel.getAssetRevisionInfo(listener, externalId, processId,HTTP_TYPE_GET_INFO);
                            }
                           }else if(HTTP_TYPE_GET_START_LINK == what){
                              nextLinkBean = gson.fromJson(msg, ActivitiNextLinkBean.class);
                              // An empty node list leaves nextLinkPos at -1, which later blocks
                              // submit.
                              if(nextLinkBean.getData() !=null && nextLinkBean.getData().size()>0) {
                                         initApproveTypeRadioButton();
                              } else {
                                  Toast.makeText(AssetsServicingInputActivity.this, "获取下一步失败", Toast.LENGTH_SHORT).show();
                              }
                         }else if(HTTP_TYPE_UPLOAD_IMAGE == what){
                              TLog.error("========上传图片======"+msg);
                              UpLoadImgListBean upLoadImgListBean=new UpLoadImgListBean();
                              upLoadImgListBean=gson.fromJson(msg,UpLoadImgListBean.class);
                              // Upload and save are chained: the save request goes out only from
                              // here, with the id of the first uploaded file. An upload reply with
                              // no entries sends no save.
                              if(upLoadImgListBean.getData().size()>0){
                                  objectId=upLoadImgListBean.getData().get(0).getObjectId();
                                  paramMap.put("objectId",objectId);
                                  assetsServicingModel.saveOrUpdateAssetRevision(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                              }
                         }else if(HTTP_TYPE_SUBMIT == what){
                             Toast.makeText(AssetsServicingInputActivity.this, R.string.submit_successed, Toast.LENGTH_SHORT).show();
                             // Closing the screen on a successful save; a failed save leaves the
                             // form for another attempt.
                             finish();
                         }else if(HTTP_TYPE_GET_INFO==what){
                             assetRevisionInfoBean = gson.fromJson(msg, AssetRevisionInfoBean.class);
                             //电话号码
                             staffId=assetRevisionInfoBean.getData().getCreator();
                             etPhone.setText(assetRevisionInfoBean.getData().getMobile());
                             etGoodsname.setText(assetRevisionInfoBean.getData().getAssetName());
                             etGoodsaddress.setText(assetRevisionInfoBean.getData().getAssetPlace());
                             assetType = assetRevisionInfoBean.getData().getAssetType();
                             // Shows the display name for the stored type value, while assetType
                             // keeps the value for submit.
                             TextSelectUtil.setAssetType(tvAssetType, assetType);
                             etErrordescription.setText(assetRevisionInfoBean.getData().getDescription());
                             orgId=assetRevisionInfoBean.getData().getOrgId();
                             tvDepartment.setText(assetRevisionInfoBean.getData().getDepartmentName());
                             // Points the department wheel at the saved organization; if none
                             // matches, the previous position is kept.
                             if(userInfoBean.getData().getNewJobAndOrganzationVoList()!=null &&
                                    userInfoBean.getData().getNewJobAndOrganzationVoList().size()>0){
                                 for(int i=0;i<userInfoBean.getData().getNewJobAndOrganzationVoList().size();i++){
                                     if(TextUtils.equals(orgId,userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationId()) ){
                                         orgTypeSelectedPos=i;
                                         break;
                                     }
                                 }
                             }
                         }
                } else {
                         Toast.makeText(AssetsServicingInputActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                         }
               } catch (Exception e){
                 e.printStackTrace();
                 Toast.makeText(AssetsServicingInputActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
              }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures only toast; the dialog is still dismissed through onFinish.
                Toast.makeText(AssetsServicingInputActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Each finished request dismisses the shared dialog.
                if(waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                 }
            }
        };
        //获取用户信息
        assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);
        //获取下一节点信息
        assetsServicingModel.getStartTaskNode(listener ,"报修申请",isRepeat, HTTP_TYPE_GET_START_LINK);
    }



    @OnClick({R.id.tv_department, R.id.tv_asset_type, R.id.tv_approve_people,R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_department:// 部门
                showDeparmentSelector(orgTypeSelectedPos,orgTypeList);
                break;
            case R.id.tv_asset_type:// 物品类型选择
                showAssetTypeSelector();
                break;
            case R.id.tv_approve_people:// 批准人
                // Before the start node arrives nothing happens. With candidate users the choice
                // is limited to them; otherwise any person can be picked in a separate screen
                // whose reply arrives in onActivityResult.
                if(nextLinkPos <0) {
                } else if(nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList()!=null &&
                        nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size()>0){
                    //弹出选择框，让用户选择
                    SingleSelectionUtils.showDialogByToast(this,tvApprovePeople,
                            nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                } else {
                    Intent intent = new Intent(this, PersonelSingleSelectorActivity.class);
                    startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                }
               break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * 选择部门
     */
    private void showDeparmentSelector(int position, final ArrayList<TypeBean> orgTypeList) {
        // No wheel is shown until the user info has filled the list.
        if(orgTypeList!=null && orgTypeList.size()!=0){
            // onWheelView点击事件
            if(typeClick==null){
                // The click handler is created once and reused; it reads the organization data by
                // the wheel position, which matches because list ids equal indices.
                typeClick = new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        // Choosing the same position again changes nothing.
                        if(orgTypeSelectedPos!=position){
                            // 更新当前选择的部门信息
                            orgTypeSelectedPos = position;
                            orgId=userInfoBean.getData().getNewJobAndOrganzationVoList().get(position).getOrganzationId();
                            tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(position).getOrganzationName());
                        }
                    }
                };
            }
            Util.alertBottomWheelOption(this,orgTypeList,position,typeClick);
        }
    }

    /**
     * 选择物品类型
     */

    private void showAssetTypeSelector() {
        // The choice comes back through onItemClick.
        SingleSelectionUtils.showDialog(this,getResources().getStringArray(R.array.AssetType),this);

    }

    /**
     * Called by the selection dialog opened in showAssetTypeSelector; the type argument is not
     * used here.
     */
    @Override
    public void onItemClick(String type, String value, String name)
    {
        // The visible text is name, while value is the value stored and sent as "assetType".
        tvAssetType.setText(name);
        assetType=value;
    }


    public void initViewState(String isLastTask){
        // A last node ("1") needs no handler, so the row is hidden and submit skips the assignee
        // check for it.
        if("1".equals(isLastTask)){
            //当前为最后一个节点，不需要指定处理人
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    public void initApproveTypeRadioButton(){
        // One button per next node, added in data order so the button index matches the node
        // index.
        nextLinkRBList = new ArrayList<>();
        for(int i=0;i<nextLinkBean.getData().size();i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 17, 0);
            radioButton.setLayoutParams(layoutParams);
            // Unique generated ids let the group's listener tell the buttons apart by checkedId.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first node's state is applied directly because the group's listener scans
            // nextLinkRBList, which receives each button only after addView, so it cannot match
            // this button when the group records it as checked.
            if (0 == i) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                if(nextLinkBean.getData().get(0).getActivitiNodeUserVOList()!=null &&
                        nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size()>0){
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                } else{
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
     * Checks fields in a fixed order; the first empty one shows a toast and returns without
     * sending, leaving entries already put in paramMap.
     */
    private void submit(){
        //联系方式
        String phone = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("mobile",phone);
        }
        //部门
        if(TextUtils.isEmpty(orgId)){
            showToast("请选择部门");
            return;
        } else {
            paramMap.put("orgId",orgId);
        }
        //物品类型
        if(TextUtils.isEmpty(assetType)){
            Toast.makeText(this, "物品类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("assetType",assetType);
        }
        //物品名称
        String goodsName = etGoodsname.getText().toString().trim();
        if(TextUtils.isEmpty(goodsName)){
            Toast.makeText(this, "物品名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("assetName",goodsName);
        }
        //物品地点
        String address = etGoodsaddress.getText().toString().trim();
        if(TextUtils.isEmpty(address)){
            Toast.makeText(this, "物品地点不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("assetPlace",address);
        }
        //故障描述
        String description = etErrordescription.getText().toString().trim();
        if(TextUtils.isEmpty(description)){
            Toast.makeText(this, "故障描述不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("description",description);
        }
        //处理人
        if(nextLinkPos<0){
            showToast("获取下一步失败");
            return;
        }
        // Only a node that is not the last one needs an assignee, read from the tag that the node
        // preselection, the candidate dialog or the person selector set.
        if(!"1".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())){
            String assignee="";
            if(tvApprovePeople.getTag()!=null && (tvApprovePeople.getTag() instanceof String)){
                assignee=(String)tvApprovePeople.getTag();
            }
            if(TextUtils.isEmpty(assignee)){
                showToast("处理人不能为空");
                return;
            } else {
                paramMap.put("assignee",assignee);
            }
        }
        //创建时间
        paramMap.put("createTime", StringUtils.getDateString(new Date()));
        //其他
        paramMap.put("assetId","");
        paramMap.put("status","1");
        paramMap.put("dealDate","");
        paramMap.put("dealResult","");
        //创建人设置为人员id
        paramMap.put("creator",staffId);

        paramMap.put("flag",condition);
        //重新发起需要附带的参数
        if(isRepeat){
            paramMap.put("id",externalId);
            paramMap.put("taskId",taskId);
        }
        // A draft updates its own record, so the draft must be loaded first to know its id.
        if(2==pageType){
            //草稿
            if(assetRevisionInfoBean==null){
                showToast(getString(R.string.loading_and_wait));
                return;
            }
            paramMap.put("id",assetRevisionInfoBean.getData().getId());
        }
        //图片上传
        if(list!=null&&list.size()>1) {
            List<File> fileList=new ArrayList<>();
            for(int i=0;i<list.size();i++){
                //取出URl路径
                String imgUrl=list.get(i).getOriginalPath();
                if(!TextUtils.isEmpty(imgUrl)){
                    fileList.add(new File(imgUrl));
                }
            }
            // The save request is sent later from the upload's success handler.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        }else {
            //无照片时
            paramMap.put("objectId","");
            assetsServicingModel.saveOrUpdateAssetRevision(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    @Override
    public void showImage(String path) {
        // One zoom dialog is created and reused for every preview.
        if(rxDialogScaleView==null) {
            rxDialogScaleView=new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // Gallery is configured once: multiple images, at most five.
        if(rxGalleryFinal==null) {
            rxGalleryFinal = RxGalleryFinal.with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        //预加载列表信息
        if(list!=null&&list.size()>0){
            // Hand the gallery a copy without the trailing placeholder, so only real
            // images are pre-selected (none once all are deleted). On return, onEvent rebuilds the list and appends the
            // placeholder again.
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The list is rebuilt from the gallery's full result rather than merged, so
                // deselected images disappear.
                if (list!=null){
                    list.clear();}
                //获取选择的图片列表
                List<MediaBean> imageList = imageMultipleResultEvent.getResult();
                if(imageList!=null&&imageList.size()>0){
                    for(MediaBean mediaBean:imageList){
                        // Results with no original path are skipped, since upload needs a file
                        // path.
                        if(!TextUtils.isEmpty(mediaBean.getOriginalPath())){
                            list.add(mediaBean);
                        }
                    }
                }
                    // The count excludes the add slot appended next: choosing three images toasts
                    // 3 and leaves four entries.
                    Toast.makeText(AssetsServicingInputActivity.this, "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                    MediaBean mediaBean=new MediaBean();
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
    public void deleteImage(String path,int position) {
        // The last entry is the add slot, so deleting it is ignored.
        if(list!=null&&position==list.size()-1){
            return;
        }
        // Guards against removing from a list holding only the slot.
        if(list!=null&&list.size()>1){
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the single-person selector's reply is handled; it returns a map whose "staffId"
        // becomes the tag submit reads as the assignee.
        if (requestCode == Constant.REQUEST_CODE_SINGLE_PERSON && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("message");
            String name = map.get("name");
            tvApprovePeople.setText(name);
            tvApprovePeople.setTag(map.get("staffId"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so they do not outlive the activity's window.
        if(waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if(rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        // Models are released and cleared after the dialogs are closed.
        if(assetsServicingModel != null) {
            assetsServicingModel.release();
            assetsServicingModel = null;
        }
        if(resouseModel!=null){
            resouseModel.release();
            resouseModel=null;
        }
    }
}
