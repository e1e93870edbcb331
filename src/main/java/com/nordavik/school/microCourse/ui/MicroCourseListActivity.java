/*
 * Shows a paged, searchable list of micro-courses from the server, with pull-to-refresh,
 * load-more, full-screen playback of a row's first video and confirmed deletion. One response
 * listener serves three request kinds, told apart by the what code: a course-code list, a page of
 * courses and a delete. On the first resume the course codes are loaded into courseMap, which the
 * adapter shares, and every outcome of that request then calls rcvList.refresh(), whose onRefresh
 * loads page 1. Paging relies on currentPageNo, pageNoBeforeRefresh, isLoadMore and isLoading,
 * which the loading callbacks, the response handlers and showLoadFail must keep in step. Buttons
 * open the device list for recording, a single-video picker that leads to the upload page, and the
 * task page.
 */
package com.nordavik.school.microCourse.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bigkoo.alertview.AlertView;
import com.nordavik.school.R;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.common.model.TourClassModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.ItemRemoveXRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.microCourse.adapter.VideoFileListAdapter;
import com.nordavik.school.microCourse.bean.MicroCourseListBean;
import com.nordavik.school.teachWork.bean.CourseListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 微课列表
 */
public class MicroCourseListActivity extends TitleActivity {

    public static final String LOG = MicroCourseListActivity.class.getSimpleName();

    @BindView(R.id.tv_record)
    TextView tvRecord;      // 开始录制按钮
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rcv_list)
    ItemRemoveXRecyclerView rcvList;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_add_task)
    TextView tvAddTask;

    private ProgressDialog waitDialog = null;

    private InputMethodManager inputMethodManager;
    /**
     * Maps course code to course name. The adapter holds this same instance, so entries added
     * after the course-code response are visible to it.
     */
    private Map<String, String> courseMap;

    private String keyWord = "";
    private int currentPageNo = 1;
    /**
     * Lets a failed refresh return to the page it had reached; see showLoadFail.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 10;
    /**
     * Set in onStart and cleared in onFinish for list requests only, and it blocks loadData,
     * refresh and load-more while a page is in flight.
     */
    private boolean isLoading = false;
    /**
     * Decides whether a loaded page replaces or extends dataList, and which completion call
     * onFinish makes.
     */
    private boolean isLoadMore = false;
    private boolean isFirst = true;

    private UserStore mUserStore;
    private TourClassModel tourClassModel;
    private MicroCourseModel microCourseModel;

    private OnResponseListener listener;
    private List<MicroCourseListBean.DataBean> dataList;
    private VideoFileListAdapter adapterVideo;
    /**
     * dataList index of the last clicked row. Adapter positions are one ahead of this index, so
     * the row at position 3 is dataList index 2.
     */
    private int checkPos = -1;

    private RxGalleryFinal rxGalleryFinal;     // 图片库

    /**
     * These codes are passed as the what argument of each request and select the branch in every
     * listener callback.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_DELETE = 2;
    private static final int HTTP_TYPE_LOAD_COURSE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_list);
        Jzvd.ACTION_BAR_EXIST = false;
        ButterKnife.bind(this);
        setTitle("微课列表");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        mUserStore = new UserStore(this);
        tourClassModel = new TourClassModel();
        microCourseModel = new MicroCourseModel();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        courseMap = new HashMap<>();
        dataList = new ArrayList<>();
        // The adapter shares dataList, so each change to that list below is followed by a notify
        // call.
        adapterVideo = new VideoFileListAdapter(this, dataList, mUserStore.getBaseUrl(), courseMap);
        rcvList.setAdapter(adapterVideo);
        // These Jzvd settings are static, so they apply to every Jzvd player and not only to this
        // screen.
        Jzvd.setTextureViewRotation(90);
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, for example after returning from the upload page, only reload the list,
        // because course codes are fetched once.
        if (isFirst) {
            isFirst = false;
            tourClassModel.getCourseCodeList(listener, HTTP_TYPE_LOAD_COURSE);
        } else {
            rcvList.refresh();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (isLoading) {
            return;
        }
        // Sends the current keyword, page and PAGE_SIZE; the outcome arrives in listener under
        // HTTP_TYPE_LOAD_DATA.
        microCourseModel.getMicCourseList(listener, true, keyWord, "", "", currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the trimmed text; a search runs on Enter, and any later refresh also
                // uses this keyword.
                keyWord = s.toString().trim();
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down half of Enter, so one press refreshes once.
                // Returning false leaves the event to the default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                    }
                    rcvList.refresh();
                }
                return false;
            }
        });
        // 下拉刷新
        rcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A gesture that arrives while a list request is in flight only stops its spinner.
                if (isLoading) {
                    rcvList.refreshComplete();
                    return;
                }
                // Re-enables load-more, which an earlier short page may have switched off.
                rcvList.setNoMore(false);
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    rcvList.loadMoreComplete();
                    return;
                }
                // The page number moves forward before the request; showLoadFail moves it back if
                // the request fails.
                currentPageNo += 1;
                isLoadMore = true;
                loadData();
            }
        });
        rcvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                checkPos = position - 1;
                // Rows without a video file ignore the tap.
                if (dataList.get(checkPos).getVideoObjectFile() != null && dataList.get(checkPos).getVideoObjectFile().size() > 0) {
                    String path = dataList.get(checkPos).getVideoObjectFile().get(0).getPath();
                    // Backslashes become forward slashes before the base URL is prepended, so
                    // "video\a.mp4" becomes "video/a.mp4".
                    path = path.replaceAll("\\\\", "/");
                    JzvdStd.startFullscreen(MicroCourseListActivity.this, JzvdStd.class, mUserStore.getBaseUrl() + path, dataList.get(checkPos).getName());
                }
            }

            @Override
            public void onDeleteClick(int position) {
                checkPos = position - 1;
                showDeleteConfirm();
            }

            @Override
            public void onNumChanged(int num, String status) {

            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // List loads show no dialog. Other requests share one non-cancelable progress
                // dialog, which is created on first use and reused.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    isLoading = true;
                    hideTip();
                } else {
                    if (waitDialog == null) {
                        waitDialog = new ProgressDialog(MicroCourseListActivity.this);
                        waitDialog.setMessage(getString(R.string.loading_and_wait));
                        waitDialog.setCancelable(false);
                    }
                    if (waitDialog != null && !waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String jsonString = (String) response.get();
                    TLog.error(LOG + "===" + what + "====" + jsonString);
                    JSONObject obj = new JSONObject(jsonString);
                    // getString throws when either key is missing, which sends the response to the
                    // catch block below.
                    String result = obj.getString("result");
                    String flag = obj.getString("flag");
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flag)) {
                            MicroCourseListBean data = new Gson().fromJson(jsonString, MicroCourseListBean.class);
                            // A refresh replaces the rows, and load-more appends to them.
                            if (!isLoadMore) {
                                dataList.clear();
                            }

                            dataList.addAll(data.getData());
                            // A page shorter than PAGE_SIZE marks the end: 7 rows against 10 turn
                            // load-more off until the next refresh.
                            if (data.getData().size() < PAGE_SIZE) {
                                rcvList.setNoMore(true);
                            }
                            adapterVideo.notifyDataSetChanged();
                            if (dataList.size() == 0) {
                                showNoDataTip();
                            }

                        } else {
                            showLoadFail();
                        }
                    } else if (HTTP_TYPE_DELETE == what) {
                        if ("true".equals(flag)) {
                            // checkPos still holds the index set by onDeleteClick; the removal is
                            // reported at checkPos + 1 to match the adapter's offset.
                            dataList.remove(checkPos);
                            adapterVideo.notifyItemRemoved(checkPos + 1);
                            if (dataList.size() == 0) {
                                // Once the last row is gone, a refresh reloads from page 1 and
                                // shows the no-data tip if the server returns nothing.
                                rcvList.refresh();
                            }
                        } else {
                            showToast(result);
                        }
                    } else if (HTTP_TYPE_LOAD_COURSE == what) {
                        if ("true".equals(flag)) {
                            CourseListBean data = new Gson().fromJson(jsonString, CourseListBean.class);
                            if (data != null && data.getData() != null && data.getData().size() > 0) {
                                for (CourseListBean.DataBean item : data.getData()) {
                                    // If a code occurs twice, the name listed later replaces the
                                    // earlier one.
                                    courseMap.put(item.getCode(), item.getName());
                                }
                            }

                            // The list load is chained here, so the first page is requested only
                            // after course names are available.
                            rcvList.refresh();
                        } else {
                            showToast(result);
                            rcvList.refresh();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The course-code load reports a load failure and still loads the list; the
                    // delete reports failure with the delete-failure text.
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    } else if (HTTP_TYPE_LOAD_COURSE == what) {
                        showToast(R.string.load_fail);
                        rcvList.refresh();
                    } else {
                        showToast("删除失败");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Matches the catch block: the list is still loaded after a course-code failure.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                } else if (HTTP_TYPE_LOAD_COURSE == what) {
                    showToast(R.string.load_fail);
                    rcvList.refresh();
                } else {
                    showToast("删除失败");
                }
            }

            @Override
            public void onFinish(int what) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    if (rcvList == null) {
                        return;
                    }
                    // Ends whichever spinner this request started, as recorded by isLoadMore.
                    isLoading = false;
                    if (isLoadMore) {
                        rcvList.loadMoreComplete();
                    } else {
                        rcvList.refreshComplete();
                    }
                } else {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        };
    }

    @OnClick({R.id.tv_cancel, R.id.tv_record, R.id.tv_add, R.id.tv_add_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                }
                // Cancel reloads only when a keyword was set, so cancelling with an empty box does
                // not refresh.
                if (!TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                    etSearch.setText("");
                    rcvList.refresh();
                }
                break;
            case R.id.tv_record:
                Intent intent = new Intent(MicroCourseListActivity.this, MicroCourseDeviceListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_add:
                // 选择视频
                showVideoSelector();
                break;
            case R.id.tv_add_task:
                Intent intentPub = new Intent(MicroCourseListActivity.this, AddTaskActivity.class);
                startActivity(intentPub);
                break;
        }
    }

    /**
     * 删除提示
     */
    private void showDeleteConfirm() {

        AlertView alertView = new AlertView("提示", "是否确认删除?", "取消", null, new String[]{"确认"}, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                // Only position 0, the 确认 button, sends the delete; the response removes the row
                // at checkPos.
                if (position == 0) {
                    String microCourseId = dataList.get(checkPos).getId();
                    microCourseModel.deleteMicroCourse(listener, microCourseId, HTTP_TYPE_DELETE);
                }
            }
        });
        alertView.setCancelable(false).show();
    }

    /**
     * 选择视频
     * 使用rxjava方式
     */
    public void showVideoSelector() {
        // The picker configuration is built once and reused on later taps.
        if (rxGalleryFinal == null) {
            // Video mode with at most one selection.
            rxGalleryFinal = RxGalleryFinal.with(this).video().multiple().maxSize(1).imageLoader(ImageLoaderType.GLIDE);
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();
                if (mediaBeanList != null && mediaBeanList.size() > 0) {
                    // Only the first result with a non-empty original path opens the upload page;
                    // the rest are ignored.
                    for (MediaBean mediaBean : mediaBeanList) {
                        if (!TextUtils.isEmpty(mediaBean.getOriginalPath())) {
                            toUploadPage(mediaBean.getOriginalPath());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }).openGallery();
    }

    /**
     * 上传视频
     *
     * @param videoPath
     */
    private void toUploadPage(String videoPath) {
        Intent intent = new Intent(MicroCourseListActivity.this, MicroCourseUploadActivity.class);
        intent.putExtra("path", videoPath);
        startActivity(intent);
    }

    /**
     * 加载失败
     */
    private void showLoadFail() {
        // Undoes the page increment from onLoadMore, so the next load-more asks for the same page;
        // page 1 never drops below 1. A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            // Example: a refresh started on page 3 that fails while 30 rows are still shown puts
            // currentPageNo back to 3, so the next load-more asks for page 4.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        showToast(R.string.load_fail);
    }

    @Override
    public void onBackPressed() {
        // When a Jzvd player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing video is stopped when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (microCourseModel != null) {
            // The models are released and nulled after the dialog is dismissed, so responses no
            // longer reach this listener through them.
            microCourseModel.release();
            microCourseModel = null;
        }
        if (tourClassModel != null) {
            tourClassModel.release();
            tourClassModel = null;
        }
    }
}
