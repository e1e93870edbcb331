package com.dalnolio.digitalNote;

import android.bluetooth.BluetoothGattCharacteristic;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

/**
 * Relays BLE service events straight to the controller callback on the calling thread; the
 * broadcast receiver path sends the same events through mHandler instead.
 */
class DigitalNoteController$2 extends BluetoothLeServiceCallBack {
    final /* synthetic */ DigitalNoteController this$0;

    DigitalNoteController$2(DigitalNoteController digitalNoteController) {
        this.this$0 = digitalNoteController;
    }

    public void bluetoothServiceRealTimeCallBack(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // Points are parsed into discoverPoint before 1004 is posted, so onDrawPointNotify finds
        // them already added.
        this.this$0.parsingBleData(bluetoothGattCharacteristic.getValue(), this.this$0.discoverPoint);
        this.this$0.mHandler.sendEmptyMessage(1004);
    }

    public void bluetoothServiceStatusCallBack(String action) {
        // The hash picks the case and equals rules out another string with the same hash; any
        // other action is ignored.
        switch (action.hashCode()) {
            case -1438888070:
                if (action.equals("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED")) {
                    this.this$0.callback.onConnectStatusChanged(action);
                    this.this$0.isDeviceStatus = Boolean.valueOf(true);
                    return;
                }
                return;
            case -1864031062:
                if (action.equals("com.usi.btLE.ACTION_GATT_DISCONNECTED")) {
                    // The timer may never have been created, hence the null check.
                    if (this.this$0.onUploadTimer != null) {
                        this.this$0.onUploadTimer.cancel();
                        this.this$0.onUploadTimer.purge();
                    }
                    this.this$0.isConnect = false;
                    this.this$0.scheduleThread.isAlive();
                    // The callback fires before isDeviceStatus changes, so a listener that reads
                    // it here sees the previous value.
                    this.this$0.callback.onConnectStatusChanged(action);
                    this.this$0.isDeviceStatus = Boolean.valueOf(false);
                    return;
                }
                return;
            case -1943362854:
                if (action.equals("com.usi.btLE.ACTION_GATT_CONNECTED")) {
                    // isConnect is read before it is set to true, so service discovery runs only
                    // on the first CONNECTED and is skipped when bleService is null.
                    if (!(this.this$0.bleService == null || this.this$0.isConnect)) {
                        this.this$0.bleService.discoverService();
                    }
                    this.this$0.isConnect = true;
                    try {
                        // A thread that has finished is not alive but cannot be started again;
                        // start then throws IllegalThreadStateException, which the catch logs.
                        if (!this.this$0.scheduleThread.isAlive()) {
                            this.this$0.scheduleThread.start();
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    this.this$0.callback.onConnectStatusChanged(action);
                    this.this$0.isDeviceStatus = Boolean.valueOf(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void bluetoothServiceFileTransferCallBack(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        try {
            // Every chunk is written to bo (read by the 0x38 0x04 CRC check), even when upload
            // status reporting is off.
            this.this$0.bo.write(data);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (this.this$0.isOnUploadStatus) {
            // Each chunk's hex is put in front, so the newest chunk comes first.
            DigitalNoteController.speedOfUploadFileStr = this.this$0.toHexadecimal(data) + DigitalNoteController.speedOfUploadFileStr;
            if (DigitalNoteController.speedOfUploadFileStr != null) {
                this.this$0.uploadStatus.setSpeedOfUploadFileStr(DigitalNoteController.speedOfUploadFileStr);
            }
            this.this$0.uploadStatus.setTotalSizeOfUploadFile(this.this$0.totalSizeOfUploadFile);
            // The flag lets the status task be scheduled only once, at the first chunk: no delay,
            // then every 1000 ms.
            if (this.this$0.isOnuploadStatusStartSchedule) {
                this.this$0.onUploadTimer.schedule(this.this$0.uploadStatus, 0, 1000);
                this.this$0.isOnuploadStatusStartSchedule = false;
            }
        }
    }

    public void bluetoothServiceCommandNotifyCallBack(BluetoothGattCharacteristic characteristic) {
        this.this$0.parsingCommand(characteristic.getValue());
    }
}
