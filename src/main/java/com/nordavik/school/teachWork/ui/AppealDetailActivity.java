/*
 * Lets a user write an appeal against an appraisal, optionally with up to four images, and submit
 * it. With isRepeat false it files a first appeal from the id, evalId and indexId extras. With
 * isRepeat true it first loads the earlier appeal by appealId and files a repeat appeal using the
 * evalId and itemId from that reply. All requests share one listener that tells them apart by the
 * what code, and a confirmed tap either uploads the chosen files and submits when the upload reply
 * arrives, or submits at once. After a gallery pick, the image list ends with an empty MediaBean
 * used as the add slot, and files mirrors the real images.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.bean.AppraiseAppealInfoBean;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppealDetailActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.tv_over)
    TextView tvOver;
    private SelectImageAdapter adapter;
    private ResouseModel resouseModel;//上传图片的model
    private static final int HTTP_TYPE_UPLOAD_IMAGE=2;//上传多张图片
    private static final int HTTP_TYPE_GET_INFO=1;//查询详情
    private static final int HTTP_TYPE_SUBMIT=3;//提交申诉
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    /**
     * Sent with the submit and also passed to the upload call. It starts empty and becomes the
     * first id returned by an image upload, so a submit without images sends an empty string.
     */
    private String objectId="";
    private RxDialogScaleView rxDialogScaleView;
    /**
     * Filled only by the info reply in repeat mode; submitRequest will not send a repeat appeal
     * while it is null.
     */
    private AppraiseAppealInfoBean appraiseAppealInfoBean;
    private String id="";
    private String evalId="";
    private String indexId="";
    private String appealId ="";//本次系统申诉Id，用于二次申诉
    /**
     * Set once in initData from the launching intent. It decides which ids are read and which
     * submit call is used.
     */
    private boolean isRepeat=false;


    /**
     * After a gallery result, holds the chosen images followed by the trailing add slot.
     */
    private List<MediaBean> list = new ArrayList<>();
    /**
     * Stays null until images are chosen; a non-empty value makes the confirm tap upload before it
     * submits.
     */
    private List<File> files=null;
    private AppraiseModel appraiseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_detail);
        ButterKnife.bind(this);
        setTitle("申诉");
        setStatusBar(true);
        // initData must come before initListner, because initListner reads isRepeat and appealId
        // to decide whether to fetch the earlier appeal.
        rcvSet();
        initData();
        initListner();
    }

    private void initData() {
        isRepeat=getIntent().getBooleanExtra("isRepeat",false);
        if(!isRepeat){
            id=getIntent().getStringExtra("id");
            evalId=getIntent().getStringExtra("evalId");
            indexId=getIntent().getStringExtra("indexId");
        }else{
            appealId=getIntent().getStringExtra("appealId");
        }
        resouseModel=new ResouseModel();
        appraiseModel=new AppraiseModel();
        adapter = new SelectImageAdapter(this);
        adapter.setImageInterface(this);
        // This local list, holding only the add slot, is what the adapter gets; the list field
        // stays empty until the gallery returns a result.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapter.setDatas(list);
        rcvImageselect.setAdapter(adapter);
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(manager);
    }

    private void initListner() {
        listener=new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The dialog is created once, cannot be cancelled by the user, and is reused for
                // every request.
                if (null == waitDialog) {
                    waitDialog = new ProgressDialog(AppealDetailActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if(null!=waitDialog&&!waitDialog.isShowing()){
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String body=response.get();
                try{
                    JSONObject jsonObject=new JSONObject(body);
                    // A missing "result" or "flag" key throws and ends in the load_fail toast. A
                    // flag other than "true" shows the result text instead.
                    String result=jsonObject.getString("result");
                    if("true".equals(jsonObject.getString("flag"))){
                        //请求成功
                        Gson gson=new Gson();
                        if(HTTP_TYPE_GET_INFO==what){
                            //初始化
                            appraiseAppealInfoBean=gson.fromJson(body,AppraiseAppealInfoBean.class);
                        }else if(HTTP_TYPE_UPLOAD_IMAGE==what){
                            //上传图片获取到图片Id
                            TLog.error("========上传图片======"+body);
                            UpLoadImgListBean upLoadImgListBean=gson.fromJson(body,UpLoadImgListBean.class);
                            // When the upload reply has no entries, objectId keeps its previous
                            // value and the submit goes ahead anyway.
                            if(upLoadImgListBean.getData().size()>0){
                                objectId=upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            // Submitting from here chains the two requests, so the appeal is sent
                            // only after a successful upload reply.
                            submitRequest();
                        }else if(HTTP_TYPE_SUBMIT==what){
                            //提交成功
                            showToast(R.string.submit_successed);
                            // The screen closes only after a successful submit, so a failed one
                            // leaves it open to try again.
                            finish();
                        }
                    }else{
                        showToast(result);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the dialog is dismissed either way.
                if(null!=waitDialog&&waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            }
        };
        // A first appeal needs nothing from the server beforehand, so in that mode nothing is
        // requested until the user confirms.
        if(isRepeat){//初始化信息
            appraiseModel.getAppraiseAppealInfo(listener,appealId,HTTP_TYPE_GET_INFO);
        }
    }

    @OnClick(R.id.tv_over)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_over:
                //确定
                //滤空判断
                if(TextUtils.isEmpty(etMessage.getText().toString().trim())){
                    showToast("申诉内容不能为空");
                    return;
                }
                //上传服务器
                if(null!=files&&files.size()>0){
                    resouseModel.SaveFilesToLocalByObjectId(listener,objectId,files,HTTP_TYPE_UPLOAD_IMAGE);
                }else{
                    submitRequest();
                }
                break;
        }
    }

    private void submitRequest(){
        if(isRepeat){
            //二次申诉
            if(null==appraiseAppealInfoBean){
                showToast(R.string.load_fail);
                appraiseModel.getAppraiseAppealInfo(listener,appealId,HTTP_TYPE_GET_INFO);
                return;
            }
            appraiseModel.replayAppraiseAppeal(listener,appealId,appraiseAppealInfoBean.getData().getEvalId(),appraiseAppealInfoBean.getData().getItemId(),objectId,etMessage.getText().toString().trim(),HTTP_TYPE_SUBMIT);
        }else{
            //初次申诉
            appraiseModel.AcceptStaffEvalComplainApp(HTTP_TYPE_SUBMIT,listener,id,objectId,evalId, indexId,etMessage.getText().toString().trim());
        }
    }

    @Override
    public void showImage(String path) {
        // One zoom dialog is created on first use and reused for each preview.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        RxGalleryFinal rgf = RxGalleryFinal.with(this).image().multiple();
        // Entries without an original path, such as the add slot, are left out of the copy handed
        // over as preselected images, so the list keeps its add slot when the gallery is closed.
        if (list != null && !list.isEmpty()) {
            List<MediaBean> selected = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getOriginalPath())) {
                    selected.add(list.get(i));
                }
            }
            rgf.selected(selected);
        }
        // At most four images can be picked, and Glide loads them.
        rgf.maxSize(4)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        if (list != null && !list.isEmpty()) {
                            list.clear();
                        }
                        // The gallery result replaces the list, and files is rebuilt from each
                        // entry's original path before the add slot is appended, so files never
                        // holds the add slot. Example: picking a and b gives list [a, b, slot] and
                        // files [a, b].
                        list = imageMultipleResultEvent.getResult();
                        if (list.size() > 0) {
                            if (files != null) {
                                files = null;
                            }
                            files = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                files.add(new File(list.get(i).getOriginalPath()));
                            }
                        }
                        list.add(new MediaBean());
                        adapter.setDatas(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                }).openGallery();
    }

    @Override
    public void deleteImage(String path, int pos) {
        if (files != null) {
            files = null;
        }
        files = new ArrayList<>();
        // With only the add slot left, nothing is removed and files ends up empty. Otherwise the
        // entry at pos is removed and files is rebuilt from every entry except the last one, the
        // add slot. Example: deleting pos 0 from [a, b, slot] leaves [b, slot] and files [b].
        if (list.size() > 1) {
            list.remove(pos);
            for (int i = 0; i < list.size() - 1; i++) {
                files.add(new File(list.get(i).getOriginalPath()));
            }

        }
        adapter.setDatas(list);
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed so their windows do not outlive the activity, and
        // both models are released and cleared.
        super.onDestroy();
        if(null!=waitDialog&&waitDialog.isShowing()){
            waitDialog.dismiss();
        }
        if(null!=rxDialogScaleView&&rxDialogScaleView.isShowing()){
            rxDialogScaleView.dismiss();
        }
        if(null!=appraiseModel){
            appraiseModel.release();
            appraiseModel=null;
        }
        if(null!=resouseModel){
            resouseModel.release();
            resouseModel=null;
        }
    }
}
