/*
 * Shows one document-review task, with its title, applicant, department, date, remark and two
 * lists of files, and lets the reviewer write an opinion, attach up to five images and submit. The
 * reviewer either passes the task to chosen handlers or ends it. onCreateView binds the views,
 * then initData reads the arguments and builds the adapters and models, and initListener creates
 * the one response listener that every request shares before asking for the details. onSucceed
 * picks its branch from the request code. Submitting with images uploads them first and sends the
 * approval only from the upload's success branch; without images the approval is sent directly.
 * Tapped files open from the local folder or are downloaded first, and onDestroyView releases both
 * models and dismisses any dialog.
 */
package com.nordavik.school.approve.ui.fragment.sendfile;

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

import org.json.JSONObject;

/**
 * 发文评阅fragment
 */
public class SendFileFragment extends BaseFragment implements DepartmentPersonnelAdapter.PersonelInterface, SelectImageAdapter.ImageInterface, ShowFileNameAdapter.OnItemClickListener {
    /**
     * Prefix for every TLog message written by this fragment.
     */
    public static final String LOG = "SendFileFragment";
    /**
     * Request codes are passed as the `what` argument of each request, and onSucceed uses them to
     * decide how to read the reply.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_APPROVE = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_apply_department)
    TextView tvApplyDepartment;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.cb_approver)
    CheckBox cbApprover;
    @BindView(R.id.cb_over)
    CheckBox cbOver;
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.ll_personelselector)
    LinearLayout llPersonelselector;
    /**
     * Holds the ButterKnife binding so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    private String taskId;
    private String processId;
    /**
     * Starts as an empty bean and is replaced by the parsed detail reply; download later reads its
     * base URL to complete relative file paths.
     */
    private ApprovalDetailBean bean;
    /**
     * Taken from the start task of the detail reply, then overwritten by the first uploaded
     * image's object id; it is the target passed to the image upload.
     */
    private String objectId = "";
    /**
     * The same list instance is handed to adapterPersonel, so removing an entry here also changes
     * the adapter's data.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList = new ArrayList<>();
    /**
     * Created the first time a request starts and reused after that.
     */
    private ProgressDialog waitDialog = null;
    private ShowFileNameAdapter adapterMainbody;
    private ShowFileNameAdapter adapterAccessory;
    private DepartmentPersonnelAdapter adapterPersonel;
    /**
     * One listener serves the detail, upload and approval requests; onSucceed tells them apart by
     * `what`.
     */
    private OnResponseListener listener;
    private DownloadListener downloadListener;
    private ApprovalMoel approvalMoel;
    private ResouseModel resouseModel;
    private SelectImageAdapter adapterImageSelector;
    private RxGalleryFinal rxGalleryFinal;
    private RxDialogScaleView rxDialogScaleView;
    private String stepNum = "2";//2：继续审批，3：结束
    /**
     * Kept in a field because the upload success branch submits the approval later using this
     * stored value.
     */
    private String idea = "";//审批意见
    private String operatorIds = "";//处理人id,多个用逗号隔开
    /**
     * approve resets this to "1" before every submission.
     */
    private String processState = "1";
    /**
     * Horizontal progress dialog used only for file downloads, separate from waitDialog.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Stays empty until the gallery returns; after that it holds the picked images followed by one
     * blank MediaBean that serves as the add tile.
     */
    private List<MediaBean> list = new ArrayList<>();

    public SendFileFragment() {

    }

    /**
     * processId is the process id and taskId is the task id, so the argument order matters.
     */
    public static SendFileFragment newInstance(String processId, String taskId) {
        SendFileFragment fragment = new SendFileFragment();
        Bundle args = new Bundle();
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_file, null);
        // Views must be bound first because initData writes to etIdea and the recycler views;
        // initListener comes last because it uses approvalMoel, created in initData, and sends the
        // detail request at once.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * The two file lists scroll vertically, while the selected-people strip and the image strip
     * scroll horizontally.
     */
    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(manager);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(manager2);
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvPersonel.setLayoutManager(manager3);
        LinearLayoutManager manager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(manager4);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog cannot be cancelled, so it stays up until onFinish dismisses it for
                // the same request.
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
                    TLog.error(LOG + "======" +response.get());
                    // The reply body is read as a String, and it must contain both "result" and
                    // "flag"; a missing key throws JSONException, which the catch below turns into
                    // the approve_failed toast.
                    String json = (String) response.get();
                    JSONObject object = new JSONObject(json);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as text; any value other than "true" shows the server's
                    // result string as the message.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            bean = gson.fromJson(json, ApprovalDetailBean.class);
                            tvName.setText(bean.getData().getApplyName());
                            tvTittle.setText(bean.getData().getTitle());
                            tvApplyDepartment.setText(bean.getData().getApplyOrgName());
                            tvApplyDate.setText(bean.getData().getCreateTime());
                            tvRemark.setText(bean.getData().getRemark());
                            // objectId changes only when a start task is present; otherwise it
                            // keeps "" or its earlier value.
                            if (bean.getData().getStartTask() != null){
                                objectId = bean.getData().getStartTask().getId();
                            }
                            // Adapters are filled only when a list has entries, so an empty list
                            // leaves whatever the adapter already showed.
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }
                        } else if (HTTP_TYPE_APPROVE == what) {
                            // The host activity is cast to ApprovalDetailActivity so that its
                            // refalsh method can be called after a successful approval.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error(LOG + "==上传图片======"+ json);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            // The freshly constructed bean above is replaced right away by the
                            // parsed reply.
                            upLoadImgListBean = gson.fromJson(json, UpLoadImgListBean.class);
                            if (upLoadImgListBean.getData().size() > 0) {
                                // Only the first uploaded item's object id is kept.
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            //开始提交
                            approvalMoel.sendSaveOrUpdate(listener, stepNum, processState, idea, taskId, operatorIds, HTTP_TYPE_APPROVE);
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Every failed request, including the detail load, shows the same approve_failed
                // toast.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after each request; in the upload-then-approve chain, the approval
                // request's onStart shows the dialog again.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Loads the task details as soon as the listener exists.
        approvalMoel.GoDoOutDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    private void initData() {
        // Without arguments, taskId and processId stay null, and both the detail request and the
        // draft lookup use null.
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
        //选择图片
        adapterImageSelector = new SelectImageAdapter(getActivity());
        adapterImageSelector.setImageInterface(this);
        // This local list hides the field of the same name, so the adapter starts with one blank
        // tile while the field list stays empty.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);
        bean = new ApprovalDetailBean();
        approvalMoel = new ApprovalMoel();
        resouseModel = new ResouseModel();
        // Restores a draft opinion that tv_save stored with taskId as its key.
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(), taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(), taskId));
        }
    }

    @OnClick({R.id.cb_approver, R.id.cb_over, R.id.tv_approvel, R.id.tv_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            // The two checkboxes behave as a radio pair; each click sets stepNum and unchecks the
            // other box.
            case R.id.cb_approver:
                stepNum = "2";
                cbApprover.setChecked(true);
                cbOver.setChecked(false);
                // Handlers can be chosen only when the task continues; ending the task hides the
                // selector.
                llPersonelselector.setVisibility(View.VISIBLE);
                break;
            case R.id.cb_over:
                stepNum = "3";
                cbOver.setChecked(true);
                cbApprover.setChecked(false);
                llPersonelselector.setVisibility(View.GONE);
                break;
            case R.id.tv_approvel:
                approve();
                break;
            case R.id.tv_save:
                // A non-empty trimmed draft is saved under taskId and the host activity closes; an
                // empty draft is refused with a toast.
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())){
                    SpUtils.saveStringValue(getContext(), taskId, etIdea.getText().toString().trim());
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), R.string.approve_idea_is_null, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void approve() {
        // Checks run in order: opinion, then step, then handlers; the first failure shows a toast
        // and stops without sending anything.
        idea = etIdea.getText().toString().trim();//审批意见
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "批示内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(stepNum)) {
            Toast.makeText(getActivity(), "操作类型未选择", Toast.LENGTH_SHORT).show();
            return;
        }
        //处理人id,多个用逗号隔开
        operatorIds = "";
        if ("2" == stepNum) {
            if (selectedPersonList == null || selectedPersonList.size() <= 0) {
                Toast.makeText(getActivity(), "处理人员不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The staff ids are joined with commas; for example, people with ids 11, 12 and 13
            // give "11,12,13".
            for (int i = 0; i < selectedPersonList.size(); i++) {
                if (i == 0) {
                    operatorIds = selectedPersonList.get(i).getStaffId();
                } else {
                    operatorIds = operatorIds + "," + selectedPersonList.get(i).getStaffId();
                }
            }
            if (TextUtils.isEmpty(operatorIds)) {
                Toast.makeText(getActivity(), "处理人员不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // processState is sent as "1" on every submission.
        processState = "1";
        // A size above 1 means at least one real image plus the add tile; for example, two picks
        // make size 3 and take the upload path, while a list holding only the tile, or an empty
        // list, submits directly.
        if (list != null && list.size() > 1){
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++){
                String originalPath = list.get(i).getOriginalPath();
                // The blank add tile has no path, so it is left out of the upload.
                if (!TextUtils.isEmpty(originalPath)){
                    fileList.add(new File(originalPath));
                }
            }
            // Uploads the images under objectId; the approval itself is sent from the
            // HTTP_TYPE_UPLOAD_IMAGE branch of onSucceed.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            approvalMoel.sendSaveOrUpdate(listener, stepNum, processState, idea, taskId, operatorIds, HTTP_TYPE_APPROVE);
        }
    }

    private void download(String fileTittle, String fileUrl) {
        TLog.error(LOG+"=fileUrl===" + fileUrl);
        // A URL not starting with "http" is treated as relative and prefixed with the base URL
        // from the loaded details.
        if (!fileUrl.startsWith("http")) {
            fileUrl = bean.getData().getBaseUrl() + fileUrl;
        }
        // The listener and its dialog are built once and reused for later downloads.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int i, boolean b, long l, Headers headers, long 	l1) {
                    if (progressDialog == null){
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置风格
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);// 设置此进度条是否不明确
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // Progress is reset to 0 each time a download starts, replacing the
                        // initial 10 set when the dialog was built.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int i, int i1, long l, long l1) {
                    // The second argument is written straight into a dialog whose maximum is 100,
                    // so it is treated as a percentage.
                    progressDialog.setProgress(i1);
                }

                @Override
                public void onFinish(int i, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG+"====下载成功===="+filePath);
                    // The downloaded file is opened with the app chosen by FileTypeUtil.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int i, Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int i) {

                }
            };
        }
        // Passes 1 as the request code and fileTittle as the saved file name.
        resouseModel.DownloadFile(1, fileUrl, fileTittle, downloadListener);
    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList) {
        super.onSelectPersonResult(selectedPersonList);
        // Replaces the list reference and hands the new list to the adapter, so both share it
        // again.
        this.selectedPersonList = selectedPersonList;
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void deleteName(int p) {
        // The entry is looked up by index and then removed as an object; an index outside the list
        // throws.
        selectedPersonList.remove(selectedPersonList.get(p));
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void addName(int i, int count) {
        // Only a tap on the last cell (index count - 1) opens the selector, and the current
        // selection is passed so it appears preselected.
        if (i + 1 == count) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            // Started from the host activity, so the result comes back to the activity with
            // REQUEST_CODE_PERSON.
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void showImage(String url) {
        // The zoom dialog is created once and reused for every image preview.
        if (rxDialogScaleView == null){
            rxDialogScaleView = new RxDialogScaleView(getActivity());
        }
        rxDialogScaleView.setImagePath(url);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null){
            // Built once: multi-select of images, at most five, loaded through Glide.
            rxGalleryFinal = RxGalleryFinal
                    .with(getActivity())
                    .image()
                    .multiple().maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // The current picks, without the trailing add tile, are handed to the gallery as
        // preselected.
        if (list != null && list.size() > 0){
            // The size check keeps subList valid; with only the tile present it passes an empty
            // preselection.
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                if (list != null){
                    // Each gallery result replaces the whole selection rather than adding to it.
                    list.clear();
                }
                List<MediaBean> result = imageMultipleResultEvent.getResult();
                if (result != null && result.size() > 0){
                    for (MediaBean mediaBean : result){
                        //过滤图片会有空图片
                        if (!TextUtils.isEmpty(mediaBean.getOriginalPath())){
                            list.add(mediaBean);
                        }
                    }
                }
                // The count in the toast excludes the tile, which is appended right after.
                Toast.makeText(getContext(), "已选择"+list.size()+"张图片", Toast.LENGTH_SHORT).show();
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
    public void deleteImage(String url, int p) {
        // The last position is the add tile, and tapping delete there does nothing; for example,
        // with [img1, img2, tile], p = 2 is ignored and p = 0 leaves [img2, tile].
        if (list != null && p == list.size() - 1){
            return;
        }
        // Removal happens only while more than one entry exists, so the tile is never removed.
        if (list != null && list.size() > 1){
            list.remove(p);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        // A tap with no name or no URL is ignored.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileUrl)) {
            // A file already saved under this name in FileUtil.FILE_RECIEVE opens directly without
            // downloading.
            File file = new File(FileUtil.FILE_RECIEVE, fileName);
            if (file != null && file.exists()) {
                FileTypeUtil.openFile(file, getActivity());
            } else {
                // Backslashes are turned into forward slashes before download; for example,
                // "doc\a.pdf" becomes "doc/a.pdf".
                download(fileName, fileUrl.replaceAll("\\\\", "/"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Both models are released and set to null, and any dialog still showing is dismissed, so
        // nothing stays attached to a view that is being destroyed.
        if (approvalMoel != null) {
            approvalMoel.release();
            approvalMoel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
    }
}
