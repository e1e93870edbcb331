/*
 * Shows one micro course: it reads the course id and release id from the launching intent, then
 * drives a chain of requests through one response listener that branches on a request code. The
 * course-subject list is fetched first, and the detail request is sent only when that request
 * finishes, so the subject list is in place before the subject name is looked up. The detail fills
 * the text views and, when a video file exists, sets up the player and loads a thumbnail off the
 * UI thread. Comments load into a list that new comments are appended to. Pausing the screen posts
 * either the watched position or a finished flag.
 */
package com.nordavik.school.microCourse.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.common.model.TourClassModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.CommentDialog;
import com.nordavik.school.common.widget.StateJzvdStd;
import com.nordavik.school.microCourse.adapter.MicroCourseCommentListAdapter;
import com.nordavik.school.microCourse.bean.MicroCourseCommentListBean;
import com.nordavik.school.microCourse.bean.MicroCourseDetailBean;
import com.nordavik.school.microCourse.listener.PlayStateListener;
import com.nordavik.school.teachWork.bean.CourseListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MicroCourseDetailActivity extends TitleActivity {
    public static final String LOG = "StuMicroCourseListActivity";
    /**
     * Request codes are passed to the models and come back as "what" in the listener callbacks,
     * which branch on them. Code 6 has no branch in onSucceed, so its response only runs the flag
     * check and the dialog handling.
     */
    private static final int HTTP_TYPE_LOAD_DETAIL = 1;
    private static final int HTTP_TYPE_LOAD_COMMENT = 2;
    private static final int HTTP_TYPE_ADD_LIKE = 3;
    private static final int HTTP_TYPE_DELETE_LIKE = 4;
    private static final int HTTP_TYPE_ADD_COMMENT = 5;
    private static final int HTTP_TYPE_UPDATE_VIEW_PERSON = 6;
    private static final int HTTP_TYPE_UPDATE_VIEW_RECORD = 7;
    private static final int HTTP_TYPE_LOAD_COURSE = 8;
    /**
     * The player is shown only when the detail reports a playable file, and ivVideoFalse takes its
     * place otherwise. Both views get the same computed height.
     */
    @BindView(R.id.jzv_video)
    StateJzvdStd jzvVideo;
    @BindView(R.id.iv_video_false)
    ImageView ivVideoFalse;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_micro_course_type)
    TextView tvMicroCourseType;
    @BindView(R.id.tv_createtime)
    TextView tvCreateTime;
    @BindView(R.id.tv_view_person)
    TextView tvViewPerson;
    @BindView(R.id.tv_view_time)
    TextView tvViewTime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_add_comment)
    ImageView ivAddComment;
    @BindView(R.id.rcv_comment_list)
    RecyclerView rcvCommentList;
    private MicroCourseModel microCourseModel;
    private TourClassModel tourClassModel;
    /**
     * 显示等待
     */
    private ProgressDialog waitDialog = null;
    /**
     * One callback is shared by every model request in this screen. It stays null until
     * initListener runs, which happens only when an id was supplied.
     */
    private OnResponseListener listener;
    /**
     * Holds the micro course id from the intent. An empty value stops setup in onCreate.
     */
    private String id = "";
    /**
     * Sent with the view record on pause, together with videoObjectId, which stays empty until the
     * detail response sets it.
     */
    private String releaseId = "";
    private String videoObjectId = "";
    private UserStore mUserStore;
    /**
     * 存储课程选题列表
     */
    private List<CourseListBean.DataBean> courseList;
    /**
     * 评论列表
     */
    private List<MicroCourseCommentListBean.DataBean> dataList;
    /**
     * The adapter holds this same dataList instance, so additions to dataList show in the list
     * once notifyDataSetChanged is called.
     */
    private MicroCourseCommentListAdapter adapterComment;
    /**
     * 新增的评论
     */
    private MicroCourseCommentListBean.DataBean addCommentBean;

    /**
     * Built on the first comment tap and reused afterwards.
     */
    private CommentDialog commentDialog;
    /**
     * 视频是否播放完毕
     */
    private boolean playOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_detail);
        Jzvd.ACTION_BAR_EXIST = false;
        ButterKnife.bind(this);
        setTitle("微课详情");
        setStatusBar(true);
        rcvSet();
        initData();
        // initData calls finish() when the id is missing, but finish() does not stop this method.
        // This return keeps the listeners and requests from starting with no id.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        initListener();
        // loadData must follow initListener, because the requests are handed the listener field
        // and would otherwise get null.
        loadData();
        //更新微课浏览人数
        microCourseModel.updateViewPerson(listener, id, HTTP_TYPE_UPDATE_VIEW_PERSON);
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvCommentList.setLayoutManager(layoutManager);
    }

    private void initData() {
        // Either extra may be absent, in which case getStringExtra returns null, and
        // TextUtils.isEmpty treats null as empty.
        id = getIntent().getStringExtra("id");
        releaseId = getIntent().getStringExtra("releaseId");
        if (TextUtils.isEmpty(id)) {
            finish();
        }
        mUserStore = new UserStore(MicroCourseDetailActivity.this);
        tourClassModel = new TourClassModel();
        microCourseModel = new MicroCourseModel();
        courseList = new ArrayList<>();
        dataList = new ArrayList<>();
        adapterComment = new MicroCourseCommentListAdapter(this, dataList, mUserStore.getBaseUrl());
        rcvCommentList.setAdapter(adapterComment);

        // The height keeps a 750:400 ratio to the screen width. Multiplication comes before the
        // integer division, so a 1080-pixel width gives 1080*400/750 = 576 pixels.
        int height = this.getResources().getDisplayMetrics().widthPixels * 400 / 750;
        jzvVideo.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height));
        ivVideoFalse.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height));

        //设置视频内容旋转90度
        Jzvd.setTextureViewRotation(90);
        // Like the rotation above, this is set on the player class, so it affects every player in
        // the app from here on.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
    }

    /**
     * Starts only the subject-list and comment requests; the detail request is chained from
     * onFinish of the subject request. Comment results are appended to dataList, which is never
     * cleared, so calling this again would list each comment twice.
     */
    @Override
    protected void loadData() {
        //获取课程选题列表
        tourClassModel.getCourseCodeList(listener, HTTP_TYPE_LOAD_COURSE);
        //获取评论列表
        microCourseModel.getMicCourseCommentList(listener, id, 1, 1000, HTTP_TYPE_LOAD_COMMENT);

    }

    private void initListener() {
        jzvVideo.setPlayStateListener(new PlayStateListener() {
            @Override
            public void onPlayCompletion() {
                // Set once the player reports completion and never reset, so onPause then reports
                // a finished view instead of the current position.
                playOver = true;
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // One progress dialog is created on first use and shared by all requests. It is
                // shown when a request starts and dismissed when any request finishes, even if
                // others are still running.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MicroCourseDetailActivity.this);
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
                    // The body must be a JSON object with "result" and "flag". A missing key or a
                    // malformed body throws and ends in the load-failure toast from the catch
                    // below.
                    String result = (String) response.get();
                    TLog.error(LOG + "===" + what + "====" + result);
                    JSONObject object = new JSONObject(result);

                    String desc = object.getString("result");
                    String success = object.getString("flag");
                    // Only the exact string "true" counts as success; otherwise the "result" text
                    // is shown as the message.
                    if ("true".equals(success)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_COURSE == what) {
                            CourseListBean bean = new Gson().fromJson(result, CourseListBean.class);
                            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                // Appended without clearing; subject names for the detail are
                                // looked up in this list.
                                courseList.addAll(bean.getData());
                            }
                        } else if (HTTP_TYPE_LOAD_DETAIL == what) {
                            MicroCourseDetailBean bean = gson.fromJson(result, MicroCourseDetailBean.class);
                            // Assumes data is non-null. A null data throws, is caught below and
                            // shows the load-failure toast, leaving any fields already set.
                            tvName.setText(bean.getData().getName());
                            TextSelectUtil.setGradeName(tvViewPerson, bean.getData().getGradeCode());
                            TextSelectUtil.setCourseName(tvCourse, bean.getData().getCourseType(), courseList);
                            tvTeacher.setText(bean.getData().getTeacherName());
                            tvMicroCourseType.setText(bean.getData().getCategoryName());
                            // Keeps the first 16 characters when the timestamp is longer, so a
                            // 19-character value loses its last 3. Shorter or empty values are
                            // shown as they are.
                            if (!TextUtils.isEmpty(bean.getData().getCreateTime())
                                    && bean.getData().getCreateTime().length() > 16) {
                                tvCreateTime.setText(bean.getData().getCreateTime().substring
                                        (0, 16));
                            } else {
                                tvCreateTime.setText(bean.getData().getCreateTime());
                            }
                            tvViewTime.setText(bean.getData().getBeginTime() + "-" +
                                    bean.getData().getEndTime());
                            tvDesc.setText(bean.getData().getRemark());

                            // Kept for the view record sent from onPause.
                            videoObjectId = bean.getData().getVideoObjectId();
                            //视频链接是否存在
                            if (bean.getData().isVideoStatus() && bean.getData().getVideoObjectFile()
                                    != null && bean.getData().getVideoObjectFile().size() > 0) {
                                // Reached only when the status flag is set and at least one file
                                // exists, and only the first file is played. Its path is appended
                                // to the base URL with each backslash turned into a forward slash,
                                // so a\b.mp4 becomes a/b.mp4.
                                jzvVideo.setVisibility(View.VISIBLE);
                                ivVideoFalse.setVisibility(View.GONE);
                                jzvVideo.setUp(new JZDataSource(mUserStore.getBaseUrl() +
                                        bean.getData().getVideoObjectFile().get(0).getPath().replaceAll("\\\\", "/")), Jzvd.SCREEN_WINDOW_NORMAL);
                                // The same URL goes to the thumbnail loader, which reads a frame
                                // from it on a background thread.
                                loadVideoThumb(mUserStore.getBaseUrl() +
                                        bean.getData().getVideoObjectFile().get(0).getPath().replaceAll("\\\\", "/"));
                            } else {
                                jzvVideo.setVisibility(View.GONE);
                                ivVideoFalse.setVisibility(View.VISIBLE);
                            }

                        } else if (HTTP_TYPE_LOAD_COMMENT == what) {
                            MicroCourseCommentListBean bean = gson.fromJson(result, MicroCourseCommentListBean.class);
                            // Empty or missing data leaves the list unchanged.
                            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                dataList.addAll(bean.getData());
                                adapterComment.notifyDataSetChanged();
                            }
                        } else if (HTTP_TYPE_ADD_COMMENT == what) {
                            // The comment shown is the locally built addCommentBean, so it carries
                            // the local time and the current user's name and image.
                            if (addCommentBean != null) {
                                dataList.add(addCommentBean);
                                adapterComment.notifyDataSetChanged();
                            }
                            // The dialog is dismissed only on a successful add; any failure leaves
                            // it open.
                            commentDialog.dismiss();
                        }
                    } else {
                        showToast(desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A network failure only shows a toast; onFinish still runs afterwards.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                // Runs whether the subject request succeeded or failed, so the detail always
                // loads, possibly against an empty subject list.
                if (HTTP_TYPE_LOAD_COURSE == what) {
                    microCourseModel.getMicCourseDetail(listener, id, HTTP_TYPE_LOAD_DETAIL);
                }
            }
        };
    }

    /**
     * Bound to both the like and comment icons, but only the comment icon has a case; a like tap
     * reaches the default branch.
     */
    @OnClick({R.id.iv_like, R.id.iv_add_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_comment:
                showCommentDialog();
                break;
            default:
                break;
        }
    }

    private void showCommentDialog() {
        // The send and dismiss handlers are set only here, when the dialog is first built.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this).builder()
                    .setListener(new CommentDialog.OnActionClickListener() {
                        @Override
                        public void onSendClick(String content, String commentId, String replayId) {
                            // The new comment is built before the request and joins the list only
                            // if the add succeeds. A later send replaces it.
                            addCommentBean = new MicroCourseCommentListBean.DataBean();
                            addCommentBean.setComments(content);
                            addCommentBean.setCreateTime(DateUtil.getTimeNow());
                            addCommentBean.setStudentName(mUserStore.getUserRealName());
                            addCommentBean.setStudentHeadImage(mUserStore.getUserImg());

                            microCourseModel.addMicCourseComment(listener, id,
                                    mUserStore.getUserId(), content, HTTP_TYPE_ADD_COMMENT);
                        }

                        @Override
                        public void onDismiss() {
                            TLog.error("onDismiss");
                            closeKeyboard();
                        }
                    });
        }
        commentDialog.show("", "");
    }

    /**
     * 加载视频文件的缩略图
     * 获取视频文件截图
     *
     * @param path 视频文件的路径
     */
    private void loadVideoThumb(final String path) {
        // Frame extraction runs in doInBackground because reading a remote video can block. The
        // result is applied in onPostExecute on the UI thread.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap b = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The overload that takes a header map, used on API 14 and up, accepts a
                    // network URL and is given an empty map here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        retriever.setDataSource(path, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    // With no time argument the retriever picks a representative frame. A runtime
                    // failure is swallowed and leaves b null.
                    b = retriever.getFrameAtTime();
                } catch (RuntimeException ex) {
                } finally {
                    try {
                        // Called in finally so the retriever is freed even when extraction failed.
                        retriever.release();
                    } catch (RuntimeException | java.io.IOException ex) { // release() declares IOException on API 29+
                    }
                }
                if (b != null) {
                    // Scales and center-crops to 700x400, and OPTIONS_RECYCLE_INPUT recycles the
                    // full-size frame.
                    b = ThumbnailUtils.extractThumbnail(b, 700, 400,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }

                return b;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result keeps whatever thumbnail the player already shows.
                if (bitmap != null) {
                    jzvVideo.thumbImageView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave full screen. The activity closes
        // only when the player does not handle it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when leaving the screen, so playback does not continue in the
        // background.
        Jzvd.releaseAllVideos();
        // When the video has finished, no position is read. Otherwise the trimmed text of the
        // current-time label is parsed into the watched time that is sent.
        String duration = playOver ? "" : jzvVideo.currentTimeTextView.getText().toString().trim();
        long time = DateUtil.parseTime(duration);
        // A record is posted only for a positive parsed time or a finished video, and its response
        // goes to a listener that does nothing.
        if (time > 0 || playOver) {
            //记录微课观看记录
            microCourseModel.updateViewRecord(new NoActionResponseListener(), releaseId, videoObjectId,
                    String.valueOf(time), playOver, 0);
        }
    }


    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The activity window's token: with no focused view (target SDK 28+ gives none in touch
        // mode) getCurrentFocus() is null.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog's window is not leaked once the activity is gone.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // Released and then nulled, so a repeated call skips this step.
        if (tourClassModel != null) {
            tourClassModel.release();
            tourClassModel = null;
        }
    }
}
