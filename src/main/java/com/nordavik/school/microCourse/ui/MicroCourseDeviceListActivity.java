/*
 * Lists nearby Bluetooth LE devices that report a name and opens the recording pad for the one the
 * user taps. A scan starts on create and from the title-bar forward button, but only while no scan
 * is running; if the Bluetooth and coarse-location permissions are missing, they are requested
 * first and a grant starts the scan. The scanner callback adds found devices to the list and
 * switches the forward button between its scan and scanning labels. When Bluetooth is off, the
 * callback asks the scanner to enable the adapter and scans once it reports enabled.
 */
package com.nordavik.school.microCourse.ui;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.BleListAdapter;
import com.dalnolio.digitalNoteLE.DigitalNoteScanner;
import com.dalnolio.digitalNoteLE.DigitalNoteScannerCallBack;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description 微课录制设备列表
 */
public class MicroCourseDeviceListActivity extends TitleActivity
        implements EasyPermissions.PermissionCallbacks, BleListAdapter.OnItemClickListener {

    public static final String LOG = MicroCourseDeviceListActivity.class.getSimpleName();

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    private BleListAdapter adapterBle;

    private DigitalNoteScanner scanner = null;
    private DigitalNoteScannerCallBack scanCallback = null;

    /**
     * Only SCAN_WINDOW is passed to the scanner.
     */
    private int SCAN_INTERVAL = 6000;
    /**
     * Given to setScanPeriod in initData, so each discovery stops by itself after this period and
     * reports scanning false.
     */
    private final int SCAN_WINDOW = 5000;// 单次扫描执行时间

    private static final int RC_BLUETOOTH_PERM = 0;
    private String[] blePermissions = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Mirrors the scanner's last reported status, so a tap on the forward button during a scan
     * does nothing.
     */
    private boolean isScanning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_device_list);
        ButterKnife.bind(this);
        setTitle("微课录制");
        setStatusBar(true);
        rcvSet();
        // Must run before initData, because the scanner is built with scanCallback and would
        // otherwise receive null.
        initListener();
        initData();
        if (!isScanning) {
            checkBlePermission();
        }
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        showForwardView(R.string.scan, true);
        // The callback passed here is the one initListener has already created.
        scanner = new DigitalNoteScanner(this, scanCallback);
        scanner.setScanPeriod(SCAN_WINDOW);
        adapterBle = new BleListAdapter(this);
        adapterBle.setOnItemClickListener(this);
        rcvList.setAdapter(adapterBle);
    }

    private void initListener() {
        scanCallback = new DigitalNoteScannerCallBack() {

            @Override
            public void onBLeDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                super.onBLeDeviceFound(device, rssi, scanRecord);
                TLog.error("BLeDeviceFound====onBLeDeviceFound - " + device.getName());
                // Devices without a name are logged but never shown.
                if (!TextUtils.isEmpty(device.getName())) {
                    adapterBle.addDatas(device, rssi);
                }
            }

            @Override
            public void onBLeScanStatusChanged(boolean scanning) {
                super.onBLeScanStatusChanged(scanning);
                isScanning = scanning;
                // When a scan ends, the button returns to its scan label, and an empty list
                // produces a toast.
                if (!scanning) {
                    showForwardView(R.string.scan, true);
                    if (adapterBle.isEmpty()) {
                        showToast("没找到设备");
                    }
                } else {
                    showForwardView(R.string.scaning, true);
                }
            }

            @Override
            public void onBluetoothStatusChanged(boolean isEnabled) {
                super.onBluetoothStatusChanged(isEnabled);
                TLog.error("BluetoothStatus====onBluetoothStatusChanged==" + isEnabled);
                // A disabled adapter is switched on rather than reported to the user; the scan
                // then starts from the enabled branch.
                if (!isEnabled) {
                    scanner.setBluetoothAdapterEnable(true);
                } else {
                    scan();
                }
            }
        };
    }

    @Override
    protected void onForward(View v) {
        super.onForward(v);
        if (!isScanning) {
            checkBlePermission();
        }
    }

    @Override
    protected void onDestroy() {
        if (scanner != null && scanner.isScanning()) {
            scanner.stopDiscover();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(String mac) {
        // Discovery is stopped before leaving, so no more results arrive while the pad screen is
        // open.
        if (scanner.isScanning()) {
            scanner.stopDiscover();
        }
        if (TextUtils.isEmpty(mac)) {
            showToast("连接失败，请重启该设备后再试");
            return;
        }
        Intent intent = new Intent(MicroCourseDeviceListActivity.this, MicroCoursePadActivity.class);
        // The pad screen reads the device address under the key "mac_address".
        intent.putExtra("mac_address", mac);
        startActivity(intent);
    }

    /**
     * 搜索
     */
    private void scan() {
        // The list is cleared before the support check, so an unsupported device also ends up with
        // an empty list.
        adapterBle.clearData();
        if (!scanner.isBLESupport()) {
            showToast("该设备不支持蓝牙功能");
            return;
        }
        scanner.discoverDevice();
    }

    /**
     * 检测蓝牙权限
     */
    private void checkBlePermission() {
        if (EasyPermissions.hasPermissions(this, blePermissions)) {
            scan();
        } else {
            // The outcome returns through onRequestPermissionsResult, which EasyPermissions routes
            // to onPermissionsGranted under RC_BLUETOOTH_PERM.
            EasyPermissions.requestPermissions(this, "需要蓝牙权限", RC_BLUETOOTH_PERM, blePermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A grant under this code starts a scan only when all permissions are held.
        if (requestCode == RC_BLUETOOTH_PERM && EasyPermissions.hasPermissions(this, blePermissions)) {
            scan();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this hand-off, EasyPermissions would never call onPermissionsGranted, and a
        // fresh grant would not start a scan.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
