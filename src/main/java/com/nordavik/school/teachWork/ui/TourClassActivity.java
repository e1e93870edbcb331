/*
 * Records a class-patrol visit. On start it reads the course slot and grade from the intent
 * extras, then requests the course-code list and each grade's schedule of courses that should be
 * taught. Both replies come back through one shared OnResponseListener, which routes each reply by
 * its request code. Tapping a class opens a wheel of course codes; the pick marks that class as
 * taught correctly or wrongly and writes a summary into the message box. Submitting uploads any
 * chosen images first, stores the returned object id, and only then saves the record; a successful
 * save closes the screen.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.SelectImageAdapter;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.model.TourClassModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.teachWork.adapter.TourGradePinnedHeaderExpandableAdapter;
import com.nordavik.school.teachWork.bean.CourseListBean;
import com.nordavik.school.teachWork.bean.ErrorClassCourseList;
import com.nordavik.school.teachWork.bean.ErrorClassCourseSubmitList;
import com.nordavik.school.teachWork.bean.GradeCourseListBean;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡课
 */

public class TourClassActivity extends TitleActivity implements SelectImageAdapter.ImageInterface, TourGradePinnedHeaderExpandableAdapter.OnChildItemClickListener{

    public static final String LOG = "TourClassActivity";
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.exp_grage_class)
    PinnedHeaderExpandableListView expGradeClass;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    LinearLayout gradeListFooterView;
    EditText etMessage;
    RecyclerView rcvImageselect;
    private TourGradePinnedHeaderExpandableAdapter adapterGrade;
    private SelectImageAdapter adapterImageSelector;
    private ResouseModel resouseModel;
    private TourClassModel tourClassModel;

    /**
     * Each request is sent with one of these request codes. onSucceed switches on the code to
     * decide how to parse the reply.
     */
    private static final int HTTP_TYPE_GET_COURSE_CODE = 1;
    private static final int HTTP_TYPE_GET_COURSE_SCHEDULE = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 4;
    private static final int HTTP_TYPE_SAVE_TOUR=3;

    /**
     * A single listener is shared by every request, so the wait dialog and error toasts behave the
     * same for all of them.
     */
    private OnResponseListener listener;
    private String courseNum;
    private String courseNumName;
    private String gradeId;
    private String gradeName;
    /**
     * Starts empty and is sent as-is when no image was uploaded. An upload reply overwrites it
     * with the first returned object id before the save request is sent.
     */
    private String objectId="";
    /**
     * Replaced by the schedule reply, changed in place by course picks, and serialized into the
     * save request by submit.
     */
    private List<GradeCourseListBean.DataBean> gradeList = new ArrayList<>();
    /**
     * Options for the course wheel, filled only from the course-code reply. A wheel index maps
     * directly to an entry here.
     */
    private ArrayList<TypeBean> courseCodeList = new ArrayList<>();
    private ErrorClassCourseList errorClassCourseList=new ErrorClassCourseList();
    private AlertView mAlertView;
    private ProgressDialog waitDialog = null;
    /**
     * The chosen images followed by one blank MediaBean at the end. Code that counts or deletes
     * images skips that last slot.
     */
    private List<MediaBean> list = new ArrayList<>();
    private RxDialogScaleView rxDialogScaleView;
    private RxGalleryFinal rxGalleryFinal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and rcvSet, because both use rcvImageselect, which
        // exists only once the footer is inflated. initData must run before initListner, because
        // initListner sends requests through the tourClassModel that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_class);
        ButterKnife.bind(this);
        setTitle("巡课登记");
        setStatusBar(true);
        initView();
        initData();
        rcvSet();
        initListner();
    }
    /**
     * 初始化view
     */
    private void initView() {
        //设置固定在顶部的悬浮框
        expGradeClass.setHeaderView(getLayoutInflater().inflate(R.layout.items_grade_group_head, expGradeClass, false));

        //初始化ListView footerview
        gradeListFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_tour_class_footer, null);
        // These two views live in the inflated footer, not in the activity layout, so they are
        // looked up here instead of being bound by ButterKnife.
        etMessage = (EditText) gradeListFooterView.findViewById(R.id.et_message);
        rcvImageselect = (RecyclerView) gradeListFooterView.findViewById(R.id.rcv_imageselect);
        expGradeClass.addFooterView(gradeListFooterView);
        expGradeClass.setDividerHeight(2);
    }

    /**
     * 设置图片选择器
     */
    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(layoutManager);

    }

    private void initListner() {

        // onStart and onFinish show and hide the dialog around every request; onSucceed routes by
        // request code.
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
                // 准备请求，在这里可以， 比如：显示个dialog.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(TourClassActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing())
                    waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                // 请求成功
                try {
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    // Every reply is expected to carry a "flag" key and a "result" message. If
                    // either is missing, JSONException is thrown and handled by the catch below.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("true")) {

                        if (HTTP_TYPE_GET_COURSE_SCHEDULE == what) {
                            TLog.error("===各年级应上课程===="+json);
                            Gson gson=new Gson();
                            GradeCourseListBean gradeCourseListBean=gson.fromJson(json,GradeCourseListBean.class);
                            gradeList = gradeCourseListBean.getData();
                            adapterGrade.setGroups(gradeList);

                        }else  if (HTTP_TYPE_GET_COURSE_CODE == what) {

                           TLog.error("========课程code码列表======"+json);
                            Gson gson=new Gson();
                            CourseListBean courseListBean=gson.fromJson(json,CourseListBean.class);
                            if (courseListBean != null && courseListBean.getData() != null && courseListBean.getData().size() > 0) {
                                for (CourseListBean.DataBean dataBean : courseListBean.getData()) {
                                    // Each code must parse as an integer. Integer.valueOf throws
                                    // NumberFormatException otherwise, and the JSONException catch
                                    // does not handle that.
                                    courseCodeList.add(new TypeBean( Integer.valueOf(dataBean.getCode()),dataBean.getName()));
                                }
                            }

                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {

                            TLog.error("========上传图片======"+ json);
                            Gson gson=new Gson();
                            UpLoadImgListBean uploadImg=gson.fromJson(json,UpLoadImgListBean.class);
                            // Only the first returned object id is kept. submit then runs here, so
                            // the save request always follows a finished upload.
                            if(uploadImg.getData().size()>0){
                                objectId =uploadImg.getData().get(0).getObjectId();
                            }
                            submit();

                        } else if (HTTP_TYPE_SAVE_TOUR == what) {

                            TLog.error("========巡课上传接口======"+json);
                            Toast.makeText(TourClassActivity.this, result, Toast.LENGTH_SHORT).show();
                            // A successful save shows the server's message and closes the screen.
                            finish();
                        }

                    } else {
                        // A reply with flag other than "true" shows its result text and changes no
                        // state.
                        Toast.makeText(TourClassActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TourClassActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                // 请求失败
                Toast.makeText(TourClassActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // 请求结束，这里关闭dialog.
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }
        };



        // The two requests are sent back to back, and their replies may arrive in either order. If
        // the schedule reply has not arrived, submit refuses to save; if the code reply has not
        // arrived, the wheel has no options.
        tourClassModel.getCourseCodeList(listener,HTTP_TYPE_GET_COURSE_CODE);
        tourClassModel.getCourseSchedule(listener, courseNum, gradeId, gradeName, HTTP_TYPE_GET_COURSE_SCHEDULE);


    }
    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        courseNum = bundle.getString("tour_course_num");
        courseNumName = bundle.getString("tour_course_num_name");
        gradeId = bundle.getString("tour_grade_id");
        gradeName = bundle.getString("tour_grade_name");
        resouseModel=new ResouseModel();
        tourClassModel = new TourClassModel();

        tvCourseNum.setText(courseNumName);//设置课程名称

        // The adapter gets the initial empty list; the schedule reply later replaces its groups
        // through setGroups.
        adapterGrade = new TourGradePinnedHeaderExpandableAdapter(this, gradeList,expGradeClass);
        adapterGrade.setOnChildItemClickListener(this);
        expGradeClass.setAdapter(adapterGrade);


        adapterImageSelector=new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);

        // The selector starts with a single blank MediaBean, with no real images.
        List<MediaBean> mediaList=new ArrayList<>();
        mediaList.add(new MediaBean());
        adapterImageSelector.setDatas(mediaList);
        rcvImageselect.setAdapter(adapterImageSelector);

    }


    @Override
    public void onChildItemClick(int groupPosition, int childPosition) {
        showCourseList(groupPosition,childPosition);
    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_submit:
                checkFile();
                break;

        }
    }

    /**
     * Because of the blank last slot, a size above 1 means at least one real image. For example,
     * two images plus the blank slot gives size 3, so two files are uploaded. Entries with an
     * empty original path, such as the blank slot, are skipped. With no images, it goes straight
     * to submit.
     */
    public void checkFile(){

        if (list != null && list.size() > 1) {
            String filepath;
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {

                filepath = list.get(i).getOriginalPath();
                if (!TextUtils.isEmpty(filepath)) {
                    files.add(new File(filepath));
                }
            }
            resouseModel.SaveFilesToLocalByObjectId(listener,objectId,  files, HTTP_TYPE_UPLOAD_IMAGE);
        }else {
            submit();
        }
    }

    public void submit(){

        // Without the schedule reply there is nothing to serialize, so it shows a failure toast
        // and sends nothing.
        if (gradeList == null || gradeList.size() == 0) {
            Toast.makeText(this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The title is the current date with every '-' removed, followed by the course slot name
        // and a fixed suffix.
        String title=DateUtil.getDateNow().replaceAll("-","")+courseNumName+"巡课记录";
        ErrorClassCourseSubmitList errorClassCourseSubmitList=new ErrorClassCourseSubmitList(gradeList);
        String errorclasscoursedata=errorClassCourseSubmitList.getJsonString();
        String tourdate=DateUtil.getTimeSecondNow();
        String message=etMessage.getText().toString().trim();
        // A blank or whitespace-only message is replaced by a fixed text.
        if(TextUtils.isEmpty(message)){
            message="无不规范上课记录";
        }
        tourClassModel.saveOrUpdTourClass(listener,title,courseNum,tourdate,gradeId,objectId,message,errorclasscoursedata,HTTP_TYPE_SAVE_TOUR);
    }


    /**
     * 显示课程选择框
     */
    private void showCourseList(final int groupPos,final int childPos) {

        // The wheel opens at index 0. postion is an index into courseCodeList.
        Util.alertBottomWheelOption(this, courseCodeList, 0, new Util.OnWheelViewClick() {

            @Override
            public void onClick(View view, int postion) {
                                //正在上课的课程
                GradeCourseListBean.DataBean dataBean=gradeList.get(groupPos);
                GradeCourseListBean.DataBean.ClassCourseListBean childItem=dataBean.getClassCourseList().get(childPos);
                                //巡课时所上的课程
                String postionCode=String.valueOf(courseCodeList.get(postion).getId());
                String postionName=String.valueOf(courseCodeList.get(postion).getName());
                                //应该上的课程
                String courseCode=childItem.getCourseCode();
                // The comparison is done on strings. For example, if the class should have course
                // "3" and the wheel pick has id 5, then "5" differs from "3", so the class is
                // flagged and its real course is recorded as id "5". Picking id 3 clears the flag.
                if(courseCode.equals(postionCode)){
                    childItem.setErrorTeach(false);
                }else {
                    childItem.setErrorTeach(true);
                    childItem.setRealTeachName(postionName);
                    childItem.setRealTeachId(postionCode);
                }

                // Collapsing and then re-expanding the group redraws its rows so the changed flag
                // shows.
                expGradeClass.collapseGroup(groupPos);
                expGradeClass.expandGroup(groupPos);

                ErrorClassCourseList.ErrorClassCourseBean errorClassCourseBean=new ErrorClassCourseList.ErrorClassCourseBean(
                        dataBean.getGradeId(),
                        childItem.getId(),
                        dataBean.getGradeName(),
                        childItem.getBj(),
                        courseCode,
                        postionCode,
                        childItem.getKcmc(),
                        postionName);

                // A bean is added on every pick, whether the pick matched or not. The message box
                // is replaced with the text that add returns, and any manual edits are
                // overwritten.
                etMessage.setText(errorClassCourseList.add(courseNumName,errorClassCourseBean));

            }
        });
    }


    @Override
    public void showImage(String path) {
        // The preview dialog is created once and reused for each image shown.
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal.with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // The gallery gets a copy without the blank slot as the current selection, so it sees only
        // real images (none once all are deleted) and the list keeps the slot when it is closed.
        if (list != null && list.size() > 0)//删除空白项
        {
            // A new list is built from the sub-list. This gives the gallery its own list, separate
            // from the one cleared in onEvent.
            rxGalleryFinal.selected(new ArrayList<>(list.subList(0, list.size() - 1)));
        }
        rxGalleryFinal
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {

                    @Override
                    protected void onEvent(
                            ImageMultipleResultEvent imageMultipleResultEvent)
                            throws Exception {
                        // The gallery result replaces the whole selection rather than adding to
                        // it.
                        if (list != null)
                            list.clear();
                        List<MediaBean> results = imageMultipleResultEvent
                                .getResult();

                        if (results != null && results.size() > 0) {
                            for (MediaBean mediaBean : results
                                    ) {
                                // Results without an original path are dropped, so they are
                                // neither counted nor uploaded.
                                if (!TextUtils
                                        .isEmpty(mediaBean
                                                .getOriginalPath())) {
                                    list.add(mediaBean);
                                }
                            }
                        }
                        // The count is taken before the blank slot is added back, so it shows only
                        // real images.
                        Toast.makeText(TourClassActivity.this, "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();

                        list.add(new MediaBean());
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
    public void deleteImage(String path, int postion) {
        // Deleting the last position, the blank slot, is ignored.
        if (list != null && postion == list.size() - 1) {
            return;
        }
        // An item is removed only when the list holds more than the blank slot.
        if (list != null && list.size() > 1) {
            list.remove(postion);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    public void onBackPressed() {
        // The system back key and the title-bar back button both ask for confirmation instead of
        // closing.
        showConfirmDialog();
    }

    @Override
    protected void onBackward() {
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        if(mAlertView==null){
            mAlertView=new AlertView("提示","确定放弃巡课登记吗？","取消",
                    new String[]{"确定"},
                    null,
                    this,
                    AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o,int position)
                        {
                            // Cancel only dismisses the dialog; the confirm button, at position 0,
                            // closes the screen.
                            if (o == mAlertView && position == AlertView.CANCELPOSITION) {

                            } else if (o == mAlertView && position == 0) {
                                finish();
                            }
                        }
                    })
                    .setCancelable(true)
                    .setOnDismissListener(null);
        }
        // The dialog is built once on first use; a dialog that is already showing is not shown
        // again.
        if (mAlertView != null && !mAlertView.isShowing()) {
            mAlertView.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed and both models released. The model fields are set to null after
        // release so they are not used again.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        if (tourClassModel != null) {
            tourClassModel.release();
            tourClassModel = null;
        }
        if(resouseModel!=null){
            resouseModel.release();
            resouseModel=null;
        }

    }
}
