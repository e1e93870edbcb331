/*
 * Shows one received document's approval detail and lets the user either circulate it to chosen
 * staff or approve it, optionally attaching images. onCreateView binds the views, initData reads
 * the processId and taskId arguments and builds the adapters and models, rcvSet gives each list
 * its layout, and initListener builds one shared OnResponseListener and then fires the detail
 * request. That listener handles all three request kinds by their `what` code: the detail reply
 * fills the views and objectId, the image upload reply updates objectId and then chains into the
 * approval save, and an approval success asks the host activity to refresh. Attachment taps open a
 * cached file or download it first. The draft opinion is stored per taskId through SpUtils, and
 * both models are released in onDestroyView.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 接收公文
 */

public class DepartmentHeadFragment extends BaseFragment implements DepartmentPersonnelAdapter.PersonelInterface, SelectImageAdapter.ImageInterface, ShowFileNameAdapter.OnItemClickListener {

    /**
     * Prefix for this class's TLog messages.
     */
    public static final String LOG = "DepartmentHeadFragment";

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
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.tv_gotime)
    TextView tvGotime;
    @BindView(R.id.cb_conductor)
    CheckBox cbConductor;
    @BindView(R.id.cb_approve)
    CheckBox cbApprove;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound views must not be touched.
     */
    Unbinder unbinder;

    private ShowFileNameAdapter adapterMainbody;//正文
    private ShowFileNameAdapter adapterAccessory;//附件

    private String taskId;
    private String processId;
    private ApprovalMoel approvalMoel;
    private ResouseModel resouseModel;
    /**
     * Fixed at "4" and sent unchanged with every SaveOrUpdate call from this class.
     */
    private String stepNum = "4";
    private String type = "1";//默认操作为传阅"1"，2为审批
    /**
     * Never changed here, so every save sends "1".
     */
    private String processState = "1";//处理状态
    /**
     * Filled by approve() just before a request and kept as a field because the upload reply later
     * reuses it when it chains into SaveOrUpdate.
     */
    private String idea = "";//意见
    /**
     * Comma-joined staff IDs built by approve() in circulate mode and reset to empty on each
     * attempt, so approve mode sends an empty string.
     */
    private String operatorIds = "";//操作人
    private RxDialogScaleView rxDialogScaleView;
    private DepartmentPersonnelAdapter adapterPersonel;
    /**
     * Shared with adapterPersonel. onSelectPersonResult replaces it and deleteName shrinks it. In
     * circulate mode its staff IDs become operatorIds.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList =
            new ArrayList<>();
    private ProgressDialog progressDialog = null;
    /**
     * Set from the detail reply's start task id and overwritten by the first uploaded item's
     * objectId. It is the key passed to the image upload.
     */
    private String objectId = "";
    private RxGalleryFinal rxGalleryFinal;
    /**
     * Picked images followed by one empty MediaBean that stands for the add slot. initData hands
     * the adapter its own one-placeholder list, so this field stays empty until the first gallery
     * result.
     */
    private List<MediaBean> list = new ArrayList<>();
    private SelectImageAdapter adapterImageselect;
    /**
     * Single callback for every request from this fragment. The request codes below tell its
     * branches apart.
     */
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    /**
     * Request codes passed as `what` and checked in onSucceed: 1 for the detail, 2 for the
     * approval save, 3 for the image upload.
     */
    private final int HTTP_TYPE_GET_INFO = 1;
    private final int HTTP_TYPE_APPROVE = 2;
    private final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    /**
     * Starts as an empty bean and is replaced by the detail reply. download() reads the base URL
     * from it.
     */
    private ApprovalDetailBean bean;
    private DownloadListener downloadListener;


    /**
     * Packs both ids into the arguments bundle, where initData reads them back by the same keys.
     */
    public static DepartmentHeadFragment newInstance(String processId, String taskId) {
        DepartmentHeadFragment departmentHeadFragment = new DepartmentHeadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        departmentHeadFragment.setArguments(bundle);
        return departmentHeadFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_departmenthead, null);
        // initData must run before initListener, because initListener immediately uses the
        // approvalMoel that initData creates.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }


    /**
     * The two file lists stack vertically, while the people and image lists run horizontally.
     * Nested scrolling is turned off on all four.
     */
    private void rcvSet() {
        LinearLayoutManager linearLayoutManagerMainbodys = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);
        rcvMainbody.setLayoutManager(linearLayoutManagerMainbodys);
        rcvMainbody.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManagerAccessory = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);
        rcvAccessory.setLayoutManager(linearLayoutManagerAccessory);
        rcvAccessory.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManagerPersonel = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .HORIZONTAL, false);
        rcvPersonel.setLayoutManager(linearLayoutManagerPersonel);
        rcvPersonel.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManagerImageselect = new LinearLayoutManager(getActivity(),
                LinearLayoutManager
                        .HORIZONTAL, false);
        rcvImageselect.setLayoutManager(linearLayoutManagerImageselect);
        rcvImageselect.setNestedScrollingEnabled(false);

    }

    /**
     * Builds the response listener before sending the detail request, since every model call here
     * needs that listener.
     */
    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The wait dialog is created once and reused. It is not cancelable, so it stays up
                // until onFinish dismisses it.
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
                // The reply must be a JSON object with string fields "result" and "flag"; any
                // parse failure is caught below and shows a failure message.
                TLog.error("" + response.get());
                String jsonStr = (String) response.get();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        // Detail reply: parses the whole JSON into ApprovalDetailBean and copies
                        // its fields into the text views.
                        if (HTTP_TYPE_GET_INFO == what) {
                            bean = gson.fromJson(jsonStr, ApprovalDetailBean.class);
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
                            // The start task id becomes the default key for image uploads.
                            objectId = bean.getData().getStartTask().getId();
                            TLog.error(LOG+"=======收文获取的用于上传图片的Id======"+objectId);
                            TextSelectUtil.setSecrecyDegree(tvSecret, bean.getData().getSecrecyDegree());
                            TextSelectUtil.setUrgencyDegree(tvUrgency, bean.getData().getUrgencyDegree());
                            tvGotime.setText(bean.getData().getReceiptDate());
                            // Adapters are only fed when a list has entries, so an empty list
                            // leaves the file list empty.
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }
                        } else if (HTTP_TYPE_APPROVE == what) {
                            TLog.error(LOG+"==SaveOrUpdate=========="+response.get());
                            Toast.makeText(getActivity(), "处理成功", Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity)activity).refalsh();
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error(LOG + "========上传图片======" + jsonStr);
                            // Upload reply: takes the first item's objectId when any are returned,
                            // otherwise keeps the old one, then sends the save using the idea,
                            // type and operatorIds that approve() stored.
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(jsonStr, UpLoadImgListBean.class);
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            approvalMoel.SaveOrUpdate(listener, stepNum, processState, idea, type, taskId, operatorIds,
                                    HTTP_TYPE_APPROVE);
                        }
                    } else {
                        // When flag is not "true", the server's result text is shown as the
                        // message.
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Called after either success or failure, so the wait dialog always closes.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // 请求接口
        approvalMoel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    /**
     * Reads the ids, wires the file adapters to this fragment's click handler, and builds the
     * models that the requests need.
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


        adapterPersonel = new DepartmentPersonnelAdapter(getActivity());
        adapterPersonel.setPersonelInterface(this);
        rcvPersonel.setAdapter(adapterPersonel);
        adapterPersonel.setDatas(selectedPersonList);


        adapterImageselect = new SelectImageAdapter(getActivity());
        adapterImageselect.setImageInterface(this);

        // A local list holding one empty MediaBean, so the image row first shows only the add
        // slot.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageselect.setDatas(list);
        rcvImageselect.setAdapter(adapterImageselect);

        bean = new ApprovalDetailBean();
        approvalMoel = new ApprovalMoel();
        resouseModel = new ResouseModel();
        // Restores a draft opinion that the save button stored under this taskId.
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(), taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(), taskId));
        }
    }

    // 附件点击
    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        // Ignores items that lack either a name or a URL.
        if (TextUtils.isEmpty(fileName)||TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // Looks in FileUtil.FILE_RECIEVE under the same file name. The file is downloaded only
        // when no such file exists there.
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file == null || !file.exists()) {
            // Backslashes become forward slashes, so "doc\a.pdf" is requested as "doc/a.pdf".
            download(fileName, fileUrl.replaceAll("\\\\", "/"));
        } else {
            FileTypeUtil.openFile(file, getActivity());
        }
    }

    @OnClick({R.id.cb_conductor, R.id.cb_approve, R.id.tv_save, R.id.tv_approvel})
    public void onViewClicked(View view) {
        // The two check boxes act as a pair: choosing one sets type, unchecks the other, and shows
        // either the image picker or the people picker.
        switch (view.getId()) {
            case R.id.cb_conductor://传阅
                type = "1";
                cbConductor.setChecked(true);
                cbApprove.setChecked(false);
                llImgselect.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);
                // The preset opinion text is swapped only while it is still the other mode's
                // preset. Text the user typed is left alone.
                if ("已处理".equals(etIdea.getText().toString().trim())){
                    etIdea.setText("请处理");
                }
                break;
            case R.id.cb_approve://审批
                type = "2";
                cbApprove.setChecked(true);
                cbConductor.setChecked(false);
                llImgselect.setVisibility(View.VISIBLE);
                llSelect.setVisibility(View.GONE);
                if ("请处理".equals(etIdea.getText().toString().trim())){
                    etIdea.setText("已处理");
                }
                break;
            case R.id.tv_save://保存
                // Save stores the trimmed opinion under taskId and closes the activity. An empty
                // opinion is refused with a message.
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())) {
                    SpUtils.saveStringValue(getContext(), taskId, etIdea.getText().toString().trim());
                    getActivity().finish();
                }else {
                    Toast.makeText(getActivity(), R.string.approve_idea_is_null, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_approvel://提交审批处理
                approve();
                break;
        }
    }

    /**
     * Checks the opinion, builds operatorIds in circulate mode, and then sends the save directly
     * or uploads images first in approve mode.
     */
    private void approve() {
        idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), R.string.approve_idea_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset so IDs from an earlier attempt are not resent.
        operatorIds = "";
        if ("1".equals(type)) {
            if (selectedPersonList == null || selectedPersonList.size() <= 0) {
                Toast.makeText(getActivity(), R.string.approve_people_not_null, Toast.LENGTH_SHORT).show();
                return;
            }
            // Joins the IDs in list order, so staff IDs 12 and 34 give "12,34".
            for (int i = 0; i < selectedPersonList.size(); i++) {
                if (i == 0) {
                    operatorIds = selectedPersonList.get(i).getStaffId();
                } else {
                    operatorIds += "," + selectedPersonList.get(i).getStaffId();
                }
            }
            // Catches a join that came out empty, for example a single person whose staff ID is
            // empty.
            if (TextUtils.isEmpty(operatorIds)) {
                Toast.makeText(getActivity(), R.string.approve_idea_not_null, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if ("2".equals(type)) {
            // More than one entry means at least one real image besides the trailing placeholder.
            // With only the placeholder, the save goes out directly.
            if (list != null && list.size() > 1) {
                List<File> files = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    String path = list.get(i).getOriginalPath();
                    // The placeholder has no path, so it is skipped here.
                    if (!TextUtils.isEmpty(path)) {
                        files.add(new File(path));
                    }
                }
                //上传图片
                resouseModel.SaveFilesToLocalByObjectId(listener, objectId, files, HTTP_TYPE_UPLOAD_IMAGE);
            } else {
                approvalMoel.SaveOrUpdate(listener, stepNum, processState, idea, type, taskId, operatorIds,
                        HTTP_TYPE_APPROVE);
            }
        } else {
            approvalMoel.SaveOrUpdate(listener, stepNum, processState, idea, type, taskId, operatorIds,
                    HTTP_TYPE_APPROVE);
        }
    }

    /**
     * Downloads an attachment and opens it when done, showing a horizontal progress dialog in the
     * meantime.
     */
    private void download(String fileName, String fileUrl) {
        TLog.error(LOG + "==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // Relative paths are joined to the detail's base URL, so "/files/a.pdf" becomes the base
        // URL followed by "/files/a.pdf".
        if (!fileUrl.startsWith("http")) {
            fileUrl = bean.getData().getBaseUrl() + fileUrl;
        }
        // Built on first download and reused for later ones, and so is its progress dialog.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long
                        allCount) {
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
                    // The progress value is shown against the maximum of 100 set above.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "==下载成功====" + filePath);
                    // The saved file is opened as soon as the download finishes.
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
        // 下载请求接口
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);

    }

    /**
     * 人员选择返回
     *
     * @param selectedPersonList
     */
    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>
                                             selectedPersonList) {
        super.onSelectPersonResult(selectedPersonList);
        // Replaces the list reference, and the adapter is given the same list, so later deletions
        // act on both.
        this.selectedPersonList = selectedPersonList;
        adapterPersonel.setDatas(selectedPersonList);
    }

    /**
     * 人员删除
     *
     * @param position
     */
    @Override
    public void deleteName(int position) {
        // Removes the item found at that position and then resets the adapter with the shortened
        // list.
        selectedPersonList.remove(selectedPersonList.get(position));
        adapterPersonel.setDatas(selectedPersonList);
    }

    /**
     * 人员添加
     *
     * @param position
     */
    @Override
    public void addName(int position, int size) {
        // The selector opens only when position + 1 equals size, e.g. position 2 with size 3.
        if (position + 1 == size) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            // Sends the current selection so the selector can show it as already chosen.
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            // Started through the activity, so the activity's onActivityResult receives the result
            // with Constant.REQUEST_CODE_PERSON.
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    /**
     * 附件图片查看
     *
     * @param path
     */
    @Override
    public void showImage(String path) {
        // A single preview dialog is reused, and only its image path changes per call.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(getActivity());
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    /**
     * 图片选择
     */
    @Override
    public void addImage() {
        // The gallery is configured once for multiple selection of up to 5 images using the Glide
        // loader.
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal.with(getActivity()).image().multiple().maxSize(5).imageLoader
                    (ImageLoaderType.GLIDE);
        }

        // 去掉末尾的添加占位项后回填已选图片
        if (list != null && list.size() > 0) {
            // Pre-selects the current images, leaving out the trailing placeholder.
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }

        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // Each result rebuilds the list from scratch and keeps only entries that have a
                // path. The toast count excludes the placeholder, which is appended afterwards.
                if (list != null) {
                    list.clear();
                }
                List<MediaBean> imageList = imageMultipleResultEvent.getResult();
                if (imageList != null && imageList.size() > 0) {
                    for (MediaBean bean : imageList
                    ) {
                        if (!TextUtils.isEmpty(bean.getOriginalPath())) {
                            list.add(bean);
                        }
                    }
                }
                Toast.makeText(getContext(), "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                MediaBean mediaBean = new MediaBean();
                list.add(mediaBean);
                adapterImageselect.setDatas(list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }).openGallery();
    }

    /**
     * 图片删除
     *
     * @param path
     */
    @Override
    public void deleteImage(String path, int position) {
        // The last position is the add placeholder and is never removed.
        if (list != null && position == list.size() - 1) {
            return;
        }
        // With only the placeholder left, nothing is removed.
        if (list != null && list.size() > 1) {
            list.remove(position);
        }
        adapterImageselect.setDatas(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Both models are released and set to null, and any dialog still showing is dismissed, so
        // nothing outlives the view.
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
