/*
 * Builds an item-requisition form (title, department, purpose, editable rows of item name,
 * quantity and unit, and optional photos) and submits it into an approval workflow. Startup is a
 * chain of requests that all share one response listener, which branches on the request code: user
 * info comes first, then the workflow's start steps, then either the existing record to prefill or
 * a blank item row. Department choice and the step list depend on each other, because the radio
 * buttons for the next step are rebuilt from a stored base list whenever the department changes.
 * Submitting checks the form and gathers everything into the shared paramMap. It then either
 * uploads the photos first and saves once the upload returns, or saves directly, and it closes the
 * screen when the save succeeds.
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
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.RemoveRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.adapter.InputArticleListAdapter;
import com.nordavik.school.officeWork.bean.ArticleListBean;
import com.nordavik.school.officeWork.bean.ArticleSubmitBean;
import com.nordavik.school.officeWork.bean.AssetCollarInfoBean;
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
 * 功能描述:物品领用界面
 */

public class ArticleApplyInputActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {

    /**
     * Created lazily on the first request start, shown for each request, and dismissed in onFinish
     * and in onDestroy.
     */
    private ProgressDialog waitDialog = null;
    public static final String LOG = "ArticleApplyInputActivity";
    /**
     * Request codes passed to every model call as `what`; onSucceed uses them to decide how to
     * parse and handle each response.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;
    private static final int HTTP_TYPE_GET_START_LINK = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_GET_INFO = 5;

    private AssetsServicingModel assetsServicingModel;
    private ResouseModel resouseModel;

    /**
     * Passed to the image upload call, then replaced by the first objectId the upload response
     * returns before the save request is sent.
     */
    private String objectId = "";
    /**
     * The single response handler for all five requests. It is created in initListener, so no
     * request can be issued before that method runs.
     */
    private OnResponseListener listener;
    @BindView(R.id.et_apply_name)
    EditText etApplyName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    //审核人
    @BindView(R.id.tv_approve_people)
    TextView tvApprovePeople;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    private UserInfoBean userInfoBean;
    //经办人的id
    private String staffId = "";
    /**
     * Radio buttons kept in the same order as showNextLinkList, so index i in one list matches
     * index i in the other. The checked-change handler relies on this to turn a checked view id
     * back into a step.
     */
    private List<RadioButton> nextLinkRBList;
    //流程后续的下一步
    private List<ActivitiNextLinkBean.DataBean> baseNxtLinkList;
    /**
     * Filtered copy of baseNxtLinkList that is actually shown as radio buttons; nextLinkPos
     * indexes into it.
     */
    private List<ActivitiNextLinkBean.DataBean> showNextLinkList;
    /**
     * Collects the request parameters across the validation steps of submit and is reused on each
     * submit attempt.
     */
    private Map<String, String> paramMap;
    /**
     * -1 means no step is selected. The approver click handler and submit both check this before
     * indexing showNextLinkList.
     */
    private int nextLinkPos = -1;
    //流程的判断字段
    private String condition = "";
    //流程的标识
    private String flowId = "";
    /**
     * Wheel options built from the user's departments; each TypeBean's id is the department's
     * index in the user-info list, so a wheel position maps straight to that list.
     */
    private ArrayList<TypeBean> orgTypeList;
    //部门的Id
    private String orgId = "";
    /**
     * Stays -1 until a department is known. It is set to 0 when the user has exactly one
     * department, by the wheel, or by matching the prefilled record's orgId.
     */
    private int orgTypeSelectedPos = -1;
    /**
     * Built on the first wheel open and reused, since it reads the current fields rather than
     * captured values.
     */
    private Util.OnWheelViewClick typeClick;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    private SelectImageAdapter adapterImageSelector;
    /**
     * Built on the first addImage call with a limit of five images and reused afterwards.
     */
    private RxGalleryFinal rxGalleryFinal;
    private RxDialogScaleView rxDialogScaleView;
    //是否是重新申请
    private boolean isRepeat = false;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_use)
    EditText etUse;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    private String externalId;
    private String taskId;
    private String processId;
    /**
     * The same list instance is handed to the row adapter, so the setters called from the edit
     * callbacks change the data the adapter shows.
     */
    private List<ArticleListBean.DataBean.DetailListBean> selectedList;
    @BindView(R.id.rcv_article_list)
    RemoveRecyclerView rcvArticleList;
    //待召回的数据
    private AssetCollarInfoBean assetCollarInfoBean;
    //本页面的类型
    private int pageType = 0;
    private InputArticleListAdapter adapterArticleList;
    /**
     * 选择上传的图片
     */
    private List<MediaBean> list;

    /**
     * The order matters: views must be bound before rcvSet and initData use them, and initData
     * must create the models and lists before initListener fires the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_apply_input);
        ButterKnife.bind(this);
        setTitle("物品领用");
        setStatusBar(true);//透明状态栏
        // Holds the chosen images followed by one empty placeholder entry once the gallery
        // returns; until then it is empty.
        list = new ArrayList();
        rcvSet();
        initData();
        initListener();
    }

    /**
     * Horizontal strip for image thumbnails, vertical list for item rows.
     */
    private void rcvSet() {
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        rcvImageselect.setLayoutManager(linearLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rcvArticleList.setLayoutManager(layoutManager);
    }

    private void initData() {
        pageType = getIntent().getIntExtra("page_type", 0);
        // Only page type 1 counts as a re-application; the flag changes the start-step request,
        // the step filtering and the save call.
        isRepeat = 1 == pageType;
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");
        nextLinkRBList = new ArrayList<>();
        baseNxtLinkList = new ArrayList<>();
        showNextLinkList = new ArrayList<>();
        paramMap = new HashMap<>();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        orgTypeList = new ArrayList<>();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // The image adapter starts with one empty MediaBean as its add-image placeholder; this
        // list is separate from the `list` field until the gallery returns.
        MediaBean bean = new MediaBean();
        List<MediaBean> beans = new ArrayList<>();
        beans.add(bean);
        adapterImageSelector.setDatas(beans);
        rcvImageselect.setAdapter(adapterImageSelector);
        selectedList = new ArrayList<>();
        adapterArticleList = new InputArticleListAdapter(this, selectedList);
        rcvArticleList.setAdapter(adapterArticleList);
        tvDate.setText(DateUtil.getDateNow());
    }

    /**
     * Wires row edits, step selection and the shared response listener, then sends the first
     * request as its last step.
     */
    private void initListener() {
        rcvArticleList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onNumChanged(int pos, String num) {

            }

            @Override
            public void onDeleteClick(int pos) {
                // pos must be a current index into selectedList; the full refresh after the
                // removal makes the remaining rows rebind.
                selectedList.remove(pos);
                adapterArticleList.notifyItemRemoved(pos);
                adapterArticleList.notifyDataSetChanged();

            }

            @Override
            public void onItemClick(View view, int pos) {

            }
        });
        // Edits are written straight into the row beans. A pos at or past the end of the list is
        // ignored instead of throwing.
        adapterArticleList.setOnNumChangedListener(new InputArticleListAdapter.OnNumChangedListener() {
            @Override
            public void onNumChanged(int pos, String num) {
                if (pos >= selectedList.size()) {
                    return;
                }
                selectedList.get(pos).setNum(num);
            }

            @Override
            public void onNameChanged(int pos, String name) {
                if (pos >= selectedList.size()) {
                    return;
                }
                selectedList.get(pos).setName(name);
            }

            @Override
            public void onUnitsChanged(int pos, String units) {
                if (pos >= selectedList.size()) {
                    return;
                }
                selectedList.get(pos).setUnitCodeName(units);


            }
        });
        // Maps the checked button back to its step and applies it: condition and flowId for
        // submit, whether the approver row is shown, and the preset approver. For the step named
        // 总务领导审批, all node users are joined and the field is locked. For other steps the first
        // node user is preselected but can be changed. With no node users, the tag is set to
        // empty, which submit rejects unless the step is the last task. This mirrors the i == 0
        // branch in initApproveTypeRadioButton, so the two must be changed together.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = showNextLinkList.get(i).getCondition();
                            flowId = showNextLinkList.get(i).getId();
                            //判断是最后的处理人
                            initViewState(showNextLinkList.get(i).getIsLastTask());
                            if (showNextLinkList.get(i).getActivitiNodeUserVOList() != null && showNextLinkList.get(i).getActivitiNodeUserVOList().size() > 0) {
                                if ("总务领导审批".equals(showNextLinkList.get(i).getName())) {
                                    tvApprovePeople.setEnabled(false);
                                    tvApprovePeople.setText(TextSelectUtil.getNames(showNextLinkList.get(i).getActivitiNodeUserVOList()));
                                    tvApprovePeople.setTag(TextSelectUtil.getIds(showNextLinkList.get(i).getActivitiNodeUserVOList()));
                                } else {
                                    tvApprovePeople.setEnabled(true);
                                    tvApprovePeople.setText(showNextLinkList.get(i).getActivitiNodeUserVOList().get(0).getName());
                                    tvApprovePeople.setTag(showNextLinkList.get(i).getActivitiNodeUserVOList().get(0).getId());
                                }
                            } else {
                                tvApprovePeople.setEnabled(true);
                                tvApprovePeople.setText(R.string.place_choose);
                                tvApprovePeople.setTag("");
                            }
                        }
                    }
                }
            }
        });

        // onStart shows a modal, non-cancelable wait dialog for every request; onFinish hides it.
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ArticleApplyInputActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }

                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Each response is JSON carrying "flag" and "result". Only a flag of "true" is
                // dispatched by request code; otherwise "result" is shown as the message. Any
                // exception while parsing or handling ends in the generic failure toast.
                try {
                    String result = response.get();
                    TLog.error(LOG + "===" + what + "===" + result);
                    JSONObject json = new JSONObject(result);
                    String message = json.getString("result");
                    String flag = json.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            userInfoBean = gson.fromJson(result, UserInfoBean.class);
                            //默认自己
                            staffId = userInfoBean.getData().getStaffId();
                            tvPersonName.setText(userInfoBean.getData().getXm());
                            if (userInfoBean.getData().getNewJobAndOrganzationVoList() != null
                                    && userInfoBean.getData().getNewJobAndOrganzationVoList().size() > 0) {


                                for (int i = 0; i < userInfoBean.getData().getNewJobAndOrganzationVoList().size(); i++) {
                                    orgTypeList.add(new TypeBean(i, userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationName()));
                                }
                                // A single department is selected automatically. With several,
                                // orgId stays empty until the user picks one, and submit refuses
                                // an empty orgId.
                                if (orgTypeList.size() == 1) {
                                    orgTypeSelectedPos = 0;
                                    tvDepartment.setText(userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationName());
                                    orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(0).getOrganzationId();

                                }
                            }

                            // The start steps are requested only after user info arrives, because
                            // the step filter reads userInfoBean.
                            assetsServicingModel.getStartTaskNode(listener, "物品领用", isRepeat, HTTP_TYPE_GET_START_LINK);
                            // A nonzero page type loads the existing record to prefill the form; a
                            // new form instead starts with one blank item row.
                            if (pageType != 0) {
                                assetsServicingModel.getAssetCollarInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
                            } else {
                                addItem();
                            }

                        } else if (HTTP_TYPE_GET_START_LINK == what) {
                            // Both lists receive the same data, and the base list keeps the
                            // unfiltered set. Either order of this response and the record
                            // response ends in a correct rebuild, because both call
                            // initApproveTypeRadioButton after setting their state.
                            ActivitiNextLinkBean bean = gson.fromJson(result, ActivitiNextLinkBean.class);
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                baseNxtLinkList.addAll(bean.getData());
                                showNextLinkList.addAll(bean.getData());
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(ArticleApplyInputActivity.this, ("获取下一步失败"), Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + result);
                            UpLoadImgListBean imgListBean = new UpLoadImgListBean();
                            imgListBean = gson.fromJson(result, UpLoadImgListBean.class);
                            // Only the first returned objectId is used. If the upload returns no
                            // data, no save is sent and only the wait dialog closes.
                            if (imgListBean.getData().size() > 0) {
                                objectId = imgListBean.getData().get(0).getObjectId();
                                paramMap.put("objectId", objectId);
                                assetsServicingModel.saveOrUpdateAssetsCollar(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // A successful save closes the screen, and the form is not reset.
                            Toast.makeText(ArticleApplyInputActivity.this, (R.string.submit_successed), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {
                            // The record's creator becomes staffId, so a resubmission is made on
                            // behalf of the original applicant.
                            assetCollarInfoBean = gson.fromJson(result, AssetCollarInfoBean.class);
                            staffId = assetCollarInfoBean.getData().getCreator();
                            orgId = assetCollarInfoBean.getData().getOrgId();
                            etApplyName.setText(assetCollarInfoBean.getData().getTitle());
                            tvPersonName.setText(assetCollarInfoBean.getData().getCreatorName());
                            tvDepartment.setText(assetCollarInfoBean.getData().getDepartmentName());
                            etUse.setText(assetCollarInfoBean.getData().getRemark());
                            orgId = assetCollarInfoBean.getData().getOrgId();
                            tvDepartment.setText(assetCollarInfoBean.getData().getDepartmentName());
                            // Finds the record's orgId among the signed-in user's departments to
                            // set the wheel position and refilter the steps. If there is no match,
                            // the position and the buttons are left as they were. userInfoBean is
                            // already loaded here, because this request is only sent from the
                            // user-info branch.
                            if (userInfoBean.getData().getNewJobAndOrganzationVoList()
                                    != null && userInfoBean.getData().getNewJobAndOrganzationVoList().size() > 0) {
                                for (int i = 0; i < userInfoBean.getData().getNewJobAndOrganzationVoList().size(); i++) {
                                    //记录原本的部门
                                    if (TextUtils.equals(orgId, userInfoBean.getData().getNewJobAndOrganzationVoList().get(i).getOrganzationId())) {
                                        orgTypeSelectedPos = i;
                                        initApproveTypeRadioButton();
                                        break;
                                    }

                                }
                            }
                            // Each saved detail becomes an editable row. Only name, quantity and
                            // unit are copied; the row id is not set here.
                            if (assetCollarInfoBean.getData().getAssetsCollarDetailList().size() > 0) {
                                for (AssetCollarInfoBean.DataBean.AssetsCollarDetailListBean bean : assetCollarInfoBean.getData().getAssetsCollarDetailList()) {
                                    ArticleListBean.DataBean.DetailListBean selectBean = new ArticleListBean.DataBean.DetailListBean();
                                    selectBean.setName(bean.getAssetsName());
                                    selectBean.setNum(bean.getAssetsNum());
                                    selectBean.setUnitCodeName(bean.getUnitCodeName());
                                    selectedList.add(selectBean);
                                }
                                adapterArticleList.notifyDataSetChanged();
                            }

                        }

                    } else {
                        // Server-side refusal: the server's own message is shown, and no further
                        // request is chained.
                        Toast.makeText(ArticleApplyInputActivity.this, (message), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ArticleApplyInputActivity.this, (R.string.approve_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Transport failures show the same generic toast as parse errors.
                Toast.makeText(ArticleApplyInputActivity.this, (R.string.approve_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Starts the request chain; everything else on the screen is filled from the responses to
        // this call.
        assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);

    }

    @OnClick({R.id.tv_submit, R.id.tv_department, R.id.tv_approve_people, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_department:
                showDeparmentSelector(orgTypeSelectedPos, orgTypeList);
                break;
            // With no step selected, nothing happens. If the step lists candidate users, a choice
            // dialog writes into tvApprovePeople; otherwise the person selector opens, and its
            // result arrives in onActivityResult.
            case R.id.tv_approve_people:
                if (nextLinkPos < 0) {
                    return;
                }
                if (showNextLinkList.get(nextLinkPos).getActivitiNodeUserVOList() != null && showNextLinkList.get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                    SingleSelectionUtils.showDialogByToast(this, tvApprovePeople, showNextLinkList.get(nextLinkPos).getActivitiNodeUserVOList());
                } else {
                    Intent intent = new Intent(ArticleApplyInputActivity.this, PersonelSingleSelectorActivity.class);
                    startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                }

                break;

            case R.id.ll_add:
                addItem();
                break;
            default:

        }
    }

    /**
     * Does nothing when the user has no departments. Picking a different position updates orgId
     * and the shown name and rebuilds the step buttons, because the step filter depends on the
     * department; picking the same position changes nothing.
     */
    private void showDeparmentSelector(int selectedPos, ArrayList<TypeBean> typeList) {
        if (typeList == null || typeList.size() == 0) {
            return;
        }
        if (null == typeClick) {
            typeClick = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int pos) {
                    if (orgTypeSelectedPos != pos) {
                        orgTypeSelectedPos = pos;
                        orgId = userInfoBean.getData().getNewJobAndOrganzationVoList().get(pos).getOrganzationId();
                        tvDepartment.setText(
                                userInfoBean.getData().getNewJobAndOrganzationVoList().get(pos).getOrganzationName());
                        initApproveTypeRadioButton();
                    }
                }
            };
        }
        Util.alertBottomWheelOption(this, typeList, selectedPos, typeClick);
    }

    /**
     * New rows start with empty strings, and submit rejects any row that still has an empty name,
     * quantity or unit.
     */
    private void addItem() {
        ArticleListBean.DataBean.DetailListBean bean = new ArticleListBean.DataBean.DetailListBean();
        bean.setName("");
        bean.setNum("");
        bean.setUnitCodeName("");
        selectedList.add(bean);
        adapterArticleList.notifyItemInserted(selectedList.size() - 1);
    }

    /**
     * 是否隐藏审核人选择
     */
    public void initViewState(String isLastTask) {
        // "1" marks the step as the last task. The approver row is hidden, and submit then skips
        // the assignee check.
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化临时下级按钮
     */
    public void initApproveTypeRadioButton() {
        // Resets the selection and rebuilds the shown steps from the base list. If the selected
        // department is named 总务处, the last step is dropped. If the user's Bzlbm is "2" and the
        // department codenumber is not 1 to 4, one step is dropped when there are at least two:
        // the second step on re-application, otherwise the first. For example, base [A, B, C]
        // becomes [A, B] for 总务处; for the second rule it becomes [B, C] on a new form and [A, C]
        // on re-application. The first remaining step is checked, and its values are applied here.
        nextLinkPos = -1;
        nextLinkRBList.clear();
        rgNextLink.removeAllViews();
        showNextLinkList.clear();
        showNextLinkList.addAll(baseNxtLinkList);
        if (orgTypeSelectedPos >= 0 && "总务处".equals(userInfoBean.getData().getNewJobAndOrganzationVoList().get(orgTypeSelectedPos).getOrganzationName())) {
            if (showNextLinkList.size() > 0) {
                showNextLinkList.remove(showNextLinkList.size() - 1);
            }

        } else if (userInfoBean != null && "2".equals(userInfoBean.getData().getBzlbm()) && orgTypeSelectedPos >= 0) {
            String orgtype = userInfoBean.getData().getNewJobAndOrganzationVoList().get(orgTypeSelectedPos).getCodenumber();
            if (!"1".equals(orgtype)
                    && !"2".equals(orgtype)
                    && !"3".equals(orgtype)
                    && !"4".equals(orgtype)) {
                if (showNextLinkList.size() > 1) {
                    if (isRepeat) {
                        showNextLinkList.remove(1);
                    } else {
                        showNextLinkList.remove(0);
                    }
                }
            }
        }

        for (int i = 0; i < showNextLinkList.size(); i++) {
            RadioButton rb = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixel values, not dp.
            params.setMargins(5, 0, 17, 0);
            rb.setLayoutParams(params);
            // A generated id keeps every button unique, which the checked-change handler needs to
            // find the button's index.
            rb.setId(View.generateViewId());
            rb.setText(showNextLinkList.get(i).getName());
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.selector_round);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTextColor(this.getResources().getColor(R.color.msg_tittle));
            if (i == 0) {
                rb.setChecked(true);
                nextLinkPos = 0;
                condition = showNextLinkList.get(0).getCondition();
                flowId = showNextLinkList.get(0).getId();
                //判断是最后的处理人
                initViewState(showNextLinkList.get(i).getIsLastTask());
                if (showNextLinkList.get(0).getActivitiNodeUserVOList() != null && showNextLinkList.get(0).getActivitiNodeUserVOList().size() > 0) {
                    if ("总务领导审批".equals(showNextLinkList.get(0).getName())) {
                        tvApprovePeople.setEnabled(false);
                        tvApprovePeople.setText(TextSelectUtil.getNames(showNextLinkList.get(0).getActivitiNodeUserVOList()));
                        tvApprovePeople.setTag(TextSelectUtil.getIds(showNextLinkList.get(0).getActivitiNodeUserVOList()));
                    } else {
                        tvApprovePeople.setEnabled(true);
                        tvApprovePeople.setText(showNextLinkList.get(0).getActivitiNodeUserVOList().get(0).getName());
                        tvApprovePeople.setTag(showNextLinkList.get(0).getActivitiNodeUserVOList().get(0).getId());
                    }
                } else {
                    tvApprovePeople.setEnabled(true);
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
     * Checks the fields in the order title, department, purpose, at least one row, then complete
     * rows. Each failed check shows a toast and returns, so paramMap may already hold keys put by
     * the checks that passed.
     */
    private void submit() {
        String name = etApplyName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(ArticleApplyInputActivity.this, ("申请名称不能为空"), Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("title", name);
        }

        if (TextUtils.isEmpty(orgId)) {
            showToast("请选择部门");
            return;
        } else {
            paramMap.put("orgId", orgId);
        }

        //用途
        String use = etUse.getText().toString().trim();
        if (TextUtils.isEmpty(use)) {
            Toast.makeText(ArticleApplyInputActivity.this, ("用途不能为空"), Toast.LENGTH_SHORT).show();
            return;
        } else {
            paramMap.put("remark", use);
        }
        if (selectedList == null || selectedList.size() == 0) {
            Toast.makeText(ArticleApplyInputActivity.this, ("请选择物品"), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isInPutOk = true;
        for (ArticleListBean.DataBean.DetailListBean bean : selectedList) {
            if (TextUtils.isEmpty(bean.getName())
                    || TextUtils.isEmpty(bean.getNum())
                    || TextUtils.isEmpty(bean.getUnitCodeName())) {
                isInPutOk = false;
                break;
            }
        }
        if (!isInPutOk) {

            Toast.makeText(ArticleApplyInputActivity.this, ("物品名称数量单位不能为空"), Toast.LENGTH_SHORT).show();
            return;

        }
        // Each row becomes a submit item with id, name, category name, quantity and unit, and the
        // whole list is sent as one JSON array string under "detailJson".
        List<ArticleSubmitBean> submitBeanList = new ArrayList<>();
        for (ArticleListBean.DataBean.DetailListBean bean : selectedList) {
            submitBeanList.add(new ArticleSubmitBean(bean.getId(), bean.getName(), bean.getCategoryName(), bean.getNum(), bean.getUnitCodeName()));
        }
        paramMap.put("detailJson", new Gson().toJson(submitBeanList));
        // Guards against a missing or stale step index, for example when no start steps were
        // returned.
        if (nextLinkPos < 0 || nextLinkPos >= showNextLinkList.size()) {
            showToast("获取下一步失败");
            return;
        }
        // For steps that are not the last task, the approver id or ids are read from the view tag.
        // That tag is set by the step handling, the choice dialog or the person selector, and an
        // empty tag counts as no approver.
        if (!"1".equals(showNextLinkList.get(nextLinkPos).getIsLastTask())) {
            String personTag = "";
            if (tvApprovePeople.getTag() != null
                    && tvApprovePeople.getTag() instanceof String) {
                personTag = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(personTag)) {
                showToast("处理人不能为空");
                return;
            } else {
                paramMap.put("assignee", personTag);
            }

        }
        // "flag" carries the chosen step's condition and "flowId" its id. status and type are
        // always "1", and applyTime is taken at submit time.
        paramMap.put("status", "1");
        paramMap.put("staffId", staffId);
        paramMap.put("flag", condition);
        paramMap.put("flowId", flowId);
        paramMap.put("applyTime", DateUtil.getTimeSecondNow());//申请时间
        paramMap.put("type", "1");
        // A re-application sends the original record id and task id. Page type 2 then sets "id" to
        // the fetched record's id and refuses to submit if that record never loaded.
        if (isRepeat) {
            paramMap.put("id", externalId);
            paramMap.put("taskId", taskId);
        }
        if (2 == pageType) {
            if (assetCollarInfoBean == null) {
                Toast.makeText(ArticleApplyInputActivity.this, (R.string.approve_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            paramMap.put("id", assetCollarInfoBean.getData().getId());
        }

        //上传图片时用
        if (list != null && list.size() > 1) {
            // list holds the chosen images plus a trailing placeholder, so a size above one means
            // at least one image; the placeholder has no path and is skipped. The save is sent
            // from the upload response, using the returned objectId.
            List<File> fileList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                String originalPath = list.get(j).getOriginalPath();
                if (!TextUtils.isEmpty(originalPath)) {
                    File file = new File(originalPath);
                    fileList.add(file);
                }
            }
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            // Without images, objectId is sent empty and the save is issued at once.
            paramMap.put("objectId", "");
            assetsServicingModel.saveOrUpdateAssetsCollar(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }


    }

    @Override
    public void showImage(String filePath) {
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(filePath);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            //最大选择数
            int maxSize = 5;
            rxGalleryFinal = RxGalleryFinal
                    .with(ArticleApplyInputActivity.this)
                    .image()
                    .multiple()
                    //最大选择图片数量
                    .maxSize(maxSize)
                    //默认加载方式
                    .imageLoader(ImageLoaderType.GLIDE);
        }

        //如果已经选择图片,则之前的图片会传入图片选择器当中（不含末尾的占位项；只剩占位项时传空列表）
        if (list != null && list.size() > 0) {
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        if (ArticleApplyInputActivity.this.list != null) {
                            ArticleApplyInputActivity.this.list.clear();
                        }
                        List<MediaBean> result = imageMultipleResultEvent.getResult();
                        if (result != null && result.size() > 0) {
                            for (MediaBean bean : result) {
                                if (!TextUtils.isEmpty(bean.getOriginalPath())) {
                                    ArticleApplyInputActivity.this.list.add(bean);

                                }
                            }

                        }

                        Toast.makeText(ArticleApplyInputActivity.this, "已选择" + ArticleApplyInputActivity.this.list.size() + "张图片", Toast.LENGTH_SHORT).show();
                        //末尾的“更多”占位项
                        MediaBean moreBean = new MediaBean();
                        ArticleApplyInputActivity.this.list.add(moreBean);
                        adapterImageSelector.setDatas(ArticleApplyInputActivity.this.list);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                })
                .openGallery();
    }

    @Override
    public void deleteImage(String imgUri, int pos) {
        if (list != null && pos == list.size() - 1) {
            return;
        }
        if (list != null && list.size() > 1) {
            list.remove(pos);
        }
        adapterImageSelector.setDatas(list);
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the person selector's result: the map's "name" is shown, and its "staffId" goes
        // into the tag that submit sends as "assignee".
        super.onActivityResult(requestCode, resultCode, data);
        if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            HashMap<String, String> datamap = (HashMap<String, String>) data.getSerializableExtra("message");
            tvApprovePeople.setText(datamap.get("name"));
            tvApprovePeople.setTag(datamap.get("staffId"));
        }

    }

    /**
     * Dismisses any dialog that is still showing, then releases both models and sets them to null.
     */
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
