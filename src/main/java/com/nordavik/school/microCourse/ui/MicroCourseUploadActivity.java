/*
 * Gathers a micro-course's details from a form, uploads a cover image and the chosen video, saves
 * the course, and can then release it as a task to selected people. After loadData fetches the
 * subject list, submit validates the form and starts a chain of requests. The cover is either the
 * picked image or a PNG that Glide decodes from the video file. The video upload follows, with a
 * progress dialog, then the save call that sends the accumulated paramMap, then an optional task
 * release, and finally the screen closes. One shared OnResponseListener routes every response by
 * its what code, so each step's success starts the next one. Selector screens report back through
 * onActivityResult, where each request code must match its result code.
 */
package com.nordavik.school.microCourse.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.ui.ImageEditActivity;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.GlideLoader;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.TaskUserShowView;
import com.nordavik.school.microCourse.bean.MicroCourseDetailBean;
import com.nordavik.school.microCourse.bean.MicroCourseResousePathListBean;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.nordavik.school.studentWorks.listener.AuthorShowListener;
import com.nordavik.school.teachWork.bean.GradeListBean;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.data.MediaFile;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 微课上传
 */

public class MicroCourseUploadActivity extends TitleActivity {
    public static final String LOG = "MicroCourseUploadActivity";
    /**
     * Generated cover PNGs are written here under a millisecond-timestamp name, and each one is
     * deleted again once its upload succeeds.
     */
    private static final String thumbFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/nordavik/video/thumb/";
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_resouse_path)
    TextView tvResousePath;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.asv_task_user)
    TaskUserShowView asvTaskUser;
    @BindView(R.id.sw_task)
    Switch swTask;
    @BindView(R.id.ll_task_user)
    LinearLayout llTaskUser;
    /**
     * Shared handler for every request; the what code passed with each call picks the branch in
     * onSucceed.
     */
    private OnResponseListener listener;
    private OnUploadListener uploadListener;
    private MicroCourseModel microCourseModel;
    /**
     * waitDialog covers ordinary requests and progressDialog shows the video's byte progress; both
     * are created on first use and then reused.
     */
    private ProgressDialog waitDialog = null;
    private ProgressDialog progressDialog = null;
    private ResouseModel resouseModel;
    /**
     * Collects the fields the save request sends: createTime from loadData, form fields from
     * submit, and photoObjectId and videoObjectId from the two uploads.
     */
    private Map<String, String> paramMap;
    private ArrayList<TypeBean> courseNameList;
    /**
     * Filled from the upload responses; uploadVideo and thumbTaget pass the current values back as
     * the object id of their next upload.
     */
    private String videoObjectId = "";
    private String thumbObjectId = "";
    private String path = "";
    private String thumbPath = "";
    private String taskUserIds = "";
    private String gradeIds = "";
    private String gradeNames = "";
    /**
     * Stays empty until a resource path is picked; submit refuses to continue while it is empty.
     */
    private String resousePathId = "";
    /**
     * Computed in initData and used to size the cover ImageView.
     */
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    /**
     * Request codes matched in the listener; HTTP_TYPE_UPLOAD_PROGRESS only tags the video file's
     * upload listener, not a response.
     */
    private static final int HTTP_TYPE_LOAD_COURSE = 1;
    private static final int HTTP_TYPE_UPLOAD_VIDEO = 2;
    private static final int HTTP_TYPE_UPLOAD_THUMB = 3;
    private static final int HTTP_TYPE_UPLOAD_PROGRESS = 4;
    private static final int HTTP_TYPE_SAVE = 5;
    private static final int HTTP_TYPE_RELEASE_TASK = 6;
    /**
     * Remembers the last wheel choice so the selector reopens on it.
     */
    private int courseNamePos = 0;
    private String courseCode = "";
    private String name = "";
    private ArrayList<MediaFile> selectThumbList;
    /**
     * Shared by the image picker and the image editor, so both results go through the same branch
     * in onActivityResult.
     */
    private static final int REQUEST_SELECT_THUMB_CODE = 1;
    private ArrayList<GradeListBean.DataBean> gradeList;
    private ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> taskUserList;
    /**
     * Receives a frame Glide decodes from the video when no cover was chosen; it saves the frame
     * as a PNG and uploads it.
     */
    private SimpleTarget thumbTaget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // savePhoto returns the saved path, and an empty result is treated as a failed save.
            thumbPath = FileUtil.savePhoto(resource, thumbFolder, System.currentTimeMillis() + ".png");
            if (TextUtils.isEmpty(thumbPath)) {
                showToast("视频出错");
                hideLoadding();
            } else {
                List<File> files = new ArrayList<File>();
                files.add(new File(thumbPath));
                // A successful upload goes to the HTTP_TYPE_UPLOAD_THUMB branch, which then starts
                // the video upload.
                resouseModel.SaveFilesToLocalByObjectId(listener, thumbObjectId, files, HTTP_TYPE_UPLOAD_THUMB);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            showToast("视频出错");
            hideLoadding();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_upload);
        ButterKnife.bind(this);
        setTitle("微课上传");
        setStatusBar(true);
        // Listeners are created first so that the models built in initData are only used with a
        // ready handler.
        initListener();
        initData();
        checkInternet();
    }

    private void initData() {
        // The video path comes from the launching intent.
        path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            showToast("请选择视频");
            // finish only schedules closing, so the rest of initData still runs and leaves the
            // fields non-null for any later callback.
            finish();
        }
        resouseModel = new ResouseModel();
        microCourseModel = new MicroCourseModel();
        paramMap = new HashMap<>();
        courseNameList = new ArrayList<>();
        gradeList = new ArrayList<>();
        taskUserList = new ArrayList<>();
        // Three covers fit across the screen minus 40dp; for example, width 1080 with dip2px
        // returning 120 gives (1080-120)/3 = 320, and height 320*85/110 = 247.
        thumbWidth = (getResources().getDisplayMetrics().widthPixels -
                DisplayUtil.dip2px(this, 40)) / 3;
        thumbHeight = thumbWidth * 85 / 110;
        ivThumb.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbHeight));
        selectThumbList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Its response fills courseNameList, which the subject wheel needs before it will open.
        microCourseModel.getMicCourseDetail(listener, "", HTTP_TYPE_LOAD_COURSE);
    }

    private void initListener() {
        asvTaskUser.setListener(new AuthorShowListener() {
            @Override
            public void onDeleteClick(int pos) {
                // Removes the same index from taskUserList so that submit no longer includes that
                // person.
                taskUserList.remove(pos);
            }

            @Override
            public void onAddClick() {
                toTaskUserSelector();
            }

            @Override
            public void onShowAllClick() {
                toShowAllTaskUserPage();
            }
        });

        swTask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The switch only toggles the user section's visibility; submit and the save
                // branch read isChecked to decide whether a task is released.
                if (isChecked) {
                    llTaskUser.setVisibility(View.VISIBLE);
                } else {
                    llTaskUser.setVisibility(View.GONE);
                }
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                showLoadding();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "====" + json);

                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws when either key is missing, and the catch below then shows
                    // the load-fail toast.
                    String msg = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // flag is compared as a string, so only the exact text true counts as success.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_COURSE == what) {
                            MicroCourseDetailBean bean = gson.fromJson(json, MicroCourseDetailBean.class);
                            if (bean != null) {
                                if (bean.getData() != null) {
                                    if (bean.getData().getClassCourseDTOList() != null) {
                                        if (bean.getData().getClassCourseDTOList().size() > 0) {
                                            for (MicroCourseDetailBean.DataBean.CourseBean course : bean.getData().getClassCourseDTOList()) {
                                                // Integer.valueOf throws on a non-numeric course
                                                // code, which lands in the catch; entries added
                                                // before it stay in the list.
                                                courseNameList.add(new TypeBean(Integer.valueOf(course.getCourseCode()), course.getKcmc()));
                                            }
                                            // createTime is stored only when at least one course
                                            // came back.
                                            paramMap.put("createTime", bean.getData().getCreateTime());
                                        }
                                    }
                                }
                            }
                        } else if (HTTP_TYPE_UPLOAD_THUMB == what) {
                            UpLoadImgListBean bean = gson.fromJson(json, UpLoadImgListBean.class);
                            // With an empty data list no photoObjectId is put, yet the video
                            // upload still starts below.
                            if (bean.getData().size() > 0) {
                                thumbObjectId = bean.getData().get(0).getObjectId();
                                paramMap.put("photoObjectId", thumbObjectId);
                            }

                            // The cover file is local and already uploaded, so it is removed
                            // before moving on.
                            File f = new File(thumbPath);
                            if (f.exists()) {
                                f.delete();
                            }
                            uploadVideo();
                        } else if (HTTP_TYPE_UPLOAD_VIDEO == what) {
                            UpLoadImgListBean bean = gson.fromJson(json, UpLoadImgListBean.class);
                            if (bean.getData().size() > 0) {
                                videoObjectId = bean.getData().get(0).getObjectId();
                                paramMap.put("videoObjectId", videoObjectId);
                            }
                            // With the video id in paramMap, all upload steps are done and the
                            // save request follows.
                            saveCourse();
                        } else if (HTTP_TYPE_SAVE == what) {
                            if (swTask.isChecked()) {
                                // The save response's data field is passed to releaseTask together
                                // with the comma-joined staff ids built in submit.
                                microCourseModel.releaseTask(listener, jsonObject.getString("data"), taskUserIds, paramMap.get(""), HTTP_TYPE_RELEASE_TASK);
                            } else {
                                showToast("上传成功");
                                finish();
                            }
                        } else if (HTTP_TYPE_RELEASE_TASK == what) {
                            showToast("上传成功");
                            finish();
                        }
                    } else {
                        // On a non-true flag the server's result text is shown and the chain
                        // stops.
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // No next step is started here, so the upload chain ends on failure.
                showToast("上传失败");
            }

            @Override
            public void onFinish(int what) {
                // Only the wait dialog is closed here; the progress dialog is closed by the upload
                // listener's onFinish.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        uploadListener = new OnUploadListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and reused, and it is reset to 0 each time it is shown
                // again.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MicroCourseUploadActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setTitle("提示");
                    progressDialog.setMessage("正在上传...");
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                }
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.setProgress(0);
                    progressDialog.show();
                }
            }

            @Override
            public void onCancel(int what) {

            }

            @Override
            public void onProgress(int what, int progress) {
                // The progress value is shown against the max of 100 set above.
                progressDialog.setProgress(progress);
            }

            @Override
            public void onFinish(int what) {
                // Hides both dialogs when the video transfer ends.
                hideLoadding();
            }

            @Override
            public void onError(int what, Exception exception) {

            }
        };
    }


    private void showCourseNameSelector() {
        // Does nothing until loadData has returned at least one course.
        if (courseNameList.size() == 0) {
            return;
        }
        Util.alertBottomWheelOption(this, courseNameList, courseNamePos, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                courseNamePos = position;
                // The course id is kept as a string because submit checks it with
                // TextUtils.isEmpty and sends it as courseType.
                courseCode = String.valueOf(courseNameList.get(position).getId());
                name = courseNameList.get(position).getName();
                tvCourse.setText(courseNameList.get(position).getName());
            }
        });
    }

    private void saveCourse() {
        microCourseModel.saveMicCourse(listener, paramMap, HTTP_TYPE_SAVE);
    }


    @OnClick({R.id.tv_course, R.id.tv_resouse_path, R.id.tv_grade, R.id.iv_thumb, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_course:
                showCourseNameSelector();
                break;
            case R.id.tv_resouse_path:
                toResousePathSelector();
                break;
            case R.id.tv_grade:
                toGradeSelector();
                break;
            case R.id.iv_thumb:
                // The first tap picks a cover; once one exists, taps open the editor instead.
                if (selectThumbList.size() == 0) {
                    selectThumb();
                } else {
                    editThumb();
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void toResousePathSelector() {
        Intent intent = new Intent(this, MicroCourseResousePathSelectorActivity.class);
        // onActivityResult accepts this only when the result code is also 1017.
        startActivityForResult(intent, 1017);
    }

    private void toGradeSelector() {
        Intent intent = new Intent(this, GradeSelectorActivity.class);
        // The current grades are passed so the selector can show them as already chosen.
        intent.putExtra("selected_grade", gradeList);
        startActivityForResult(intent, 1019);
    }

    private void toTaskUserSelector() {
        Intent intent = new Intent(this, PersonnelSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", taskUserList);
        bundle.putString("page_title", "对象选择");
        bundle.putString("type", "teacher_class_student");
        intent.putExtras(bundle);
        // The selector gets the current list and replaces it through the 1001 branch in
        // onActivityResult.
        startActivityForResult(intent, 1001);
    }

    private void toShowAllTaskUserPage() {
        Intent intent = new Intent(this, ShowAllTaskUserActivity.class);
        intent.putExtra("datas", taskUserList);
        // Uses the same code as the selector, so edits made on the show-all page also replace
        // taskUserList.
        startActivityForResult(intent, 1001);
    }

    /**
     * 选择封面
     */
    public void selectThumb() {
        ImagePicker.getInstance()
                .setTitle("图片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setImagePaths(selectThumbList)
                .setImageLoader(new GlideLoader())
                .start(this, REQUEST_SELECT_THUMB_CODE);
    }

    /**
     * 编辑封面
     */
    public void editThumb() {
        Intent intent = new Intent(this, ImageEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectItems", selectThumbList);
        bundle.putInt("image_position", 0);
        intent.putExtras(bundle);
        // The editor returns through the picker's request code, so its result replaces
        // selectThumbList in the same way.
        startActivityForResult(intent, REQUEST_SELECT_THUMB_CODE);
    }

    private void submit() {
        // Each check returns before any upload starts; fields already put stay in paramMap and are
        // overwritten on the next try.
        name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入课程名称");
            return;
        }
        paramMap.put("name", name);

        if (TextUtils.isEmpty(resousePathId)) {
            showToast("请选择资源目录");
            return;
        }
        paramMap.put("categoryId", resousePathId);

        if (TextUtils.isEmpty(courseCode)) {
            showToast("请选择学科");
            return;
        }
        paramMap.put("courseType", courseCode);

        if (TextUtils.isEmpty(gradeIds)) {
            showToast("请选择适用年级");
            return;
        }
        paramMap.put("gradeCode", gradeIds);

        // The description is optional and may be empty.
        paramMap.put("remark", etDesc.getText().toString().trim());

        if (swTask.isChecked()) {
            if (taskUserList == null || taskUserList.size() == 0) {
                showToast("请选择发布对象");
                return;
            } else {
                // The ids are rebuilt on each submit; staff ids s1 and s2 give "s1,s2".
                taskUserIds = "";
                for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean bean : taskUserList) {
                    if (taskUserIds.length() > 0) {
                        taskUserIds = taskUserIds + "," + bean.getStaffId();
                    } else {
                        taskUserIds = taskUserIds + bean.getStaffId();
                    }
                }
            }
        }

        // A picked cover is uploaded directly; otherwise a frame is decoded from the video and
        // thumbTaget uploads it.
        if (selectThumbList != null && selectThumbList.size() > 0) {
            uploadFile(selectThumbList, HTTP_TYPE_UPLOAD_THUMB);
        } else {
            showLoadding();
            // asBitmap makes Glide decode the video file into a still image, delivered to
            // thumbTaget.
            Glide.with(this).load(Uri.fromFile(new File(path))).asBitmap().into(thumbTaget);
        }
    }

    private void uploadFile(ArrayList<MediaFile> list, int type) {
        // Entries with an empty path are skipped, and an empty list sends nothing.
        if (list != null && list.size() != 0) {
            List<File> files = new ArrayList<File>();
            for (int i = 0; i < list.size(); i++) {
                String filePath = list.get(i).getPath();
                if (!TextUtils.isEmpty(filePath)) {
                    files.add(new File(filePath));
                }
            }
            // An empty object id is sent, and the response reaches the listener under the given
            // type.
            resouseModel.SaveFilesToLocalByObjectId(listener, "", files, type);
        }
    }

    private void uploadVideo() {
        FileBinary file = new FileBinary(new File(path));
        // Progress events for this file go to uploadListener under HTTP_TYPE_UPLOAD_PROGRESS.
        file.setUploadListener(HTTP_TYPE_UPLOAD_PROGRESS, uploadListener);
        resouseModel.SaveFileToLocalByObjectId(listener, videoObjectId, file, HTTP_TYPE_UPLOAD_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1017 && resultCode == 1017) {
            // The extra is read only after both codes match; a null path leaves the previous
            // choice in place.
            MicroCourseResousePathListBean.DataBean path = (MicroCourseResousePathListBean.DataBean) data.getSerializableExtra("selected_resouse_path");
            if (path != null) {
                resousePathId = path.getId();
                tvResousePath.setText(path.getName());
            }
        } else if (requestCode == 1019 && resultCode == 1019) {
            ArrayList<GradeListBean.DataBean> list = (ArrayList<GradeListBean.DataBean>) data.getSerializableExtra("selected_grade");
            // The previous grades are cleared before rebuilding; grades with ids 1 and 2 and names
            // A and B give gradeIds "1,2" and gradeNames "A,B".
            gradeList.clear();
            gradeNames = "";
            gradeIds = "";
            if (list != null) {
                if (list.size() > 0) {
                    gradeList.addAll(list);
                    for (GradeListBean.DataBean bean : list) {
                        if (gradeNames.length() > 0) {
                            gradeNames = gradeNames + "," + bean.getName();
                            gradeIds = gradeIds + "," + bean.getId();
                        } else {
                            gradeNames = gradeNames + bean.getName();
                            gradeIds = gradeIds + bean.getId();
                        }
                    }
                }
            }
            tvGrade.setText(gradeNames);
        } else if (requestCode == 1001 && resultCode == 1001) {
            ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> list = (ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas");
            taskUserList.clear();
            // A null or empty result clears the selection, and the view is refreshed either way.
            if (list != null && list.size() > 0) {
                taskUserList.addAll(list);
            }
            asvTaskUser.setData(taskUserList);
        }else if (REQUEST_SELECT_THUMB_CODE == requestCode && RESULT_OK == resultCode) {
            selectThumbList.clear();
            selectThumbList.addAll((ArrayList<MediaFile>) data.getSerializableExtra("selectItems"));
            if (selectThumbList.size() > 0) {
                Glide.with(this).load(selectThumbList.get(0).getPath()).placeholder(R.mipmap.icon_placeholder).into(ivThumb);
            } else {
                Glide.with(this).load(R.mipmap.icon_student_works_add).into(ivThumb);
            }
        }
    }

    private void showLoadding() {
        // The dialog cannot be cancelled, so the code path that shows it must also hide it.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage("正在上传中，请稍等...");
            waitDialog.setCancelable(false);
        }
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void hideLoadding() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so that no window stays attached to the destroyed activity.
        hideLoadding();
        if (microCourseModel != null) {
            // Both models are released and set to null when the screen is destroyed.
            microCourseModel.release();
            microCourseModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
    }
}
