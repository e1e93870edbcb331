/*
 * Shows one received document to a department head and sends their instruction on it, either
 * forwarding it to chosen staff or closing it with optional photos. onCreateView reads the process
 * and task ids, sets up the four lists, then builds one shared response listener and requests the
 * document detail at once. Every request uses that listener and is told apart by its request code:
 * the detail reply fills the views, an upload reply triggers the approval call, and an approval
 * reply refreshes the host activity. The mode in stepNum, the picked staff and the picked images
 * are shared state, written by the click and adapter callbacks and read by approve().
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
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述: 部门领导批阅
 */
public class SpecDepartmentHeadFragment extends BaseFragment implements DepartmentPersonnelAdapter.PersonelInterface, SelectImageAdapter.ImageInterface, ShowFileNameAdapter.OnItemClickListener {

    /**
     * Prefix for the log lines written here.
     */
    public static final String LOG = "SpecDepartmentHeadFragment";

    /**
     * Request codes passed as the what argument of each call and matched in onSucceed to pick how
     * the reply is handled, so they must stay distinct.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_APPROVE = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;


    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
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
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_urgency)
    TextView tvUrgency;
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.tv_gotime)
    TextView tvGotime;
    @BindView(R.id.cb_over)
    CheckBox cbOver;
    @BindView(R.id.cb_approver)
    CheckBox cbApprover;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.ll_personelselector)
    LinearLayout llPersonelselector;
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.tv_comeType)
    TextView tvComeType;
    @BindView(R.id.tv_educationTeaching)
    TextView tvEducationTeaching;
    @BindView(R.id.tv_comeNum)
    TextView tvComeNum;
    @BindView(R.id.tv_pageNum)
    TextView tvPageNum;

    /**
     * Id the picked images are uploaded under; it takes the start task's id from the detail reply
     * and is then replaced by the first objectId an upload returns.
     */
    private String objectId = "";

    /**
     * Main-text and attachment file lists; both send taps to onItemClick.
     */
    private ShowFileNameAdapter adapterMainbody;
    private ShowFileNameAdapter adapterAccessory;
    private DepartmentPersonnelAdapter adapterPersonel;

    private RxDialogScaleView rxDialogScaleView;

    Unbinder unbinder;
    private OnResponseListener listener;
    private DownloadListener downloadListener;

    private ApprovalMoel approvalMoel;
    private ResouseModel resouseModel;

    /**
     * Created empty in initData and replaced by the parsed detail reply; download() reads its base
     * url to complete relative links.
     */
    private ApprovalDetailBean bean;

    /**
     * Staff chosen as next handlers, whose ids are joined into operatorIds when forwarding;
     * onSelectPersonResult swaps in the selector's list rather than copying it.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList = new ArrayList<>();

    private ProgressDialog waitDialog = null;

    private String taskId;
    private String processId;
    /**
     * "5" is the value the cb_approver box sets (forward to staff) and "6" the value cb_over sets;
     * the default matches the approver box.
     */
    private String stepNum = "5";
    /**
     * idea, operatorIds and processState are kept in fields so that the upload reply can send the
     * same approval that approve() prepared.
     */
    private String idea = "";

    private String operatorIds = "";
    private String processState = "1";

    /**
     * Horizontal progress dialog for downloads, created on the first download start and reused.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Gallery picks followed by one empty MediaBean acting as the add tile once a pick has been
     * made; approve() uploads only when it holds more than that tile.
     */
    private List<MediaBean> list = new ArrayList<>();

    private SelectImageAdapter adapterImageSelector;
    private RxGalleryFinal rxGalleryFinal;

    /**
     * Order matters: initData must run before initListener because it reads the ids and creates
     * approvalMoel, which initListener uses to send the detail request straight away; binding must
     * come first since all three touch the bound views.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spec_department_head, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * initData reads the ids back under these same keys.
     */
    public static SpecDepartmentHeadFragment newInstance(String processId, String taskId) {
        SpecDepartmentHeadFragment fragment = new SpecDepartmentHeadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Two vertical lists for main and attached files, and two horizontal strips for picked staff
     * and picked images.
     */
    private void rcvSet() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvPersonel.setLayoutManager(layoutManager3);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(layoutManager4);

    }

    private void initListener() {
        // One listener serves every request; the what code tells the replies apart, and a single
        // wait dialog is shared so overlapping requests show it only once.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Created on the first request and reused; it cannot be cancelled, so the user
                // waits for the reply.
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
                // A parse failure, a missing result or flag key, or an exception in the branches
                // below is caught and reported with the approve_failed toast.
                try {
                    TLog.error(LOG +"======" + response.get());
                    // The raw body is a JSON string; it is logged, read for flag and result, then
                    // parsed whole by Gson.
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as text, so any reply whose flag is not the string true
                    // shows its result message instead.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            bean = gson.fromJson(json, ApprovalDetailBean.class);
                            tvName.setText(bean.getData().getApplyName());
                            tvTittle.setText(bean.getData().getTitle());
                            tvCompany.setText(bean.getData().getToUnit());
                            tvComeid.setText(bean.getData().getToNumber());
                            tvRecordDate.setText(bean.getData().getWrittenDate());
                            tvEndDate.setText(bean.getData().getDoEndDate());
                            tvComeType.setText(bean.getData().getToMethod());
                            tvEducationTeaching.setText(bean.getData().getDocumentType());
                            tvComeNum.setText(bean.getData().getDocumentNumber());
                            tvPageNum.setText(bean.getData().getPageNum());


                            // Without a start task, objectId keeps its previous value, empty at
                            // first.
                            if(bean.getData().getStartTask()!=null){
                                objectId = bean.getData().getStartTask().getId();
                            }



                            TextSelectUtil.setSecrecyDegree(tvSecret, bean.getData().getSecrecyDegree());
                            TextSelectUtil.setUrgencyDegree(tvUrgency, bean.getData().getUrgencyDegree());
                            tvGotime.setText(bean.getData().getReceiptDate());
                            // Empty attachment lists leave the adapters as they were.
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }
                        } else if (HTTP_TYPE_APPROVE == what) {
                            // The host is cast to ApprovalDetailActivity to refresh, so this
                            // fragment must be hosted there.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error(LOG+"==上传图片======" + json);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(json, UpLoadImgListBean.class);
                            // Only the first returned objectId is kept.
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            // The approval goes out only after the upload has succeeded, using the
                            // values approve() stored, so upload and approval always run in that
                            // order.
                            approvalMoel.specSaveOrUpdate(listener, stepNum, processState, idea, taskId,
                                    operatorIds, HTTP_TYPE_APPROVE);
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Network failures show the same failed toast for every request code, including
                // the detail load.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Closes the shared wait dialog at the end of each request.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Sent as soon as the listener exists; its reply fills the form.
        approvalMoel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);

    }

    private void initData() {

        // Without arguments both ids stay null.
        if (getArguments() != null) {
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }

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


        // The image strip starts with one empty MediaBean so the adapter has an add tile to show.
        adapterImageSelector = new SelectImageAdapter(getActivity());
        adapterImageSelector.setImageInterface(this);
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);


        bean = new ApprovalDetailBean();
        approvalMoel = new ApprovalMoel();
        resouseModel = new ResouseModel();

        // A draft saved with tv_save under this task id is restored into the idea box.
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(), taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(), taskId));
        }
    }

    /**
     * Opens the local copy in the receive folder when it exists, else downloads it; empty names or
     * urls and names that resolve outside that folder are ignored.
     */
    @Override
    public void onItemClick(int position, String name, String url) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) return;
        File file = new File(FileUtil.FILE_RECIEVE, name);
        if (!isInsideReceiveFolder(file)) return;
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // Each backslash becomes a forward slash, so a path like a\b\c.pdf is requested as
            // a/b/c.pdf.
            download(name, url.replaceAll("\\\\", "/"));
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments, and requires the base plus a separator
     * as prefix: with a base of /r, a name ../x resolves to /x and is refused, and ../r2/x gives
     * /r2/x, which does not start with /r/. Any IOException counts as outside.
     */
    private boolean isInsideReceiveFolder(File file) {
        try {
            String basePath = new File(FileUtil.FILE_RECIEVE, "").getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @OnClick({R.id.tv_approvel, R.id.cb_over, R.id.cb_approver, R.id.tv_save})
    public void onViewClicked(View view) {
        // Each box sets its own checked state and clears the other, so the two act as a radio
        // pair; tapping an already checked box leaves it checked.
        switch (view.getId()) {
            case R.id.tv_approvel:
                approve();
                break;
            case R.id.cb_over:
                // Closing mode: hides the staff picker, shows the image picker, and swaps the
                // forwarding preset text for the closing one only if the box still holds exactly
                // that preset, so edited text is kept.
                stepNum = "6";
                cbOver.setChecked(true);
                cbApprover.setChecked(false);
                llPersonelselector.setVisibility(View.GONE);
                llImgselect.setVisibility(View.VISIBLE);
                if ("请处理".equals(etIdea.getText().toString().trim())) {
                    etIdea.setText("已处理");
                }
                break;
            case R.id.tv_save:
                // A non-empty draft is stored under the task id and the activity is finished; an
                // empty one only shows a toast.
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())) {
                    SpUtils.saveStringValue(getContext(), taskId, etIdea.getText().toString().trim());
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "批示内容为空", Toast.LENGTH_SHORT).show();
                }
                // falls through: saving also switches back to the approver mode
            case R.id.cb_approver:
                // Forwarding mode, the reverse of cb_over: shows the staff picker, hides the
                // images, and swaps the closing preset text back.
                stepNum = "5";
                cbApprover.setChecked(true);
                cbOver.setChecked(false);
                llPersonelselector.setVisibility(View.VISIBLE);
                llImgselect.setVisibility(View.GONE);
                if ("已处理".equals(etIdea.getText().toString().trim())) {
                    etIdea.setText("请处理");
                }
                break;
        }
    }

    /**
     * Checks idea and mode, joins the staff ids when forwarding, then either uploads the picked
     * images first and lets the upload reply send the approval, or sends the approval directly.
     */
    public void approve() {

        idea = etIdea.getText().toString().trim();

        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "批示内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(stepNum)) {
            Toast.makeText(getActivity(), "操作类型未选择", Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared on each call so a closing approval sends no staff ids.
        operatorIds = "";
        if ("5" == stepNum) {
            if (selectedPersonList == null || selectedPersonList.size() <= 0) {
                Toast.makeText(getActivity(), "处理人员不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Joins staff ids in list order with commas, e.g. ids 11, 12 and 13 give "11,12,13".
            for (int i = 0; i < selectedPersonList.size(); i++) {
                if (i == 0) {
                    operatorIds = selectedPersonList.get(i).getStaffId();
                } else {
                    operatorIds = operatorIds + "," + selectedPersonList.get(i).getStaffId();
                }
            }
            // Catches a joined result that comes out empty, such as a single pick whose id is
            // empty or null.
            if (TextUtils.isEmpty(operatorIds)) {
                Toast.makeText(getActivity(), "处理人员不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // processState is reset to "1" before every send.
        processState = "1";


        // Images are uploaded only in closing mode and only when the list holds more than its
        // trailing add tile; entries without an original path, such as the tile, are skipped.
        if ("6" == stepNum && list != null && list.size() > 1) {
            List<File> filelist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(path)) {
                    filelist.add(new File(path));
                }
            }
            // The approval waits for this reply, which continues in onSucceed.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, filelist, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            approvalMoel.specSaveOrUpdate(listener, stepNum, processState, idea, taskId, operatorIds, HTTP_TYPE_APPROVE);
        }


    }

    /**
     * 下载文件 并打开
     *
     * @param name 文件名
     * @param url  往后台要的链接url
     */
    private void download(String name, String url) {
        TLog.error("========" + LOG + "==fileUrl===" + url);
        // Links not starting with http are taken as relative to the base url from the detail reply
        // and appended to it directly, with no separator added.
        if (!url.startsWith("http")) {
            url = bean.getData().getBaseUrl() + url;
        }

        // Built once and reused by later downloads.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置风格为水平进度条
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // Progress is reset to 0 each time the dialog is shown again.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // progress is fed straight to the dialog, whose max is 100.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG +"====下载成功====" + filePath);
                    // The downloaded file is opened as soon as it is saved.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }
        // Every download uses request code 1.
        resouseModel.DownloadFile(1, url, name, downloadListener);
    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> result) {
        // The adapter and selectedPersonList now share the result list, so later deletions edit it
        // in place.
        super.onSelectPersonResult(result);
        selectedPersonList = result;
        adapterPersonel.setDatas(result);
    }

    @Override
    public void deleteName(int position) {
        // Looks up the entry at position and removes that object, then refreshes the adapter with
        // the same list.
        selectedPersonList.remove(selectedPersonList.get(position));
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void addName(int position, int count) {
        // Only the tap where count equals position + 1 opens the selector. The current picks are
        // passed in so they can be shown as already chosen.
        if (position + 1 == count) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            // Started through the activity, so the activity receives the result under
            // Constant.REQUEST_CODE_PERSON.
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void showImage(String url) {
        // One zoom dialog is created on first use and reused for each image tapped.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(getActivity());
        }
        rxDialogScaleView.setImagePath(url);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // The gallery builder, limited to five images, is built once and reused.
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal
                    .with(getActivity())
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }


        // The image list keeps an empty MediaBean as its last entry, the "add" tile, so a size
        // above 1 means at least one real image. A copy without the tile is passed, so that only
        // real picks go back to the gallery as the current selection.
        if (list != null && list.size() > 0) {
            //去掉最后一个数组才为真实集合
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // Each pick replaces the whole list: it is cleared, filled with results
                        // that have an original path, then given the add tile again.
                        if (list != null) {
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
                        // The count is taken before the tile is added, so it counts real images
                        // only.
                        Toast.makeText(getContext(), "已选择" + (list.size()) + "张图片", Toast.LENGTH_SHORT).show();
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
    public void deleteImage(String url, int position) {

        // A tap on the last entry, the add tile, is ignored.
        if (list != null && position == list.size() - 1) {
            return;
        }
        // Removal needs at least one real image besides the tile.
        if (list != null && list.size() > 1) {
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
