/*
 * Runs a centered dialog that lists nearby Bluetooth LE note devices found by a scanner, connects
 * to a tapped entry through a controller, and forwards connection state and drawn points to a
 * ScanDialogListener. The expected order is the constructor, then builder(), which creates the
 * views, adapter, callbacks and scanner, then setListener and show. The scan button does not scan
 * by itself: it reports onScanClick, and scanning starts only through scan(). The flags
 * isScanning, isConnecting and isConnected are set from the scanner and controller callbacks, and
 * they decide what the scan button and list taps do. unregisterReceiver stops the scan and
 * releases the controller.
 */
package com.nordavik.school.microCourse.ui.widget;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.BleListAdapter;
import com.dalnolio.digitalNote.DigitalNoteController;
import com.dalnolio.digitalNote.DigitalNoteControllerCallBack;
import com.dalnolio.digitalNoteLE.DigitalNoteScanner;
import com.dalnolio.digitalNoteLE.DigitalNoteScannerCallBack;
import com.dalnolio.model.DigitalNotePoint;

import java.util.ArrayList;

public class MicroCourseDeviceListDialog {
    public static final String LOG = "MicroCourseDeviceListDialog";
    private RecyclerView rcvList;
    private TextView tvScan;
    private Context context;
    private BleListAdapter adapterBle;
    private ScanDialogListener listener;
    private Dialog dialog;
    private int dialogWidth;
    private int dialogHeight;

    private DigitalNoteScanner scanner = null;
    private DigitalNoteScannerCallBack scanCallback = null;
    private int SCAN_INTERVAL = 1000 * 6;
    /**
     * Scan period handed to the scanner, in milliseconds: 5000.
     */
    private final int SCAN_WINDOW = 1000 * 5;
    /**
     * Mirrors the scanner's reported status and is set only in onBLeScanStatusChanged.
     */
    private boolean isScanning = false;

    private DigitalNoteController controller = null;
    private DigitalNoteControllerCallBack controllerCallback;

    private boolean isConnected = false;
    /**
     * Set when a list item is tapped, and cleared when the controller reports either connected or
     * disconnected.
     */
    private boolean isConnecting = false;

    /**
     * State codes passed to onDeviceStateChange.
     */
    public static final int STATE_UNCONNECT = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public MicroCourseDeviceListDialog(Context context) {
        this.context = context;
        dialogWidth = DisplayUtil.dip2px(context, 250);
        dialogHeight = DisplayUtil.dip2px(context, 300);
    }

    /**
     * Must run before setCancelable, setCanceledOnTouchOutside or scan, because those use the
     * dialog, adapter and scanner created here; show and dismiss only do nothing before it.
     */
    public MicroCourseDeviceListDialog builder() {
        initData();
        // Runs after initData because rcvList is assigned there.
        rcvSet();
        return this;
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_scan_dialog, null);
        rcvList = (RecyclerView) layout.findViewById(R.id.rcv_list);
        tvScan = (TextView) layout.findViewById(R.id.tv_scan);
        dialog = new Dialog(context, R.style.ClassCircleActionDialogStyle);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // The adapter has to exist before initListener, which registers the item-click handler on
        // it.
        adapterBle = new BleListAdapter(context);
        rcvList.setAdapter(adapterBle);
        // initListener assigns scanCallback, and the scanner receives that callback when it is
        // constructed on the next step. Swapping the order would hand the scanner null.
        initListener();

        scanner = new DigitalNoteScanner(context, scanCallback);
        scanner.setScanPeriod(SCAN_WINDOW);
    }

    private void initListener() {
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之前只有扫描和连接状态
                if (isScanning || isConnecting) {
                    return;
                }
                // While connected, the button works as disconnect: it disconnects if the
                // controller still reports a connection, unregisters the controller's receiver,
                // drops the controller and restores the scan label.
                if (isConnected) {
                    if (controller.getDeviceConnectStatus()) {
                        controller.digitalNoteDisconnect();
                    }

                    controller.unregisterReceiver(context);
                    controller = null;

                    isConnected = false;
                    tvScan.setText(R.string.scan);
                } else {
                    // Only notifies the host; the list is not cleared and no scan starts until
                    // scan() is called.
                    listener.onScanClick();
                }
            }
        });
        adapterBle.setOnItemClickListener(new BleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String address) {
                // With no listener set, taps on devices are ignored.
                if (listener == null) {
                    return;
                }
                // Only one connection attempt at a time: taps while connecting or connected are
                // ignored.
                if (!isConnecting && !isConnected) {
                    isConnecting = true;
                    listener.onDeviceStateChange(STATE_CONNECTING);
                    // Creating the controller for the tapped address starts the attempt; the
                    // running scan is then stopped. A controller left by a remote disconnect is
                    // released first.
                    if (controller != null) {
                        controller.unregisterReceiver(context);
                    }
                    controller = new DigitalNoteController(context, controllerCallback, address);

                    if (scanner != null && scanner.isScanning()) {
                        scanner.stopDiscover();
                    }
                }

            }
        });
        scanCallback = new DigitalNoteScannerCallBack() {
            @Override
            public void onBLeDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                super.onBLeDeviceFound(device, rssi, scanRecord);
                TLog.error("BLeDeviceFound====onBLeDeviceFound - " + device.getName());
                // Devices that advertise no name are not added to the list.
                if (!TextUtils.isEmpty(device.getName())) {
                    adapterBle.addDatas(device, rssi);
                }
            }

            @Override
            public void onBLeScanStatusChanged(boolean isScanning) {
                super.onBLeScanStatusChanged(isScanning);
                // The parameter hides the field of the same name, so the field is written through
                // the outer-class reference.
                if (isScanning == false) {
                    MicroCourseDeviceListDialog.this.isScanning = false;
                    tvScan.setText(R.string.scan);
                    // A toast is shown only when a scan finishes with nothing found.
                    if (adapterBle.isEmpty()) {
                        showToast("没找到设备");
                    }
                } else {
                    MicroCourseDeviceListDialog.this.isScanning = true;
                    tvScan.setText(R.string.scaning);
                }
            }

            @Override
            public void onBluetoothStatusChanged(boolean btIsEnable) {
                super.onBluetoothStatusChanged(btIsEnable);
                TLog.error("BluetoothStatus====onBluetoothStatusChanged==" + btIsEnable);
                // When Bluetooth reports disabled, the scanner is asked to enable it. A later
                // report of enabled goes to the other branch and starts a fresh scan().
                if (btIsEnable == false) {
                    scanner.setBluetoothAdapterEnable(true);
                } else {
                    scan();
                }
            }
        };

        controllerCallback = new DigitalNoteControllerCallBack() {
            @Override
            public void onConnectStatusChanged(String connectionStatus) {
                super.onConnectStatusChanged(connectionStatus);

                // Statuses arrive as action strings and are compared exactly. Connected and
                // disconnected update the flags, label and listener; services-discovered switches
                // the controller to upload mode; data-available switches it to real-time mode.
                if (connectionStatus.equals("com.usi.btLE.ACTION_GATT_CONNECTED")) {
                    isConnected = true;
                    isConnecting = false;
                    tvScan.setText(R.string.disconnect);
                    if (listener != null) {
                        listener.onDeviceStateChange(STATE_CONNECTED);
                    }
                    // The controller's address is passed to the adapter both on connect and on
                    // disconnect.
                    adapterBle.setMacAddress(controller.getDeviceMacAddress());
                    TLog.i(LOG + "==ACTION_GATT_CONNECTED = " + controller.getNoteName());
                } else if (connectionStatus.equals("com.usi.btLE.ACTION_GATT_DISCONNECTED")) {
                    //When paper note disconnect, this will be invoked.
                    TLog.i(LOG + "==ACTION_GATT_DISCONNECTED = " + controller.getNoteName());
                    isConnected = false;
                    isConnecting = false;
                    tvScan.setText(R.string.scan);
                    if (listener != null) {
                        listener.onDeviceStateChange(STATE_UNCONNECT);
                    }
                    adapterBle.setMacAddress(controller.getDeviceMacAddress());
                } else if (connectionStatus.equals("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED")) {
                    TLog.i(LOG + "==ACTION_GATT_CONNECTED = " + controller.getNoteName());
                    controller.setUploadMode();
                } else if (connectionStatus.equals("com.usi.btLE.ACTION_DATA_AVAILABLE")) {
                    TLog.i(LOG + "==ACTION_DATA_AVAILABLE = " + controller.getNoteName());

                    controller.setRealTimeMode();
                }
            }

            @Override
            public void onDrawPointNotify() {
                super.onDrawPointNotify();
                if (listener != null) {
                    // The newest points are read from the controller on each notification and
                    // forwarded as they are.
                    listener.onDraw(controller.getNewestPointArray());
                }
            }
        };
    }

    public MicroCourseDeviceListDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MicroCourseDeviceListDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public MicroCourseDeviceListDialog setListener(ScanDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void scan() {
        // The list is cleared before the support check, so a device without Bluetooth LE support
        // ends up with an empty list and a toast.
        adapterBle.clearData();
        if (!scanner.isBLESupport()) {
            showToast("该设备不支持蓝牙功能");
            return;
        }
        scanner.discoverDevice();
    }


    public void setRealTimeMode() {
        if (controller != null) {
            controller.setRealTimeMode();
        }
    }

    /**
     * Cleanup for the host: stops any running scan, disconnects a connected device and unregisters
     * the controller's receiver. The controller reference is kept, and the next item tap
     * unregisters it again before creating a new one.
     */
    public void unregisterReceiver() {
        if (scanner != null && scanner.isScanning()) {
            scanner.stopDiscover();
        }
        if (controller != null) {
            if (controller.getDeviceConnectStatus()) {
                controller.digitalNoteDisconnect();
            }
            controller.unregisterReceiver(context);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public interface ScanDialogListener {
        void onScanClick();

        void onDeviceStateChange(int state);

        void onDraw(ArrayList<DigitalNotePoint> mPoints);
    }
}
