/*
 * Shows one received document in an approval flow, lets the user open or download its attachments,
 * pick images, keep a draft remark, and submit the approval. onCreateView binds the views, then
 * initData reads the arguments and builds the adapters and models, and initListener builds one
 * shared response listener and at once asks for the detail. Every request goes through that
 * listener, and the request code tells the responses apart. When images are picked, approve
 * uploads them first, and the upload's success handler then sends the approval request. The
 * picked-image list always ends with an empty placeholder entry once the gallery has returned.
 */
package com.nordavik.school.approve.ui.fragment.specreceivefile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.nordavik.school.approve.adapter.SelectImageAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ApprovalDetailBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click target for the image strip and for both attachment lists, so each adapter
 * calls back into this fragment.
 */
public class SpecConductorFragment extends BaseFragment implements SelectImageAdapter.ImageInterface ,ShowFileNameAdapter.OnItemClickListener{
    Unbinder unbinder;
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
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;

    /**
     * Replaced by the parsed detail response; download reads its base URL to complete relative
     * attachment links.
     */
    private ApprovalDetailBean bean;
    private String taskId;
    private String processId;

    private ShowFileNameAdapter adapterMainbody;
    private ShowFileNameAdapter adapterAccessory;
    private SelectImageAdapter adapterImageSelector;

    /**
     * Request codes passed as `what` with each request and checked in onSucceed to decide how to
     * handle the response.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;    private static final int HTTP_TYPE_APPROVE = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    /**
     * One instance serves the detail, upload and approval requests, so its progress dialog is
     * shared by all three.
     */
    private OnResponseListener listener;
    private ApprovalMoel approvalMoel;
    private ResouseModel resouseModel;
    /**
     * Stays empty until the detail response supplies a start-task id, so an upload started before
     * then is sent with an empty id.
     */
    private String objectId="";

    //正在加载
    private ProgressDialog waitDialog = null;
    /**
     * Built on the first download and reused for every later one.
     */
    private DownloadListener downloadListener;
    /**
     * Sent unchanged with the approval; approve refuses to submit if it is empty.
     */
    private String stepNum = "6";
    private String idea = "";
    private String operatorIds = "";
    private String processState="1";
    private ProgressDialog progressDialog = null;

    /**
     * Picked images plus a trailing placeholder; it stays empty until the gallery returns for the
     * first time.
     */
    private List<MediaBean> list=new ArrayList<>();
    private RxGalleryFinal rxGalleryFinal;
    private RxDialogScaleView rxDialogScaleView;

    public static final String LOG = "SpecConductorFragment";

    /**
     * The ids go into the argument Bundle so that Android can restore them when it recreates the
     * fragment; note that processId comes first here.
     */
    public static SpecConductorFragment newInstance(String processId, String taskId) {
        SpecConductorFragment specConductorFragment = new SpecConductorFragment();
        Bundle args = new Bundle();
        args.putString("taskId", taskId);
        args.putString("processId", processId);
        specConductorFragment.setArguments(args);
        return specConductorFragment;
    }

    /**
     * initData must run after ButterKnife.bind because it uses the bound views, and before
     * initListener because the first request needs the ApprovalMoel that initData creates.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spec_conductor, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * The two attachment lists scroll vertically, while the picked-image strip scrolls
     * horizontally.
     */
    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(linearLayoutManager2);

    }

    /**
     * Builds the shared listener, then sends the detail request, so the data begins loading as
     * soon as the view exists.
     */
    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is made once and shown again for each request; because it cannot be
                // cancelled, the user waits until onFinish.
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
                // Any parse error, missing key or null field, and also a host that is not
                // ApprovalDetailActivity, ends up in the catch below as an approve_failed toast.
                try {
                    TLog.error(LOG + "===特殊办理人办理======" + response.get());
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The flag is compared as the string "true"; when it is anything else, the
                    // server's result text is shown instead.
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
                            // objectId starts as the id of the start task and becomes the target
                            // for image uploads.
                            if (bean.getData().getStartTask() != null) {
                                objectId = bean.getData().getStartTask().getId();
                            }
                            TextSelectUtil.setSecrecyDegree(tvSecret, bean.getData().getSecrecyDegree());
                            TextSelectUtil.setUrgencyDegree(tvUrgency, bean.getData().getUrgencyDegree());
                            tvGotime.setText(bean.getData().getReceiptDate());
                            // Empty attachment lists are never passed to the adapters, so they
                            // keep their earlier contents.
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }

                        } else if (HTTP_TYPE_APPROVE == what) {
                            // The host activity must be ApprovalDetailActivity, because it is
                            // asked to refresh after a successful approval.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        }else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + json);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean=gson.fromJson(json,UpLoadImgListBean.class);
                            // Only the first returned objectId is kept. If the response data is
                            // empty, objectId keeps the start-task id set by HTTP_TYPE_GET_INFO.
                            if (upLoadImgListBean.getData().size()>0){
                                objectId=upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            // The second step of the upload-then-approve chain that approve
                            // starts, so the approval goes out only after the upload has
                            // succeeded.
                            approvalMoel.specSaveOrUpdate(listener, stepNum, processState, idea, taskId, operatorIds, HTTP_TYPE_APPROVE);
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A failure here does not go on to the approval step, so the chained
                    // submission stops.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failures for all three request types show the same approval-failed
            // message.
            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            // Called after both success and failure, so the shared dialog is always hidden.
            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        approvalMoel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    /**
     * If there are no arguments, taskId and processId stay null and are passed on that way.
     */
    private void initData() {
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
        // The strip starts with a single placeholder in a separate local list; the field list is
        // filled only after the gallery returns.
        adapterImageSelector = new SelectImageAdapter(getActivity());
        adapterImageSelector.setImageInterface(this);
        ArrayList<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);

        bean = new ApprovalDetailBean();
        approvalMoel = new ApprovalMoel();
        resouseModel = new ResouseModel();

        // Brings back a remark saved earlier under this taskId by the save button.
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(),taskId ))){
            etIdea.setText(SpUtils.readStringValue(getContext(),taskId ));
        }


    }

    /**
     * Empty names or URLs are ignored. A file already saved in the receive directory is opened
     * directly; otherwise it is downloaded first.
     */
    @Override
    public void onItemClick(int position, String filename, String fileUrl) {
        if (TextUtils.isEmpty(filename)||TextUtils.isEmpty(fileUrl)){
            return;
        }
        File file = new File(FileUtil.FILE_RECIEVE, filename);
        // Blocks names that resolve outside the receive directory, such as one containing "../".
        if (!isInReceiveDir(file)) {
            return;
        }
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // Backslashes are turned into forward slashes, so "a\\b.doc" becomes "a/b.doc" before
            // the URL is requested.
            fileUrl=fileUrl.replaceAll("\\\\","/");
            download(filename, fileUrl);
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. For
     * example, with base "/recv", "/recv/x.pdf" passes, while "/recv2/x.pdf" fails because of the
     * trailing separator. An IOException counts as outside.
     */
    private boolean isInReceiveDir(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE).getCanonicalPath();
            // Adding the separator stops a sibling directory that shares the base name as a prefix
            // from passing.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Save keeps the trimmed remark under taskId and closes the activity without submitting; an
     * empty remark is refused with a toast.
     */
    @OnClick({R.id.tv_save, R.id.tv_approvel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())){
                    SpUtils.saveStringValue(getContext(),taskId,etIdea.getText().toString().trim());
                    getActivity().finish();
                }else {
                    Toast.makeText(getActivity(),"批示内容为空",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_approvel:
                approve();
                break;
        }
    }

    //提交按钮
    public void approve() {
        // A remark is required. The value that is trimmed and stored here is the one the chained
        // approval later sends from onSucceed.
        idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "批示内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(stepNum)) {
            Toast.makeText(getActivity(), "操作类型未选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset before every submission, so the request always sends an empty operator list and
        // the same process state.
        operatorIds="";
        processState = "1";

        // A size above 1 means at least one real image besides the placeholder; a list of size 0
        // or 1 goes straight to approval.
        if (list !=null&&list.size()>1){
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String originalPath = list.get(i).getOriginalPath();
                // Entries without a path, such as the placeholder, are skipped.
                if (!TextUtils.isEmpty(originalPath)){
                    fileList.add(new File(originalPath));
                }
            }
            // The approval itself is sent from the upload's success branch, not here.
            resouseModel.SaveFilesToLocalByObjectId(listener,objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        }else {
            approvalMoel.specSaveOrUpdate(listener, stepNum, processState, idea, taskId, operatorIds, HTTP_TYPE_APPROVE);
        }


    }


    //下载
    private void download(String filePath, String url) {
        // filePath is the plain file name and is used as the download's file name.
        TLog.error(LOG + "==fileUrl===" + url);
        // A relative URL needs the base URL from the loaded detail; for example, "/f/a.doc"
        // becomes the base URL followed by "/f/a.doc".
        if (!url.startsWith("http")) {
            url = bean.getData().getBaseUrl() + url;
        }
        // The listener and its dialog are created once; every download resets the dialog's
        // progress to 0 before it is shown.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//进度条显示方式
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);//false显示百分比，true则显示view滚动条
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // Assumes onStart has already created the dialog.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    // After a successful download, the saved file is opened in the same way as an
                    // existing local file.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // Every download uses request code 1.
        resouseModel.DownloadFile(1, url, filePath, downloadListener);
    }

    /**
     * A single zoom dialog is reused; only its image path changes between calls.
     */
    @Override
    public void showImage(String path) {
        if (rxDialogScaleView==null){
            rxDialogScaleView = new RxDialogScaleView(getActivity());
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    /**
     * The gallery configuration is built once with a limit of five images, and the current real
     * picks are marked as already selected.
     */
    @Override
    public void addImage() {
        if (rxGalleryFinal==null){
            rxGalleryFinal = RxGalleryFinal.with(getActivity())
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // The trailing placeholder is left out of the copy of the current selection handed to the
        // gallery, so it is not counted as a picked image.
        if (list!=null&&list.size()>0){
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size()-1)));
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The gallery result replaces the whole selection rather than adding to it.
                if (list!=null){
                    list.clear();
                }
                List<MediaBean> result = imageMultipleResultEvent.getResult();
                if (result!=null&&result.size()>0){
                    for (MediaBean mediaBean : result) {
                        if (!TextUtils.isEmpty(mediaBean.getOriginalPath())){
                            list.add(mediaBean);
                        }
                    }
                }
                // The count excludes the placeholder, because the placeholder is appended only
                // after this message.
                Toast.makeText(getContext(),"已选择"+list.size()+"张图片",Toast.LENGTH_SHORT).show();
                // The placeholder is appended again at the end, so the add tile stays last.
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
     * Taps on the last entry, which is the placeholder, are ignored, and a list holding only the
     * placeholder is never shortened.
     */
    @Override
    public void deleteImage(String path, int position) {
        if (list!=null&&position==list.size()-1){
            return;
        }
        if (list!=null&&list.size()>1){
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }

    /**
     * Releases the models and sets them to null, and dismisses every dialog that is still open.
     */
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
