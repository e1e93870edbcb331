/*
 * Screen for writing a post with text, up to nine picked images or videos, and people to remind,
 * then publishing it to a class circle or a school circle depending on the launch extra.
 * Publishing is a chain of requests that share one response listener and one parameter map. The
 * chain is an optional video thumbnail upload, then the media upload, then the post itself, and
 * the request code tells onSucceed which step has finished. The thumbnail step runs only when
 * exactly one selected item has a positive duration, and its object id goes into the map before
 * the media upload starts. Selections come back through onActivityResult from the picker, the
 * image editor and the personnel selector, and each replaces the current list contents.
 */
package com.nordavik.school.classCircle.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.adapter.ClassCircleSelectImageAdapter;
import com.nordavik.school.classCircle.adapter.ClassCircleSelectPersonAdapter;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ClassCircleModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.GlideLoader;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.data.MediaFile;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @描述 添加班级圈
 */

public class AddClassCircleActivity extends TitleActivity implements ClassCircleSelectImageAdapter.ImageInterface,
        ClassCircleSelectPersonAdapter.PersonelInterface {

    public static final String LOG = "AddClassCircleActivity";

    /**
     * Used by the request callbacks and the thumbnail load alike; built lazily by whichever needs
     * it first and then reused.
     */
    private ProgressDialog waitDialog = null;
    /**
     * One listener serves every request here; the what code passed to each model call picks the
     * branch in onSucceed.
     */
    private OnResponseListener listener;
    private UserStore mUserStore;
    /**
     * Collects request parameters across the chained steps; upload callbacks add thumbnail and
     * attaObjectId before addCircle sends the whole map.
     */
    private Map<String,String> paramMap;

    private ClassCircleModel classCircleModel;  // 班级圈接口
    private ResouseModel resouseModel;    // 资源相关接口

    private ClassCircleSelectImageAdapter imageAdapter;
    private ArrayList<MediaFile> selectImageList;

    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectPersonList;
    private ClassCircleSelectPersonAdapter personAdapter;

    private String pageType = "";

    private String classId = "";
    private String className = "";
    /**
     * True only when the launch extra equals the class page type; otherwise posts go to the school
     * circle and classId stays empty.
     */
    private boolean isClass = false;

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.rcv_image)
    RecyclerView rcvImage;
    @BindView(R.id.rcv_person)
    RecyclerView rcvPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class_circle);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("班级圈");
        rcvSet();
        initData();
        initListener();
    }

    /**
     * Three columns for media and six for chosen people; these counts must match the cell widths
     * divided out in initData.
     */
    private void rcvSet(){
        GridLayoutManager manager = new GridLayoutManager(AddClassCircleActivity.this,3);
        rcvImage.setLayoutManager(manager);
        GridLayoutManager personManager = new GridLayoutManager(AddClassCircleActivity.this,6);
        rcvPerson.setLayoutManager(personManager);
    }

    private void initData(){
        pageType = getIntent().getStringExtra("circle_page_type");
        // A missing extra gives null, which fails the equals check and falls back to school mode.
        isClass = "circle_page_type_class".equals(pageType);
        if(isClass){
            classId = getIntent().getStringExtra("circle_class_id");
            className = getIntent().getStringExtra("circle_class_name");
            setTitle("发布班级圈");
        }else{
            setTitle("发布校级圈");
        }
        mUserStore = new UserStore(this);
        classCircleModel = new ClassCircleModel();
        resouseModel = new ResouseModel();
        paramMap = new HashMap<>();
        // The title bar's forward button leads to onForward and so to submit.
        showForwardView(R.string.release,true);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        selectImageList = new ArrayList<>();
        // Screen width minus 30dp of padding is split into three cells; for example, on a 1080px
        // screen where dip2px returns 90, each cell is (1080 - 90) / 3 = 330px.
        int imageWidth = (screenWidth - DisplayUtil.dip2px(this,30))/3;
        imageAdapter = new ClassCircleSelectImageAdapter(this,imageWidth);
        imageAdapter.setImageInterface(this);
        rcvImage.setAdapter(imageAdapter);
        // The adapter is handed the list that later results clear and refill, and setDatas is
        // called again after each such change.
        imageAdapter.setDatas(selectImageList);
        selectPersonList = new ArrayList<>();
        // The same padded width is split over six columns, e.g. 990 / 6 = 165px in the example
        // above.
        int personWidth = (screenWidth - DisplayUtil.dip2px(this,30))/6;
        personAdapter = new ClassCircleSelectPersonAdapter(this,personWidth);
        personAdapter.setPersonelInterface(this);
        rcvPerson.setAdapter(personAdapter);
        personAdapter.setDatas(selectPersonList);
    }

    /**
     * Request codes passed as what to every model call and echoed back to the listener to tell the
     * chained steps apart.
     */
    private static final int HTTP_TYPE_SUBMIT = 1;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;
    private static final int HTTP_TYPE_UPLOAD_THUMB = 3;
    private void initListener(){
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Each chained request fires onStart again, so the isShowing check stops a second
                // show while the dialog is already visible.
                if(waitDialog == null){
                    waitDialog = new ProgressDialog(AddClassCircleActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if(waitDialog != null && !waitDialog.isShowing()){
                    waitDialog.show();
                }
            }
            @Override
            public void onSucceed(int what, Response response) {
                try{
                    String resultStr = (String) response.get();
                    TLog.error(LOG+"=="+what+"=="+resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // Both keys must exist; a missing one throws JSONException, which the catch
                    // turns into the generic failure toast.
                    String message = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // Only the literal string true counts as success; any other flag shows the
                    // server's result text and ends the chain.
                    if("true".equals(flag)){
                        Gson gson = new Gson();
                        if(HTTP_TYPE_SUBMIT == what){
                            showToast("发布成功");
                            // Returns the refresh result code to the caller before closing the
                            // screen.
                            AddClassCircleActivity.this.setResult(Constant.RESULT_CODE_REFRESH,new Intent());
                            AddClassCircleActivity.this.finish();
                        }else if(HTTP_TYPE_UPLOAD_THUMB == what){
                            UpLoadImgListBean upLoadImgListBean = gson.fromJson(resultStr,UpLoadImgListBean.class);
                            // With an empty data list, thumbObjectId keeps its earlier value and
                            // that value is still put into the map.
                            if(upLoadImgListBean.getData().size() > 0){
                                thumbObjectId = upLoadImgListBean.getData().get(0).getObjectId();
                            }
                            paramMap.put("thumbnail",thumbObjectId);
                            // The PNG written by thumbTaget is removed once its upload has
                            // succeeded.
                            File file = new File(thumbPath);
                            if(file.exists()){
                                file.delete();
                            }
                            // The media upload starts only now, so the thumbnail id is already in
                            // paramMap by the time addCircle runs.
                            uploadImage();
                        }else if(HTTP_TYPE_UPLOAD_IMAGE == what){
                            TLog.error("========上传图片======"+resultStr);
                            UpLoadImgListBean upLoadImgListBean = gson.fromJson(resultStr,UpLoadImgListBean.class);
                            // Only the first returned object id is stored; with an empty data list
                            // no post is sent and the chain stops silently.
                            if(upLoadImgListBean.getData().size() > 0){
                                String attaObjectId = upLoadImgListBean.getData().get(0).getObjectId();
                                paramMap.put("attaObjectId",attaObjectId);
                                addCircle();
                            }
                        }
                    }else{
                        showToast(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // No next step is started, so a failure at any stage ends the whole chain.
                showToast(R.string.submit_failed);
            }

            @Override
            public void onFinish(int what) {
                // Runs after every request, so between chained steps the dialog closes and the
                // next onStart reopens it.
                if(waitDialog != null && waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            }
        };
    }

    @Override
    protected void onForward(View v) {
        super.onForward(v);
        submit();
    }

    private void submit(){
        // Trimming means whitespace-only text counts as empty in the check below.
        String desc = etInput.getText().toString().trim();
        boolean hasImage = false;
        if(selectImageList != null && selectImageList.size() > 0){
            hasImage = true;
        }
        // A post needs text or at least one media item.
        if("".equals(desc) && !hasImage){
            showToast("说点什么吧");
            return;
        }
        // Builds a comma-separated staff id list, e.g. ids 12 and 34 give "12,34"; with nobody
        // chosen it stays empty.
        String operatorIds = "";
        if(selectPersonList.size() > 0){
            for (int i =0; i<selectPersonList.size();i++){
                if(i > 0){
                    operatorIds += ","+selectPersonList.get(i).getStaffId();
                }else{
                    operatorIds += selectPersonList.get(i).getStaffId();
                }
            }
        }
        paramMap.put("description",desc);
        paramMap.put("operatorIds",operatorIds);
        paramMap.put("userId",mUserStore.getUserId());
        paramMap.put("isZf","1");
        paramMap.put("zfId","");
        if(hasImage){
            // A single item with a positive duration is treated as a video: Glide decodes it to a
            // bitmap for thumbTaget, which saves and uploads the thumbnail before uploadImage
            // runs. Several items, or one still image, skip the thumbnail step.
            if(selectImageList.size() == 1 && selectImageList.get(0).getDuration() > 0){
                // The dialog is shown here because the bitmap decode is not a request, so the
                // listener's onStart has not fired yet.
                showLoadding();
                Glide.with(this).load(Uri.fromFile(new File(selectImageList.get(0).getPath())))
                        .asBitmap().into(thumbTaget);
            }else{
                uploadImage();
            }
        }else{
            // Without media the attachment id is sent empty and the post is sent at once.
            paramMap.put("attaObjectId","");
            addCircle();
        }
    }

    /**
     * Folder on external storage where video thumbnails are written before upload; the path is
     * computed once when the class loads.
     */
    private static final String thumbFolder = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/nordavik/video/thumb/";
    // 保存视频首帧为缩略图并上传
    private SimpleTarget thumbTaget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // An empty returned path is treated as failure; the timestamp file name keeps one
            // attempt's thumbnail from overwriting another's.
            thumbPath = FileUtil.savePhoto(resource,thumbFolder,System.currentTimeMillis()+".png");
            if(TextUtils.isEmpty(thumbPath)){
                showToast("视频出错");
                // The dialog opened by showLoadding has to be closed here, because no request
                // follows to trigger onFinish.
                hideLoadding();
            }else{
                List<File> upFiles = new ArrayList<>();
                upFiles.add(new File(thumbPath));
                // Passes the current thumbObjectId, which is still its initial value until a
                // thumbnail upload has succeeded.
                resouseModel.SaveFilesToLocalByObjectId(listener,thumbObjectId,upFiles,HTTP_TYPE_UPLOAD_THUMB);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            showToast("视频出错");
            // Same cleanup as a failed save: there is no request whose onFinish would close the
            // dialog.
            hideLoadding();
        }
    };

    /**
     * thumbPath is set by thumbTaget and read when the upload succeeds; thumbObjectId is set by
     * that response and also passed to later thumbnail uploads.
     */
    private String thumbPath = "";
    private String thumbObjectId = "";
    private void uploadImage(){
        // Returns without a request on an empty list, so no callback fires and the chain stops.
        if(selectImageList == null || selectImageList.size() == 0){
            return;
        }
        List<File> upFiles = new ArrayList<>();
        for (int i=0;i<selectImageList.size();i++){
            String path = selectImageList.get(i).getPath();
            // Items with an empty path are left out instead of being uploaded.
            if(!TextUtils.isEmpty(path)){
                upFiles.add(new File(path));
            }
        }
        // All files go in one request, and its response drives the post step in onSucceed.
        resouseModel.SaveFilesToLocalByObjectId(listener,"",upFiles,HTTP_TYPE_UPLOAD_IMAGE);
    }

    private void addCircle(){
        // Only class posts carry gradeClassId; school posts send the same map to a different model
        // call.
        if(isClass){
            paramMap.put("gradeClassId",classId);
            classCircleModel.addClassCircle(listener,paramMap,HTTP_TYPE_SUBMIT);
        }else{
            classCircleModel.addSchoolCircle(listener,paramMap,HTTP_TYPE_SUBMIT);
        }
    }

    /**
     * Request codes for the picker and the editor, matched together with RESULT_OK in
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private static final int REQUEST_EDIT_IMAGES_CODE = 0x02;

    @Override
    public void addImage() {
        // Passing the current list lets the picker start with the earlier choice; its result then
        // replaces the list in onActivityResult.
        ImagePicker.getInstance()
                .setTitle("图片和视频")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setMaxCount(9)//设置最大选择图片数目
                .setImagePaths(selectImageList)//保存上一次选择图片的状态
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    @Override
    public void showImage(String imageUrl, int position) {
        // Opens the editor at the tapped position with the whole selection; the result comes back
        // under the same selectItems key.
        Intent intent = new Intent(AddClassCircleActivity.this,ImageEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectItems", selectImageList);
        bundle.putInt("image_position",position);
        intent.putExtras(bundle);
        startActivityForResult(intent,REQUEST_EDIT_IMAGES_CODE);
    }

    @Override
    public void deleteName(int position) {
        // Removes by position, so the index must come from the person adapter's current data.
        selectPersonList.remove(position);
        personAdapter.setDatas(selectPersonList);
    }

    @Override
    public void addName() {
        Intent intent=new Intent(AddClassCircleActivity.this,PersonnelSelectorActivity.class);
        Bundle bundle=new Bundle();
        // The cast holds because initData creates the list as an ArrayList.
        bundle.putSerializable("datas", (Serializable) selectPersonList);
        bundle.putString("page_title","提醒谁看");
        // Class posts also pass the class id and name; school posts send no type keys.
        if(isClass){
            bundle.putString("type","class");
            bundle.putString("typeKey",classId);
            bundle.putString("typeName",className);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
    }


    /**
     * 回调
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.error(LOG+"==onActivityResult=="+requestCode+"=="+resultCode);
        // Each branch checks both the request code and the result code, so a cancelled selector
        // leaves the current selection untouched.
        if (Constant.REQUEST_CODE_PERSON == requestCode && Constant.RESULT_CODE_PERSON == resultCode) {
            // Cleared first, so the returned list becomes the whole new selection rather than an
            // addition to it.
            selectPersonList.clear();
            List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> staffs =
                    (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>)
                            data.getSerializableExtra("datas");
            selectPersonList.addAll(staffs);
            personAdapter.setDatas(selectPersonList);
        }else if(REQUEST_SELECT_IMAGES_CODE == requestCode && Activity.RESULT_OK == resultCode){
            // The picker returns the full selection, since it was started with the previous one,
            // so it replaces the list outright.
            selectImageList.clear();
            ArrayList<MediaFile> mediaFiles = (ArrayList<MediaFile>) data.getSerializableExtra("selectItems");
            selectImageList.addAll(mediaFiles);
            imageAdapter.setDatas(selectImageList);
        }else if(REQUEST_EDIT_IMAGES_CODE == requestCode && Activity.RESULT_OK == resultCode){
            // Handled like the picker result: the edited list replaces the selection.
            selectImageList.clear();
            ArrayList<MediaFile> mediaFiles = (ArrayList<MediaFile>) data.getSerializableExtra("selectItems");
            selectImageList.addAll(mediaFiles);
            imageAdapter.setDatas(selectImageList);
        }
    }

    private void showLoadding(){
        // Shares the dialog field with onStart, so whichever runs first decides the message the
        // dialog shows.
        if(waitDialog == null){
            waitDialog = new ProgressDialog(AddClassCircleActivity.this);
            waitDialog.setMessage("正在加载中，请稍等...");
            waitDialog.setCancelable(false);
        }
        if(waitDialog != null && !waitDialog.isShowing()){
            waitDialog.show();
        }
    }

    private void hideLoadding(){
        if(waitDialog != null && waitDialog.isShowing()){
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is left.
        closeKeyboard();
    }

    private void closeKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by an unfinished step, then releases both models and nulls
        // them so release does not run twice.
        hideLoadding();
        if(classCircleModel != null){
            classCircleModel.release();
            classCircleModel = null;
        }
        if(resouseModel != null){
            resouseModel.release();
            resouseModel = null;
        }
    }
}
