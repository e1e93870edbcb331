/*
 * Screen for sending feedback made of a title, a body and up to five optional images. Images are
 * picked through RxGalleryFinal into the list field, and after each pick the list ends with one
 * empty MediaBean entry. On submit, the feedback is sent directly, or, when real images exist, the
 * images are uploaded first through ResouseModel. The shared listener then takes the returned
 * objectId and chains the feedback request, telling the two replies apart by the what code. The
 * same listener shows a progress dialog during each request and closes the screen once the
 * feedback request succeeds.
 */
package com.nordavik.school.mine.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.rcv_image_select)
    RecyclerView rcvImageSelect;

    /**
     * These are request codes passed as 'what'. The listener branches on them to tell an
     * image-upload reply from a feedback-submit reply.
     */
    private static final int HTTP_TYPE_SUBMIT = 1;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;
    public static final String LOG = "FeedbackActivity";
    private ProgressDialog waitDialog = null;
    private MineModel mineModel;
    private ResouseModel resouseModel;
    private OnResponseListener listener;
    private RxDialogScaleView rxDialogScaleView;
    private RxGalleryFinal rxGalleryFinal;
    private SelectImageAdapter adapterImageSelector;
    /**
     * Starts empty and is replaced by the first uploaded file's objectId, which is then sent with
     * the feedback; without images the empty string is sent.
     */
    private String objectId = "";
    /**
     * title and desc are fields rather than locals because the upload reply in onSucceed reuses
     * them to chain the submit.
     */
    private String title = "";
    private String desc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("意见反馈");
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageSelect.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        mineModel = new MineModel();
        resouseModel = new ResouseModel();
        adapterImageSelector = new SelectImageAdapter(FeedbackActivity.this);
        adapterImageSelector.setImageInterface(FeedbackActivity.this);
        List<MediaBean> src = new ArrayList<>();
        // A single empty MediaBean gives the image row one entry before any picture is chosen,
        // while the list field stays null until the gallery returns.
        src.add(new MediaBean());
        adapterImageSelector.setDatas(src);
        rcvImageSelect.setAdapter(adapterImageSelector);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created once and reused. It is not cancelable, so the user cannot
                // dismiss it while a request runs.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(FeedbackActivity.this);
                    waitDialog.setMessage(FeedbackActivity.this.getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error(LOG + "====上传图片======" + json);
                            UpLoadImgListBean dto = new UpLoadImgListBean();
                            dto = gson.fromJson(json, UpLoadImgListBean.class);
                            // If the reply has an empty data list, objectId keeps its previous
                            // value. A null data list throws, and the catch below reports it as a
                            // submit failure.
                            if (dto.getData().size() > 0) {
                                objectId = dto.getData().get(0).getObjectId();
                            }
                            // The submit is chained from inside the upload callback with the same
                            // listener, so its reply returns here with HTTP_TYPE_SUBMIT.
                            mineModel.submitFeedBack(listener, title, desc, objectId, HTTP_TYPE_SUBMIT);

                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);
                            finish();
                        }
                    } else {
                        // For either request type, a flag other than "true" shows the server's
                        // result text; after a failed upload the feedback is not sent.
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.submit_failed);
            }

            @Override
            public void onFinish(int what) {
                // This runs after each request, so during the chain the dialog closes after the
                // upload and is shown again when the submit starts.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    /**
     * Holds the images chosen in the gallery plus a trailing empty MediaBean, and is null until
     * the first pick. addImage, deleteImage and submit all share it.
     */
    private List<MediaBean> list = null;

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_submit) {
            submit();
        }
    }

    private void submit() {
        title = etName.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入意见名称");
            return;
        }
        desc = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            showToast("请输入意见内容");
            return;
        }
        //上传图片数据
        if (list != null && list.size() > 1) {
            // The outer test uses size > 1 because the trailing placeholder alone gives size 1.
            // For example, two picked images give size 3 and two files here.
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String imagePath = list.get(i).getOriginalPath();
                // Entries with an empty original path, such as the placeholder, are skipped.
                if (!TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    files.add(file);
                }
            }
            // objectId is passed as currently held, which is empty on a first attempt; the upload
            // reply handler then overwrites it.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, "1", files, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            mineModel.submitFeedBack(listener, title, desc, objectId, HTTP_TYPE_SUBMIT);
        }
    }


    @Override
    public void showImage(String path) {
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(FeedbackActivity.this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            // The picker is built once and reused with the same settings on later taps.
            rxGalleryFinal = RxGalleryFinal.with(this).image().multiple().maxSize(5).imageLoader(ImageLoaderType.GLIDE);
        }
        // Images picked earlier, identified by a non-empty path, are preselected in the gallery;
        // the placeholder is left out.
        if (list != null && !list.isEmpty()) {
            List<MediaBean> selected = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getOriginalPath())) {
                    selected.add(list.get(i));
                }
            }
            rxGalleryFinal.selected(selected);
        }
        rxGalleryFinal
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // The old list is emptied before the field is pointed at the new result.
                        if (list != null && !list.isEmpty()) {
                            list.clear();
                        }
                        list = imageMultipleResultEvent.getResult();
                        // The count is taken before the placeholder is appended, so it reflects
                        // only real images.
                        showToast("已选择" + imageMultipleResultEvent.getResult().size() + "张图片");
                        MediaBean mediaBean = new MediaBean();
                        list.add(mediaBean);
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
    public void deleteImage(String path, int positon) {
        // A delete at the last index, where the placeholder sits, is ignored.
        if (list != null && positon == list.size() - 1) {
            return;
        }
        // An image is removed only while the list holds more than the placeholder.
        if (list != null && list.size() > 1) {
            list.remove(positon);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so that no dialog window outlives the
        // activity.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        super.onDestroy();
        // The models are released after super.onDestroy and set to null so they are not reused.
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (mineModel != null) {
            mineModel.release();
            mineModel = null;
        }
    }
}
