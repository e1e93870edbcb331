/*
 * Draws strokes from a Bluetooth digital note device onto a canvas page while the whole screen is
 * captured to a video. The DigitalNoteController reports connection changes and new points through
 * controllerCallback. DrawPoint turns the points into canvas coordinates, and the status changes
 * become messages for mhandler, which updates labels, dialogs and the timer on the UI thread.
 * Recording goes from a permission check to screen-capture consent to a ScreenRecorder on a worker
 * thread, with pause, resume and a confirm-to-stop dialog; the recorder's save callbacks end in an
 * offer to upload the file. Pages live in dataList, and imageType decides whether a picked,
 * cropped image becomes the page background or a sticker.
 */
package com.nordavik.school.microCourse.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.ScreenRecorder;
import com.nordavik.school.common.widget.CustomDialog;
import com.nordavik.school.common.widget.PadCanvasSettingView;
import com.nordavik.school.common.widget.PadCanvasView;
import com.nordavik.school.common.widget.imagecrop.StickerView;
import com.nordavik.school.microCourse.adapter.MicroCoursePageAdapter;
import com.nordavik.school.microCourse.bean.MicroCoursePageBean;
import com.nordavik.school.teachWork.ui.ImageCropActivity;
import com.dalnolio.digitalNote.DigitalNoteController;
import com.dalnolio.digitalNote.DigitalNoteControllerCallBack;
import com.dalnolio.model.DigitalNotePoint;
import com.vondear.rxtools.RxPhotoTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @describe: 微课录制
 */
public class MicroCoursePadActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, ScreenRecorder.CallBack, MicroCoursePageAdapter.OnItemClickListener {

    public static final String LOG = "MicroCoursePadActivity";
    /**
     * Y_MAX and X_MAX bound the raw device coordinates: initCanvas divides the canvas size by them
     * to get the scale, and DrawPoint mirrors one axis against Y_MAX. Their ratio 29700:21000
     * equals the 297:210 used for the canvas width and the crop aspect, so both axes end up with
     * the same scale.
     */
    public static final float Y_MAX = 21000;
    public static final float X_MAX = 29700;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_stop)
    LinearLayout llPause;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cv_canvas)
    PadCanvasView cvCanvas;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_pen)
    LinearLayout llPen;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.ll_insert)
    LinearLayout llInsert;
    @BindView(R.id.ll_matter)
    LinearLayout llMatter;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_revoked)
    LinearLayout llRevoked;
    @BindView(R.id.ll_unrevoked)
    LinearLayout llUnrevoked;
    @BindView(R.id.csv_setting)
    PadCanvasSettingView csvSetting;
    @BindView(R.id.ll_next_page)
    LinearLayout llNextPage;
    @BindView(R.id.ll_pre_page)
    LinearLayout llPrePage;
    @BindView(R.id.sticker_panel)
    StickerView mStickerView;
    @BindView(R.id.tv_connect_state)
    TextView tvConnectState;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_right_switch)
    ImageView ivRightSwitch;
    @BindView(R.id.iv_bottom_switch)
    ImageView ivBottomSwitch;


    private Context mContext;
    /**
     * Pages in display order. The page at checkPageIndex is the one on the canvas, and every add
     * or switch keeps its check flag as the only one set.
     */
    private List<MicroCoursePageBean> dataList;
    private MicroCoursePageAdapter pageAdapter;
    /**
     * Read from the starting intent's "mac_address" extra and handed unchanged to the controller
     * constructor.
     */
    private String macAddress = "";
    private OnItemClickListener alertViewListener;
    /**
     * Upload prompt, built on first use and reused after that; mStopAlertView below follows the
     * same pattern for the stop prompt.
     */
    private AlertView mAlertView;
    private AlertView mStopAlertView;
    private DigitalNoteController controller = null;
    /**
     * Must be built by initListener before initData passes it to the DigitalNoteController
     * constructor, which is why onCreate calls initListener first.
     */
    private DigitalNoteControllerCallBack controllerCallback;
    private final int MSG_TIME = 1;//计时
    private final int MSG_SHOW_UNCONTENT = 2;//断开
    private final int MSG_SHOW_CONTENT = 3;//链接成功
    private final int MSG_REALTIME_MODE = 4;//链接成功2秒后切换为实时模式
    private final int MSG_SHOW_LOADING = 5;//显示加载框
    private final int MSG_HIDE_LOADDING = 6;//关闭加载框
    private final int MSG_SHOW_END = 7;//录制结束
    private final int MSG_STOP_RECORD = 8;//停止录制
    /**
     * True only while recording is actively running, not paused. The MSG_TIME tick reposts itself
     * only while this holds.
     */
    boolean isrun = false;/**线程是否运行*/
    private static final int RC_SCREEN = 101;
    private int screenWidth;//屏幕的像素高度和宽度
    private int screenHeight;
    private int screenDpi;
    /**
     * True from a granted screen-capture consent until stopRecord, so together with isrun it
     * separates "not started" from "paused".
     */
    boolean isStart = false;/**是否开始录制*/
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;
    private ScreenRecorder screenRecorder;
    private Thread screenRecorderThread;
    private CustomDialog customDialog;
    /**
     * Seconds of active recording. It is reset to 0 at each start and grows by one per MSG_TIME
     * tick; pauses do not count.
     */
    private int recordTime = 0;//录制时间
    private static final int RC_RECORD_PERM = 1;//录屏权限
    /**
     * Checked before the screen-capture consent is requested; startRecord runs only once all three
     * are held.
     */
    private String[] recordPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final int RC_CAMERA_PERM = 2;//相机权限
    private static final int RC_PHOTO_PERM = 3;//相册权限
    /**
     * Shared by the camera and album flows. Only the request code (RC_CAMERA_PERM or
     * RC_PHOTO_PERM) tells onPermissionsGranted which picker to open.
     */
    private String[] cameraPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private boolean isConnected = false;
    private static ViewGroup.LayoutParams params;
    /**
     * A Handler built without a looper binds to the thread constructing the activity, the main
     * thread. Callbacks from the note controller and the screen recorder therefore post here to
     * touch views and dialogs.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick adds one second and reposts itself a second later, but only while
                // isrun is true. pauseRecord clears isrun and removes pending ticks, which freezes
                // the count; resume posts a fresh tick.
                case MSG_TIME:
                    recordTime++;
                    initTime();
                    if (isrun) {
                        mhandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
                    }
                    break;
                case MSG_SHOW_UNCONTENT:
                    Toast.makeText(MicroCoursePadActivity.this, "连接已断开", Toast.LENGTH_SHORT).show();
                    tvConnectState.setText(R.string.unconnected);
                    hideLoadding();
                    break;
                case MSG_SHOW_CONTENT:
                    hideLoadding();
                    tvConnectState.setText(R.string.connected);
                    break;
                // Posted 2 seconds after the connected status arrives.
                case MSG_REALTIME_MODE:
                    controller.setRealTimeMode();
                    break;
                case MSG_SHOW_LOADING:
                    showLoadding((String) msg.obj);
                    break;
                // Reached from the recorder's stopLoadding: the saving dialog closes first, then
                // the upload prompt opens.
                case MSG_HIDE_LOADDING:
                    hideLoadding();
                    showUploadDialog();
                    break;
                case MSG_SHOW_END:
                    showStopDialog();
                    break;
                // Arrives 500 ms after the user confirms in the stop dialog.
                case MSG_STOP_RECORD:
                    stopRecord();
                    break;
            }
        }
    };
    /**
     * -1 means no page yet, and saveCurrentPage returns on it. initData sets it to 0 as soon as
     * the first page exists.
     */
    private int checkPageIndex = -1;//选中的页码
    private boolean rightShow = true;//右侧菜单是否显示
    /**
     * Resting x of the right menu, captured on the first toggle; 0 means not captured yet.
     * bottomStart below works the same way on y.
     */
    private float rightStart = 0;
    /**
     * Pixel distance the right menu slides, derived from 100dp in initData.
     */
    private int rightWidth = 0;//右侧菜单的宽度
    private boolean bottomShow = true;//底部菜单是否显示
    private float bottomStart = 0;
    private int bottomHeight = 0;//底部菜单的高度
    /**
     * Lets initCanvas run only on the first window-focus gain.
     */
    private boolean isFirst = true;
    /**
     * Holds the controller's latest batch only during DrawPoint, which sets it back to null
     * afterwards.
     */
    private ArrayList<DigitalNotePoint> point = new ArrayList<>();
    private final int IMAGE_TYPE_BACKGROUND = 0;
    private final int IMAGE_TYPE_MATTER = 1;
    /**
     * Set before a picker opens and read later in onActivityResult to route album and crop
     * results. Camera results always go to the background crop.
     */
    private int imageType = IMAGE_TYPE_BACKGROUND;
    /**
     * Filled by stopLoadding and sent as the "path" extra when the user chooses to upload.
     */
    private String videoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_micro_course_pad);
        ButterKnife.bind(this);
        setTitle("微课录制");
        setStatusBar(true);
        // rcvSet gives the list its horizontal layout manager before initData attaches the
        // adapter. initListener must run before initData, which passes controllerCallback to the
        // controller.
        rcvSet();
        initListener();
        initData();

    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(manager);
    }

    /**
     * Starts connecting at once: the loading dialog shows until a connection callback hides it.
     * The screen width, height and density read here are what ScreenRecorder is later built with.
     */
    private void initData() {
        mContext = this;
        macAddress = getIntent().getStringExtra("mac_address");
        tvConnectState.setText(R.string.connecting);
        showLoadding("正在连接...");
        controller = new DigitalNoteController(mContext, controllerCallback, macAddress);
        mediaProjectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        // These are the distances the slide animations move the right and bottom menus, so a
        // hidden menu sits exactly this far from its resting place.
        rightWidth = DisplayUtil.dip2px(this, 100);
        bottomHeight = DisplayUtil.dip2px(this, 125);
        // The camera and album choices only set imageType to background and run the permission
        // check. The chosen image arrives later in onActivityResult and is applied after cropping.
        csvSetting.initData(new PadCanvasSettingView.CallBack() {
            @Override
            public void onCheck(int type, int value) {
                // type: 0 画笔颜色, 1 画笔粗细, 2 橡皮擦粗细, 3 背景图, 5 拍照背景, 6 相册背景, 7 背景颜色
                if (type == PadCanvasSettingView.TYPE_PAINT_COLOR) {
                    cvCanvas.setPenColor(value);
                } else if (PadCanvasSettingView.TYPE_PAINT_SIZE == type) {
                    cvCanvas.setPaintWidth(value);
                } else if (PadCanvasSettingView.TYPE_WIPE_SIZE == type) {
                    cvCanvas.setWipeWidth(value);
                } else if (PadCanvasSettingView.TYPE_BACKGROUND == type) {
                    cvCanvas.setBackgroundResource(value);
                } else if (PadCanvasSettingView.TYPE_BACKGROUND_CAMERA == type) {
                    imageType = IMAGE_TYPE_BACKGROUND;
                    checkCameraPermission();
                } else if (PadCanvasSettingView.TYPE_BACKGROUND_PHOTO == type) {
                    imageType = IMAGE_TYPE_BACKGROUND;
                    checkPhotoPermission();
                } else if (PadCanvasSettingView.TYPE_BACKGROUND_COLOR == type) {
                    cvCanvas.setBackgroundColor(value);
                }
            }
        });

        dataList = new ArrayList<>();
        pageAdapter = new MicroCoursePageAdapter(this, dataList);
        pageAdapter.setListener(this);
        rcvList.setAdapter(pageAdapter);
        // Starts with one empty, selected page so checkPageIndex 0 is valid before any page
        // action.
        MicroCoursePageBean bean = new MicroCoursePageBean();
        bean.setCheck(true);
        checkPageIndex = 0;
        dataList.add(bean);
        pageAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        // Only builds the callback; nothing connects until initData creates the controller with
        // it.
        controllerCallback = new DigitalNoteControllerCallBack() {

            @Override
            public void onConnectStatusChanged(String newStatus) {
                super.onConnectStatusChanged(newStatus);
                // On connect, MSG_SHOW_CONTENT updates the label, and MSG_REALTIME_MODE switches
                // the controller to real-time mode 2 seconds later.
                if (newStatus.equals("com.usi.btLE.ACTION_GATT_CONNECTED")) {
                    hideLoadding();
                    isConnected = true;
                    mhandler.sendEmptyMessage(MSG_SHOW_CONTENT);
                    mhandler.sendEmptyMessageDelayed(MSG_REALTIME_MODE, 2 * 1000);
                    Log.d(LOG, "ACTION_GATT_CONNECTED = " + controller.getNoteName());
                }
                // 蓝牙断开
                else if (newStatus.equals("com.usi.btLE.ACTION_GATT_DISCONNECTED")) {
                    Log.d(LOG, "ACTION_GATT_DISCONNECTED = " + controller.getNoteName());
                    hideLoadding();
                    isConnected = false;
                    mhandler.sendEmptyMessage(MSG_SHOW_UNCONTENT);
                }
                // 已找到蓝牙服务
                else if (newStatus.equals("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED")) {
                    Log.d(LOG, "ACTION_GATT_CONNECTED = " + controller.getNoteName());
                    // Upload mode is set when services are found. The later real-time switches
                    // come from the delayed MSG_REALTIME_MODE and from each ACTION_DATA_AVAILABLE.
                    controller.setUploadMode();
                }
                //数据可用
                else if (newStatus.equals("com.usi.btLE.ACTION_DATA_AVAILABLE")) {
                    Log.d(LOG, "ACTION_DATA_AVAILABLE = " + controller.getNoteName());
                    //实时显示 点
                    controller.setRealTimeMode();
                }
            }

            @Override
            public void onDrawPointNotify() {
                super.onDrawPointNotify();
                // Each notification pulls the newest point batch and draws it on the current page.
                DrawPoint();
            }
        };
    }

    @OnClick({R.id.ll_add, R.id.ll_stop, R.id.ll_start,
            R.id.ll_pen, R.id.ll_insert, R.id.ll_clean, R.id.ll_matter, R.id.ll_clear, R.id.ll_revoked, R.id.ll_unrevoked, R.id.ll_pre_page, R.id.ll_next_page, R.id.iv_right_switch, R.id.iv_bottom_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right_switch:
                if (rightShow) {
                    hideRight();
                } else {
                    showRight();
                }
                break;
            case R.id.iv_bottom_switch:
                if (bottomShow) {
                    hideBottom();
                } else {
                    showBottom();
                }
                break;
            case R.id.ll_add:
                pageAdd();
                break;
            // Pauses before asking, so nothing is recorded while the confirm dialog is open;
            // cancelling resumes it if it was running.
            case R.id.ll_stop:
                if (isStart) {
                    resumeOnCancel = isrun;
                    pauseRecord();
                    mhandler.sendEmptyMessage(MSG_SHOW_END);
                }
                break;
            // The same button starts, pauses or resumes. Before the first start it goes through
            // the permission check and screen-capture consent; after that it toggles on isrun.
            case R.id.ll_start: {
                if (isStart) {
                    if (isrun) {
                        pauseRecord();
                    } else {
                        resumeRecord();
                    }
                } else {
                    checkRecordPermission();
                }
            }
            break;
            case R.id.ll_pen:
                // 0: 画笔模式
                cvCanvas.setMode(0);
                csvSetting.showPaintColor();
                break;
            case R.id.ll_clean:
                // 1: 橡皮擦模式
                cvCanvas.setMode(1);
                csvSetting.showWipeSize();
                break;
            case R.id.ll_insert:
                csvSetting.showBackground();
                break;
            case R.id.ll_matter:
                // Album images picked here become stickers; the camera path never does.
                imageType = IMAGE_TYPE_MATTER;
                checkPhotoPermission();
                break;
            case R.id.ll_clear:
                cvCanvas.clear();
                break;
            case R.id.ll_revoked:
                cvCanvas.revoked();
                break;
            case R.id.ll_unrevoked:
                cvCanvas.unRevoked();
                break;
            case R.id.ll_next_page:
                // The bounds checks keep the index within 0 to size-1. For example, with 3 pages
                // at index 2, "next" does nothing.
                if (checkPageIndex < dataList.size() - 1)
                    checkPage(checkPageIndex + 1);
                break;
            case R.id.ll_pre_page:
                if (checkPageIndex > 0)
                    checkPage(checkPageIndex - 1);
                break;
        }
    }

    /**
     * Saves the current page before the canvas is cleared, so its strokes, background and stickers
     * survive. The new page is always appended at the end and selected, with a white background.
     */
    private void pageAdd() {
        saveCurrentPage();
        dataList.get(checkPageIndex).setCheck(false);
        pageAdapter.notifyItemChanged(checkPageIndex);

        MicroCoursePageBean bean = new MicroCoursePageBean();
        bean.setCheck(true);
        cvCanvas.clear();
        mStickerView.clear();
        cvCanvas.setBackground(new ColorDrawable(Color.WHITE));
        dataList.add(bean);
        checkPageIndex = dataList.size() - 1;
        pageAdapter.notifyItemInserted(checkPageIndex);
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the page already shown is ignored, so it is not saved and reloaded onto itself.
        if (position != checkPageIndex) {
            checkPage(position);
        }
    }

    /**
     * The order matters: save the canvas into the old bean and clear its flag, then move the index
     * and load the new bean's bitmap, background and sticker bank. A page with no stored
     * background gets white. position must be a valid index into dataList.
     */
    private void checkPage(int position) {
        saveCurrentPage();

        dataList.get(checkPageIndex).setCheck(false);
        pageAdapter.notifyItemChanged(checkPageIndex);

        checkPageIndex = position;
        MicroCoursePageBean bean = dataList.get(checkPageIndex);
        cvCanvas.setBitmap(bean.getBitmap());
        if (bean.getBackground() != null) {
            cvCanvas.setBackground(bean.getBackground());
        } else {
            cvCanvas.setBackground(new ColorDrawable(Color.WHITE));
        }
        mStickerView.setBank(bean.getBank());
        bean.setCheck(true);
        pageAdapter.notifyItemChanged(checkPageIndex);
    }

    /**
     * 保存当前页内容
     */
    private void saveCurrentPage() {
        if (checkPageIndex < 0) return;
        MicroCoursePageBean bean = dataList.get(checkPageIndex);
        bean.setBitmap(cvCanvas.getBitmap());
        bean.setBackground(cvCanvas.getBackground());
        bean.setBank(mStickerView.getBank());
    }

    /**
     * Animates 0 to 100 over 150 ms. x = rightStart + rightWidth*(100-value)/100 in integer maths,
     * so with rightWidth 300 and value 40, x is rightStart+180. It reaches rightStart at 100, when
     * the icon changes. rightShow flips at once, so a second tap mid-slide starts the opposite
     * slide.
     */
    private void showRight() {
        if (rightStart == 0)
            rightStart = llRight.getX();
        rightShow = true;
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(150);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                llRight.setX(rightStart + (rightWidth * (100 - value) / 100));
                if (value == 100) {
                    ivRightSwitch.setImageResource(R.mipmap.img_double_right);
                }
            }
        });
        animator.start();
    }

    /**
     * Moves the menu right by value percent of rightWidth, ending at rightStart + rightWidth at
     * value 100, when the switch icon changes.
     */
    private void hideRight() {
        if (rightStart == 0)
            rightStart = llRight.getX();
        rightShow = false;
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.setDuration(150);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                llRight.setX(rightStart + (rightWidth * value / 100));
                if (value == 100) {
                    ivRightSwitch.setImageResource(R.mipmap.img_double_left);
                }
            }
        });
        animator.start();
    }

    /**
     * Same scheme on y: the bar slides up from bottomStart + bottomHeight back to bottomStart.
     */
    private void showBottom() {
        if (bottomStart == 0)
            bottomStart = llBottom.getY();
        bottomShow = true;
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(150);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                llBottom.setY(bottomStart + (bottomHeight * (100 - value) / 100));
                if (value == 100)
                    ivBottomSwitch.setImageResource(R.mipmap.img_double_bottom);
            }
        });
        animator.start();
    }

    /**
     * Slides the bar down by bottomHeight, e.g. halfway (value 50) it sits at bottomStart +
     * bottomHeight/2.
     */
    private void hideBottom() {
        if (bottomStart == 0)
            bottomStart = llBottom.getY();
        bottomShow = false;
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(150);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                llBottom.setY(bottomStart + (bottomHeight * value / 100));
                if (value == 100)
                    ivBottomSwitch.setImageResource(R.mipmap.img_double_top);
            }
        });
        animator.start();
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        // Returns early when no recording was started, so onDestroy can call it after a stop or
        // without any recording. recordTime is not reset here; the next start resets it.
        if (!isStart) return;
        isStart = false;
        isrun = false;
        screenRecorder.stop();
        tvTime.setVisibility(View.GONE);
        ivStart.setImageResource(R.mipmap.icon_record_start);
        tvStart.setText("开始");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 暂停录制
     */
    private void pauseRecord() {
        if (!isrun) return;
        isrun = false;
        // Removing pending ticks stops a tick queued before the pause from counting paused time.
        mhandler.removeMessages(MSG_TIME);
        screenRecorder.pause();
        ivStart.setImageResource(R.mipmap.icon_record_resume);
        tvStart.setText("继续");
    }

    /**
     * 继续录制
     */
    private void resumeRecord() {
        // Ignored while already running. isrun is set here, before the new thread starts; that
        // thread posts the first tick.
        if (isrun) return;
        isrun = true;
        screenRecorderThread = new Thread() {
            @Override
            public void run() {
                // The tick is posted from the worker thread but runs on mhandler's main looper.
                // Only resume runs on the worker.
                mhandler.sendEmptyMessageDelayed(MSG_TIME, 500);
                screenRecorder.resume();
            }
        };
        screenRecorderThread.start();
        ivStart.setImageResource(R.mipmap.icon_record_pause);
        tvStart.setText("暂停");
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        //判断API版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), RC_SCREEN);
        } else {
            Toast.makeText(mContext, "Android版本太低，无法使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizing waits for the first focus, when the canvas has been laid out and getHeight
        // returns its real height.
        if (isFirst && hasFocus) {
            isFirst = false;
            initCanvas();
        }
    }

    /**
     * Fixes the width to height * 297/210 and scales device coordinates to pixels. For example,
     * height 1050 gives width 1485; yScale = 1050/21000 = 0.05 and xScale = 1485/29700 = 0.05.
     */
    private void initCanvas() {
        params = cvCanvas.getLayoutParams();
        params.height = cvCanvas.getHeight();
        params.width = cvCanvas.getHeight() * 297 / 210;
        cvCanvas.setLayoutParams(params);
        Float yCanvasScale = params.height / Y_MAX;
        Float xCanvasScale = params.width / X_MAX;
        cvCanvas.setCanvasScale(xCanvasScale, yCanvasScale);
    }

    /**
     * Only points with a nonzero getP() value other than 0XFFFF are changed: x takes the old y,
     * and y becomes Y_MAX minus the old x. For example, (1000, 5000) becomes (5000, 20000). The
     * whole list is drawn only if at least one point was changed.
     */
    public void DrawPoint() {
        point = controller.getNewestPointArray();
        boolean needDraw = false;
        if (point != null && point.size() > 0) {
            float temp;
            for (DigitalNotePoint pt : point) {
                if (pt != null && pt.getP() != 0 && pt.getP() != 0XFFFF) {
                    needDraw = true;
                    temp = pt.getX();
                    pt.setX(pt.getY());
                    pt.setY((int) (Y_MAX - temp));
                }
            }
        }
        if (needDraw)
            cvCanvas.drawPoint(point);
        point = null;
    }

    /**
     * 显示时间
     */
    private void initTime() {
        // Switches format by magnitude. For example, 75 gives minute 1 and second 15, and 3725
        // gives hour 1, minute 2 and second 5; each part goes through frontCompWithZore with width
        // 2.
        if (recordTime < 60) {
            tvTime.setText("00:" + DateUtil.frontCompWithZore(recordTime, 2));
        } else if (recordTime < 60 * 60) {
            int minute = recordTime / 60;
            int second = recordTime % 60;
            tvTime.setText(DateUtil.frontCompWithZore(minute, 2) + ":" + DateUtil.frontCompWithZore(second, 2));
        } else {
            int hour = recordTime / 3600;
            int minute = recordTime % 3600 / 60;
            int second = recordTime % 60;
            tvTime.setText(DateUtil.frontCompWithZore(hour, 2) + ":" + DateUtil.frontCompWithZore(minute, 2) + ":" + DateUtil.frontCompWithZore(second, 2));
        }
    }

    /**
     * One dialog is reused; a later call only replaces its text and shows it if hidden.
     */
    private void showLoadding(String msg) {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, msg);
        } else {
            customDialog.setContent(msg);
        }
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }

    private void hideLoadding() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * Consent for screen capture is asked only once storage, camera and audio are held; otherwise
     * the grant callback continues the flow.
     */
    private void checkRecordPermission() {
        if (EasyPermissions.hasPermissions(this, recordPermissions)) {
            startRecord();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机录音权限", RC_RECORD_PERM, recordPermissions);
        }
    }

    /**
     * Camera capture opens only when the shared permission set is held; otherwise
     * onPermissionsGranted opens it under RC_CAMERA_PERM.
     */
    private void checkCameraPermission() {
        if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
            RxPhotoTool.openCameraImage(this);
        } else {
            EasyPermissions.requestPermissions(this, "需要相机相册权限", RC_CAMERA_PERM, cameraPermissions);
        }
    }

    /**
     * Same permission set as the camera; only the RC_PHOTO_PERM code makes the grant callback open
     * the album instead.
     */
    private void checkPhotoPermission() {
        if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
            RxPhotoTool.openLocalImage(this);
        } else {
            EasyPermissions.requestPermissions(this, "需要相机相册权限", RC_PHOTO_PERM, cameraPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Continues whichever flow asked, keyed by request code.
        if (RC_RECORD_PERM == requestCode) {
            startRecord();
        } else if (RC_CAMERA_PERM == requestCode) {
            RxPhotoTool.openCameraImage(this);
        } else if (RC_PHOTO_PERM == requestCode) {
            RxPhotoTool.openLocalImage(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the raw result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case RC_SCREEN:
                // On consent, the recorder is built from the screen metrics, and startRecorder
                // runs on a worker thread. Then the flags are set, recordTime restarts at 0, the
                // screen stays on and the first tick follows after 500 ms.
                if (resultCode == RESULT_OK) {
                    mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    if (mediaProjection != null) {
                        screenRecorder = new ScreenRecorder(screenWidth, screenHeight, mediaProjection, screenDpi);
                        screenRecorder.setCallBack(this);
                    }
                    screenRecorderThread = new Thread() {
                        @Override
                        public void run() {
                            // The file name joins DateUtil's date string with the current
                            // milliseconds, so each recording gets its own name.
                            screenRecorder.startRecorder(DateUtil.getDateNowBottom() + "_" + System.currentTimeMillis());
                        }
                    };
                    screenRecorderThread.start();
                    tvTime.setVisibility(View.VISIBLE);
                    ivStart.setImageResource(R.mipmap.icon_record_pause);
                    tvStart.setText("暂停");
                    recordTime = 0;
                    isrun = true;
                    isStart = true;
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//录制时保持屏幕不黑屏
                    mhandler.sendEmptyMessageDelayed(MSG_TIME, 500);
                } else {
                    Toast.makeText(mContext, "捕捉屏幕被禁止", Toast.LENGTH_SHORT).show();
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:// 相册选图
                if (resultCode == RESULT_OK) {
                    if (imageType == IMAGE_TYPE_BACKGROUND) {
                        toBackgroundCrop(data.getData());
                    } else {
                        toMatterCrop(data.getData());
                    }
                }
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:// 拍照
                if (resultCode == RESULT_OK) {
                    toBackgroundCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            // Both crop flows return under UCrop.REQUEST_CROP, and imageType tells them apart.
            // Backgrounds read UCrop's output URI; stickers read the "extra_output" extra from
            // ImageCropActivity. Glide loads the bitmap asynchronously and applies it in
            // onResourceReady.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    if (imageType == IMAGE_TYPE_BACKGROUND) {
                        final Uri resultUri = UCrop.getOutput(data);
                        Glide.with(this)
                                .load(resultUri)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        cvCanvas.setBackground(new BitmapDrawable(getResources(), resource));
                                    }
                                });
                    } else {
                        Glide.with(this)
                                .load(data.getStringExtra("extra_output"))
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        mStickerView.addBitImage(resource);
                                    }
                                });
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void toBackgroundCrop(Uri sourceUri) {
        // Output goes to a millisecond-named file in the cache directory. The 297:210 ratio
        // matches the canvas, and the result is capped at 1000x1000.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL); // 设置手势
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary)); // 设置toolbar颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark)); // 设置状态栏颜色
        options.setMaxScaleMultiplier(5);   //设置缩放比例
        options.setImageToCropBoundsAnimDuration(666);//设置动画完成时间
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(297, 210) // 设置告诉在裁剪界面的比例。
                .withMaxResultSize(1000, 1000)
                .withOptions(options)  //为UCop设置使用选项
                .start(this);  //开启裁剪
    }

    private void toMatterCrop(Uri sourceUri) {
        // Sends ImageCropActivity the source and output path. It reuses the UCrop.REQUEST_CROP
        // code so the same onActivityResult branch handles its result.
        final String sourcePath = sourceUri.toString();
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpeg");
        String outputPath = file.getAbsolutePath();
        Intent intent = new Intent(MicroCoursePadActivity.this, ImageCropActivity.class);
        intent.putExtra("file_path", sourcePath);
        intent.putExtra("extra_output", outputPath);
        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    @Override
    public void onBackPressed() {
        // During a recording, even a paused one, Back pauses and asks for confirmation instead of
        // leaving; otherwise it leaves normally.
        if (isStart) {
            resumeOnCancel = isrun;
            pauseRecord();
            mhandler.sendEmptyMessage(MSG_SHOW_END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void startLoadding() {
        // Recorder callbacks go through mhandler so the dialog work runs on the UI thread.
        mhandler.sendMessage(mhandler.obtainMessage(MSG_SHOW_LOADING, "正在保存..."));
    }

    @Override
    public void stopLoadding(String videoPath) {
        // The path is stored before the message is sent, so the upload prompt sends this
        // recording's file.
        this.videoPath = videoPath;
        mhandler.sendEmptyMessage(MSG_HIDE_LOADDING);
    }

    private void showUploadDialog() {
        // Built once. The listener reads videoPath when clicked, so later recordings upload their
        // own file. Position 0 opens MicroCourseUploadActivity; cancel only closes the prompt.
        if (mAlertView == null) {
            alertViewListener = new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (o == mAlertView && position == AlertView.CANCELPOSITION) {

                    } else if (o == mAlertView && position == 0) {
                        Intent intent = new Intent(MicroCoursePadActivity.this, MicroCourseUploadActivity.class);
                        intent.putExtra("path", videoPath);
                        startActivity(intent);
                    }
                }
            };
            mAlertView = new AlertView("保存成功", "是否上传?", "取消", null,
                    new String[]{"现在就去"}, this, AlertView.Style.Alert, alertViewListener).setCancelable(false);
        }
        if (!mAlertView.isShowing()) {
            mAlertView.show();
        }
    }

    private OnItemClickListener stopAlertViewListener;
    /**
     * Captured from isrun just before the stop dialog pauses the recording, and read when the
     * dialog is cancelled.
     */
    private boolean resumeOnCancel = false;

    private void showStopDialog() {
        if (mStopAlertView == null) {
            stopAlertViewListener = new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (o == mStopAlertView && position == AlertView.CANCELPOSITION) {
                        // Resumes the recording if it was running before the dialog opened.
                        if (resumeOnCancel) resumeRecord();
                    } else if (o == mStopAlertView && position == 0) {
                        // Confirming stops the recording after 500 ms via MSG_STOP_RECORD instead
                        // of immediately.
                        mhandler.sendEmptyMessageDelayed(MSG_STOP_RECORD, 500);
                    }
                }
            };
            mStopAlertView = new AlertView("提示", "是否结束录制?", "取消", null,
                    new String[]{"确认"}, this, AlertView.Style.Alert, stopAlertViewListener).setCancelable(false);
        }
        if (!mStopAlertView.isShowing()) {
            mStopAlertView.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the device receiver, end any recording, stop the projection, then
        // drop every queued message so a delayed one, such as MSG_REALTIME_MODE, cannot run after
        // destruction.
        if (controller != null) {
            controller.unregisterReceiver(this);
        }
        stopRecord();
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
