/*
 * Shows the lead-handler step of an incoming-document approval and lets the user act on it. On
 * view creation it reads processId and taskId from the arguments, sets up three lists, and sends a
 * detail request whose response fills the text views and the two attachment lists. Tapping an
 * attachment opens a cached copy or downloads it with a progress dialog. Approving either uploads
 * the picked images first, with the upload's success response sending the approval, or sends the
 * approval directly; saving stores the draft opinion under taskId. One response listener serves
 * every request, routed by its `what` code, and onDestroyView releases both models and closes any
 * open dialog.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收文--主办页面
 */
public class ConductorFragment extends BaseFragment implements SelectImageAdapter.ImageInterface, ShowFileNameAdapter.OnItemClickListener {
    public static final String LOG = "ConductorFragment";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_recordDate)
    TextView tvRecordDate;
    @BindView(R.id.tv_gotime)
    TextView tvGotime;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_urgency)
    TextView tvUrgency;
    @BindView(R.id.tv_comeid)
    TextView tvComeid;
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
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_selecttype)
    LinearLayout llSelecttype;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Set by ButterKnife.bind in onCreateView and unbound in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created in initData and used for the image upload and attachment downloads; onDestroyView
     * releases it and sets it to null.
     */
    private ResouseModel resouseModel;
    /**
     * Starts as an empty ApprovalDetailBean and is replaced by the parsed detail response;
     * download reads its base URL, so relative attachment URLs resolve only after the detail has
     * loaded.
     */
    private ApprovalDetailBean bean;
    private ShowFileNameAdapter adapterMainbody;
    private ShowFileNameAdapter adapterAccessory;
    private SelectImageAdapter adapterImageselect;
    private RxGalleryFinal rxGalleryFinal;
    private ApprovalMoel approvalModel;
    /**
     * The one listener passed to every model request in this class; the `what` code it receives
     * picks the branch in onSucceed.
     */
    private OnResponseListener listener;
    private String taskId;
    private String processId;
    /**
     * Starts empty, takes the detail's startTask id, and is overwritten by the first objectId an
     * image upload returns; approve sends it as the upload target.
     */
    private String objectId = "";
    /**
     * Created lazily on the first request start and reused for every later request.
     */
    private ProgressDialog waitDialog = null;
    /**
     * These three codes are sent as each request's `what` and come back to the listener to select
     * how the response is handled.
     */
    private final int HTTP_TYPE_GET_INFO = 1;//获取数据详情
    private final int HTTP_TYPE_APPROVE = 2;//审批
    private final int HTTP_TYPE_UPLOAD_IMAGE = 3;//图片上传
    /**
     * These values go unchanged into SaveOrUpdate; approve sets idea and processState right before
     * sending, while type and operatorIds stay empty in this class.
     */
    private String stepNum = "5";//类型
    private String type = "";//通过OR否决
    private String processState = "1";//通过
    private String idea = "";//意见
    private String operatorIds = "";//操作人
    private DownloadListener downloadListener;
    /**
     * Download progress dialog, separate from waitDialog; it is created lazily in the download
     * listener's onStart.
     */
    private ProgressDialog progressDialog = null;
    private RxDialogScaleView rxDialogScaleView;
    /**
     * Image picks held by this fragment; after a gallery result its last element is an empty
     * MediaBean with no path, which deleteImage refuses to remove and approve skips.
     */
    private List<MediaBean> list = new ArrayList<>();

    public ConductorFragment() {
        // Required empty public constructor
    }

    /**
     * The argument keys here must match the ones initData reads back.
     */
    public static ConductorFragment newInstance(String processId, String taskId) {
        ConductorFragment fragment = new ConductorFragment();
        Bundle args = new Bundle();
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conductor, null);
        // Views are bound before initData because it sets adapters on the bound RecyclerViews and
        // fills the EditText; initData must also precede initListener, which sends its request
        // through the approvalModel that initData creates.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * The body and attachment lists scroll vertically and the image strip horizontally.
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
     * 初始化监听
     */
    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once; the isShowing check keeps a second request start from
                // calling show again while it is up.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage("正在加载中，请稍等...");
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                // The body must be JSON with both "result" and "flag"; getString throws when
                // either is missing, and the catch below turns that into an approve_failed toast.
                // Only flag "true" counts as success; any other value shows the result text.
                TLog.error("" + response.get());
                String json = (String) response.get();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        // HTTP_TYPE_GET_INFO is the detail request sent from initListener.
                        if (HTTP_TYPE_GET_INFO == what) {
                            // The whole response is parsed again into bean, and every field below
                            // is read through bean.getData().
                            bean = gson.fromJson(json, ApprovalDetailBean.class);

                            tvName.setText(bean.getData().getApplyName());//申请人
                            tvTittle.setText(bean.getData().getTitle());//标题
                            tvCompany.setText(bean.getData().getToUnit());//发文单位
                            tvComeid.setText(bean.getData().getToNumber());//发文字号
                            tvRecordDate.setText(bean.getData().getWrittenDate());//录入日期
                            tvEndDate.setText(bean.getData().getDoEndDate());//办理截止日期
                            tvComeType.setText(bean.getData().getToMethod());//来文方式
                            tvEducationTeaching.setText(bean.getData().getDocumentType());//文件类型
                            tvComeNum.setText(bean.getData().getDocumentNumber());//来文文号
                            tvPageNum.setText(bean.getData().getPageNum());//页数

                            // This id is the upload target used by approve unless an image upload
                            // later replaces it.
                            objectId = bean.getData().getStartTask().getId();

                            TLog.error("ConductorFragment=======收文获取的用于上传图片的Id======" + objectId);

                            //密级
                            TextSelectUtil.setSecrecyDegree(tvSecret, bean.getData().getSecrecyDegree());
                            //紧急程度
                            TextSelectUtil.setUrgencyDegree(tvUrgency, bean.getData().getUrgencyDegree());
                            tvGotime.setText(bean.getData().getReceiptDate());//签收时间

                            //主体附件
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }

                            //附件
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }

                        } else if (HTTP_TYPE_APPROVE == what) {
                            // After success the host is cast to ApprovalDetailActivity and asked
                            // to refresh, so this fragment must be hosted by that activity.
                            TLog.error("ConductorFragment===SaveOrUpdate====" + response.get());
                            Toast.makeText(getActivity(), "处理成功", Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();


                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("ConductorFragment=====上传图片====" + json);
                            // Image upload succeeded: the first returned objectId replaces the
                            // current one, and the approval request is then sent through the same
                            // listener, so approving with images always takes two round trips.
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(json, UpLoadImgListBean.class);
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            approvalModel.SaveOrUpdate(listener, stepNum, processState, idea, type, taskId, operatorIds, HTTP_TYPE_APPROVE);

                        }
                    } else {
                        // Server-reported failure: its result message is shown as is.
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failure for any request code shows the same approve_failed message.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Each request's finish dismisses the shared wait dialog.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        //获取数据
        approvalModel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);

    }

    private void initData() {
        // Without arguments, taskId and processId stay null and go to the detail request and
        // SpUtils as null.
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

        // The image adapter starts with a single empty MediaBean in a list local to this method,
        // so the field list stays empty until the gallery returns a result.
        adapterImageselect = new SelectImageAdapter(getActivity());
        adapterImageselect.setImageInterface(this);
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageselect.setDatas(list);
        rcvImageselect.setAdapter(adapterImageselect);

        bean = new ApprovalDetailBean();
        resouseModel = new ResouseModel();
        approvalModel = new ApprovalMoel();

        //先读取保存的意见
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(), taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(), taskId));
        }
    }

    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        // Items missing either a name or a URL are ignored.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }

        // A file with the same name under FILE_RECIEVE is opened directly; otherwise it is
        // downloaded after each backslash in the URL is turned into a slash, e.g. dir\doc.pdf
        // becomes dir/doc.pdf.
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            download(fileName, fileUrl.replaceAll("\\\\", "/"));
        }
    }

    @OnClick({R.id.tv_approvel, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approvel:
                approve();
                break;
            case R.id.tv_save:
                // Save keeps the trimmed opinion under taskId and closes the activity; an empty
                // opinion only shows a toast and stays on the page.
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())) {
                    //保存意见
                    SpUtils.saveStringValue(getContext(), taskId, etIdea.getText().toString().trim());
                    getActivity().finish();
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), "批示内容为空", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 审批
     */
    private void approve() {
        // The trimmed opinion is required; whitespace alone counts as empty.
        idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), R.string.approve_idea_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // processState is set to "1" on every approval.
        processState = "1";
        // A size above one means at least one real pick plus the placeholder; e.g. two picks give
        // size 3, two files are uploaded, and the approval follows from the upload response.
        // Otherwise the approval is sent straight away.
        if (list != null && list.size() > 1) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String originalPath = list.get(i).getOriginalPath();
                // Entries without an original path, such as the placeholder, are not uploaded.
                if (!TextUtils.isEmpty(originalPath)) {
                    File f = new File(originalPath);
                    fileList.add(f);
                }
            }
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            approvalModel.SaveOrUpdate(listener, stepNum, processState, idea, type, taskId, operatorIds, HTTP_TYPE_APPROVE);
        }

    }

    /**
     * 下载文件
     */
    private void download(String fileName, String fileUrl) {
        TLog.error("ConductorFragment==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) return;
        // A URL not starting with "http" is appended to the detail's base URL with no separator
        // added, so the two must already join correctly.
        if (!fileUrl.startsWith("http")) {
            fileUrl = bean.getData().getBaseUrl() + fileUrl;
        }
        // The listener is built on the first download and reused for every later one.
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
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The dialog runs from 0 to 100; whenever it is shown its progress is reset to
                    // 0, replacing the initial 10.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle(getString(R.string.tip));
                        progressDialog.setMessage(getString(R.string.loading));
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
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // The progress value is applied directly, so it is taken to be on the same 0
                    // to 100 scale as setMax(100).
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("ConductorFragment==下载成功====" + filePath);
                    // The saved file is opened as soon as the download ends.
                    FileTypeUtil.openFile(new File(filePath), getActivity());

                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // The request code 1 is not read by any of the download listener callbacks.
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    public void showImage(String path) {
        // One scale dialog is reused; each call only swaps the image path before showing it.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(getActivity());
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {


        if (rxGalleryFinal == null) {
            // Built once: multiple image selection capped at 5 and loaded with Glide.
            rxGalleryFinal = RxGalleryFinal
                    .with(getActivity())
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }

        // The current picks, without the trailing placeholder, are passed in as preselected, so
        // the gallery sees only real images.
        if (list != null && list.size() > 0) {
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // Each gallery result rebuilds the list: it is cleared, picks with a path are
                // added, their count is shown, then a fresh placeholder is appended; e.g. three
                // picks give the toast count 3 and a list of size 4.
                if (list != null) {
                    list.clear();
                }
                List<MediaBean> result = imageMultipleResultEvent.getResult();
                if (result != null && result.size() > 0) {
                    for (MediaBean b : result) {
                        if (!TextUtils.isEmpty(b.getOriginalPath())) {
                            list.add(b);
                        }
                    }
                }
                Toast.makeText(getContext(), "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();

                MediaBean bean = new MediaBean();
                list.add(bean);
                adapterImageselect.setDatas(list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }).openGallery();

    }

    @Override
    public void deleteImage(String path, int position) {
        // The last index is the placeholder and is never removed; a removal also needs more than
        // one entry, and the adapter is refreshed in every case that reaches the end.
        if (list != null && position == list.size() - 1) {
            return;
        }
        if (list != null && list.size() > 1) {
            list.remove(position);
        }
        adapterImageselect.setDatas(list);
    }

    @Override
    public void onDestroyView() {
        // Tears down in order: views unbound, both models released and set to null, then any
        // dialog still showing dismissed.
        super.onDestroyView();
        unbinder.unbind();
        if (approvalModel != null) {
            approvalModel.release();
            approvalModel = null;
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
