/*
 * Lets a user fill in and submit a student work: name, description, study year and term, clubs,
 * teachers, main and other authors, one cover image, up to nine pictures and one video. At startup
 * three requests run in a chain: the year/term list, then the clubs for the current term, then the
 * teachers of those clubs. Each step is started from the success branch of the previous one,
 * inside one shared response listener that tells requests apart by the HTTP_TYPE_ codes. Selector
 * screens report back through onActivityResult, which rebuilds the comma-joined id and name
 * strings and clears the choices that depend on them. Submitting checks the fields into paramMap,
 * then uploads the cover, pictures and video one after another; each upload success adds its
 * object id before the final add request is sent.
 */
package com.nordavik.school.studentWorks.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.ui.ImageEditActivity;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.model.StudentWorksModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.GlideLoader;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.AuthorShowView;
import com.nordavik.school.studentWorks.adapter.StudentWorksSelectImageAdapter;
import com.nordavik.school.studentWorks.bean.OrgnListBean;
import com.nordavik.school.studentWorks.bean.OrgnStudentListBean;
import com.nordavik.school.studentWorks.bean.OrgnTeacherListBean;
import com.nordavik.school.studentWorks.listener.AuthorShowListener;
import com.nordavik.school.teachWork.bean.ExperimentXnXqBean;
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
 * Serves as the picture grid's callback target: the adapter calls addImage to open the picker and
 * showImage to open the edit screen for a tapped picture.
 */
public class AddStudentWorksActivity extends TitleActivity implements StudentWorksSelectImageAdapter.ImageInterface {
    public static final String LOG = "AddStudentWorksActivity";

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_play_video)
    ImageView ivPlayVideo;
    @BindView(R.id.tv_study_year)
    TextView tvStudyYear;
    @BindView(R.id.tv_orgn)
    TextView tvOrgn;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.asv_main_author)
    AuthorShowView asvMainAuthor;
    @BindView(R.id.asv_other_author)
    AuthorShowView asvOtherAuthor;
    @BindView(R.id.rcv_image)
    RecyclerView rcvImage;
    @BindView(R.id.et_desc)
    EditText etDesc;

    /**
     * Created on the first request start and then reused; shown while a request runs and dismissed
     * in onFinish and again in onDestroy.
     */
    private ProgressDialog waitDialog = null;

    private ExperimentXnXqBean allXnXqBean;
    /**
     * Holds only the years that have at least one term, each carrying its terms as a child list.
     * The two positions index into this list and into the chosen year's child list. A value of -1
     * means nothing is chosen, which blocks club loading, the selectors and submit.
     */
    private ArrayList<TypeBean> studyYearList;
    private int studyYearPosition = -1;
    private int termPosition = -1;

    /**
     * The chosen clubs. orgnNames and orgnIds are kept in step with this list as comma-joined
     * strings; for example, two clubs with ids 7 and 9 give "7,9". An empty orgnIds counts as no
     * club chosen.
     */
    private List<OrgnListBean.DataBean> orgnList;
    private String orgnNames = "";
    private String orgnIds = "";

    /**
     * The chosen teachers, with their names and ids joined by commas in the same way as the clubs;
     * an empty teacherIds fails the submit check.
     */
    private List<OrgnTeacherListBean.DataBean> teacherList;
    private String teacherNames = "";
    private String teacherIds = "";

    /**
     * Main and other authors shown by the two author views. Both lists are emptied whenever the
     * clubs or the term change, because students are picked per club and term.
     */
    private List<OrgnStudentListBean.DataBean> mainAuthorList;
    private List<OrgnStudentListBean.DataBean> otherAuthorList;

    private ResouseModel resouseModel;
    private StudentWorksModel studentWorksModel;
    /**
     * One listener serves every request. The int passed with each call is one of the HTTP_TYPE_
     * codes and selects the branch taken in onSucceed.
     */
    private OnResponseListener listener;
    private static final int HTTP_TYPE_LOAD_STUDY_YEAR = 1;
    private static final int HTTP_TYPE_LOAD_TEACHER = 2;
    private static final int HTTP_TYPE_LOAD_ORGN = 3;
    private static final int HTTP_TYPE_UPLOAD_THUMB = 4;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 5;
    private static final int HTTP_TYPE_UPLOAD_VIDEO = 6;
    private static final int HTTP_TYPE_SUBMIT = 7;

    /**
     * Parameters for the add request. submit clears and refills it, and the upload callbacks then
     * add the cover, picture and video object ids before the final request.
     */
    private Map<String, String> paramMap;

    /**
     * Built on first use and reused every time the year/term wheel opens.
     */
    private Util.OnWheelViewClickk studyYearClick;

    /**
     * Pixel size shared by the cover tile and the video tile, computed in initData.
     */
    private int thumbWidth = 0;
    private int thumbHeight = 0;

    private StudentWorksSelectImageAdapter imageAdapter;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private ArrayList<MediaFile> selectImageList;

    /**
     * Request codes for the media screens. Each code is used both by the picker and by the
     * matching edit screen, so either result lands in the same onActivityResult branch and is
     * checked against RESULT_OK.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private static final int REQUEST_SELECT_THUMB_CODE = 2;
    private static final int REQUEST_SELECT_VIDEO_CODE = 3;
    private ArrayList<MediaFile> selectThumbList;
    private ArrayList<MediaFile> selectVideoList;

    /**
     * Views are bound first because rcvSet and initData size and configure them. initListener runs
     * last because it sends the first request, whose callbacks write into lists that initData
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_works);
        ButterKnife.bind(this);
        setStatusBar(true);

        setTitle("学生作品上传");

        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet(){
        // Three columns, matching the division by 3 used for the picture cell width in initData.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rcvImage.setLayoutManager(layoutManager);
    }

    /**
     * Creates the two request models and empty selection lists, then sizes the cover, video and
     * picture tiles from the screen width.
     */
    private void initData() {
        studentWorksModel = new StudentWorksModel();
        resouseModel = new ResouseModel();

        paramMap = new HashMap<>();
        studyYearList = new ArrayList<>();
        orgnList = new ArrayList<>();
        teacherList = new ArrayList<>();
        mainAuthorList = new ArrayList<>();
        otherAuthorList = new ArrayList<>();

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int screenWidth = outMetrics.widthPixels;

        // Three tiles share the width left after a margin. For example, with a 1080 px screen and
        // a margin that converts to 120 px: width (1080-120)/3 = 320 and height 320*85/110 = 247,
        // after integer truncation.
        thumbWidth = (screenWidth - DisplayUtil.dip2px(this, 40)) / 3;
        thumbHeight = thumbWidth * 85 / 110;
        LinearLayout.LayoutParams thumbParams=new LinearLayout.LayoutParams(thumbWidth,thumbHeight);
        ivThumb.setLayoutParams(thumbParams);
        selectThumbList = new ArrayList<>();

        RelativeLayout.LayoutParams videoParams=new RelativeLayout.LayoutParams(thumbWidth,thumbHeight);
        ivVideo.setLayoutParams(videoParams);
        selectVideoList = new ArrayList<>();

        // Same 110:85 ratio with a smaller margin. If the margin converts to 48 px on a 1080 px
        // screen, the width is 344 and the height 29240/110 = 265.
        imageWidth = (screenWidth - DisplayUtil.dip2px(this, 16)) / 3;
        imageHeight = imageWidth * 85 / 110;
        selectImageList = new ArrayList<>();
        imageAdapter = new StudentWorksSelectImageAdapter(this, imageWidth, imageHeight);
        imageAdapter.setImageInterface(this);
        rcvImage.setAdapter(imageAdapter);
        // The adapter receives the same list object that onActivityResult later refills and passes
        // in again.
        imageAdapter.setDatas(selectImageList);
    }

    private void initListener() {
        asvMainAuthor.setListener(new AuthorShowListener() {
            @Override
            public void onDeleteClick(int position) {
                // Drops the author at the index the view reports, so that submit sends only the
                // authors still shown.
                mainAuthorList.remove(position);
            }

            @Override
            public void onAddClick() {
                // 0 selects the main-author list and 1 the other-author list. The value travels to
                // the selector in orgn_student_type and comes back with the result.
                toOrgnStudentSelector(0);
            }

            @Override
            public void onShowAllClick() {
                toShowAllStudentPage(0);
            }
        });

        asvOtherAuthor.setListener(new AuthorShowListener() {
            @Override
            public void onDeleteClick(int position) {
                otherAuthorList.remove(position);
            }

            @Override
            public void onAddClick() {
                toOrgnStudentSelector(1);
            }

            @Override
            public void onShowAllClick() {
                toShowAllStudentPage(1);
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog cannot be cancelled, so it stays up until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(AddStudentWorksActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }

                if (null != waitDialog && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // Every body is parsed as JSON holding a string flag and a message in result.
                    // If either key is missing, JSONObject throws, and the catch shows the
                    // load-failed toast.
                    String resultStr = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + resultStr);

                    JSONObject jsonObject = new JSONObject(resultStr);
                    String result = jsonObject.getString("result");
                    boolean flag = "true".equals(jsonObject.getString("flag"));

                    // If flag is anything other than the string "true", the server's result text
                    // is shown and no further request in the chain is sent.
                    if (flag) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_STUDY_YEAR == what) {
                            allXnXqBean = gson.fromJson(resultStr, ExperimentXnXqBean.class);
                            // Skips years whose term list is null or empty. Each kept year becomes
                            // a TypeBean whose children are its terms, each holding a name and an
                            // id.
                            for (int i = 0; i < allXnXqBean.getData().getAllList().size(); i++) {
                                if(allXnXqBean.getData().getAllList().get(i).getXqList()!=null&&allXnXqBean.getData().getAllList().get(i).getXqList().size()>0){
                                    ArrayList<TypeBean> typeBeans=new ArrayList<>();
                                    for(ExperimentXnXqBean.DataBean.AllListBean.XqListBeanX xqListBeanX:allXnXqBean.getData().getAllList().get(i).getXqList()){
                                        typeBeans.add(new TypeBean(0,xqListBeanX.getName(),xqListBeanX.getId()));
                                    }

                                    studyYearList.add(new TypeBean(i, allXnXqBean.getData().getAllList().get(i).getName(),
                                            allXnXqBean.getData().getAllList().get(i).getId(),typeBeans));

                                    // The position comes from the size of studyYearList, not from
                                    // i, because skipped years shift the indices. Example: of
                                    // three years, the second has no terms and the third is
                                    // current; studyYearList then holds two entries and
                                    // studyYearPosition becomes 1.
                                    if(TextUtils.equals(allXnXqBean.getData().getCurrentXn().getId(),allXnXqBean.getData().getAllList().get(i).getId())){
                                        studyYearPosition=studyYearList.size()-1;
                                    }
                                }
                            }

                            // Looks in the matched year for the term whose id equals the first
                            // term id of the current year; if several match, the last one wins.
                            // The loop does not run when no current year was found.
                            for(int j = 0; studyYearPosition >= 0 && j < studyYearList.get(studyYearPosition).getChildList().size(); j++){
                                if(TextUtils.equals(allXnXqBean.getData().getCurrentXn().getXqList().get(0).getId(),
                                        studyYearList.get(studyYearPosition).getChildList().get(j).getValue())){
                                    termPosition = j;
                                }
                            }

                            // The label is filled only when both the year and the term were
                            // matched; otherwise it stays empty until the user picks.
                            if (studyYearPosition >= 0 && termPosition >= 0) {
                                tvStudyYear.setText(studyYearList.get(studyYearPosition).getName() + "  " +
                                        studyYearList.get(studyYearPosition).getChildList().get(termPosition).getName());
                            }

                            // Second step of the startup chain. loadOrgn sends nothing when no
                            // current year/term was matched, so the chain stops here in that case.
                            loadOrgn();
                        } else if (HTTP_TYPE_LOAD_ORGN == what) {
                            OrgnListBean orgnListBean = gson.fromJson(resultStr, OrgnListBean.class);

                            if (orgnListBean.getData() != null && orgnListBean.getData().size() > 0) {
                                // Every club returned for the term becomes the initial selection.
                                orgnList.addAll(orgnListBean.getData());

                                for (OrgnListBean.DataBean orgnBean : orgnList) {
                                    if (orgnNames.length() > 0) {
                                        orgnNames += "," + orgnBean.getAssociationName();
                                        orgnIds += "," + orgnBean.getAssociationId();
                                    } else {
                                        orgnNames += orgnBean.getAssociationName();
                                        orgnIds += orgnBean.getAssociationId();
                                    }
                                }
                            }

                            tvOrgn.setText(orgnNames);

                            // Third step of the chain. loadTeacher sends nothing if the term
                            // returned no clubs.
                            loadTeacher();
                        } else if (HTTP_TYPE_LOAD_TEACHER == what) {
                            OrgnTeacherListBean teacherListBean = gson.fromJson(resultStr, OrgnTeacherListBean.class);

                            if (teacherListBean.getData() != null && teacherListBean.getData().size() > 0) {
                                teacherList.addAll(teacherListBean.getData());

                                for (OrgnTeacherListBean.DataBean teacherBean : teacherList) {
                                    if (teacherNames.length() > 0) {
                                        teacherNames += "," + teacherBean.getTeacherName();
                                        teacherIds += "," + teacherBean.getTeacherId();
                                    } else {
                                        teacherNames += teacherBean.getTeacherName();
                                        teacherIds += teacherBean.getTeacherId();
                                    }
                                }
                            }

                            tvTeacher.setText(teacherNames);
                        } else if (HTTP_TYPE_UPLOAD_THUMB == what) {
                            // Only the first object id in the upload response is kept. If the data
                            // list is empty, an empty string is stored under the key.
                            UpLoadImgListBean imgListBean = gson.fromJson(resultStr, UpLoadImgListBean.class);

                            String objectId = "";
                            if (imgListBean.getData().size() > 0) {
                                objectId = imgListBean.getData().get(0).getObjectId();
                            }
                            paramMap.put("coverObjectId", objectId);

                            // Continues the chain in a fixed order: pictures, then video, then the
                            // add request, skipping any list that is empty.
                            if (selectImageList != null && selectImageList.size() > 0) {
                                uploadFile(selectImageList, HTTP_TYPE_UPLOAD_IMAGE);
                            } else if (selectVideoList != null && selectVideoList.size() > 0) {
                                uploadFile(selectVideoList, HTTP_TYPE_UPLOAD_VIDEO);
                            } else {
                                studentWorksModel.addStudentWorks(listener, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            UpLoadImgListBean imgListBean = gson.fromJson(resultStr, UpLoadImgListBean.class);

                            String objectId = "";
                            if (imgListBean.getData().size() > 0) {
                                objectId = imgListBean.getData().get(0).getObjectId();
                            }
                            paramMap.put("photoObjectId", objectId);

                            if (selectVideoList != null && selectVideoList.size() > 0) {
                                uploadFile(selectVideoList, HTTP_TYPE_UPLOAD_VIDEO);
                            } else {
                                studentWorksModel.addStudentWorks(listener, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_UPLOAD_VIDEO == what) {
                            UpLoadImgListBean imgListBean = gson.fromJson(resultStr, UpLoadImgListBean.class);

                            String objectId = "";
                            if (imgListBean.getData().size() > 0) {
                                objectId = imgListBean.getData().get(0).getObjectId();
                            }
                            // The video's object id is sent under the key audioObjectId.
                            paramMap.put("audioObjectId", objectId);

                            studentWorksModel.addStudentWorks(listener, paramMap, HTTP_TYPE_SUBMIT);
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);

                            // Reports result code 1013 with an empty intent to the screen that
                            // started this one, then closes.
                            setResult(1013, new Intent());

                            finish();
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Only shows a toast. The upload chain does not go on, so after a failed upload no
                // add request is sent.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        studentWorksModel.getAllAndCurrentXnXq(listener, HTTP_TYPE_LOAD_STUDY_YEAR);
    }

    /**
     * Clears the teacher choice before refetching so that teachers from clubs no longer chosen do
     * not remain. With no club ids, nothing is requested and the teacher field stays empty.
     */
    private void loadTeacher() {
        teacherList.clear();
        teacherNames = "";
        teacherIds = "";
        tvTeacher.setText("");

        if (!TextUtils.isEmpty(orgnIds)) {
            studentWorksModel.getOrgnTeacherList(listener, "", orgnIds, HTTP_TYPE_LOAD_TEACHER);
        }
    }

    /**
     * Resets the clubs and both author lists, since authors belong to clubs of a given term.
     * Teachers are reset later, when the club response calls loadTeacher. Without a chosen year
     * and term, no request is sent.
     */
    private void loadOrgn() {
        orgnList.clear();
        orgnNames = "";
        orgnIds = "";

        mainAuthorList.clear();
        otherAuthorList.clear();
        asvMainAuthor.setData(mainAuthorList);
        asvOtherAuthor.setData(otherAuthorList);

        if (studyYearPosition >= 0 && termPosition >= 0) {
            studentWorksModel.getOrgnList(listener, "",
                    studyYearList.get(studyYearPosition).getValue(),
                    studyYearList.get(studyYearPosition).getChildList().get(termPosition).getValue(),
                    false, HTTP_TYPE_LOAD_ORGN);
        }
    }

    @OnClick({R.id.tv_study_year, R.id.tv_orgn, R.id.tv_teacher,
            R.id.tv_submit, R.id.iv_thumb,R.id.iv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_study_year:
                showStudyYearSelector();
                break;
            case R.id.tv_orgn:
                toOrgnSelector();
                break;
            case R.id.tv_teacher:
                toOrgnTeacherSelector();
                break;
            case R.id.iv_thumb:
                // An empty cover list opens the picker. Otherwise the chosen cover opens in the
                // edit screen; the video tile works the same way.
                if(selectThumbList.size()==0){
                    selectThumb();
                }else{
                    editThumb();
                }
                break;
            case R.id.iv_video:
                if(selectVideoList.size()==0){
                    selectVideo();
                }else {
                    editVideo();
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in a fixed order: name, club, year/term, teacher, main author. The first one
     * missing shows a prompt and returns before anything is sent. The description and the other
     * authors are optional; an empty description is still sent.
     */
    private void submit() {
        // Clears the map so that object ids and fields from an earlier failed attempt are not sent
        // again.
        paramMap.clear();
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入作品名称");
            return;
        } else {
            paramMap.put("name", name);
        }

        String introduce = etDesc.getText().toString().trim();
        paramMap.put("introduce", introduce);

        if (TextUtils.isEmpty(orgnIds)) {
            showToast("请选择社团");
            return;
        } else {
            paramMap.put("associationId", orgnIds);
            paramMap.put("associationName", orgnNames);
        }

        if (studyYearPosition < 0 || termPosition < 0) {
            showToast("请选择学年学期");
            return;
        } else {
            paramMap.put("xnId", studyYearList.get(studyYearPosition).getValue());
            paramMap.put("xnName", studyYearList.get(studyYearPosition).getName());
            paramMap.put("xqId", studyYearList.get(studyYearPosition).getChildList().get(termPosition).getValue());
            paramMap.put("xqName", studyYearList.get(studyYearPosition).getChildList().get(termPosition).getName());
        }

        if (TextUtils.isEmpty(teacherIds)) {
            showToast("请选择指导老师");
            return;
        } else {
            paramMap.put("teacherId", teacherIds);
            paramMap.put("teacherName", teacherNames);
        }

        if (mainAuthorList == null || mainAuthorList.size() == 0) {
            showToast("请选择主要作者");
            return;
        } else {
            // Joins ids and names with commas, with no leading comma. Example: authors with ids 3
            // and 5 give "3,5". The other-author loop below does the same.
            String authorIds = "";
            String authorNames = "";
            for (OrgnStudentListBean.DataBean dataBean : mainAuthorList) {
                if (authorIds.length() > 0) {
                    authorIds += "," + dataBean.getStudentId();
                    authorNames += "," + dataBean.getStudentName();
                } else {
                    authorIds += dataBean.getStudentId();
                    authorNames += dataBean.getStudentName();
                }
            }
            paramMap.put("authorId", authorIds);
            paramMap.put("authorName", authorNames);
        }

        if (otherAuthorList != null && otherAuthorList.size() > 0) {
            String participantIds = "";
            String participantNames = "";
            for (OrgnStudentListBean.DataBean dataBean : otherAuthorList) {
                if (participantIds.length() > 0) {
                    participantIds += "," + dataBean.getStudentId();
                    participantNames += "," + dataBean.getStudentName();
                } else {
                    participantIds += dataBean.getStudentId();
                    participantNames += dataBean.getStudentName();
                }
            }
            paramMap.put("participantId", participantIds);
            paramMap.put("participantName", participantNames);
        }

        // Starts the upload chain at the first non-empty media list: cover, then pictures, then
        // video. With no media at all, the add request is sent at once.
        if (selectThumbList != null && selectThumbList.size() > 0) {
            uploadFile(selectThumbList, HTTP_TYPE_UPLOAD_THUMB);
        } else if (selectImageList != null && selectImageList.size() > 0) {
            uploadFile(selectImageList, HTTP_TYPE_UPLOAD_IMAGE);
        } else if (selectVideoList != null && selectVideoList.size() > 0) {
            uploadFile(selectVideoList, HTTP_TYPE_UPLOAD_VIDEO);
        } else {
            studentWorksModel.addStudentWorks(listener, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    /**
     * Sends all files of one list in a single request. Entries with an empty path are skipped. The
     * type becomes the request's what, which decides the next step in onSucceed.
     */
    private void uploadFile(ArrayList<MediaFile> selectList, int type) {
        if (selectList == null || selectList.size() == 0) {
            return;
        }

        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getPath();
            if (!TextUtils.isEmpty(path)) {
                fileList.add(new File(path));
            }
        }

        resouseModel.SaveFilesToLocalByObjectId(listener, "", fileList, type);
    }

    /**
     * Needs a year and term because clubs are listed per term. The current clubs are passed so the
     * selector can show them as chosen, and the result comes back under code 1014.
     */
    private void toOrgnSelector() {
        if (studyYearPosition < 0 || termPosition < 0) {
            showToast("请选择学年学期");
            return;
        }

        Intent intent = new Intent(this, OrgnSelectorActivity.class);
        intent.putExtra("selected_orgn", (Serializable) orgnList);
        intent.putExtra("selected_study_year_id", studyYearList.get(studyYearPosition).getValue());
        intent.putExtra("selected_term_id", studyYearList.get(studyYearPosition).getChildList().get(termPosition).getValue());
        startActivityForResult(intent, 1014);
    }

    /**
     * Teachers are listed for the chosen club ids, so at least one club is required first.
     */
    private void toOrgnTeacherSelector() {
        if (TextUtils.isEmpty(orgnIds)) {
            showToast("请选择社团");
            return;
        }

        Intent intent = new Intent(this, OrgnTeacherSelectorActivity.class);
        intent.putExtra("selected_orgn_teacher", (Serializable) teacherList);
        intent.putExtra("selected_orgn_ids", orgnIds);
        startActivityForResult(intent, 1015);
    }

    /**
     * The list matching the type is passed as the current selection, together with the clubs and
     * the term that the students are drawn from.
     */
    private void toOrgnStudentSelector(int type) {
        if (TextUtils.isEmpty(orgnIds)) {
            showToast("请选择社团");
            return;
        }

        if (studyYearPosition < 0 || termPosition < 0) {
            showToast("请选择学年学期");
            return;
        }

        Intent intent = new Intent(this, OrgnStudentSelectorActivity.class);
        if (type == 0) {
            intent.putExtra("selected_orgn_student", (Serializable) mainAuthorList);
        } else {
            intent.putExtra("selected_orgn_student", (Serializable) otherAuthorList);
        }
        intent.putExtra("orgn_student_type", type);
        intent.putExtra("selected_orgn_ids", orgnIds);
        intent.putExtra("selected_study_year_id", studyYearList.get(studyYearPosition).getValue());
        intent.putExtra("selected_term_id", studyYearList.get(studyYearPosition).getChildList().get(termPosition).getValue());
        startActivityForResult(intent, 1016);
    }

    /**
     * Uses the same code 1016 as the student selector, so a list returned from this page replaces
     * the matching author list the same way.
     */
    private void toShowAllStudentPage(int type) {
        if (TextUtils.isEmpty(orgnIds)) {
            showToast("请选择社团");
            return;
        }

        if (studyYearPosition < 0 || termPosition < 0) {
            showToast("请选择学年学期");
            return;
        }

        Intent intent = new Intent(this, ShowAllStudentActivity.class);
        if (type == 0) {
            intent.putExtra("selected_orgn_student", (Serializable) mainAuthorList);
        } else {
            intent.putExtra("selected_orgn_student", (Serializable) otherAuthorList);
        }
        intent.putExtra("orgn_student_type", type);
        intent.putExtra("selected_orgn_ids", orgnIds);
        intent.putExtra("selected_study_year_id", studyYearList.get(studyYearPosition).getValue());
        intent.putExtra("selected_term_id", studyYearList.get(studyYearPosition).getChildList().get(termPosition).getValue());
        startActivityForResult(intent, 1016);
    }

    /**
     * Returns silently until the year list has loaded or if it came back empty.
     */
    private void showStudyYearSelector() {
        if (studyYearList == null || studyYearList.size() == 0) {
            return;
        }

        if (null == studyYearClick) {
            studyYearClick = new Util.OnWheelViewClickk() {
                @Override
                public void onClick(View view, int position, int twoPosition) {
                    // Reloads only when the year or term actually changed, so reopening the wheel
                    // and confirming the same choice keeps the clubs and authors.
                    if (studyYearPosition != position || termPosition != twoPosition) {
                        studyYearPosition = position;
                        termPosition = twoPosition;

                        tvStudyYear.setText(studyYearList.get(studyYearPosition).getName() + "  " +
                                studyYearList.get(studyYearPosition).getChildList().get(termPosition).getName());

                        // A new term makes the clubs and authors out of date, so they are cleared
                        // and clubs are fetched for the new term.
                        loadOrgn();
                    }
                }
            };
        }
        Util.alertDoubleBootonWheelOption(this, studyYearList, studyYearPosition, termPosition, studyYearClick);
    }

    @Override
    public void addImage() {
        ImagePicker.getInstance()
                .setTitle("图片")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(9)//设置最大选择图片数目
                .setImagePaths(selectImageList)//保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    @Override
    public void showImage(String url, int position) {
        Intent intent = new Intent(this, ImageEditActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("selectItems", selectImageList);
        b.putInt("image_position", position);

        intent.putExtras(b);
        startActivityForResult(intent, REQUEST_SELECT_IMAGES_CODE);
    }

    public void selectThumb() {
        ImagePicker.getInstance()
                .setTitle("图片")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(1)//设置最大选择图片数目
                .setImagePaths(selectThumbList)//保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_THUMB_CODE);//REQUEST_SELECT_THUMB_CODE为Intent调用的requestCode
    }

    public void editThumb() {
        // Opens the single chosen cover for editing. Its result replaces selectThumbList, and if
        // the returned list is empty the tile goes back to the add icon.
        Intent intent = new Intent(this, ImageEditActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("selectItems", selectThumbList);
        b.putInt("image_position", 0);

        intent.putExtras(b);
        startActivityForResult(intent, REQUEST_SELECT_THUMB_CODE);
    }

    public void selectVideo() {
        ImagePicker.getInstance()
                .setTitle("视频")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(false)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setMaxCount(1)//设置最大选择数目
                .setImagePaths(selectVideoList)//保存上一次选择的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_VIDEO_CODE);//REQUEST_SELECT_VIDEO_CODE为Intent调用的requestCode
    }

    public void editVideo() {
        // Opens the chosen video in the same edit screen. Its result goes through the video
        // branch, which also toggles the play icon.
        Intent intent = new Intent(this, ImageEditActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("selectItems", selectVideoList);
        b.putInt("image_position", 0);

        intent.putExtras(b);
        startActivityForResult(intent, REQUEST_SELECT_VIDEO_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);

        // Each selector result is accepted only when the result code equals the request code; any
        // other result code leaves the state unchanged.
        if (requestCode == 1014 && resultCode == 1014) {
            ArrayList<OrgnListBean.DataBean> list = (ArrayList<OrgnListBean.DataBean>)
                    mData.getSerializableExtra("selected_orgn");

            orgnList.clear();
            orgnNames = "";
            orgnIds = "";

            if (list != null && list.size() > 0) {
                orgnList.addAll(list);

                for (OrgnListBean.DataBean orgnBean : list) {
                    if (orgnNames.length() > 0) {
                        orgnNames += "," + orgnBean.getAssociationName();
                        orgnIds += "," + orgnBean.getAssociationId();
                    } else {
                        orgnNames += orgnBean.getAssociationName();
                        orgnIds += orgnBean.getAssociationId();
                    }
                }
            }

            tvOrgn.setText(orgnNames);

            // New clubs make the old teachers out of date, so the teacher choice is cleared and
            // refetched. Both author lists are cleared next for the same reason.
            loadTeacher();

            mainAuthorList.clear();
            otherAuthorList.clear();
            asvMainAuthor.setData(mainAuthorList);
            asvOtherAuthor.setData(otherAuthorList);
        } else if (requestCode == 1015 && resultCode == 1015) {
            ArrayList<OrgnTeacherListBean.DataBean> list = (ArrayList<OrgnTeacherListBean.DataBean>)
                    mData.getSerializableExtra("selected_orgn_teacher");

            teacherList.clear();
            teacherNames = "";
            teacherIds = "";

            if (list != null && list.size() > 0) {
                teacherList.addAll(list);

                for (OrgnTeacherListBean.DataBean teacherBean : list) {
                    if (teacherNames.length() > 0) {
                        teacherNames += "," + teacherBean.getTeacherName();
                        teacherIds += "," + teacherBean.getTeacherId();
                    } else {
                        teacherNames += teacherBean.getTeacherName();
                        teacherIds += teacherBean.getTeacherId();
                    }
                }
            }

            tvTeacher.setText(teacherNames);
        } else if (requestCode == 1016 && resultCode == 1016) {
            ArrayList<OrgnStudentListBean.DataBean> list = (ArrayList<OrgnStudentListBean.DataBean>)
                    mData.getSerializableExtra("selected_orgn_student");

            int orgnStudentType = mData.getIntExtra("orgn_student_type", 0);
            if (orgnStudentType == 0) {
                mainAuthorList.clear();
                if (list != null && list.size() > 0) {
                    mainAuthorList.addAll(list);
                }
                asvMainAuthor.setData(mainAuthorList);
            } else {
                otherAuthorList.clear();
                if (list != null && list.size() > 0) {
                    otherAuthorList.addAll(list);
                }
                asvOtherAuthor.setData(otherAuthorList);
            }
        } else if (REQUEST_SELECT_IMAGES_CODE == requestCode && RESULT_OK == resultCode) {
            selectImageList.clear();
            ArrayList<MediaFile> tempList = (ArrayList<MediaFile>) mData.getSerializableExtra("selectItems");
            selectImageList.addAll(tempList);

            imageAdapter.setDatas(selectImageList);
        } else if (REQUEST_SELECT_THUMB_CODE == requestCode && RESULT_OK == resultCode) {
            selectThumbList.clear();
            ArrayList<MediaFile> tempList = (ArrayList<MediaFile>) mData.getSerializableExtra("selectItems");
            selectThumbList.addAll(tempList);

            // A non-empty cover list shows the chosen image; an empty list returned from the edit
            // screen restores the add icon.
            if (selectThumbList.size() > 0) {
                Glide.with(AddStudentWorksActivity.this)
                        .load(selectThumbList.get(0).getPath())
                        .placeholder(R.mipmap.icon_placeholder)
                        .into(ivThumb);
            }else{
                Glide.with(AddStudentWorksActivity.this)
                        .load(R.mipmap.icon_student_works_add)
                        .into(ivThumb);
            }
        } else if (REQUEST_SELECT_VIDEO_CODE == requestCode && RESULT_OK == resultCode) {
            selectVideoList.clear();
            ArrayList<MediaFile> tempList = (ArrayList<MediaFile>) mData.getSerializableExtra("selectItems");
            selectVideoList.addAll(tempList);

            // The play icon is visible only while a video is chosen.
            if (selectVideoList.size() > 0) {
                Glide.with(AddStudentWorksActivity.this)
                        .load(selectVideoList.get(0).getPath())
                        .placeholder(R.mipmap.icon_placeholder)
                        .into(ivVideo);
                ivPlayVideo.setVisibility(View.VISIBLE);
            }else{
                Glide.with(AddStudentWorksActivity.this)
                        .load(R.mipmap.icon_student_works_add)
                        .into(ivVideo);
                ivPlayVideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video playing once the screen is no longer in the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case the screen is closed while a request is running.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

        if (studentWorksModel != null) {
            // Releases both request models and clears the references after the views are gone.
            studentWorksModel.release();
            studentWorksModel = null;
        }

        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
    }
}
