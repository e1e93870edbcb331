/*
 * Shows one student work, chosen by the "id" intent extra, and lets the user like or collect it.
 * onCreate sizes the cover and video views, then builds a single response listener and requests
 * the detail. The detail load and the four like/collect requests all share that listener, which
 * tells them apart by the `what` request code. It shows a blocking progress dialog from onStart to
 * onFinish, fills the views from the parsed detail, and sets a checkbox when a toggle succeeds. A
 * video thumbnail is pulled from the first video file in a background task, and back presses go to
 * the player before the activity.
 */
package com.nordavik.school.studentWorks.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.model.StudentWorksModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.ClassCircleImageView;
import com.nordavik.school.studentWorks.bean.StudentWorksDetailBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 学生作品详情
 */
public class StudentWorksDetailActivity extends TitleActivity {

    public static final String LOG = "StudentWorksDetailActivity";

    /**
     * Request codes passed to the model and echoed back as `what`; they must stay distinct because
     * onSucceed branches on them to decide how to treat the reply.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_ADD_COLLECT = 2;
    private static final int HTTP_TYPE_DELETE_COLLECT = 3;
    private static final int HTTP_TYPE_ADD_LIKE = 4;
    private static final int HTTP_TYPE_DELETE_LIKE = 5;

    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.cb_like)
    CheckBox cbLike;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_orgn)
    TextView tvOrgn;
    @BindView(R.id.tv_study_year)
    TextView tvStudyYear;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_main_author)
    TextView tvMainAuthor;
    @BindView(R.id.tv_other_author)
    TextView tvOtherAuthor;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.civ_image)
    ClassCircleImageView civImage;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;

    private ProgressDialog waitDialog = null;
    /**
     * Set from the "id" extra and may become null. When it is null or empty no detail request is
     * sent, but like and collect clicks still send it.
     */
    private String id = "";
    /**
     * Built once in initListener and reused by every request, so it exists before any click can
     * reach onViewClicked.
     */
    private OnResponseListener listener;
    private StudentWorksModel studentWorksModel;
    private StudentWorksDetailBean studentWorksDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_works_detail);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("详情");

        // initData must run first: initListener reads id and uses studentWorksModel to start the
        // load.
        initData();
        initListener();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        studentWorksModel = new StudentWorksModel();

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Width is the screen width minus 24dp, and the height keeps a 350:200 ratio. At 1080px
        // and density 3, 24dp is 72px, giving a width of 1008 and a height of 1008*200/350 = 576.
        int width = dm.widthPixels - DisplayUtil.dip2px(this, 24);
        int height = width * 200 / 350;
        // The cover sits in a RelativeLayout and the player in a LinearLayout, so each gets its
        // own params type with the same height.
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        ivThumb.setLayoutParams(ivParams);
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        jzVideo.setLayoutParams(videoParams);
    }

    private void initListener() {
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
                // The dialog is created on the first request and reused afterwards. It is not
                // cancelable, so it stays until onFinish or onDestroy dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(StudentWorksDetailActivity.this);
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
                    // The body is cast to String; a failed cast or bad JSON falls through to the
                    // catch and shows load_fail.
                    String json = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + json);
                    JSONObject jb = new JSONObject(json);
                    // Both "result" and "flag" must be present, since a missing key throws before
                    // any branch runs. When flag is not "true", result is shown as the toast text.
                    String result = jb.getString("result");
                    boolean flag = "true".equals(jb.getString("flag"));

                    if (flag) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            // The whole reply is parsed again by Gson into the bean; the
                            // JSONObject above only supplied flag and result.
                            studentWorksDetailBean = gson.fromJson(json, StudentWorksDetailBean.class);
                            if (studentWorksDetailBean != null && studentWorksDetailBean.getData() != null) {
                                if (studentWorksDetailBean.getData().getCoverObjectFile() != null && studentWorksDetailBean.getData().getCoverObjectFile().size() > 0) {
                                    // Only the first cover file is used. Each backslash in its
                                    // path becomes a forward slash, so "a\b\c.jpg" loads as
                                    // "a/b/c.jpg". The placeholder shows while loading and on
                                    // error.
                                    Glide.with(StudentWorksDetailActivity.this).load(studentWorksDetailBean.getData().getCoverObjectFile().get(0).getPath().replaceAll("\\\\", "/"))
                                            .placeholder(R.mipmap.icon_placeholder)
                                            .error(R.mipmap.icon_placeholder)
                                            .into(ivThumb);
                                }
                                tvName.setText(studentWorksDetailBean.getData().getName());
                                tvOrgn.setText(studentWorksDetailBean.getData().getAssociationName());
                                tvStudyYear.setText(studentWorksDetailBean.getData().getXnName());
                                tvTerm.setText(studentWorksDetailBean.getData().getXqName());
                                tvTeacher.setText(studentWorksDetailBean.getData().getTeacherName());
                                tvMainAuthor.setText(studentWorksDetailBean.getData().getAuthorName());
                                tvOtherAuthor.setText(studentWorksDetailBean.getData().getParticipantName());
                                tvDesc.setText(studentWorksDetailBean.getData().getIntroduce());
                                // A value of "1" means on; any other value, including null, leaves
                                // the box unchecked.
                                cbLike.setChecked("1".equals(studentWorksDetailBean.getData().getThumbUp()));
                                cbCollect.setChecked("1".equals(studentWorksDetailBean.getData().getCollect()));

                                if(studentWorksDetailBean.getData().getPhotoObjectFile() != null && studentWorksDetailBean.getData().getPhotoObjectFile().size() > 0) {
                                    DisplayMetrics dm = StudentWorksDetailActivity.this.getResources().getDisplayMetrics();
                                    // Three thumbnails per row: screen width minus 40dp, split in
                                    // three, with height at 110:75. At 1080px and density 3 that
                                    // is (1080-120)/3 = 320 wide and 320*75/110 = 218 high.
                                    int width = (dm.widthPixels - DisplayUtil.dip2px(StudentWorksDetailActivity.this, 40)) / 3;
                                    int imageHeight = width * 75 / 110;
                                    civImage.setSize(200, 150, width, imageHeight, DisplayUtil.dip2px(StudentWorksDetailActivity.this, 8));
                                    civImage.initData(studentWorksDetailBean.getData().getPhotoObjectFile(), null);
                                } else {
                                    // Hides the whole photo section when the list is null or
                                    // empty.
                                    llImage.setVisibility(View.GONE);
                                }

                                if(studentWorksDetailBean.getData().getAudioObjectFile() != null && studentWorksDetailBean.getData().getAudioObjectFile().size() > 0) {
                                    // The first entry of the audio file list feeds the video
                                    // player; the rest are ignored.
                                    jzVideo.setUp(new JZDataSource(studentWorksDetailBean.getData().getAudioObjectFile().get(0).getPath()),
                                            Jzvd.SCREEN_WINDOW_NORMAL);
                                    // The preview frame is decoded off the main thread because
                                    // reading it may fetch the remote file.
                                    loadVideoThumb(studentWorksDetailBean.getData().getAudioObjectFile().get(0).getPath());
                                } else {
                                    llVideo.setVisibility(View.GONE);
                                }
                            }
                        } else if (HTTP_TYPE_ADD_LIKE == what) {
                            // On success the box is set to a fixed value from the request code
                            // rather than flipped, so a repeated reply leaves the same state.
                            showToast("点赞成功");
                            cbLike.setChecked(true);
                        } else if (HTTP_TYPE_DELETE_LIKE == what) {
                            showToast("取消成功");
                            cbLike.setChecked(false);
                        } else if (HTTP_TYPE_ADD_COLLECT == what) {
                            showToast("收藏成功");
                            cbCollect.setChecked(true);
                        } else if (HTTP_TYPE_DELETE_COLLECT == what) {
                            showToast("取消成功");
                            cbCollect.setChecked(false);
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
                // Network failures show the same message for every request type, toggles included.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the dialog closes either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Without an id the page keeps its empty views and no dialog appears.
        if(!TextUtils.isEmpty(id)) {
            studentWorksModel.getStudentWorksDetail(listener, id, HTTP_TYPE_LOAD_DATA);
        }
    }

    @OnClick({R.id.ll_like, R.id.ll_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_like:
                // The current checkbox state picks the request: checked sends "-1" to remove,
                // unchecked sends "1" to add, and the other flag is "0". The box itself changes
                // only in onSucceed.
                if (cbLike.isChecked()) {
                    studentWorksModel.collectOrLike(listener, id, "-1","0",HTTP_TYPE_DELETE_LIKE);
                } else {
                    studentWorksModel.collectOrLike(listener, id, "1","0",HTTP_TYPE_ADD_LIKE);
                }
                break;
            case R.id.ll_collect:
                if (cbCollect.isChecked()) {
                    studentWorksModel.collectOrLike(listener, id, "0","-1",HTTP_TYPE_DELETE_COLLECT);
                } else {
                    studentWorksModel.collectOrLike(listener, id, "0","1",HTTP_TYPE_ADD_COLLECT);
                }
                break;
        }
    }

    /**
     * Decodes a frame of the video at videoUrl in the background and puts a 700x400 crop of it
     * into the player's thumbnail view.
     */
    private void loadVideoThumb(String videoUrl) {
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {// 压缩图片700*400
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap bm = null;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // The overload that takes a header map is used from API 14 on; older
                        // versions use the one-argument form.
                        retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(videoUrl);
                    }
                    // Takes a representative frame. Any failure while opening or decoding leaves
                    // bm null, and no thumbnail is set.
                    bm = retriever.getFrameAtTime();
                } catch (RuntimeException ex) {
                    // no frame could be read, leave the thumb empty
                } finally {
                    try {
                        // The retriever is released in finally so native resources are freed even
                        // when decoding fails.
                        retriever.release();
                    } catch (Exception ex) {
                        // ignore failures while cleaning up
                    }
                }
                if (bm == null) {
                    return null;
                }
                // Scales and center-crops to 700x400. OPTIONS_RECYCLE_INPUT recycles the full-size
                // frame once the crop is made.
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(bm, 700, 400, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    jzVideo.thumbImageView.setImageBitmap(result);
                }
            }
        };
        // onPostExecute runs on the UI thread, which is why the view is touched only there.
        task.execute();
    }

    @Override
    protected void onBackward() {
        // Jzvd.backPress returns true when the player handled the press itself; only otherwise
        // does the activity go back.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackward();
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the screen loses focus, so playback does not
        // continue in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by a request still in flight when the activity goes away.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

        if (studentWorksModel != null) {
            // Releases the request model this activity created and drops the reference.
            studentWorksModel.release();
            studentWorksModel = null;
        }
    }
}
