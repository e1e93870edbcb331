/*
 * Shows one incoming special-report document to the branch headmaster. The headmaster can pass it
 * on to chosen department heads (step "4") or close it with optional signature images (step "6").
 * onCreateView binds the views, then initData reads processId and taskId from the arguments,
 * builds the adapters and both models, and restores a saved draft; rcvSet gives the lists their
 * layouts, and initListener creates one shared response listener and requests the details. Each
 * network call reports back through that listener, whose onSucceed picks a branch by the request
 * code passed as what. A step-6 submit with images uploads them first, and only the upload's
 * success sends the approval, so objectId, idea, operatorIds and stepNum are fields shared across
 * that two-request chain.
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
 * 专报收发件 ---分管校长
 */
public class SpecBranchHeadmasterFragment extends BaseFragment implements DepartmentPersonnelAdapter.PersonelInterface, SelectImageAdapter.ImageInterface, ShowFileNameAdapter.OnItemClickListener {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView unbinds it.
     */
    Unbinder unbinder;
    /**
     * Prefix for this fragment's log lines.
     */
    public static final String LOG = "SpecBranchHeadmasterFragment";

    @BindView(R.id.tv_tip_suggesttionname)
    TextView tvTipsuggesttionname;
    @BindView(R.id.img_tip_suggesttionname)
    ImageView imgTipsuggesttionname;
    /**
     * 来文方式
     */
    @BindView(R.id.tv_comeType)
    TextView tvComeType;
    /**
     * 来文编号
     */
    @BindView(R.id.tv_comeid)
    TextView tvComeid;
    /**
     * 来文单位
     */
    @BindView(R.id.tv_company)
    TextView tvCompany;
    /**
     * 申请人
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * 标题
     */
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    /**
     * 登记日期
     */
    @BindView(R.id.tv_recordDate)
    TextView tvRecordDate;
    /**
     * 办理日期
     */
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;
    /**
     * 文件类型
     */
    @BindView(R.id.tv_educationTeaching)
    TextView tvEducationTeaching;
    /**
     * 来文号
     */
    @BindView(R.id.tv_comeNum)
    TextView tvComeNum;
    /**
     * 页码数
     */
    @BindView(R.id.tv_pageNum)
    TextView tvPageNum;
    /**
     * 秘密程度
     */
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    /**
     * 紧急程度
     */
    @BindView(R.id.tv_urgency)
    TextView tvUrgency;
    /**
     * 主体内容附件
     */
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    /**
     * 附件
     */
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    /**
     * 签收时间
     */
    @BindView(R.id.tv_gotime)
    TextView tvGotime;
    /**
     * Works with cbOver as an exclusive pair: onViewClicked checks one and unchecks the other, and
     * sets stepNum to match.
     */
    @BindView(R.id.cb_departmenthead)
    CheckBox cbDepartmentHead;
    @BindView(R.id.cb_over)
    CheckBox cbOver;
    /**
     * 选择处理人的控件
     */
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    /**
     * Visible only while step "4" is chosen, so processors can be picked.
     */
    @BindView(R.id.ll_personelselector)
    LinearLayout llPersonelselector;
    /**
     * 批示内容
     */
    @BindView(R.id.et_idea)
    EditText etIdea;
    /**
     * 选择签字 或上传图片
     */
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    /**
     * Visible only while step "6" is chosen, so signature images can be attached.
     */
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    /**
     * 意见
     */
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    /**
     * 请求标识码
     */
    private final static int HTTP_TYPE_GET_INFO = 1;
    /**
     * Each code is passed as the what argument of a request and selects one branch in onSucceed;
     * APPROVE also ends the upload chain that UPLOAD_IMAGE starts.
     */
    private final static int HTTP_TYPE_APPROVE = 2;
    private final static int HTTP_TYPE_SUGGESTION = 3;
    private final static int HTTP_TYPE_UPLOAD_IMAGE = 4;
    /**
     * Starts empty, is set from the start task id when details load, is sent as the target id of
     * an image upload, and is then replaced by the id the upload returns.
     */
    private String objectId = "";
    private String taskId;
    /**
     * Used only in the details request; like taskId it stays null if the fragment was created
     * without arguments.
     */
    private String processId;
    private ShowFileNameAdapter mainbodyAdapter;
    private ShowFileNameAdapter accessoryAdapter;
    private ApprovalDetailBean bean;
    private OnResponseListener listener;
    private ApprovalMoel approvalMoel;
    private ResouseModel resouseModel;
    /**
     * 多选的返回集合
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList = new ArrayList<>();
    private RxDialogScaleView rxDialogScaleView;
    private RxGalleryFinal rxGalleryFinal;
    private SelectImageAdapter adapterImageSelector;
    private DepartmentPersonnelAdapter personnelAdapter;
    /**
     * 等待提示
     */
    private ProgressDialog waitDialog = null;
    /**
     * 下载或者查看文件
     */
    private DownloadListener downloadListener;
    /**
     * 进度条
     */
    private ProgressDialog progressDialog = null;
    /**
     * Images picked in the gallery, plus one empty trailing MediaBean that addImage appends;
     * approve treats a size above 1 as "at least one real image".
     */
    private List<MediaBean> list = new ArrayList<>();
    /**
     * 审批新流程步数
     */
    private String stepNum = "4";
    /**
     * 批示内容
     */
    private String idea = "";
    /**
     * 流程操作人
     */
    private String operatorIds = "";
    /**
     * 流程状态
     */
    private String processState = "1";
    /**
     * 常用批示意见
     */
    private String[] suggesttionArray;
    
    /**
     * The two ids stored here are read back in initData; taskId also serves as the key for the
     * saved draft text.
     */
    public static SpecBranchHeadmasterFragment newInstance(String processId,String taskId) {
        Bundle args = new Bundle();
        SpecBranchHeadmasterFragment fragment = new SpecBranchHeadmasterFragment();
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        fragment.setArguments(args);
        return fragment;
    }

    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spec_branch_headmaster,null);
        // Binding must come before initData, because initData sets adapters on the bound
        // RecyclerViews and writes into etIdea.
        unbinder = ButterKnife.bind(this,view);
        // initData must run before initListener, because initListener ends by calling
        // approvalMoel, which initData creates.
        initData();
        rcvSet();
        initListener();
        return view;
    }
    
    
    /**
     * 填充各种布局
     */
    private void rcvSet() {
        // Attachment lists scroll vertically, while the processor and image pickers below scroll
        // horizontally.
        LinearLayoutManager mainbodyLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(mainbodyLayoutManager);
        LinearLayoutManager accessoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(accessoryLayoutManager);
        LinearLayoutManager personelLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvPersonel.setLayoutManager(personelLayoutManager);
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(imageLayoutManager);
    }
    
    /**
     * 请求网络数据
     */
    private void initListener() {
        // This single listener is handed to every ApprovalMoel and ResouseModel request, so it
        // must exist before any request or click handler uses it.
        listener = new OnResponseListener() {
            /**
             * 请求开始
             * @param what 请求标识
             */
            @Override
            public void onStart(int what) {
                // The wait dialog is created once and reused; it cannot be cancelled, so the user
                // waits for onFinish to dismiss it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            /**
             * 请求成功。该方法运行在主线程，可以更新界面，尽量减少处理代码的编写，以免出现界面卡顿的情况。
             *
             * @param what     请求标识。
             * @param response 响应结果。通过response.get()获取结果。
             */
            @Override
            public void onSucceed(int what, Response response) {
                
                try {
                    TLog.error(LOG + "====" + "分管校长" + "======" + response.get());
                    // The body is read as a JSON string; getString throws if "result" or "flag" is
                    // absent, which lands in the catch below.
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The server's flag is compared as the text "true"; any other value shows the
                    // server's result message instead.
                    if (flag.equals("true")) {
                        JSONObject data = null;
                        if (HTTP_TYPE_GET_INFO == what) {
                            // The whole response is mapped onto ApprovalDetailBean and kept,
                            // because download later reads the base URL from it.
                            bean = gson.fromJson(json, ApprovalDetailBean.class);
                            
                            // 来文人
                            tvName.setText(bean.getData().getApplyName());
                            // 标题
                            tvTittle.setText(bean.getData().getTitle());
                            // 来文单位
                            tvCompany.setText(bean.getData().getToUnit());
                            // 来文标号
                            tvComeid.setText(bean.getData().getToNumber());
                            // 登记日期
                            tvRecordDate.setText(bean.getData().getWrittenDate());
                            // 办理日期
                            tvEndDate.setText(bean.getData().getDoEndDate());
                            // 来文方式
                            tvComeType.setText(bean.getData().getToMethod());
                            // 文件类型
                            tvEducationTeaching.setText(bean.getData().getDocumentType());
                            // 来文号
                            tvComeNum.setText(bean.getData().getDocumentNumber());
                            // 页码数
                            tvPageNum.setText(bean.getData().getPageNum());
                            // 秘密程度
                            TextSelectUtil.setSecrecyDegree(tvSecret, bean.getData().getSecrecyDegree());
                            // 紧急程度
                            TextSelectUtil.setUrgencyDegree(tvUrgency, bean.getData().getUrgencyDegree());
                            // 填报节点id
                            if (bean.getData().getStartTask() != null) {
                                // With no start task, objectId keeps its previous value, which is
                                // "" on first load.
                                objectId = bean.getData().getStartTask().getId();
                            }
                            // 签收时间
                            tvGotime.setText(bean.getData().getReceiptDate());
                            // 主题附件
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                // Only a non-empty list replaces the adapter data, so an empty
                                // response leaves the list as it was.
                                mainbodyAdapter.setDatas(bean.getData().getAttaObjectOne());
                            }
                            // 其他附件
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                accessoryAdapter.setDatas(bean.getData().getAttaObjectTwo());
                            }
                        } else
                        if (HTTP_TYPE_APPROVE == what) {
                            // A successful approval asks the host to reload; this cast requires
                            // the host activity to be an ApprovalDetailActivity.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            // 附件上传成功后 图片以附件的方式传到后台
                            TLog.error(LOG+"===上传图片======" + json);
                            // The first returned entry's objectId replaces the field; if data is
                            // empty, the old objectId is kept.
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(json,UpLoadImgListBean.class);
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            // Second half of the step-6 chain: the approval is sent only after the
                            // images are stored, using the idea and operatorIds captured by
                            // approve.
                            approvalMoel.specSaveOrUpdate(listener, stepNum, processState, idea, taskId, operatorIds, HTTP_TYPE_APPROVE);
                        } else if (HTTP_TYPE_SUGGESTION == what) {
                            // 批示意见列表
                            data = jsonObject.getJSONObject("data");
                            // Reads data.dataList and keeps each entry's "content" string in
                            // suggesttionArray, so later taps can show the list without a new
                            // request.
                            JSONArray dataList = new JSONArray(data.getJSONArray("dataList").toString());
                            if (dataList != null && dataList.length() > 0) {
                                suggesttionArray = new String[dataList.length()];
                                for (int i=0; i<dataList.length(); i++){
                                    JSONObject object = new JSONObject(dataList.get(i).toString());
                                    suggesttionArray[i] = object.getString("content");
                                }
                                // An empty list leaves suggesttionArray unset, so the next tap on
                                // the hint requests the list again.
                                SingleSelectionUtils.showDialogByToast(activity,etIdea,suggesttionArray);
                            }
                        }
                    } else {
                        // A server-side refusal shows the server's own result text.
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or view error in any branch shows the generic approval-failed
                    // message, even for the details or suggestion requests.
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 请求失败，请检查URL、网络、服务器等。该方法运行在主线程，可以更新界面。
             *
             * @param what     请求标识。
             * @param response 响应结果。通过response.get()获取结果。
             */
            @Override
            public void onFailed(int what, Response response) {
                // Transport-level failures also show the approval-failed text, whatever the
                // request code was.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            /**
             * 请求结束。该方法运行在了主线程中，可以更新界面。此时即使是调用了`Request#cancel`也会执行该方法。
             *
             * @param what 请求标识。
             */
            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The details are requested only after listener is assigned, because the response is
        // delivered through it.
        approvalMoel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
    }
    
    /**
     * 请求网络前进行参数配置
     */
    private void initData() {
        // Without arguments, taskId and processId stay null and are sent to the requests as such.
        if (getArguments() != null) {
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        mainbodyAdapter = new ShowFileNameAdapter(getActivity());
        rcvMainbody.setAdapter(mainbodyAdapter);
        // Both attachment lists report taps to this fragment's onItemClick, which opens or
        // downloads the file.
        mainbodyAdapter.setOnItemClickListener(this);
        accessoryAdapter = new ShowFileNameAdapter(getActivity());
        rcvAccessory.setAdapter(accessoryAdapter);
        accessoryAdapter.setOnItemClickListener(this);
        // 选择处理人的adapter
        personnelAdapter = new DepartmentPersonnelAdapter(getActivity());
        personnelAdapter.setPersonelInterface(this);
        rcvPersonel.setAdapter(personnelAdapter);
        // The adapter starts with the same list instance as the field; onSelectPersonResult later
        // swaps in the returned list.
        personnelAdapter.setDatas(selectedPersonList);

        // 选择图片的adapter
        adapterImageSelector = new SelectImageAdapter(getActivity());
        adapterImageSelector.setImageInterface(this);
        // This local list shadows the field and holds only one empty MediaBean, so the image
        // adapter first shows a single add cell.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);
        bean = new ApprovalDetailBean();
        approvalMoel = new ApprovalMoel();
        resouseModel = new ResouseModel();
        /**
         * 进行展示曾经输入的内容
         */
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(),taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(),taskId));
        }
    }
    
    /**
     * 点击后下载文件
     */
    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        // Entries with no name or URL are ignored.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // A file already in the receive folder under the same name is opened directly and not
        // downloaded again.
        File f = new File(FileUtil.FILE_RECIEVE,fileName);
        if (f != null && f.exists()) {
            FileTypeUtil.openFile(f,getActivity());
        } else {
            // Backslashes are turned into forward slashes before download, e.g. "docs\a.pdf"
            // becomes "docs/a.pdf".
            download(fileName,fileUrl.replaceAll("\\\\","/"));
        }
    }
    
    /**
     * 所有点击事件的监听
     * @param view 监听的控件
     */
    @OnClick({R.id.cb_departmenthead, R.id.cb_over,R.id.tv_approvel, R.id.tv_save, R.id.tv_tip_suggesttionname, R.id.img_tip_suggesttionname})
    public void onViewClicked(View view) {
        // Both the hint text and its icon open the common-instructions picker.
        switch (view.getId()) {
            case R.id.img_tip_suggesttionname:
            case R.id.tv_tip_suggesttionname:
                initSuggesttionname();
                break;
            // 部门负责人
            case R.id.cb_departmenthead:
                // Choosing department head swaps the preset instruction only when the field still
                // holds the other preset, so text the user typed is kept; step "6" does the
                // reverse.
                stepNum = "4";
                cbDepartmentHead.setChecked(true);
                cbOver.setChecked(false);
                llPersonelselector.setVisibility(View.VISIBLE);
                llImgselect.setVisibility(View.GONE);
                if ("已处理".equals(etIdea.getText().toString().trim())) {
                    etIdea.setText("请处理");
                }
                break;
            case R.id.cb_over:
                stepNum = "6";
                cbOver.setChecked(true);
                cbDepartmentHead.setChecked(false);
                llPersonelselector.setVisibility(View.GONE);
                llImgselect.setVisibility(View.VISIBLE);
                if ("请处理".equals(etIdea.getText().toString().trim())) {
                    etIdea.setText("已处理");
                }
                break;
            case R.id.tv_save:
                // Save stores a draft under taskId and closes the activity without submitting;
                // empty text is refused and nothing is stored.
                String idea = etIdea.getText().toString().trim();
                if (!TextUtils.isEmpty(idea)) {
                    SpUtils.saveStringValue(getContext(),taskId,idea);
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "批示内容为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_approvel:
                approve();
                break;
            default:
                break;
        }
    }
    
    /**
     * 提交审批
     */
    public void approve() {
        // The trimmed text is kept in the field because the upload callback reuses it when it
        // sends the approval.
        idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "批示内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(stepNum)) {
            Toast.makeText(getActivity(), "操作类型未选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared on every submit, so a processor list from an earlier attempt is not sent with a
        // step-6 approval.
        operatorIds = "";
        if ("4" == stepNum) {
            if (selectedPersonList == null || selectedPersonList.size() <= 0) {
                Toast.makeText(getActivity(), "处理人员不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Staff ids are joined with commas, e.g. ids a, b and c give "a,b,c".
            for (int i = 0; i < selectedPersonList.size(); i++) {
                if (i == 0) {
                    operatorIds = selectedPersonList.get(i).getStaffId();
                } else {
                    operatorIds += "," + selectedPersonList.get(i).getStaffId();
                }
            }
            // Catches a join that came out null or empty, e.g. a single selected person with an
            // empty staff id.
            if (TextUtils.isEmpty(operatorIds)){
                Toast.makeText(getActivity(), "处理人员不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        /**
         * 先图片上传
         */
        if ("6" == stepNum && list != null && list.size() > 1) {
            /**
             * 把图片的原始路径取出来
             */
            List<File> fileList = new ArrayList<>();
            // Converts each picked image to a File by its original path; entries with an empty
            // path are skipped.
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(path)) {
                    fileList.add(new File(path));
                }
            }
            // The approval is not sent here; onSucceed sends it once this upload succeeds, so a
            // failed upload leaves the document unapproved.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            // Used for step "4", and for step "6" when no image beyond the trailing entry is
            // chosen.
            approvalMoel.specSaveOrUpdate(listener, stepNum, processState, idea, taskId,operatorIds, HTTP_TYPE_APPROVE);
        }
    }

    /**
     * Requests the instruction list only while no cached array exists; otherwise it shows the
     * cached choices, and a choice goes into etIdea.
     */
    private void initSuggesttionname() {
        // 意见列表为空时先请求
        if (suggesttionArray == null || suggesttionArray.length == 0) {
            approvalMoel.adviceList(listener, "2", HTTP_TYPE_SUGGESTION);
        } else {
            SingleSelectionUtils.showDialogByToast(activity,etIdea,suggesttionArray);
        }
    }



    /**
     * 下载对应的文件
     */
    private void download(String fileKey, String fileUrl) {
        TLog.error("========ApprovalDetailFragment==" + "fileUrl===" + fileUrl);
        // Blank names or URLs are ignored before any URL building.
        if (TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(fileUrl)) {
            return;
        }

        // 不以http开头的路径需要拼接成服务器路径
        if (!fileUrl.startsWith("http") ) {
            // Relative paths get the base URL from the loaded details; "http" also matches "https"
            // URLs.
            fileUrl = bean.getData().getBaseUrl() + fileUrl;
        }
        /**
         * downloadListener为文件传输的监听器
         */
        if (downloadListener == null) {
            // The download listener is built once and reused, so every later download shares the
            // same progress dialog.
            downloadListener = new DownloadListener() {
                /**
                 * 下载开始
                 */
                @Override
                public void onStart(int i, boolean b, long l, Headers headers, long l1) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        // The bar runs from 0 to 100 and cannot be cancelled with the back key.
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形
                        progressDialog.setTitle("提示");// 设置ProgressDialog 标题
                        progressDialog.setMessage("正在加载...");// 设置ProgressDialog 提示信息
                        progressDialog.setMax(100);// 设置ProgressDialog 进度条最大值
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);// 设置ProgressDialog 的进度条是否不明确 false 就是不设置为不明确
                        progressDialog.setCancelable(false);// 设置ProgressDialog 是否可以按退回按键取消
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // The progress is reset to 0 on each show, because the reused dialog may
                        // still hold the previous download's progress.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                /**
                 * 下载进度
                 */
                @Override
                public void onProgress(int i, int i1, long l, long l1) {
                    // The second callback value goes straight to the bar, measured against the max
                    // of 100 set in onStart.
                    progressDialog.setProgress(i1);
                }

                /**
                 * 传输完成
                 */
                @Override
                public void onFinish(int i, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======" + LOG + "====" + "下载成功====" + filePath);
                    // 传输完成后进行文件的打开方式
                    File f = new File(filePath);
                    // The finished file is opened at the path the downloader reports; later taps
                    // on the same name skip the download through onItemClick.
                    FileTypeUtil.openFile(f,getActivity());
                }

                @Override
                public void onCancel(int i) {

                }

                @Override
                public void onDownloadError(int i, Exception e) {
                    // On error the dialog is closed so the screen is not left blocked, and a
                    // download-failed toast is shown.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }
            };
        }
        // The file key passed here is the file name from the list entry.
        resouseModel.DownloadFile(1,fileUrl,fileKey,downloadListener);
    }



    /**
     * 此方法是选择好处理人后返回的集合
     * @param datas 处理人集合
     */
    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas) {
        super.onSelectPersonResult(datas);
        // Keeps the returned list itself as the selection, so approve and deleteName work on it
        // from now on.
        selectedPersonList = datas;
        personnelAdapter.setDatas(selectedPersonList);
    }

    /**
     * 接口回调删除处理人 进行刷新
     * @param position 删除的处理人顺序
     */
    @Override
    public void deleteName(int position) {
        // Removes by element rather than by index, which takes out the first entry equal to the
        // one at that position.
        selectedPersonList.remove(selectedPersonList.get(position));
        personnelAdapter.setDatas(selectedPersonList);
    }

    /**
     * 跳转到选择处理人界面
     * @param position 点击的位置
     * @param count 条目的总数
     */
    @Override
    public void addName(int position, int count) {
        // Only a tap on the last cell opens the selector, e.g. with 3 cells only position 2 does.
        if (position + 1 == count) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            // The current selection goes to the selector so it can start from it; the result is
            // delivered to the host activity through REQUEST_CODE_PERSON.
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void showImage(String path) {
        // A single preview dialog is created on first use and reused for later images.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(getActivity());
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            // The gallery is set up once for multiple picks of at most 5 images, loaded with
            // Glide.
            rxGalleryFinal = RxGalleryFinal.with(getActivity())
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        if (list != null && list.size() > 0) {
            // Hands the gallery a copy without the trailing "add" placeholder, so it is not
            // passed in as a picked image.
            rxGalleryFinal.selected(new ArrayList<MediaBean>(list.subList(0, list.size() - 1)));
        }
        // The event returns the complete new selection, not an addition to the old one.
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                if (list != null) {
                    // The list is cleared first, so images dropped in the gallery are also dropped
                    // here.
                    list.clear();
                }
                List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();
                if (mediaBeanList != null && mediaBeanList.size() > 0) {
                    for (MediaBean mediaBean : mediaBeanList) {
                        // Results without an original path are left out, since approve can only
                        // upload files it can reach by path.
                        if (!TextUtils.isEmpty(mediaBean.getOriginalPath())) {
                            list.add(mediaBean);
                        }
                    }
                }
                Toast.makeText(getContext(), "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                MediaBean mediaBean = new MediaBean();
                // The empty entry is appended again after the real images, e.g. 3 picks give a
                // list of 4 for the adapter.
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
        // A tap on the last position, the trailing empty entry, is ignored.
        if (list != null && position == list.size() - 1) {
            return;
        }
        // An entry is removed only while a real image remains, e.g. [a, b, empty] with position 0
        // becomes [b, empty].
        if (list != null && list.size() > 1) {
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, and the models are then released and set to null.
        unbinder.unbind();
        if (approvalMoel != null) {
            approvalMoel.release();
            approvalMoel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        // Any dialog still shown is dismissed, so none stays attached to the destroyed view.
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
