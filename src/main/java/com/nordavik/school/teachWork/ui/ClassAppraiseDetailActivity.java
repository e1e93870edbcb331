/*
 * Shows one evaluation category's scoring rows for a class, lets the teacher score editable rows
 * and attach photos, and submits the scores. Intent extras pick the evaluation, class and
 * category, and loadData fetches that category's rows for today's date. One shared
 * OnResponseListener handles all three request types and branches on the what code. Row state
 * lives in dataList, which the adapter renders and reports back into through score, add-image and
 * delete-image callbacks. Each editable row's image list ends with an empty MediaBean used as the
 * add slot. Uploads store the returned object ID on the row at checkPosition, and submit reads the
 * scores and object IDs from dataList.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nordavik.school.R;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.NumberUtil;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.ClassAppraiseDetailAdapter;
import com.nordavik.school.teachWork.adapter.InListSelectImageAdapter;
import com.nordavik.school.teachWork.bean.ClassAppraiseItemDetailBean;
import com.nordavik.school.teachWork.bean.SubmitClassAppraiseBean;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 班级评价详情
 */

public class ClassAppraiseDetailActivity extends TitleActivity implements
        InListSelectImageAdapter.ImageInterface, ClassAppraiseDetailAdapter.ScoreChangeCallBack {
    public static final String LOG = "ClassAppraiseDetailActivity";
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rcv_class_appraise_item)
    RecyclerView rcvAppraiseItem;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;

    /**
     * Request codes passed as the what argument; the listener branches on them to decide how to
     * parse a response and which error to show.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;// 加载数据
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;//上传图片
    private static final int HTTP_TYPE_SUBMIT = 3;//提交
    private AppraiseModel appraiseModel;
    /**
     * These start empty but initData overwrites them with getStringExtra, which yields null for a
     * missing extra; loadData's TextUtils.isEmpty check treats null and empty alike.
     */
    private String evalId = "";
    private String classId = "";
    private String className = "";
    private String categoryId = "";//评价项目类型ID
    private String categoryName = "";//评价项目名称
    private ClassAppraiseDetailAdapter appraiseDetailAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ClassAppraiseItemDetailBean.DataBean> dataList;//适配器数据项
    private ResouseModel resouseModel;
    /**
     * Rebuilt from scratch on each submit attempt and serialized to JSON as the submission body.
     */
    private List<SubmitClassAppraiseBean> submitList;
    private RxGalleryFinal rxGalleryFinal;
    /**
     * Row whose images were last added or deleted; gallery results and upload responses are
     * applied to this row, so it must still point at that row when they arrive.
     */
    private int checkPosition = -1;//记录选中的item下标
    /**
     * Turned on when any loaded row is editable; it decides whether the submit bar is shown.
     */
    private boolean needSubmit = false;

    /**
     * Views must be bound before rcvSet and initData touch them, and initListener must run before
     * any request goes out, because loadData and submit pass the listener field as it stands at
     * call time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_appraise_detail);
        ButterKnife.bind(this);
        setTitle("班级");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
        checkInternet();
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvAppraiseItem.setLayoutManager(manager);
    }

    /**
     * The adapter receives dataList itself and this activity as both its image callback and its
     * score callback.
     */
    private void initData() {
        evalId = getIntent().getStringExtra("evalId");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        setTitle(className);
        tvName.setText(categoryName);
        resouseModel = new ResouseModel();
        appraiseModel = new AppraiseModel();
        dataList = new ArrayList<>();
        submitList = new ArrayList<>();
        appraiseDetailAdapter = new ClassAppraiseDetailAdapter(this, dataList);
        appraiseDetailAdapter.setImageInterface(this);
        appraiseDetailAdapter.setScoreChangeCallBack(this);
        rcvAppraiseItem.setAdapter(appraiseDetailAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // All three IDs are needed by the request; if any is null or empty, only the no-data tip
        // is shown and nothing is sent.
        if (TextUtils.isEmpty(evalId) || TextUtils.isEmpty(classId) || TextUtils.isEmpty(categoryId)) {
            showNoDataTip();
        } else {
            String today = DateUtil.getDateNow();
            appraiseModel.getClassAppraiseItemDetailList(listener, evalId, classId, categoryId, today, HTTP_TYPE_LOAD_DATA);
        }
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created once and reused across requests; it cannot be cancelled,
                // so it stays up until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ClassAppraiseDetailActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                // Any exception in this block, such as a non-JSON body, a missing key or a Gson
                // failure, drops into the catch and is reported like a failed request of the same
                // type.
                try {
                    String responseString = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getString throws when result is absent, so a response without it is handled
                    // by the catch block.
                    jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // Only the literal string true counts as success; any other flag goes to the
                    // per-type error branch.
                    if (flag.equals("true")) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            ClassAppraiseItemDetailBean appraiseItemDetailBean = gson.fromJson(responseString, ClassAppraiseItemDetailBean.class);
                            // Cleared before refilling so that a reload replaces the rows instead
                            // of appending to them.
                            dataList.clear();
                            if (appraiseItemDetailBean.getData() != null && appraiseItemDetailBean.getData().size() > 0) {
                                for (ClassAppraiseItemDetailBean.DataBean bean :
                                        appraiseItemDetailBean.getData()) {
                                    //设置列表项状态
                                    if (TextUtils.isEmpty(bean.getStatus())) {
                                        bean.setEdit(true);
                                    } else {
                                        // An empty status or any value other than 3 or 4 makes the
                                        // row editable; for example status 2 is editable and
                                        // status 4 is read-only.
                                        if ("3".equals(bean.getStatus()) || "4".equals(bean.getStatus())) {
                                            //不能编辑状态
                                            bean.setEdit(false);
                                        } else {
                                            //可以编辑
                                            bean.setEdit(true);
                                        }
                                    }
                                    List<MediaBean> imageList = new ArrayList<>();
                                    // Read-only rows show their saved attachments, each attachment
                                    // path becoming a MediaBean with that original path; editable
                                    // rows start with no images here.
                                    if (!bean.isEdit() && !bean.isEdit() && bean != null && bean.getSysAttaInfoList().size() > 0) {
                                        for (AttaObjectBean path : bean.getSysAttaInfoList()) {
                                            MediaBean singleImgBean = new MediaBean();
                                            singleImgBean.setOriginalPath(path.getPath());
                                            imageList.add(singleImgBean);
                                        }
                                    }

                                    //添加一个空bean
                                    if (bean.isEdit()) {
                                        // Editable rows get a trailing empty MediaBean as the add
                                        // slot, and any such row makes the submit bar visible.
                                        needSubmit = true;
                                        imageList.add(new MediaBean());
                                    }
                                    bean.setImageList(imageList);
                                }
                                // The beans were changed in place above, so the rows copied into
                                // dataList already carry their edit flags and image lists.
                                dataList.addAll(appraiseItemDetailBean.getData());
                                appraiseDetailAdapter.notifyDataSetChanged();
                                if (needSubmit) {
                                    llSubmit.setVisibility(View.VISIBLE);
                                } else {
                                    llSubmit.setVisibility(View.GONE);
                                }
                            } else {
                                showNoDataTip();
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + responseString);
                            UpLoadImgListBean upLoadImgListBean = gson.fromJson(responseString, UpLoadImgListBean.class);
                            if (upLoadImgListBean.getData().size() > 0) {
                                // Only the first returned object's ID is kept, written to the row
                                // at checkPosition; an empty data list leaves that row's previous
                                // ID in place.
                                dataList.get(checkPosition).setAttaObjectId(upLoadImgListBean.getData().get(0).getObjectId());
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            TLog.error("========提交======" + responseString);
                            Toast.makeText(ClassAppraiseDetailActivity.this, R.string.submit_successed, Toast.LENGTH_SHORT).show();
                            // After a successful submit the screen closes.
                            finish();
                        }
                    } else {
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            showNoDataTip();
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            Toast.makeText(ClassAppraiseDetailActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            // Covers HTTP_TYPE_UPLOAD_IMAGE and any other code.
                            Toast.makeText(ClassAppraiseDetailActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showNoDataTip();
                    } else if (HTTP_TYPE_SUBMIT == what) {
                        Toast.makeText(ClassAppraiseDetailActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ClassAppraiseDetailActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Same per-type handling as the catch block in onSucceed.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showNoDataTip();
                } else if (HTTP_TYPE_SUBMIT == what) {
                    Toast.makeText(ClassAppraiseDetailActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ClassAppraiseDetailActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(int what) {
                // Closes the dialog that onStart opened, once the request has ended.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onScoreChanged(int position, String score) {
        // The adapter reports scores as strings and they are stored unchecked; validation happens
        // only in submit.
        dataList.get(position).setIndexScore(score);
    }

    /**
     * Walks the rows in order and stops at the first row with no score or with a score
     * NumberUtil.isEnd5 rejects, naming that row in a toast. Only when every row passes is
     * submitList sent. Example: rows A with 3 and B with no score put A into submitList, then
     * break at B and show B's name with the not-scored message, sending nothing.
     */
    private void submit() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        boolean isHaveScore = true;
        boolean isHaveNoFiveEndScore = true;
        String content = "";
        submitList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ClassAppraiseItemDetailBean.DataBean dataBean = dataList.get(i);
            if (TextUtils.isEmpty(dataBean.getIndexScore())) {
                isHaveScore = false;
                content = dataList.get(i).getIndexName();
                break;
            } else if (!NumberUtil.isEnd5(dataBean.getIndexScore())) {
                isHaveNoFiveEndScore = false;
                content = dataList.get(i).getIndexName();
                break;
            } else {
                SubmitClassAppraiseBean submitBean = new SubmitClassAppraiseBean();
                submitBean.setItemId(dataBean.getItemId());
                submitBean.setIndexScore(dataBean.getIndexScore());
                // A row with no uploaded attachment sends an empty string rather than null.
                if (TextUtils.isEmpty(dataBean.getAttaObjectId())) {
                    submitBean.setAttaObjectId("");
                } else {
                    submitBean.setAttaObjectId(dataBean.getAttaObjectId());
                }
                submitList.add(submitBean);
            }
        }
        // Only the first problem found is reported, by the name of its row.
        if (!isHaveScore) {
            Toast.makeText(this, content + "尚未打分", Toast.LENGTH_SHORT).show();
        } else if (!isHaveNoFiveEndScore) {
            Toast.makeText(this, content + "最小分值为0.5分", Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = new Gson();
            String jsonListSubmit = gson.toJson(submitList);
            String today = DateUtil.getDateNow();
            // The rows go out as one JSON array string together with evalId and today's date.
            appraiseModel.submitClassAppraise(listener, evalId, jsonListSubmit, today, HTTP_TYPE_SUBMIT);
        }
    }

    private RxDialogScaleView rxDialogScaleView;

    /**
     * Remote paths starting with http are fetched by Glide into target, while local paths are set
     * on the dialog directly. The dialog is shown at once in both cases, so a remote bitmap
     * arrives while it is already open.
     */
    @Override
    public void showImage(String path) {
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        if (path.startsWith("http")) {
            loadImageSimpleTarget(path);
        } else {
            rxDialogScaleView.setImagePath(path);
        }
        rxDialogScaleView.show();
    }

    private void loadImageSimpleTarget(String path) {
        Glide.with(this).load(path).asBitmap().into(target);
    }

    /**
     * A bitmap that arrives after the dialog has been closed is dropped.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
                rxDialogScaleView.setImageBitmap(resource);
            }

        }
    };

    /**
     * Records the row in checkPosition, then opens a multi-select gallery limited to five images.
     * The gallery object is built once and reused, and only its preselection and subscriber change
     * on each call.
     */
    @Override
    public void addImage(int itemPosition, int selectedCount) {
        checkPosition = itemPosition;
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal
                    .with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }

        dataList.get(itemPosition).getImageList();
        if (dataList.get(itemPosition).getImageList() != null
                && dataList.get(itemPosition).getImageList().size() > 1) {
            // Hands the gallery a copy without the trailing add slot as the preselection, so the
            // row keeps its slot when the gallery is closed. With only the slot present (size 1),
            // nothing is preselected.
            List<MediaBean> imageList = dataList.get(itemPosition).getImageList();
            rxGalleryFinal.selected(new ArrayList<>(imageList.subList(0, imageList.size() - 1)));
        } else {
            rxGalleryFinal.selected(null);
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The gallery result replaces the row's whole image list, and entries with an
                // empty original path are skipped. Example: picking three photos gives three
                // entries, a toast showing 3, then the add slot makes four.
                if (dataList.get(checkPosition).getImageList() != null) {
                    dataList.get(checkPosition).getImageList().clear();
                }
                List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();
                if (mediaBeanList != null && mediaBeanList.size() > 0) {
                    for (MediaBean bean :
                            mediaBeanList) {
                        if (!TextUtils.isEmpty(bean.getOriginalPath())) {
                            dataList.get(checkPosition).getImageList().add(bean);
                        }
                    }
                }
                Toast.makeText(ClassAppraiseDetailActivity.this, "已选择"
                        + dataList.get(checkPosition).getImageList().size()
                        + "张图片", Toast.LENGTH_SHORT).show();
                // The add slot is appended after the toast so it is not counted among the selected
                // images.
                dataList.get(checkPosition).getImageList().add(new MediaBean());
                appraiseDetailAdapter.notifyItemChanged(checkPosition);

                //上传图片
                List<File> fileList = new ArrayList<>();
                // Every real image of the row is uploaded together, earlier ones included; with
                // none left the row's object ID is cleared instead of sending an empty upload.
                for (int i = 0; i < dataList.get(checkPosition).getImageList().size(); i++) {
                    String path = dataList.get(checkPosition).getImageList().get(i).getOriginalPath();
                    if (!TextUtils.isEmpty(path)) {
                        fileList.add(new File(path));
                    }
                }
                if (fileList.size() > 0) {
                    resouseModel.SaveFilesToLocalByObjectId(listener, "", fileList, HTTP_TYPE_UPLOAD_IMAGE);
                } else {
                    dataList.get(checkPosition).setAttaObjectId("");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }).openGallery();
    }

    /**
     * selectedCount is the index of the tapped image, and tapping the last index, the add slot,
     * does nothing. Otherwise the image is removed when the list holds more than the slot, and the
     * remaining images are uploaded again as a set, or the object ID is cleared when none remain.
     * Example: removing index 0 from a, b and the slot leaves b and the slot and uploads b alone.
     */
    @Override
    public void deleteImage(int itemPosition, int selectedCount) {
        checkPosition = itemPosition;
        if (dataList.get(itemPosition).getImageList() != null
                && selectedCount == dataList.get(itemPosition).getImageList().size() - 1) {
            return;
        }
        if (dataList.get(itemPosition).getImageList().size() > 1) {
            dataList.get(itemPosition).getImageList().remove(selectedCount);
        }
        appraiseDetailAdapter.notifyItemChanged(itemPosition);
        //上传图片
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < dataList.get(itemPosition).getImageList().size(); i++) {
            String path = dataList.get(itemPosition).getImageList().get(i).getOriginalPath();
            if (!TextUtils.isEmpty(path)) {
                fileList.add(new File(path));
            }
        }
        if (fileList.size() > 0) {
            resouseModel.SaveFilesToLocalByObjectId(listener, "", fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            dataList.get(itemPosition).setAttaObjectId("");
        }
    }

    /**
     * Dismisses any open dialog before the window goes away, then calls release on both models and
     * nulls them so release runs only once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        if (appraiseModel != null) {
            appraiseModel.release();
            appraiseModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
    }
}
