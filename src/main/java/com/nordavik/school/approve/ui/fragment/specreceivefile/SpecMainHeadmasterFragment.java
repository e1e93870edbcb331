/*
 * Shows one received document's detail for the headmaster approval step and submits the
 * headmaster's decision. onCreateView runs initData, rcvSet and initListener in that order.
 * initListener builds one shared OnResponseListener and at once requests the detail. That listener
 * sorts each response by its request code: it fills the fields, confirms an approval, turns an
 * image upload into the approval request, or shows the list of suggested remarks. The check boxes,
 * the selected people and the image list only hold state until approve reads them, and approve
 * also stores its results in fields so the upload callback can reuse them.
 */
package com.nordavik.school.approve.ui.fragment.specreceivefile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.DepartmentPersonnelAdapter;
import com.nordavik.school.approve.adapter.SelectImageAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ApprovalDetailBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the callback target for three adapters: person chips (add/delete), image thumbnails
 * (show/add/delete) and file-name rows (open or download).
 */
public class SpecMainHeadmasterFragment extends BaseFragment implements DepartmentPersonnelAdapter.PersonelInterface,
        SelectImageAdapter.ImageInterface,
        ShowFileNameAdapter.OnItemClickListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_comeid)
    TextView tvComeid;
    @BindView(R.id.tv_recordDate)
    TextView tvRecordDate;
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;
    @BindView(R.id.tv_comeType)
    TextView tvComeType;
    @BindView(R.id.tv_educationTeaching)
    TextView tvEducationTeaching;
    @BindView(R.id.tv_comeNum)
    TextView tvComeNum;
    @BindView(R.id.tv_pageNum)
    TextView tvPageNum;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_urgency)
    TextView tvUrgency;
    @BindView(R.id.tv_gotime)
    TextView tvGotime;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views must not be touched after
     * that.
     */
    Unbinder unbinder;
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.tv_tip_suggesttionname)
    TextView tvTipsuggesttionname;
    @BindView(R.id.img_tip_suggesttionname)
    ImageView imgTipsuggesttionname;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.cb_departmenthead)
    CheckBox cbDepartmentHead;
    @BindView(R.id.cb_branch_headmaster)
    CheckBox cbBranchHeadmaster;
    @BindView(R.id.cb_over)
    CheckBox cbOver;
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    @BindView(R.id.ll_personelselector)
    LinearLayout llPersonelselector;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    /**
     * Both adapters register this fragment as their click listener, so onItemClick handles
     * main-body files and attachments the same way.
     */
    private ShowFileNameAdapter adapterMainbody, adapterAccessory;
    /**
     * Starts as an empty bean and is replaced by the parsed detail response; download later reads
     * the base URL from it.
     */
    private ApprovalDetailBean bean;
    private ApprovalMoel approvalMoel;
    private ResouseModel resouseModel;
    /**
     * objectId starts as the detail's start task id and may be replaced by an uploaded image's
     * objectId before submitting.
     */
    private String processId, objectId = "";
    private DepartmentPersonnelAdapter adapterPersonel;
    /**
     * The person adapter is given this same list, and onSelectPersonResult replaces it with the
     * list it receives, so deleteName changes whatever list was passed in last.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList = new ArrayList<>();//选中的人
    /**
     * One listener for every request kind; the request code passed with each call comes back as
     * 'what' and picks the branch in onSucceed.
     */
    private OnResponseListener listener;
    /**
     * Created on the first onStart and reused; onFinish and onDestroyView dismiss it.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Also used as the SharedPreferences key under which a draft remark is saved and restored.
     */
    private String taskId;//任务id
    private RxDialogScaleView rxDialogScaleView;
    private String stepNum = "3";//操作人员的类型   3：分管校长；4：部门负责人；6：办结（非人员选择）
    /**
     * Fields so that the image-upload callback can send the approval later with the exact values
     * approve computed.
     */
    private String idea = "";
    private String operatorIds = "";
    private String processState = "1";//进程操作类型 1.下一步操作 2.驳回
    /**
     * Kept apart from stepNum because a rejection always submits "3" while stepNum keeps the
     * user's check-box choice.
     */
    private String stepnum = stepNum;//提交的操作人员类型
    private SelectImageAdapter adapterImageSelector;
    private ProgressDialog progressDialog = null;
    /**
     * Filled by the first suggestion response; once it is set, later taps show the dialog without
     * a new request.
     */
    private String[] suggesttionArray;
    //图片选择器
    private RxGalleryFinal rxGalleryFinal;
    /**
     * Selected images plus one trailing placeholder MediaBean. addImage passes the gallery a copy
     * without the placeholder, onEvent rebuilds the list with it, and deleteImage refuses to remove it.
     */
    private List<MediaBean> list = new ArrayList<>();

    /**
     * Arguments are read back in initData; if a key is missing there, the matching field stays
     * null.
     */
    public static SpecMainHeadmasterFragment newInstance(String processId, String taskId) {
        SpecMainHeadmasterFragment fragment = new SpecMainHeadmasterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from whatever container the
        // host attaches it to.
        View view = inflater.inflate(R.layout.fragment_spec_main_headmaster, null);
        unbinder = ButterKnife.bind(this, view);
        // initData must run first because it creates approvalMoel, which initListener uses at once
        // to request the detail.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * Vertical lists for the two file-name lists; horizontal strips for the person chips and image
     * thumbnails.
     */
    private void rcvSet() {
        LinearLayoutManager mLinearLayoutManagerFirst = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(mLinearLayoutManagerFirst);
        LinearLayoutManager mLinearLayoutManagerSecond = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(mLinearLayoutManagerSecond);
        //人员选择的rcv
        LinearLayoutManager personelLinearLayoutManagerSecond = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvPersonel.setLayoutManager(personelLinearLayoutManagerSecond);
        //图片选择器的rcv
        LinearLayoutManager imageLinearLayoutManagerSecond = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(imageLinearLayoutManagerSecond);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int i) {
                // The dialog cannot be cancelled, so the user waits until onFinish dismisses it;
                // the isShowing check stops it being shown twice when requests overlap.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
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
                    TLog.error(LOG + "===主管校长======" + response.get());
                    String json = (String) response.get();
                    // A missing "result" or "flag" key throws and ends in the catch below, which
                    // shows the generic failure toast.
                    JSONObject responseObject = new JSONObject(json);
                    String result = responseObject.getString("result");
                    String flag = responseObject.getString("flag");
                    Gson gson = new Gson();
                    // Any flag other than "true" shows the server's result text instead of doing
                    // the branch's work.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            // The detail response is parsed twice: once as JSONObject for
                            // flag/result, and here into the bean that fills every field.
                            bean = gson.fromJson(json, ApprovalDetailBean.class);
                            //姓名
                            tvName.setText(bean.getData().getApplyName());
                            //标题
                            tvTittle.setText(bean.getData().getTitle());
                            //单位
                            tvCompany.setText(bean.getData().getToUnit());
                            //编号
                            tvComeid.setText(bean.getData().getToNumber());
                            //登记日期
                            tvRecordDate.setText(bean.getData().getWrittenDate());
                            //办结期限
                            tvEndDate.setText(bean.getData().getDoEndDate());
                            //来文方式
                            tvComeType.setText(bean.getData().getToMethod());
                            //公文类别
                            tvEducationTeaching.setText(bean.getData().getDocumentType());
                            //公文字号
                            tvComeNum.setText(bean.getData().getDocumentNumber());
                            //页数
                            tvPageNum.setText(bean.getData().getPageNum());
                            // Default objectId for an image upload when the user chooses close; an
                            // upload response can later overwrite it.
                            if (bean.getData().getStartTask() != null) {
                                objectId = bean.getData().getStartTask().getId();
                            }
                            //密级
                            TextSelectUtil.setSecrecyDegree(tvSecret, bean.getData().getSecrecyDegree());
                            //紧急程度
                            TextSelectUtil.setUrgencyDegree(tvUrgency, bean.getData().getUrgencyDegree());
                            //收文日期
                            tvGotime.setText(bean.getData().getReceiptDate());
                            // An empty list leaves the adapter as it was; the list itself must not
                            // be null, or the catch reports failure.
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                //正文
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                //附件名称
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }
                        } else if (HTTP_TYPE_APPROVE == what) {
                            //操作成功
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            //上传图片
                            TLog.error(LOG + "===上传图片======" + json);
                            UpLoadImgListBean imgListBean = new UpLoadImgListBean();
                            imgListBean = gson.fromJson(json, UpLoadImgListBean.class);
                            // Only the first returned item's objectId is taken; with an empty data
                            // list objectId keeps its previous value.
                            if (imgListBean.getData().size() > 0) {
                                objectId = imgListBean.getData().get(0).getObjectId();
                            }
                            // The upload success leads straight into the approval request, reusing
                            // stepnum, processState, idea and operatorIds saved by approve.
                            approvalMoel.specSaveOrUpdate(listener, stepnum, processState, idea, taskId, operatorIds, HTTP_TYPE_APPROVE);
                        } else if (HTTP_TYPE_SUGGESTION == what) {
                            // Reads data.dataList and keeps each entry's content; e.g. three
                            // entries give a three-string array shown in a single-choice dialog
                            // that writes into etIdea. An empty list leaves the array unchanged
                            // and shows nothing.
                            JSONObject object = responseObject.getJSONObject("data");
                            JSONArray jsonArray = new JSONArray(object.getJSONArray("dataList").toString());
                            if (jsonArray != null && jsonArray.length() > 0) {
                                suggesttionArray = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                    String content = jsonObject.getString("content");
                                    suggesttionArray[i] = content;
                                }
                                //展示
                                SingleSelectionUtils.showDialogByToast(activity, etIdea, suggesttionArray);
                            }

                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Catches JSON errors, Gson errors and null or cast failures from any branch,
                    // all reported with the same toast.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int i, Response response) {
                // Transport failures of every request kind, including the detail load and
                // suggestions, show the approve-failed text.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int i) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The detail request starts as soon as the listener exists; this is the only place that
        // loads the form.
        approvalMoel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    /**
     * Request codes passed as 'what' to each model call and checked in onSucceed.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;//请求标志 1.请求主界面信息；
    private static final int HTTP_TYPE_APPROVE = 2;//  审批;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;// 进行图片上传;
    private static final int HTTP_TYPE_SUGGESTION = 4;// 获取审批意见;
    public static final String LOG = "SpecMainHeadmasterFragment";

    private void initData() {
        // Without arguments taskId and processId stay null and the detail request goes out with
        // nulls.
        if (getArguments() != null) {
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        //文件列表的初始化
        adapterMainbody = new ShowFileNameAdapter(getActivity());
        rcvMainbody.setAdapter(adapterMainbody);
        adapterMainbody.setOnItemClickListener(this);
        adapterAccessory = new ShowFileNameAdapter(getActivity());
        rcvAccessory.setAdapter(adapterAccessory);
        adapterAccessory.setOnItemClickListener(this);
        adapterPersonel = new DepartmentPersonnelAdapter(getActivity());
        adapterPersonel.setPersonelInterface(this);
        rcvPersonel.setAdapter(adapterPersonel);
        adapterPersonel.setDatas(selectedPersonList);
        //图片选择器
        adapterImageSelector = new SelectImageAdapter(getActivity());
        adapterImageSelector.setImageInterface(this);
        // Starts the image list with one empty MediaBean so the image adapter has a trailing entry
        // before any image is picked.
        list = new ArrayList<>();
        MediaBean mediabean = new MediaBean();
        list.add(mediabean);
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);
        //工具类
        bean = new ApprovalDetailBean();
        approvalMoel = new ApprovalMoel();
        resouseModel = new ResouseModel();
        //刚进来对意见进行赋值
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(), taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(), taskId));
        }
    }

    @Override
    public void onItemClick(int pos, String fileName, String fileUrl) {
        //文件预览,先看收文目录下有没有
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileUrl)) {
            // Looks for the file by name in the receive folder first, so a file downloaded before
            // opens without a new download.
            File file = new File(FileUtil.FILE_RECIEVE, fileName);
            if (file != null && file.exists()) {
                FileTypeUtil.openFile(file, getActivity());
            } else {
                // The regex "\\\\" matches one backslash; e.g. "upload\doc\a.pdf" becomes
                // "upload/doc/a.pdf" before download builds the URL.
                download(fileName, fileUrl.replaceAll("\\\\", "/"));
            }
        }
    }

    @OnClick({R.id.tv_save, R.id.tv_overrule, R.id.cb_departmenthead, R.id.cb_branch_headmaster, R.id.cb_over, R.id.tv_approvel, R.id.tv_tip_suggesttionname, R.id.img_tip_suggesttionname})
    public void onViewClicked(View view) {
        // The three check boxes act as one radio group: each case checks its own box, clears the
        // other two and sets stepNum.
        switch (view.getId()) {
            case R.id.cb_branch_headmaster:
                stepNum = "3";
                cbBranchHeadmaster.setChecked(true);
                cbDepartmentHead.setChecked(false);
                cbOver.setChecked(false);
                // Choices "3" and "4" need people picked, so the person picker is shown and the
                // image picker hidden.
                llPersonelselector.setVisibility(View.VISIBLE);
                llImgselect.setVisibility(View.GONE);
                break;
            case R.id.cb_departmenthead:
                stepNum = "4";
                cbDepartmentHead.setChecked(true);
                cbBranchHeadmaster.setChecked(false);
                cbOver.setChecked(false);
                llPersonelselector.setVisibility(View.VISIBLE);
                llImgselect.setVisibility(View.GONE);
                break;
            case R.id.cb_over:
                stepNum = "6";
                cbOver.setChecked(true);
                cbBranchHeadmaster.setChecked(false);
                cbDepartmentHead.setChecked(false);
                llPersonelselector.setVisibility(View.GONE);
                llImgselect.setVisibility(View.VISIBLE);
                // Choosing close fills a blank remark with the default is_approve text, so
                // approve's empty-remark check passes.
                if (TextUtils.isEmpty(etIdea.getText().toString().trim())) {
                    etIdea.setText(R.string.is_approve);           //没输入内容时  已阅
                }
                break;
            case R.id.tv_save:
                //保存批示意见。
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())) {
                    // Only a non-empty remark is saved; the host activity then finishes without
                    // submitting anything.
                    SpUtils.saveStringValue(getContext(), taskId, etIdea.getText().toString().trim());
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "批示内容为空", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_overrule:
                // Rejects: approve(false) skips the person check and always submits step "3" with
                // processState "2".
                approve(false);
                break;
            case R.id.tv_tip_suggesttionname:
            case R.id.img_tip_suggesttionname:
                initSuggesttionname();
                break;
            case R.id.tv_approvel:
                approve(true);
                break;
            default:
                break;
        }
    }

    /**
     * 审批
     *
     * @param isApprove 是否同意
     */
    public void approve(boolean isApprove) {
        // Checks run in order: remark, then step type, then (for an approval going to a person)
        // selected people; the first that fails shows a toast and nothing is sent.
        idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "批示内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(stepNum)) {
            Toast.makeText(getActivity(), "操作类型未选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset on every call so ids from an earlier approval are not sent with a rejection or a
        // close.
        operatorIds = "";
        // People are needed only when approving with stepNum "3" or "4"; rejections and closes
        // send an empty operatorIds.
        if (isApprove && ("3" == stepNum || "4" == stepNum)) {
            if (selectedPersonList != null && selectedPersonList.size() > 0) {
                for (int i = 0; i < selectedPersonList.size(); i++) {
                    if (i == 0) {
                        // Joins staff ids with commas; e.g. ids "12","15","20" give "12,15,20".
                        operatorIds = selectedPersonList.get(i).getStaffId();
                    } else {
                        operatorIds += "," + selectedPersonList.get(i).getStaffId();
                    }
                }
            } else {
                Toast.makeText(getActivity(), "处理人员不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only after a join; an empty string here means the single selected person had
            // an empty staff id, since two or more people always give at least a comma.
            if (TextUtils.isEmpty(operatorIds)) {
                Toast.makeText(getActivity(), "处理人员不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        processState = isApprove ? "1" : "2";
        stepnum = isApprove ? stepNum : "3";
        // A size above one means at least one real image besides the trailing entry; the check
        // reads stepNum, not isApprove, so a rejection made while close is checked also uploads
        // the images first.
        if ("6" == stepNum && list != null && list.size() > 1) {
            //办结时若添加了图片，先上传图片再提交
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String filePath = list.get(i).getOriginalPath();
                // Entries with a null or empty original path are skipped, so only real files are
                // uploaded.
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    files.add(file);
                }
            }
            // The approval is not sent here; the upload response branch in onSucceed sends it once
            // the upload succeeds.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, files, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            approvalMoel.specSaveOrUpdate(listener, stepnum, processState, idea, taskId, operatorIds, HTTP_TYPE_APPROVE);
        }
    }

    /**
     * Shows the cached remarks if there are any; otherwise requests them with type "1" and the
     * response branch shows the dialog.
     */
    private void initSuggesttionname() {
        //审核意见
        if (suggesttionArray != null && suggesttionArray.length != 0) {
            SingleSelectionUtils.showDialogByToast(activity, etIdea, suggesttionArray);
        } else {
            approvalMoel.adviceList(listener, "1", HTTP_TYPE_SUGGESTION);
        }
    }

    private DownloadListener downloadListener;

    private void download(String fileName, String url) {
        String fullName = fileName;
        String fileUrl = url;
        TLog.error("========" + LOG + "==fileUrl===" + fileUrl);
        // Any URL not starting with "http" (which also covers "https") is treated as a server
        // path; e.g. "/files/a.pdf" becomes the detail's base URL followed by "/files/a.pdf".
        if (!fileUrl.startsWith("http")) {
            //是文件路径
            fileUrl = bean.getData().getBaseUrl() + fileUrl;
        }
        // Built on the first download and reused, so every download shares the same
        // progressDialog.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize,
                                    Headers responseHeaders, long allCount) {
                    // Created once with a fixed scale of 0 to 100; each new show resets the
                    // progress to 0.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount,
                                       long speed) {
                    // Relies on onStart having already created progressDialog for this download.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    // Opens the downloaded file at once with the app chosen by FileTypeUtil.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }
        // Every download uses what = 1; the listener does not check it.
        resouseModel.DownloadFile(1, fileUrl, fullName, downloadListener);
    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList) {
        super.onSelectPersonResult(selectedPersonList);
        // Keeps the list it receives rather than a copy; the person adapter is pointed at the same
        // list.
        this.selectedPersonList = selectedPersonList;
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void deleteName(int pos) {
        // Removes the element object at pos; with the same object in the list twice,
        // List.remove(Object) drops the first one.
        selectedPersonList.remove(selectedPersonList.get(pos));
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void addName(int pos, int cnt) {
        // Only the last chip opens the selector; e.g. with cnt 3, pos 2 opens it and pos 0 or 1 do
        // nothing.
        if (pos + 1 == cnt) {
            //点击进入添加的界面
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            // Started from the host activity, so the result with REQUEST_CODE_PERSON comes back to
            // the activity, not to this fragment.
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void showImage(String pathofimage) {
        // One scale dialog is created and reused, showing a new path each time.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(getActivity());
        }
        rxDialogScaleView.setImagePath(pathofimage);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            // Built once: multiple image choice, up to five images, loaded with Glide.
            rxGalleryFinal = RxGalleryFinal
                    .with(getActivity())
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        //去掉末尾的占位项，把已选图片传给选择器
        if (list != null && list.size() > 0) {
            // Passes a copy without the trailing placeholder so only real images reach the
            // selector as already chosen.
            rxGalleryFinal.selected(new ArrayList<MediaBean>(list.subList(0, list.size() - 1)));
        }
        //点击进入图片选择器的页面
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // Rebuilds the list from the gallery result, keeping only images with an original
                // path; the toast counts them before the trailing entry is re-added, e.g. three
                // picked show 3 while the list then holds 4.
                if (list != null) {
                    list.clear();
                }
                List<MediaBean> bean = imageMultipleResultEvent.getResult();
                if (bean != null && bean.size() > 0) {
                    for (MediaBean media : bean) {
                        String originalPath = media.getOriginalPath();
                        if (!TextUtils.isEmpty(originalPath)) {
                            list.add(media);
                        }
                    }
                }
                Toast.makeText(getContext(), "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                MediaBean mediabean = new MediaBean();
                list.add(mediabean);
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
    public void deleteImage(String pathofimage, int pos) {
        // The last index is the trailing entry and is never removed.
        if (list != null && pos == list.size() - 1) {
            return;
        }
        // Any other index is removed only while the list holds more than the trailing entry.
        if (list != null && list.size() > 1) {
            list.remove(pos);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds views, releases both models and sets them to null, then dismisses any dialog
        // still showing, so no window is left attached to a destroyed view.
        unbinder.unbind();
        if (approvalMoel != null) {
            approvalMoel.release();
            approvalMoel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
