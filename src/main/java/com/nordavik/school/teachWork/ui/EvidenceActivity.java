/*
 * Shows the supporting-material files of one assessment item and, when the item's status, material
 * type and uploader codes allow it, lets the user pick up to five gallery images and upload them.
 * The item arrives as the serializable intent extra "item", and the class id arrives as "classId".
 * One OnResponseListener serves all three request kinds and branches on the `what` code. A
 * successful upload chains into the submit request using the objectId from the upload, and a
 * successful submit closes the screen. Tapping a listed file opens a copy already in
 * FileUtil.FILE_RECIEVE, or downloads it first and then opens it.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.RemoveFileNameAdapter;
import com.nordavik.school.teachWork.bean.AppraiseDetailBean;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 添加佐证材料 */
public class EvidenceActivity extends TitleActivity implements SelectImageAdapter.ImageInterface{
    public static final String LOG = "EvidenceActivity";

    @BindView(R.id.rcv_image_list_remove)
    ItemRemoveRecyclerView rcvImageListRemove;
    @BindView(R.id.rcv_image_list)
    RecyclerView rcvImageList;
    @BindView(R.id.ll_image_select)
    LinearLayout llImageSelect;
    @BindView(R.id.rcv_image_select)
    RecyclerView rcvImageSelect;

    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    private static final int HTTP_TYPE_SUBMIT = 1;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;
    private static final int HTTP_TYPE_DELETE_IMAGE = 3;
    private AppraiseDetailBean.DataBean.AssessMentListBean itemBean;
    private AppraiseModel appraiseModel;
    private ResouseModel resouseModel;
    /**
     * Attachment group id. It is taken from the item when the item already has files, replaced by
     * the first objectId in an upload response, and passed to both the upload and the submit
     * requests.
     */
    private String objectId = "";//组图id
    private String classId = "";//班级id
    /**
     * Set only in initData. It picks which of the two file lists is visible and whether the image
     * picker row is shown.
     */
    private boolean editable = false;//能否编辑上传图片
    /**
     * Gallery selection for upload. It stays null until the gallery returns a result, and from
     * then on it ends with an empty MediaBean used as the add slot.
     */
    private List<MediaBean> list = null;//选择的图片
    private ShowFileNameAdapter adapterImageList;//上传图片展示未能编辑
    private RemoveFileNameAdapter adapterImageListRemove;//上传图片展示可以删除
    private SelectImageAdapter adapterImageSelector;
    private RxGalleryFinal rxGalleryFinal;
    private DownloadListener downloadListener;
    private ProgressDialog progressDialog = null;
    private RxDialogScaleView rxDialogScaleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evidence);
        ButterKnife.bind(this);
        setTitle("佐证材料");
        setStatusBar(true);
        rcvSet();
        initData();
        // initData has already called finish() when the extra is missing, so the listeners are not
        // wired for a screen that is closing.
        if(itemBean == null)return;
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(EvidenceActivity.this,LinearLayoutManager.VERTICAL,false);
        rcvImageListRemove.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2=new LinearLayoutManager(EvidenceActivity.this,LinearLayoutManager.VERTICAL,false);
        rcvImageList.setLayoutManager(layoutManager2);
        LinearLayoutManager layoutManager3=new LinearLayoutManager(EvidenceActivity.this,LinearLayoutManager.HORIZONTAL,false);
        rcvImageSelect.setLayoutManager(layoutManager3);
    }

    private void initData() {
        // Cast from the intent's serializable extra. This is the only source of the item, so the
        // whole screen depends on the caller putting it under "item".
        itemBean = (AppraiseDetailBean.DataBean.AssessMentListBean) getIntent().getSerializableExtra("item");
        classId = getIntent().getStringExtra("classId");
        if(itemBean == null){finish();return;}
        else{
            String status = itemBean.getStatus();//项目状态
            String supportMaterial = itemBean.getSupportMaterial();
            String uploader = itemBean.getUploader();
            // All three conditions must hold. For example, status "2", supportMaterial "3" and
            // uploader "1" makes the screen editable, but status "3" leaves it read-only whatever
            // the other two codes are.
            if(("1".equals(status) || "2".equals(status)) && ("2".equals(supportMaterial)||"3".equals(supportMaterial)) && ("1".equals(uploader)||"3".equals(uploader))){
                llImageSelect.setVisibility(View.VISIBLE);
                editable = true;
            }
        }

        // Only one list is visible at a time. The editable one supports delete clicks, and the
        // read-only one only opens files.
        if(editable){
            rcvImageListRemove.setVisibility(View.VISIBLE);
            rcvImageList.setVisibility(View.GONE);
        }else{
            rcvImageListRemove.setVisibility(View.GONE);
            rcvImageList.setVisibility(View.VISIBLE);
        }
        appraiseModel=new AppraiseModel();
        resouseModel=new ResouseModel();

        // Replaces a null file list with an empty one, so that both adapters and the later
        // get(position)/remove(position) calls work on a real list.
        if(itemBean.getFiles() == null)itemBean.setFiles(new ArrayList<>());
        adapterImageListRemove = new RemoveFileNameAdapter(this,itemBean.getFiles());
        rcvImageListRemove.setAdapter(adapterImageListRemove);

        adapterImageList =new ShowFileNameAdapter(this);
        rcvImageList.setAdapter(adapterImageList);
        adapterImageList.setDatas(itemBean.getFiles());

        // With no existing files, objectId stays "" until an upload response supplies one.
        if(itemBean.getFiles() !=null && itemBean.getFiles().size()>0)objectId=itemBean.getAttaObjectId();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // This local list shadows the `list` field, which stays null here. Because of that,
        // submit() rejects the screen until images are actually chosen. The single blank MediaBean
        // is the add slot.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageSelect.setAdapter(adapterImageSelector);
    }

    private void initListener() {
        rcvImageListRemove.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes itemBean.getFiles(), the same list given to the removable
                // adapter.
                String fileName =itemBean.getFiles().get(position).getFileName();
                String fileUrl =itemBean.getFiles().get(position).getPath();
                if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) return;

                // A file with the same name in the receive folder counts as already downloaded, so
                // it is opened without fetching it again.
                File file = new File(FileUtil.FILE_RECIEVE,fileName);
                if(file==null ||!file.exists()){
                    // Backslashes in the stored path become forward slashes before download. For
                    // example, "up\\a.pdf" becomes "up/a.pdf".
                    download(fileName,fileUrl.replaceAll("\\\\","/"));
                }else{
                    FileTypeUtil.openFile(file, EvidenceActivity.this);
                }
            }

            @Override
            public void onNumChanged(int position, String number) {

            }

            @Override
            public void onDeleteClick(int position) {
                // The delete request is sent, and the row is then removed locally straight away
                // without waiting for the response. The response branch only shows a toast. The id
                // is read before remove(), because after the removal the index points to a
                // different entry.
                appraiseModel.deleteEvidence(listener,itemBean.getFiles().get(position).getId(),HTTP_TYPE_DELETE_IMAGE);
                itemBean.getFiles().remove(position);
                adapterImageListRemove.notifyItemRemoved(position);
            }
        });

        adapterImageList.setOnItemClickListener(new ShowFileNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String fileName, String fileUrl) {
                if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) return;
                File file = new File(FileUtil.FILE_RECIEVE,fileName);
                if(file==null ||!file.exists()){
                    download(fileName,fileUrl.replaceAll("\\\\","/"));
                }else{
                    FileTypeUtil.openFile(file, EvidenceActivity.this);
                }
            }
        });

        // Assigned after the click handlers, but those handlers read the field only when clicked,
        // so the listener is set by the time any request starts.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The wait dialog is created once and reused. onFinish dismisses it for every
                // request kind.
                if(waitDialog == null){
                    waitDialog = new ProgressDialog(EvidenceActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if(waitDialog != null && !waitDialog.isShowing()){
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                final String result;
                JSONObject json;
                final String message;
                try {
                    // The body must be JSON with string keys "flag" and "result". A missing key or
                    // non-JSON text throws and lands in the catch, which shows approve_failed.
                    result = (String) response.get();
                    json = new JSONObject(result);
                    message = json.getString("result");
                    String flag = json.getString("flag");
                    if("true".equals(flag)){
                        // The `what` value is the request code passed when the request was made,
                        // so each branch matches one caller: submit, upload or delete.
                        if(HTTP_TYPE_SUBMIT == what){
                            TLog.error("EvidenceActivity==提交===" + result);
                            showToast(message);
                            finish();
                        }else if(HTTP_TYPE_UPLOAD_IMAGE == what){
                            /*上传图片*/
                            TLog.error("EvidenceActivity====上传图片======"+result);
                            Gson gson = new Gson();
                            UpLoadImgListBean upLoadImgListBean = gson.fromJson(result,UpLoadImgListBean.class);
                            // When the upload response carries no data entries, the previous
                            // objectId (from the existing files, or "") is kept for the submit.
                            if(upLoadImgListBean.getData().size()>0){
                                objectId=upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            // The submit is only sent from here, after a successful upload, so the
                            // evidence record always refers to the uploaded group. Its own success
                            // toasts and finishes.
                            appraiseModel.submitEvidence(listener,classId,itemBean.getEvalId(),itemBean.getCategoryId(),itemBean.getIndexId(),objectId,HTTP_TYPE_SUBMIT);
                        }else if(HTTP_TYPE_DELETE_IMAGE == what){
                            /*删除评议佐证材料*/
                            showToast("删除成功");
                        }
                    }else{
                        // A "flag" other than "true" shows the server's "result" text for every
                        // request kind.
                        TLog.error("EvidenceActivity==易耗品接口错误=====" + result);
                        showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.approve_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.approve_failed);
            }

            @Override
            public void onFinish(int what) {
                if(waitDialog != null && waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            }
        };
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The threshold is greater than 1 because the list always ends with the blank add slot.
        // For example, picking two images gives a size of 3. Entries with empty paths, such as the
        // slot, are skipped when building the file list.
        if(list !=null && list.size()>1){
            List<File> files = new ArrayList<>();
            for (int i = 0;i <list.size();i++){
                String picPath=list.get(i).getOriginalPath();
                if(!TextUtils.isEmpty(picPath)){
                    files.add(new File(picPath));
                }
            }
            // Uploads into the objectId group. Its success branch then triggers the submit
            // request.
            resouseModel.SaveFilesToLocalByObjectId(listener,objectId,"1",files,HTTP_TYPE_UPLOAD_IMAGE);
        }else{
            showToast("请选择提交的材料");
        }
    }

    @Override
    public void showImage(String url) {
        // The scale dialog is created on first use and reused for every preview.
        if(rxDialogScaleView == null)rxDialogScaleView = new RxDialogScaleView(this);
        rxDialogScaleView.setImagePath(url);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // The gallery builder is created once, for multiple-image selection with a maximum of 5
        // and Glide loading.
        if(rxGalleryFinal == null){
            rxGalleryFinal = RxGalleryFinal.with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        //选择图片
        if(list != null && !list.isEmpty()){
            List<MediaBean> selected = new ArrayList<>();
            for (int i = 0;i<list.size();i++){
                // Blank placeholder entries are left out of the copy passed as the preselection, so
                // the list keeps its placeholder when the gallery is closed.
                if(!TextUtils.isEmpty(list.get(i).getOriginalPath())){
                    selected.add(list.get(i));
                }
            }
            // Non-blank entries from the current selection are handed back so the gallery opens
            // with them already ticked.
            rxGalleryFinal.selected(selected);
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The old selection is cleared and then replaced by the gallery result. The blank
                // add slot is appended so the adapter can show the add cell again.
                if(list != null && !list.isEmpty()){
                    list.clear();
                }
                list = imageMultipleResultEvent.getResult();
                Toast.makeText(EvidenceActivity.this, "已选择"+ imageMultipleResultEvent.getResult().size() + "张图片", Toast.LENGTH_SHORT).show();
                //添加最后一个
                list.add(new MediaBean());
                adapterImageSelector.setDatas(list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                Toast.makeText(EvidenceActivity.this, "OVER", Toast.LENGTH_SHORT).show();
            }
        }).openGallery();
    }

    @Override
    public void deleteImage(String url,int position) {
        // The last index is the add slot, so a delete request for it is ignored.
        if(list != null && (position == (list.size()-1))){
            return;
        }
        // Removal only happens while at least one real image precedes the slot. When `list` is
        // still null, the adapter just receives null again.
        if(list !=null && list.size()>1){
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }

    /**
     * 下载文件
     */
    private void download(String fileName,String fileUrl) {
        TLog.error("========ApprovalDetailFragment==fileUrl==="+fileUrl);
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl))return;
        // A single DownloadListener is created on first use and reused for every later download.
        // Its dialog is also built once and shared.
        if(downloadListener == null){
            downloadListener = new DownloadListener() {
                @Override
                public void onDownloadError(int what, Exception exception) {
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    showToast("下载失败");
                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if(progressDialog == null){
                        progressDialog = new ProgressDialog(EvidenceActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);      //水平样式
                        progressDialog.setTitle("提示");    //标题
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);  //最大进度
                        progressDialog.setProgress(10);  //当前进度
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    if(progressDialog != null && !progressDialog.isShowing()){
                        // The progress is reset to 0 on each show, because the reused dialog may
                        // still hold the last download's value.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // The progress value is placed directly on the dialog's 0–100 scale set by
                    // setMax(100).
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    TLog.error("======SpecBranchHeadmasterFragment====下载成功====" + filePath);
                    // Opens the saved file through FileTypeUtil, using the path reported by the
                    // download.
                    FileTypeUtil.openFile(new File(filePath),EvidenceActivity.this);
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }
        // Every download uses request code 1. The same listener handles them all, so `what` is not
        // used to tell them apart.
        resouseModel.DownloadFile(1,fileUrl,fileName,downloadListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(appraiseModel != null){
            appraiseModel.release();
            appraiseModel = null;
        }
        if(resouseModel != null){
            resouseModel.release();
            resouseModel = null;
        }
    }
}
