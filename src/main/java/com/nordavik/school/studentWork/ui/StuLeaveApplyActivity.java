/*
 * Runs the student leave application screen, both for a new request and for reopening an existing
 * one. In initListener a single OnResponseListener handles every request, and the HTTP_TYPE_* code
 * passed with each call picks the branch in onSucceed. Submitting with images is a two-step chain:
 * the files are uploaded first, and the upload response stores the returned object id and only
 * then sends the save request. The start and end strings are shared by the picker callback, submit
 * and the info loader. The image list always ends with an empty MediaBean that the adapter shows
 * as the add tile.
 */
package com.nordavik.school.studentWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.SelectImageAdapter;
import com.nordavik.school.approve.bean.StuLeaveApplyInfoBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 学生请假申请
 * */
public class StuLeaveApplyActivity extends TitleActivity implements SelectImageAdapter.ImageInterface {
    public static final String LOG = "LeaveApplyActivity";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private TimeSelector timeSelector;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;

    /**
     * Sends the image files and reports back through the shared listener with
     * HTTP_TYPE_UPLOAD_IMAGE.
     */
    private ResouseModel resouseModel;//资源图片上传model层
    /**
     * Carries the student info, leave detail, duration and save requests, and is released in
     * onDestroy.
     */
    private AssetsServicingModel assetsServicingModel;//增加学生请假申请

    private static final int HTTP_TYPE_GET_USER_INFO = 1;//获取用户信息
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;//上传图片
    private static final int HTTP_TYPE_SUBMIT = 3;//提交
    private static final int HTTP_TYPE_GET_INFO = 4;//获取学生请假信息
    private static final int HTTP_TYPE_GET_TIME_LONG = 5;//获取时长

    private String externalId;//主表id
    private String taskId;//任务id
    private String processId;//流程id
    private StuLeaveApplyInfoBean stuLeaveApplyInfoBean;

    /**
     * Read from the intent extra page_type. A value of 0 starts a new application and any other
     * value loads an existing one; 1 marks a resubmission and 2 takes the id from the loaded
     * record.
     */
    private int pageType = 0;
    private boolean isRepeat = false;

    /**
     * Collects the form values in submit. An image upload adds attaObjectId to it before the same
     * map is sent for saving.
     */
    private Map<String, String> paramMap;//参数
    /**
     * Stays empty until an upload response fills it. It is also passed to every upload call as the
     * target object id.
     */
    private String objectId = "";

    private final static int TIME_TYPE_START = 1;
    private final static int TIME_TYPE_END = 2;
    /**
     * Set by onViewClicked before the picker opens, so the shared picker callback knows which end
     * of the range it is filling.
     */
    private int timeType = 0;

    /**
     * Minute-precision strings, the same 16-character form as the picker bounds. An empty string
     * means nothing has been picked yet.
     */
    private String startTime = "", endTime = "";

    private SelectImageAdapter adapterImageSelector;
    private RxDialogScaleView rxDialogScaleView;
    private RxGalleryFinal rxGalleryFinal;
    /**
     * Selected images plus a trailing empty placeholder once a gallery result has arrived. It
     * starts empty.
     */
    private List<MediaBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_leave_apply);
        ButterKnife.bind(this);
        setTitle("学生请假申请");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvImageselect.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        pageType = getIntent().getIntExtra("page_type", 0);
        // Only page_type 1 counts as a resubmission. Such a request carries the main-table id and
        // task id, and the flag is passed to the save call.
        isRepeat = 1 == pageType;
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");
        paramMap = new HashMap<>();
        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // This local list is separate from the field list. The adapter shows only the add tile
        // until the first gallery result replaces its data with the field.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);
    }

    private void initListener() {
        // Each pick is checked against the other end of the range when that end is already set. A
        // rejected pick leaves the previous value and label as they were. Once both ends are set,
        // the duration is requested again.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (TIME_TYPE_START == timeType) {
                    if (!TextUtils.isEmpty(endTime)) {
                        //开始时间必须早于结束时间
                        int i = DateUtil.getTimeCompareSize(time, endTime);
                        // Results 1 and 2 from the compare are rejected, as the toast text shows.
                        if (1 == i || 2 == i) {
                            Toast.makeText(StuLeaveApplyActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    startTime = time;
                    tvStartTime.setText(startTime);
                } else if (TIME_TYPE_END == timeType) {
                    if (!TextUtils.isEmpty(startTime)) {
                        //结束时间必须晚于开始时间
                        int i = DateUtil.getTimeCompareSize(startTime, time);
                        if (1 == i || 2 == i) {
                            Toast.makeText(StuLeaveApplyActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    endTime = time;
                    tvEndTime.setText(endTime);
                }
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    assetsServicingModel.getTimeLong(listener, "1", startTime, endTime, HTTP_TYPE_GET_TIME_LONG);
                }
            }
        }, "2010-01-01 00:00", "2030-12-31 00:00");
        // Every request is routed through this listener. The progress dialog is created lazily in
        // onStart and dismissed in onFinish, so overlapping requests share a single dialog.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                //显示进度框
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(StuLeaveApplyActivity.this);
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
                    // Each response is expected to be a JSON string with flag and result keys. A
                    // missing key throws, and the catch below turns that into the generic failure
                    // toast.
                    String data = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + data);
                    JSONObject object = new JSONObject(data);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    // Any flag other than "true" shows the server's result text, and no branch
                    // runs.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            JSONObject studentInfo = object.getJSONObject("data");
                            tvName.setText(studentInfo.getString("name"));
                            // The class label is the grade name followed directly by the class
                            // name, with no separator.
                            tvClass.setText(studentInfo.getString("gradeName") + studentInfo.getString("className"));
                        } else if (HTTP_TYPE_GET_TIME_LONG == what) {
                            tvTimeLong.setText(object.getString("data"));
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + data);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(data, UpLoadImgListBean.class);
                            // The first uploaded object's id is attached to the form, and then the
                            // save is sent. If the response lists no objects, no save request
                            // follows.
                            if (upLoadImgListBean.getData().size() > 0) {
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                                paramMap.put("attaObjectId", objectId);
                                assetsServicingModel.saveOrUpdateStuLeaveApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);
                            // The screen closes only after the save succeeds.
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {
                            stuLeaveApplyInfoBean = gson.fromJson(data, StuLeaveApplyInfoBean.class);
                            tvName.setText(stuLeaveApplyInfoBean.getData().getStuName());
                            tvClass.setText(stuLeaveApplyInfoBean.getData().getClassName());
                            // The first 16 characters are kept so the loaded times match the
                            // picker's minute format. The same strings then feed later picks and
                            // submit.
                            startTime = stuLeaveApplyInfoBean.getData().getStartTime().substring(0, 16);
                            endTime = stuLeaveApplyInfoBean.getData().getEndTime().substring(0, 16);
                            tvStartTime.setText(startTime);
                            tvEndTime.setText(endTime);
                            float leaveTime = Float.valueOf(stuLeaveApplyInfoBean.getData().getLeaveTime());
                            // The duration is shown with one decimal place, so a stored "3"
                            // displays as "3.0".
                            DecimalFormat decimalFormat = new DecimalFormat("0.0");
                            stuLeaveApplyInfoBean.getData().setLeaveTime(decimalFormat.format(leaveTime));
                            tvTimeLong.setText(stuLeaveApplyInfoBean.getData().getLeaveTime());
                            etReason.setText(stuLeaveApplyInfoBean.getData().getReason());
                        }
                    } else {
                        showToast(result);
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
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // A new application only needs the current student's name and class. Other page types load
        // the saved application by its external, process and task ids.
        if (pageType == 0) {
            assetsServicingModel.getStudentInfo(listener, HTTP_TYPE_GET_USER_INFO);
        } else {
            assetsServicingModel.getStuLeaveApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                timeType = TIME_TYPE_START;
                // The picker opens at the current time when nothing has been chosen yet, and
                // otherwise at the existing value.
                if (TextUtils.isEmpty(startTime)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                } else {
                    timeSelector.showMinSelected(startTime);
                }
                break;
            case R.id.tv_end_time:
                timeType = TIME_TYPE_END;
                if (TextUtils.isEmpty(endTime)) {
                    timeSelector.showMinSelected(DateUtil.getTimeNow());
                } else {
                    timeSelector.showMinSelected(endTime);
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String name = tvName.getText().toString().trim();
        String className = tvClass.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(className)) {
            showToast("未获取到用户信息,请重试");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
            return;
        }
        // A seconds field is added to match the picker's minute precision, so "HH:mm" becomes
        // "HH:mm:00".
        paramMap.put("startTime", startTime + ":00");
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间");
            return;
        }
        paramMap.put("endTime", endTime + ":00");
        // The duration is read from its label, so it is whatever the last duration or info
        // response displayed.
        paramMap.put("leaveTime", tvTimeLong.getText().toString().trim());
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("请假事由不能为空");
            return;
        }
        paramMap.put("reason", reason);
        paramMap.put("state", "1");
        if (isRepeat) {
            // The main-table id and task id are sent so the existing record is resubmitted instead
            // of a new one being created.
            paramMap.put("id", externalId);//需要传主表的id
            paramMap.put("taskId", taskId);//需要传任务的id
        }
        if (2 == pageType) {
            // This uses the id from the loaded record, so the info request must already have
            // succeeded. Otherwise stuLeaveApplyInfoBean is still null.
            paramMap.put("id", stuLeaveApplyInfoBean.getData().getId());
        }
        //单个或多个图片
        if (list != null && list.size() > 1) {//大于1说明有图片
            // A size above 1 means at least one real image sits before the placeholder. Entries
            // without an original path, such as the placeholder, are skipped when building the
            // file list.
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String original = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(original)) {
                    fileList.add(new File(original));
                }
            }
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, fileList, HTTP_TYPE_UPLOAD_IMAGE);
        } else {//没有图片
            // With no images, an empty attachment id is sent and the save goes out directly,
            // without an upload.
            paramMap.put("attaObjectId", "");
            assetsServicingModel.saveOrUpdateStuLeaveApply(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    @Override
    public void showImage(String photo) {
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(photo);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // The gallery setup is built once and reused: multiple selection with at most 5 images,
        // loaded through Glide.
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal.with(this).image()
                    .multiple() //多图
                    .maxSize(5)//最大选择数量
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        //多张  判断之前选中的图片
        if (list != null && list.size() > 0) {
            // A copy without the placeholder is passed as the preselection, so only real images are
            // preselected (none once all are deleted) and the list keeps its placeholder.
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));//动态添加
        }
        rxGalleryFinal
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // Each gallery result replaces the earlier selection instead of being
                        // added to it.
                        if (list != null) {
                            list.clear();
                        }
                        List<MediaBean> result = imageMultipleResultEvent.getResult();
                        //过滤集合中空数据
                        if (result != null && result.size() > 0) {
                            for (MediaBean mediaBean : result) {
                                //过滤数据 如果这个原图路径没有值 不添加进集合
                                if (!TextUtils.isEmpty(mediaBean.getOriginalPath())) {
                                    list.add(mediaBean);
                                }
                            }
                        }
                        //多张
                        Toast.makeText(StuLeaveApplyActivity.this, "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                        // The placeholder is appended after the count toast, so the count covers
                        // only real images.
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
    public void deleteImage(String path, int position) {
        // The last position is the add-tile placeholder, so tapping delete on it does nothing.
        if (list != null && position == list.size() - 1) return;
        if (list != null && list.size() > 1) {//大于1说明有图片
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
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
        // Each model is released and then nulled. This destroy path runs its release only once per
        // model.
        if (assetsServicingModel != null) {
            assetsServicingModel.release();
            assetsServicingModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
    }
}
