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
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.RemoveRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.adapter.SelectedArticleListAdapter;
import com.nordavik.school.officeWork.bean.ArticleListBean;
import com.nordavik.school.officeWork.bean.ArticleSubmitBean;
import com.nordavik.school.officeWork.bean.AssetCollarInfoBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 物品领用 发起申请
 */
public class ArticleApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface, SingleSelectionUtils.OnItemClikListener {
    // ----------------- Log Tag ----------------------
    public static final String LOG = "ArticleApplyActivity";

    // --------------- view define --------------------
    @BindView(R.id.et_apply_name)
    EditText etApplyName;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_depatrment)
    TextView tvDepartment;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;//物品添加
    @BindView(R.id.rcv_article_list)
    RemoveRecyclerView rcvArticleList;//已选物品列表
    @BindView(R.id.et_use)
    EditText etUse;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    /**
     * Shows the chosen handler's name; its tag holds the handler's id, which submit reads as the
     * assignee, so text and tag are always set together.
     */
    @BindView(R.id.tv_handleperson)
    TextView tvhandleperson;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;


    // --------------- utils define --------------------
    private Map<String, String> paramMap;
    private AssetsServicingModel assetsServicingModel;
    private ResouseModel resouseModel;
    /**
     * One listener serves every request; the integer passed with each call (the HTTP_TYPE_ codes)
     * tells onSucceed which reply it is handling.
     */
    private OnResponseListener listener;
    /**
     * Built on the first request and reused for every later one.
     */
    private ProgressDialog waitDialog = null;
    //九宫格图片选择器
    private SelectImageAdapter adapterImageSelector;
    private RxDialogScaleView rxDialogScaleView;
    private RxGalleryFinal rxGalleryFinal;
    //下一个环节
    private ActivitiNextLinkBean nextLinkBean;
    private List<RadioButton> nextLinkRBList;
    //物品领用的物品列表
    private SelectedArticleListAdapter adapterArticleList;
    private List<ArticleListBean.DataBean.DetailListBean> selectedList;
    /**
     * Images picked in the gallery, followed by one empty MediaBean as the trailing placeholder;
     * it stays empty until the first gallery result, so submit treats a size above one as having
     * at least one image.
     */
    private List<MediaBean> list = new ArrayList<>();

    // ---------------- data define -------------------
    //用户信息字段
    private String objectId = "";//回调获取
    /**
     * Filled either from the current user's info or from the creator of the loaded application,
     * and sent as staffId on save.
     */
    private String staffId = "";//登录人员id
    private String orgId = "";
    /**
     * Index into nextLinkBean's data of the checked step; it stays -1 until the steps load, which
     * keeps the handler field inert until then.
     */
    private int nextLinkPos = -1;//线路位置 默认-1
    /**
     * Condition of the checked step, sent as "flag" on save.
     */
    private String condition = "";//获取下一环节的节点标识
    /**
     * externalId, taskId and processId come from the intent and are used to load an existing
     * application and, on resubmission, to identify it in the save.
     */
    private String externalId;//id
    private String taskId;
    private String processId;
    private AssetCollarInfoBean assetCollarInfoBean;
    /**
     * Item type code from the type selector or the loaded application; "1" takes the path with
     * editable, stock-checked quantities, and any other value fixes each quantity at "1".
     */
    private String type = "";//物品类型选择
    private boolean isRepeat = false;//是否重新申请
    private int pageType = 0;

    // --------------- network define --------------------
    private static final int HTTP_TYPE_GET_USER_INFO = 0X01;//获取申请人信息
    private static final int HTTP_TYPE_GET_START_LINK = 0X02;//获取下一个环节接口
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 0X03;//图片上传
    private static final int HTTP_TYPE_SUBMIT = 0X04;//提交申请
    private static final int HTTP_TYPE_GET_INFO = 0X05;//我的申请详情

    // -------------- override method ----------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_apply);
        ButterKnife.bind(this);

        setTitle("物品领用");
        setStatusBar(true);
        // Layout managers are set before initData attaches the adapters.
        rcvSet();
        // initListener uses the adapters and the model that initData creates and ends by sending
        // requests, so this order matters.
        initData();
        initListener();
    }

    // ---------------- init UI define --------------------

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(linearLayoutManager);
        rcvArticleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    // ---------------- init data define --------------------

    private void initData() {

        // Any non-zero page_type loads an existing application in initListener, but only 1 marks
        // it as a resubmission, which is passed to the step and save calls and adds id and taskId
        // to the save.
        pageType = getIntent().getIntExtra("page_type", 0); //页面类型
        isRepeat = 1 == pageType;
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");
        paramMap = new HashMap<>();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);

        // The image adapter starts with a single empty MediaBean, the same trailing placeholder
        // the gallery callback appends; the field list itself is still empty at this point.
        List<MediaBean> mediaBeans = new ArrayList<>();
        mediaBeans.add(new MediaBean());
        adapterImageSelector.setDatas(mediaBeans);
        rcvImageselect.setAdapter(adapterImageSelector);

        // selectedList starts empty and reaches the adapter after a delete, a type change, a
        // loaded application or a selector result.
        selectedList = new ArrayList<>();
        adapterArticleList = new SelectedArticleListAdapter(this);
        rcvArticleList.setAdapter(adapterArticleList);
    }

    private void initListener() {
        // Delete on the list view removes the item at that position and redraws the list with the
        // current type.
        rcvArticleList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                //列表删除事件
                selectedList.remove(position);
                adapterArticleList.setDatas(selectedList, type);
            }

            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onNumChanged(int position, String num) {

            }
        });
        // Quantity edits are written straight into the bean, so submit sees the typed value
        // without reading the row views.
        adapterArticleList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onNumChanged(int position, String num) {
                selectedList.get(position).setNum(num);
            }

            @Override
            public void onDeleteClick(int position) {

            }

            @Override
            public void onItemClick(View view, int position) {

            }

        });
        etUse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Past six lines, one character is cut. With text "abcdef" and the cursor at 3 and
                // no range selected, the character before the cursor goes, giving "abdef"; with
                // the cursor at the end or a range selected, the last character is dropped
                // instead.
                if (etUse.getLineCount() > 6) {
                    String txt = s.toString();
                    int selected = etUse.getSelectionStart();
                    String newString;
                    if (selected == etUse.getSelectionEnd() && selected < txt.length() && selected >= 1) {
                        newString = txt.substring(0, selected - 1) + txt.substring(selected);
                    } else {
                        newString = txt.substring(0, s.length() - 1);
                    }
                    // setText runs this watcher again with the shortened text.
                    etUse.setText(newString);
                    // 这样是为了将光标一直保持到最后。
                    etUse.setSelection(etUse.getText().length());

                }

            }
        });
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons carry generated ids, so the checked id is matched by scanning the list;
                // the matching index points to the same step in nextLinkBean.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0)
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();//获取节点标识
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList() != null &&
                                    nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size() > 0) {
                                // The first user listed for the step becomes the default handler,
                                // with its id stored in the tag for submit.
                                tvhandleperson.setText(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getName());
                                tvhandleperson.setTag(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getId());
                            } else {
                                //置空
                                tvhandleperson.setText(R.string.place_choose);
                                // An empty tag makes submit refuse until a handler is picked.
                                tvhandleperson.setTag("");
                            }
                        }
                    }
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog cannot be cancelled by the user; onFinish hides it after success or
                // failure.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ArticleApplyActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String data = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + data);
                    // The reply must carry "result" and "flag"; getString throws when either is
                    // missing, which lands in the catch below and shows the approve_failed toast.
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as the string "true"; any other value shows the server's
                    // result text.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            //获取当前用户信息
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            staffId = dataObject.getString("staffId");
                            // The organisation id is read from the "organIds" key.
                            orgId = dataObject.getString("organIds");

                            String xm = dataObject.getString("xm");
                            String organName = dataObject.getString("organName");
                            tvPersonName.setText(xm);
                            tvDepartment.setText(organName);//工作单位
                            tvDate.setText(DateUtil.getDateNow());

                        } else if (HTTP_TYPE_GET_START_LINK == what) {
                            //获取处理环节列表
                            nextLinkBean = gson.fromJson(data, ActivitiNextLinkBean.class);
                            // Radio buttons are built only when the step list is non-empty.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                //设置下一环节RadioButton
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(ArticleApplyActivity.this, "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            //图片上传
                            TLog.error("========上传图片======" + data);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(data, UpLoadImgListBean.class);
                            // Second stage of a submit with images: paramMap was already filled by
                            // submit, so only the first returned object id is added before the
                            // save goes out with HTTP_TYPE_SUBMIT. When the reply lists no object,
                            // no save is sent.
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                                paramMap.put("objectId", objectId);
                                assetsServicingModel.saveOrUpdateAssetsCollar(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);

                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            //提交
                            Toast.makeText(ArticleApplyActivity.this, R.string.submit_successed, Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {
                            //我的申请
                            assetCollarInfoBean = gson.fromJson(data, AssetCollarInfoBean.class);
                            // A loaded application overwrites staffId and orgId, so the save
                            // carries the original creator and organisation.
                            staffId = assetCollarInfoBean.getData().getCreator();
                            orgId = assetCollarInfoBean.getData().getOrgId();
                            etApplyName.setText(assetCollarInfoBean.getData().getTitle());
                            tvPersonName.setText(assetCollarInfoBean.getData().getCreatorName());
                            tvDepartment.setText(assetCollarInfoBean.getData().getDepartmentName());
                            type = assetCollarInfoBean.getData().getType();
                            TextSelectUtil.setArticle(tvType, type);
                            etUse.setText(assetCollarInfoBean.getData().getRemark());
                            // Each saved detail is rebuilt as a selector item marked checked, so
                            // the list and the item selector show it as already chosen.
                            if (assetCollarInfoBean.getData().getAssetsCollarDetailList().size() > 0) {
                                for (AssetCollarInfoBean.DataBean.AssetsCollarDetailListBean assetsCollarDetailListBean : assetCollarInfoBean.getData().getAssetsCollarDetailList()) {
                                    ArticleListBean.DataBean.DetailListBean detailListBean = new ArticleListBean.DataBean.DetailListBean();
                                    detailListBean.setCheck(true);
                                    if ("1".equals(type)) {
                                        detailListBean.setId(assetsCollarDetailListBean.getConsumeId());
                                        // For type "1" a saved quantity above current stock is
                                        // blanked: assetsNum "5" with stock 3 gives "", which
                                        // submit rejects until a new quantity is typed. A
                                        // non-numeric assetsNum throws here and ends in the catch.
                                        if (Integer.valueOf(assetsCollarDetailListBean.getAssetsNum()) > assetsCollarDetailListBean.getStock()) {
                                            detailListBean.setNum("");
                                        } else {
                                            detailListBean.setNum(assetsCollarDetailListBean.getAssetsNum());

                                        }

                                    } else {
                                        // Other types take the fixed-item id and a quantity of
                                        // "1".
                                        detailListBean.setId(assetsCollarDetailListBean.getFixdeId());
                                        detailListBean.setNum("1");
                                    }
                                    detailListBean.setStockAmount(String.valueOf(assetsCollarDetailListBean.getStock()));
                                    detailListBean.setName(assetsCollarDetailListBean.getAssetsName());
                                    detailListBean.setCategoryName(assetsCollarDetailListBean.getCategoryName());
                                    detailListBean.setUnitCodeName(assetsCollarDetailListBean.getUnitCodeName());
                                    // Items are appended to the existing selectedList.
                                    selectedList.add(detailListBean);
                                }
                                adapterArticleList.setDatas(selectedList, type);
                            }
                        }
                    } else {
                        Toast.makeText(ArticleApplyActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ArticleApplyActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures show the same toast as parse errors.
                Toast.makeText(ArticleApplyActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Page type 0 fetches the signed-in user; any other page type fetches the saved
        // application by externalId, processId and taskId.
        if (pageType == 0) {
            assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);
        } else {
            assetsServicingModel.getAssetCollarInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
        }
        // The step list is requested in both cases, under the same process name as the screen
        // title.
        assetsServicingModel.getStartTaskNode(listener, "物品领用", isRepeat, HTTP_TYPE_GET_START_LINK);
    }

    @OnClick({R.id.tv_submit, R.id.tv_handleperson, R.id.ll_add, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_type:
                showAssetTypeSelector();
                break;
            case R.id.tv_handleperson:
                //选择处理人
                if (nextLinkPos >= 0) {
                    //Handler 处理人
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null &&
                            nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        // When the step lists users, a single-choice dialog over them writes into
                        // tvhandleperson.
                        SingleSelectionUtils.showDialogByToast(this, tvhandleperson, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        //Handler 处理人员（添加人员页面）
                        startActivityForResult(new Intent(this, PersonelSingleSelectorActivity.class), Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.ll_add:
                //选择物品
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(this, "请选择物品类型", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ArticleSelectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    // The current selection is passed so the selector can start from it.
                    bundle.putSerializable("selected_article", (Serializable) selectedList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, Constant.REQUEST_CODE_ARTICLE);
                }
                break;
        }
    }

    /**
     * 选择物品类型
     */
    private void showAssetTypeSelector() {
        // Options come from R.array.AricleType, and the choice returns through onItemClick.
        SingleSelectionUtils.showDialog(this, getResources().getStringArray(R.array.AricleType), this);

    }

    @Override
    public void onItemClick(String title, String type, String name) {
        // Only a change of type acts: the list is cleared so items picked under the old type are
        // not submitted with the new one.
        if (!type.equals(this.type)) {
            tvType.setText(name);
            this.type = type;
            selectedList.clear();
            adapterArticleList.setDatas(selectedList, this.type);
        }
    }

    /**
     * 设置下一环节选项RadioButton
     */
    public void initApproveTypeRadioButton() {
        // A fresh button list is built on each call and appended to the group.
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton RB = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 17, 0);
            RB.setLayoutParams(params);
            // Generated ids let the group's listener match the checked button back to its index.
            RB.setId(View.generateViewId());
            RB.setText(nextLinkBean.getData().get(i).getName());
            RB.setTextSize(15);
            RB.setButtonDrawable(R.drawable.selector_round);//去除默认选择框
            RB.setGravity(Gravity.CENTER_VERTICAL);

            RB.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first step starts checked, and its index, condition and first user are applied
            // here; the handler field is filled only when that step lists users.
            if (i == 0) {
                RB.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();//获取节点标识
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null &&
                        nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvhandleperson.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvhandleperson.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            } else {
                RB.setChecked(false);
            }
            rgNextLink.addView(RB);
            nextLinkRBList.add(RB);
        }

    }

    /**
     * 物品领用申请提交
     */
    private void submit() {
        // Checks run in order: title, type, purpose, handler, at least one item, then valid
        // quantities. The first failure shows a toast and returns, so nothing is sent.
        String applyName = etApplyName.getText().toString().trim();
        if (TextUtils.isEmpty(applyName)) {
            Toast.makeText(this, "申请名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("title", applyName);
        }
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, "物品类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("type", type);
        }
        String userPurpose = etUse.getText().toString().trim();
        if (TextUtils.isEmpty(userPurpose)) {
            Toast.makeText(this, "用途不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("remark", userPurpose);
        }
        String assign = "";
        // The tag must be a String; the step listener and the person picker both store the id as a
        // String.
        if (tvhandleperson.getTag() != null && (tvhandleperson.getTag() instanceof String)) {
            assign = (String) tvhandleperson.getTag();
        }
        if (TextUtils.isEmpty(assign)) {
            Toast.makeText(this, "处理人不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("assignee", assign);
        }
        if (selectedList==null||selectedList.size()==0){
            Toast.makeText(this, "请选择物品", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean checkNum=true;
        for (ArticleListBean.DataBean.DetailListBean detailListBean:selectedList) {
            // A quantity fails when it is empty, exactly "0" or contains a dot: "2" passes, while
            // "", "0" and "1.5" fail.
            if (TextUtils.isEmpty(detailListBean.getNum())||"0".equals(detailListBean.getNum())||detailListBean.getNum().contains(".")){
                checkNum=false;
                break;
            }
        }
        if (!checkNum){
            Toast.makeText(this, "请输入正确的物品数量", Toast.LENGTH_SHORT).show();
            return;

        }

        // Each item is reduced to id, name, category, quantity and unit, and the list is sent as
        // JSON under detailJson.
        List<ArticleSubmitBean>submitBeanList=new ArrayList<>();
        for (ArticleListBean.DataBean.DetailListBean detailListBean:selectedList) {
            submitBeanList.add(new ArticleSubmitBean(detailListBean.getId(),detailListBean.getName(),detailListBean.getCategoryName(),detailListBean.getNum(),detailListBean.getUnitCodeName()));
        }
        paramMap.put("detailJson", new Gson().toJson(submitBeanList));
        paramMap.put("status", "1");
        paramMap.put("staffId", staffId);
        paramMap.put("orgId", orgId);
        // The condition of the checked step goes out as "flag".
        paramMap.put("flag", condition);
        //如果是重新申请
        if (isRepeat) {
            // A resubmission identifies the existing application and its task.
            paramMap.put("id", externalId);
            paramMap.put("taskId", taskId);
        }
        // Size above one means at least one real image besides the placeholder; entries without a
        // path, such as the placeholder, are skipped.
        if (list != null && list.size() > 1) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String originalPath = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(originalPath)) {
                    File file = new File(originalPath);
                    fileList.add(file);
                }
            }
            // Upload uses the current objectId; its reply, handled under HTTP_TYPE_UPLOAD_IMAGE,
            // sends the save.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            // Without images the save goes out at once with an empty objectId.
            paramMap.put("objectId", "");
            assetsServicingModel.saveOrUpdateAssetsCollar(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }

    }

    // --------------- 九宫格选图片 start ---------------------------

    @Override
    public void showImage(String path) {
        // One preview dialog is created and reused for every image.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();

    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            // Gallery is set for multiple images, up to five, loaded with Glide, and kept for
            // later calls.
            rxGalleryFinal = RxGalleryFinal.with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // Hand the gallery a copy of the list without the trailing placeholder as the
        // preselection (empty once all are deleted). The list itself keeps its placeholder until
        // onEvent replaces it.
        if (list != null && list.size() > 0) {
            rxGalleryFinal.selected(new ArrayList<MediaBean>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The gallery result replaces the whole list rather than adding to it.
                if (list != null) list.clear();
                List<MediaBean> newList = imageMultipleResultEvent.getResult();
                if (newList != null && newList.size() > 0) {
                    for (MediaBean mediaBean : newList) {
                        if (!TextUtils.isEmpty(mediaBean.getOriginalPath()))
                            list.add(mediaBean);
                    }
                }
                // The count is taken before the placeholder is appended, so it shows only real
                // images.
                Toast.makeText(ArticleApplyActivity.this, "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                MediaBean mediaBean = new MediaBean();
                // The trailing empty MediaBean is restored so the list keeps its
                // images-plus-placeholder layout.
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
    public void deleteImage(String imagePath, int postion) {
        // The last position is the placeholder and is never removed.
        if (list != null && postion == list.size() - 1) {
            return;
        } else {
            // Removal happens only while the list holds more than the placeholder.
            if (list != null && list.size() > 1) {
                list.remove(postion);
            }
        }
        adapterImageSelector.setDatas(list);

    }

    // --------------- 九宫格选图片 end ---------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Constant.REQUEST_CODE_ARTICLE == requestCode && Constant.RESULT_CODE_ARTICLE == resultCode) {
            //选择物品
            List<ArticleListBean.DataBean.DetailListBean> newSelectedList = (List<ArticleListBean.DataBean.DetailListBean>) data.getSerializableExtra("selected_article");
            if (newSelectedList != null && newSelectedList.size() > 0) {
                // For type "1", quantities already typed carry over by id: if item A had "3" and
                // comes back from the selector, its quantity becomes "3"; new items keep what the
                // selector set.
                if ("1".equals(type)) {
                    for (ArticleListBean.DataBean.DetailListBean globalDetailListBean : newSelectedList) {
                        for (ArticleListBean.DataBean.DetailListBean selectDetailListBean : selectedList) {
                            if (globalDetailListBean.getId().equals(selectDetailListBean.getId())) {
                                if (!TextUtils.isEmpty(selectDetailListBean.getNum())) {
                                    globalDetailListBean.setNum(selectDetailListBean.getNum());
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // Other types reset every quantity to "1".
                    for (ArticleListBean.DataBean.DetailListBean newSelectDetailListBean : newSelectedList) {
                        newSelectDetailListBean.setNum("1");
                    }
                }
            }
            // The list is replaced wholesale, so items left out in the selector drop out here.
            selectedList = newSelectedList;
            adapterArticleList.setDatas(selectedList, type);

        } else if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            // The person picker returns a map with "name" and "staffId".
            HashMap<String, String> hash_map = (HashMap<String, String>) data.getSerializableExtra("message");
            //手动添加的处理人
            tvhandleperson.setText(hash_map.get("name"));
            // The staff id in the tag is what submit sends as the assignee.
            tvhandleperson.setTag(hash_map.get("staffId"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed and both models released, then set to null.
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
