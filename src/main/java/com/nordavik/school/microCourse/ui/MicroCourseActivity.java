/*
 * Runs a lesson-recording screen: it scans for and connects a Bluetooth LE note device, draws the
 * point batches the device sends onto an A4-proportioned canvas, and records the display through
 * MediaProjection with a running timer. Library callbacks (scanner, controller, ScreenRecorder)
 * post codes to mhandler, which owns all view changes for connection state, timer ticks, loading
 * and the stop and upload dialogs. Recording goes through a permission check, the system capture
 * consent screen, then onActivityResult, which builds the recorder and sets isStart and isrun.
 * Pause, resume and stop check those two flags so that repeated calls do nothing, and stopping
 * always passes through the confirmation dialog except in onDestroy.
 */
package com.nordavik.school.microCourse.ui;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.ScreenRecorder;
import com.nordavik.school.common.widget.CanvasSettingView;
import com.nordavik.school.common.widget.CanvasView;
import com.nordavik.school.common.widget.CustomDialog;
import com.nordavik.school.officeWork.adapter.BleListAdapter;
import com.dalnolio.digitalNote.DigitalNoteController;
import com.dalnolio.digitalNote.DigitalNoteControllerCallBack;
import com.dalnolio.digitalNoteLE.DigitalNoteScanner;
import com.dalnolio.digitalNoteLE.DigitalNoteScannerCallBack;
import com.dalnolio.model.DigitalNotePoint;
import com.vondear.rxtools.RxPhotoTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 微课录制
 */
public class MicroCourseActivity extends TitleActivity implements EasyPermissions.PermissionCallbacks,
        BleListAdapter.OnItemClickListener, ScreenRecorder.CallBack {

    public static final String LOG = "MicroCourseActivity";

    /**
     * Each permission group has its own request code, so onPermissionsGranted can resume the
     * action that asked for it.
     */
    private static final int RC_RECORD_PERM = 1;
    private static final int RC_BLUETOOTH_PERM = 0;
    private static final int RC_CAMERA_PERM = 2;
    private static final int RC_PHOTO_PERM = 3;
    /**
     * Request code for the screen-capture consent intent; onActivityResult matches it in the same
     * switch as the photo and crop results.
     */
    private static final int RC_SCREEN = 101;

    /**
     * Device coordinate extents: 21000:29700 is the same 210:297 ratio that initCanvas uses for
     * the canvas height and initUCrop uses for the crop frame, so device points and backgrounds
     * line up with the canvas.
     */
    public static final float X_MAX = 21000f;
    public static final float Y_MAX = 29700f;
    /**
     * 蓝牙配置
     ********************************************************************/
    private Context mContext;
    /**
     * Built in initData with scanCallback, so initListener must run first or the scanner gets a
     * null callback.
     */
    private DigitalNoteScanner scanner = null;
    private DigitalNoteScannerCallBack scanCallback = null;
    private int SCAN_INTERVAL = 6000;
    /**
     * Passed to scanner.setScanPeriod in initData.
     */
    private final int SCAN_WINDOW = 5000;

    /**
     * Stays null until a device is tapped, and each tap replaces it; the handler's
     * MSG_REALTIME_MODE case and DrawPoint dereference it, and they only run after its callback
     * has fired.
     */
    private DigitalNoteController controller = null;
    private DigitalNoteControllerCallBack controllerCallback;

    /**
     * Grows with every batch DrawPoint receives; nothing in this class clears it.
     */
    private ArrayList<DigitalNotePoint> realtimePointArray = null;

    @BindView(R.id.csv_setting)
    CanvasSettingView csvSetting;
    @BindView(R.id.cv_canvas)
    CanvasView cvCanvas;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Written once by initCanvas; because it is static, all instances of this activity share the
     * last value.
     */
    private static ViewGroup.LayoutParams params;
    /**
     * Codes posted to mhandler so that work raised on library or recorder threads runs on the
     * handler's thread.
     */
    private final int MSG_TIME = 0x1;
    private final int MSG_SHOW_SCAN = 0x2;
    private final int MSG_SHOW_CONTENT = 0x3;
    private final int MSG_REALTIME_MODE = 0x4;
    private final int MSG_SHOW_LOADING = 0x5;
    private final int MSG_HIDE_LOADDING = 0x6;
    private final int MSG_SHOW_END = 0x7;
    private final int MSG_STOP_RECORD = 0x8;
    /**
     * isrun is true while the recording runs and is not paused; isStart is true from a granted
     * capture until stopRecord, so a paused recording has isStart true and isrun false.
     */
    boolean isrun = false;
    boolean isStart = false;
    /**
     * Seconds shown in tvTime, raised by one per MSG_TIME tick and reset to 0 each time a capture
     * starts.
     */
    private int recordTime = 0;

    /**
     * 屏幕录制相关配置
     ********************************************************************/
    private int screenWidth, screenHeight, screenDpi;
    /**
     * The manager comes from the system service in initData; the projection is obtained only after
     * the user accepts the capture prompt and is stopped in onDestroy.
     */
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;

    /**
     * The thread is replaced on each start or resume so that startRecorder and resume run off the
     * click handler.
     */
    private Thread screenRecorderThread;
    private ScreenRecorder screenRecorder;

    /**
     * Coarse location sits beside the Bluetooth permissions because Android ties BLE scan results
     * to location access.
     */
    private String[] blePermissions = {Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private String[] recordPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * The camera and gallery background actions both check this set, under different request
     * codes.
     */
    private String[] cameraPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private BleListAdapter adapterBle;
    /**
     * Together these gate onForward: a new scan starts only when nothing is scanning and no device
     * is connected.
     */
    private boolean isConnected = false;
    private boolean isScanning = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so every
     * case below runs on the UI thread and may touch views.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick adds one second and schedules the next tick only while isrun is true;
                // pausing also removes the tick already queued.
                case MSG_TIME:
                    recordTime++;
                    initTime();
                    if (isrun) {
                        mhandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
                    }
                    break;
                // Sent only on a GATT disconnect: the device list is emptied and the scan view
                // returns in place of the canvas.
                case MSG_SHOW_SCAN:
                    adapterBle.clearData();
                    showToast("连接失败");
                    showForwardView(R.string.scan, true);
                    rlContent.setVisibility(View.GONE);
                    rcvList.setVisibility(View.VISIBLE);
                    break;
                case MSG_SHOW_CONTENT:
                    showForwardView(R.string.connected, true);
                    rlContent.setVisibility(View.VISIBLE);
                    rcvList.setVisibility(View.GONE);
                    break;
                // Sent 2000 ms after connecting, so the controller switches to real-time mode
                // after the connect callback has returned.
                case MSG_REALTIME_MODE:
                    controller.setRealTimeMode();
                    break;
                // msg.obj carries the dialog text as a String, as startLoadding builds it.
                case MSG_SHOW_LOADING:
                    showLoadding((String) msg.obj);
                    break;
                // Raised by stopLoadding when the recorder has finished saving, so the upload
                // prompt appears only after the loading dialog closes.
                case MSG_HIDE_LOADDING:
                    hideLoadding();
                    showUploadDialog();
                    break;
                case MSG_SHOW_END:
                    showStopDialog();
                    break;
                case MSG_STOP_RECORD:
                    stopRecord();
                    break;
            }
        }
    };
    /**
     * Created on first use and then reused, with only its text changed.
     */
    private CustomDialog customDialog;
    /**
     * Makes initCanvas run on the first focus gain only; later focus changes would resize the
     * canvas again.
     */
    private boolean isFirst = true;
    private ArrayList<DigitalNotePoint> point = new ArrayList<>();
    /**
     * Set by stopLoadding and read when the user chooses to upload; it stays empty until a
     * recording has been saved.
     */
    private String videoPath = "";
    private AlertView mAlertView;
    private OnItemClickListener alertViewListener;
    private AlertView mStopAlertView;
    private OnItemClickListener stopAlertViewListener;
    /**
     * Remembers whether recording was running before the stop prompt, so cancelling the prompt
     * resumes only a recording that had not already been paused.
     */
    private boolean resumeOnCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before rcvSet and initData use them, and initListener must precede
        // initData because the scanner takes scanCallback at construction.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course);
        ButterKnife.bind(this);
        setTitle("微课录制");
        setStatusBar(true);
        rcvSet();
        initListener();
        initData();
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(manager);
    }

    /**
     * Wires the scanner, the device list, the capture manager, the display size and the canvas
     * settings callbacks; the canvas size itself waits for window focus.
     */
    private void initData() {
        mContext = this;
        showForwardView(R.string.scan, true);
        scanner = new DigitalNoteScanner(this, scanCallback);
        scanner.setScanPeriod(SCAN_WINDOW);
        adapterBle = new BleListAdapter(this);
        adapterBle.setOnItemClickListener(this);
        rcvList.setAdapter(adapterBle);
        realtimePointArray = new ArrayList<>();
        mediaProjectionManager = (MediaProjectionManager) mContext.getSystemService(MEDIA_PROJECTION_SERVICE);

        // The full display size and density become the ScreenRecorder frame size in
        // onActivityResult.
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDpi = displayMetrics.densityDpi;

        // Each setting type maps to one canvas call; the camera and photo types first go through a
        // permission check before an image is picked.
        csvSetting.initData(new CanvasSettingView.CallBack() {
            @Override
            public void onCheck(int type, int value) {
                if (type == CanvasSettingView.TYPE_PAINT_COLOR) {
                    //画笔颜色
                    cvCanvas.setPenColor(value);
                } else if (CanvasSettingView.TYPE_PAINT_SIZE == type) {
                    //画笔大小
                    cvCanvas.setPaintWidth(value);
                } else if (CanvasSettingView.TYPE_WIPE_SIZE == type) {
                    //橡皮擦大小
                    cvCanvas.setWipeWidth(value);
                } else if (CanvasSettingView.TYPE_BACKGROUND == type) {
                    //设置背景
                    cvCanvas.setBackgroundResource(value);
                } else if (CanvasSettingView.TYPE_CLEAR == type) {
                    //清屏
                    cvCanvas.clear();
                } else if (CanvasSettingView.TYPE_BACKGROUND_CAMERA == type) {
                    //拍照
                    checkCameraPermission();
                } else if (CanvasSettingView.TYPE_BACKGROUND_PHOTO == type) {
                    checkPhotoPermission();
                } else if (CanvasSettingView.TYPE_BACKGROUND_COLOR == type) {
                    cvCanvas.setBackgroundColor(value);
                }
            }
        });
    }

    private void initListener() {
        scanCallback = new DigitalNoteScannerCallBack() {
            @Override
            public void onBLeDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                super.onBLeDeviceFound(device, rssi, scanRecord);
                Log.d("BLeDeviceFound", "onBLeDeviceFound - " + device.getName());
                // Devices with an empty name are left out of the list.
                if (!TextUtils.isEmpty(device.getName())) {
                    adapterBle.addDatas(device, rssi);
                }
            }

            @Override
            public void onBLeScanStatusChanged(boolean isScaning) {
                super.onBLeScanStatusChanged(isScaning);
                isScanning = isScaning;
                if (!isScaning) {
                    showForwardView(R.string.scan, true);
                    if (adapterBle.isEmpty()) {
                        showToast("没找到设备");
                    }
                } else {
                    showForwardView(R.string.scaning, true);
                }
            }

            @Override
            public void onBluetoothStatusChanged(boolean isAdapterEnable) {
                super.onBluetoothStatusChanged(isAdapterEnable);
                Log.d("BluetoothStatus", "onBluetoothStatusChanged==" + isAdapterEnable);
                if (isAdapterEnable == false) {
                    scanner.setBluetoothAdapterEnable(true);
                } else {
                    scan();
                }
            }
        };
        controllerCallback = new DigitalNoteControllerCallBack() {
            @Override
            public void onConnectStatusChanged(String val) {
                super.onConnectStatusChanged(val);
                if (val.equals("com.usi.btLE.ACTION_GATT_CONNECTED")) {
                    hideLoadding();
                    isConnected = true;
                    // View changes go through the handler because this callback may come from the
                    // library rather than the UI thread.
                    mhandler.sendEmptyMessage(MSG_SHOW_CONTENT);
                    mhandler.sendEmptyMessageDelayed(MSG_REALTIME_MODE, 2000);
                    Log.d(LOG, "ACTION_GATT_CONNECTED = " + controller.getNoteName());
                } else if (val.equals("com.usi.btLE.ACTION_GATT_DISCONNECTED")) {
                    Log.d(LOG, "ACTION_GATT_DISCONNECTED = " + controller.getNoteName());
                    hideLoadding();
                    isConnected = false;
                    mhandler.sendEmptyMessage(MSG_SHOW_SCAN);
                } else if (val.equals("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED")) {
                    Log.d(LOG, "ACTION_GATT_CONNECTED = " + controller.getNoteName());
                    // Once services are discovered, the controller is put in upload mode;
                    // data-available and the delayed MSG_REALTIME_MODE both switch it to real-time
                    // mode.
                    controller.setUploadMode();
                } else if (val.equals("com.usi.btLE.ACTION_DATA_AVAILABLE")) {
                    Log.d(LOG, "ACTION_DATA_AVAILABLE = " + controller.getNoteName());
                    controller.setRealTimeMode();
                }
            }

            @Override
            public void onDrawPointNotify() {
                super.onDrawPointNotify();
                Log.d(LOG, "onDrawPointNotify");
                DrawPoint();
            }
        };
    }

    @OnClick({R.id.iv_pen_color, R.id.iv_clean, R.id.iv_save, R.id.iv_pause, R.id.iv_start, R.id.iv_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pen_color:
                // 画笔模式
                cvCanvas.setMode(0);
                csvSetting.showPaintColor();
                break;
            case R.id.iv_clean:
                // 橡皮擦模式
                cvCanvas.setMode(1);
                csvSetting.showWipeSize();
                break;
            // An IOException from saving the canvas image is printed and not reported to the user.
            case R.id.iv_save:
                try {
                    cvCanvas.saveImage();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_pause:
                if (isrun) {
                    pauseRecord();
                } else {
                    resumeRecord();
                }
                break;
            case R.id.iv_start:
                // While a recording exists this button asks to stop: it pauses first so the prompt
                // shows a still recording, and saves the running state for a cancel.
                if (isStart) {
                    resumeOnCancel = isrun;
                    pauseRecord();
                    mhandler.sendEmptyMessage(MSG_SHOW_END);
                } else {
                    checkRecordPermission();
                }
                break;
            case R.id.iv_background:
                csvSetting.showBackground();
                break;
        }
    }

    /**
     * The isStart guard makes repeated calls, including the one in onDestroy, do nothing once a
     * recording has stopped or never started.
     */
    private void stopRecord() {
        if (!isStart) {
            return;
        }
        isStart = false;
        isrun = false;
        screenRecorder.stop();
        tvTime.setVisibility(View.GONE);
        ivPause.setVisibility(View.GONE);
        ivPause.setImageResource(R.mipmap.icon_record_pause);
        ivStart.setImageResource(R.mipmap.icon_record_start);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void pauseRecord() {
        if (!isrun) {
            return;
        }
        isrun = false;
        // Removing the queued tick keeps the timer from counting while paused.
        mhandler.removeMessages(MSG_TIME);
        screenRecorder.pause();
        ivPause.setImageResource(R.mipmap.icon_record_resume);
    }

    /**
     * Does nothing while already running, so a second tap cannot start a second thread.
     */
    private void resumeRecord() {
        if (isrun) {
            return;
        }
        // isrun is set here, before the new thread starts; that thread posts the first tick and
        // calls screenRecorder.resume() off the click handler.
        isrun = true;
        screenRecorderThread = new Thread() {
            @Override
            public void run() {
                mhandler.sendEmptyMessageDelayed(MSG_TIME, 500);
                screenRecorder.resume();
            }
        };
        screenRecorderThread.start();
        ivPause.setImageResource(R.mipmap.icon_record_pause);
    }


    @Override
    protected void onForward(View v) {
        super.onForward(v);
        if (!isScanning && !isConnected) {
            checkBlePermission();
        }
    }

    @Override
    public void onItemClick(String address) {
        // Scanning stops before connecting; the loading dialog stays until the controller reports
        // connected or disconnected.
        showLoadding("正在连接...");
        if (scanner.isScanning()) {
            scanner.stopDiscover();
        }
        // Each tap connects the tapped device through a new controller; the previous one is
        // released first.
        if (controller != null) {
            controller.unregisterReceiver(this);
        }
        controller = new DigitalNoteController(mContext, controllerCallback, address);
    }

    private void scan() {
        // The list is emptied before the support check, so an unsupported device shows an empty
        // list.
        adapterBle.clearData();
        if (scanner.isBLESupport() == false) {
            showToast("该设备不支持蓝牙功能");
            return;
        }
        scanner.discoverDevice();
    }

    private void startRecord() {
        // MediaProjection exists only from Lollipop on, so older systems get a toast instead of
        // the consent screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), RC_SCREEN);
        } else {
            Toast.makeText(mContext, "Android版本太低，无法使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirst && hasFocus) {
            isFirst = false;
            initCanvas();
        }
    }

    /**
     * Keeps the width and sets the height to width*297/210; for example, width 1050 gives height
     * 1485 and scales 1050/21000 = 0.05 and 1485/29700 = 0.05.
     */
    private void initCanvas() {
        params = cvCanvas.getLayoutParams();
        params.width = cvCanvas.getWidth();
        params.height = cvCanvas.getWidth() * 297 / 210;
        cvCanvas.setLayoutParams(params);
        Float heightScale = params.height / Y_MAX;
        Float widthScale = params.width / X_MAX;
        cvCanvas.setCanvasScale(widthScale, heightScale);
    }

    /**
     * Called for each controller notification; the batch is added to the running list and drawn at
     * once with the scale set by initCanvas.
     */
    public void DrawPoint() {
        point = controller.getNewestPointArray();
        realtimePointArray.addAll(point);
        cvCanvas.drawPoint(point);
        point = null;
    }

    /**
     * Splits recordTime into parts, each passed to DateUtil.frontCompWithZore with length 2; for
     * example 75 gives minute 1 and second 15, and 3725 gives 1 hour, 2 minutes and 5 seconds.
     */
    private void initTime() {
        if (recordTime < 60) {
            tvTime.setText("00:" + DateUtil.frontCompWithZore(recordTime, 2));
        } else if (recordTime < 3600) {
            int minute = recordTime / 60;
            int second = recordTime % 60;
            tvTime.setText(DateUtil.frontCompWithZore(minute, 2) + ":" + DateUtil.frontCompWithZore(second, 2));
        } else {
            int hours = recordTime / 3600;
            int minute = recordTime % 3600 / 60;
            int second = recordTime % 60;
            tvTime.setText(DateUtil.frontCompWithZore(hours, 2) + ":" + DateUtil.frontCompWithZore(minute, 2)
                    + ":" + DateUtil.frontCompWithZore(second, 2));
        }
    }

    /**
     * Reuses a single dialog, updates its text, and shows it only if it is hidden, so repeated
     * calls do not stack dialogs.
     */
    private void showLoadding(String content) {
        if (null == customDialog) {
            customDialog = new CustomDialog(this, content);
        } else {
            customDialog.setContent(content);
        }
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }

    private void hideLoadding() {
        if (null != customDialog && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * With all Bluetooth permissions held, the scan starts at once; otherwise the scan waits for
     * onPermissionsGranted with RC_BLUETOOTH_PERM.
     */
    private void checkBlePermission() {
        if (EasyPermissions.hasPermissions(this, blePermissions)) {
            // Have permission, do the thing!
            scan();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, "需要蓝牙权限", RC_BLUETOOTH_PERM, blePermissions);
        }
    }

    /**
     * Recording starts only with storage, camera and audio access; otherwise startRecord waits for
     * the grant callback.
     */
    private void checkRecordPermission() {
        if (EasyPermissions.hasPermissions(this, recordPermissions)) {
            // Have permission, do the thing!
            startRecord();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, "需要相机录音权限", RC_RECORD_PERM, recordPermissions);
        }
    }

    private void checkCameraPermission() {
        if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
            // Have permission, do the thing!
            RxPhotoTool.openCameraImage(MicroCourseActivity.this);
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, "需要相机相册权限", RC_CAMERA_PERM, cameraPermissions);
        }
    }

    private void checkPhotoPermission() {
        if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
            // Have permission, do the thing!
            RxPhotoTool.openLocalImage(MicroCourseActivity.this);
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, "需要相机相册权限", RC_PHOTO_PERM, cameraPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == RC_BLUETOOTH_PERM && EasyPermissions.hasPermissions(this, blePermissions)) {
            scan();
        } else if (RC_RECORD_PERM == requestCode) {
            startRecord();
        } else if (RC_CAMERA_PERM == requestCode) {
            RxPhotoTool.openCameraImage(MicroCourseActivity.this);
        } else if (RC_PHOTO_PERM == requestCode) {
            RxPhotoTool.openLocalImage(MicroCourseActivity.this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_SCREEN:
                if (resultCode == RESULT_OK) {
                    // The projection must come from this exact result code and data; the recorder
                    // is built only when a projection is returned.
                    mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    if (mediaProjection != null) {
                        screenRecorder = new ScreenRecorder(screenWidth, screenHeight, mediaProjection, screenDpi);
                        screenRecorder.setCallBack(this);
                    }
                    // startRecorder runs on its own thread; the file name joins the current date
                    // text and the millisecond time.
                    screenRecorderThread = new Thread() {
                        @Override
                        public void run() {
                            screenRecorder.startRecorder(DateUtil.getDateNowBottom() + "_" + System.currentTimeMillis());
                        }
                    };
                    screenRecorderThread.start();

                    tvTime.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    ivStart.setImageResource(R.mipmap.icon_record_stop);
                    // Timer and flags are reset here, not in startRecord, so a refused capture
                    // leaves the state untouched; the first tick comes after 500 ms.
                    recordTime = 0;
                    isrun = true;
                    isStart = true;
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    mhandler.sendEmptyMessageDelayed(MSG_TIME, 500);
                } else {
                    Toast.makeText(mContext, "捕捉屏幕被禁止", Toast.LENGTH_SHORT).show();
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    // Gallery and camera images both go through the cropper before they become the
                    // background.
                    initUCrop(data.getData());
                }
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // For camera shots the image URI comes from RxPhotoTool's static field, not
                    // from the returned intent.
                    Uri uri = RxPhotoTool.imageUriFromCamera;
                    initUCrop(uri);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    // Glide decodes the cropped file into a bitmap, and the canvas background is
                    // set when it is ready.
                    Glide.with(this).load(resultUri).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    cvCanvas.setBackground(new BitmapDrawable(getResources(), resource));
                                }
                            });
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Writes the crop to the cache directory under a timestamp name; the 210:297 frame matches the
     * canvas, and the output is capped at 1000 by 1000 pixels.
     */
    private void initUCrop(Uri uri) {
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA); // 设置日期格式
        long time = System.currentTimeMillis();
        String timeStamp = dfDate.format(new Date(time));
        // 指定存储路径，这里存放到缓存目录下
        Uri destinationUri = Uri.fromFile(
                new File(getCacheDir(), timeStamp + ".jpeg"));

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE,// 缩放
                UCropActivity.ROTATE,// 旋转
                UCropActivity.ALL);// 所有
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        UCrop.of(uri, destinationUri)
                .withAspectRatio(210, 297).withMaxResultSize(1000, 1000)
                .withOptions(options).start(this);

    }

    @Override
    public void startLoadding() {
        // The recorder callback is posted through mhandler, so the dialog is shown on the
        // handler's thread whatever thread the recorder calls from.
        mhandler.sendMessage(mhandler.obtainMessage(MSG_SHOW_LOADING, "正在保存..."));
    }

    @Override
    public void stopLoadding(String videoPath) {
        // The path is stored before the message is posted so that the upload dialog reads the new
        // file.
        this.videoPath = videoPath;
        mhandler.sendEmptyMessage(MSG_HIDE_LOADDING);
    }

    private void showUploadDialog() {
        // The dialog and its listener are built once; cancel does nothing, and the first button
        // opens the upload screen with videoPath as "path".
        if (null == mAlertView) {
            alertViewListener = new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (o == mAlertView && position == AlertView.CANCELPOSITION) {
                    } else if (o == mAlertView && position == 0) {
                        Intent intent = new Intent(MicroCourseActivity.this, MicroCourseUploadActivity.class);
                        intent.putExtra("path", videoPath);
                        startActivity(intent);
                    }
                }
            };
            mAlertView = new AlertView("保存成功", "是否上传?", "取消", null,
                    new String[]{"现在就去"}, this, AlertView.Style.Alert, alertViewListener)
                    .setCancelable(false);
        }
        if (!mAlertView.isShowing()) {
            mAlertView.show();
        }
    }

    private void showStopDialog() {
        // Built once and reused; confirming posts MSG_STOP_RECORD 500 ms later, and cancelling may
        // resume the recording.
        if (null == mStopAlertView) {
            stopAlertViewListener = new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (o == mStopAlertView && position == AlertView.CANCELPOSITION) {
                        // Cancelling the stop prompt resumes the recording if it was running
                        // before the prompt.
                        if (resumeOnCancel) resumeRecord();
                    } else if (o == mStopAlertView && position == 0) {
                        mhandler.sendEmptyMessageDelayed(MSG_STOP_RECORD, 500);
                    }
                }
            };
            mStopAlertView = new AlertView("提示", "是否结束录制?", "取消", null,
                    new String[]{"确认"}, this, AlertView.Style.Alert, stopAlertViewListener)
                    .setCancelable(false);
        }
        if (!mStopAlertView.isShowing()) {
            mStopAlertView.show();
        }
    }

    @Override
    protected void onBackward() {
        if (isStart) {
            resumeOnCancel = isrun;
            pauseRecord();
            mhandler.sendEmptyMessage(MSG_SHOW_END);
            return;
        }
        super.onBackward();
    }

    @Override
    public void onBackPressed() {
        if (isStart) {
            resumeOnCancel = isrun;
            pauseRecord();
            mhandler.sendEmptyMessage(MSG_SHOW_END);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the controller and scanner, stops any recording and the projection, then drops
        // queued messages so no tick or dialog runs after destruction.
        if (controller != null) {
            controller.unregisterReceiver(this);
        }
        if (scanner != null && scanner.isScanning()) {
            scanner.stopDiscover();
        }
        stopRecord();
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        mhandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }
}
