/*
 * Receives BLE events by direct calls from the BLE service and applies them to the
 * DigitalNoteController it was built with. Real-time points and command notifications go to the
 * same parsing methods that DigitalNoteGattReceiver uses. Connection changes update isConnect, the
 * schedule thread and isDeviceStatus. Unlike the receiver, status changes call controller.callback
 * directly instead of posting to mHandler, so they run on whichever thread calls this object.
 * Upload chunks go into controller.bo rather than crcbyteStream.
 */
package com.dalnolio.digitalNote;

import android.bluetooth.BluetoothGattCharacteristic;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

class DigitalNoteServiceCallBack extends BluetoothLeServiceCallBack {
    final DigitalNoteController controller;

    DigitalNoteServiceCallBack(DigitalNoteController digitalNoteController) {
        this.controller = digitalNoteController;
    }

    public void bluetoothServiceRealTimeCallBack(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        this.controller.parsingBleData(bluetoothGattCharacteristic.getValue(), this.controller.discoverPoint);
        // Drawing notification still goes through mHandler, so onDrawPointNotify runs on the
        // handler's thread.
        this.controller.mHandler.sendEmptyMessage(1004);
    }

    public void bluetoothServiceStatusCallBack(String action) {
        // The hash switch picks a branch and equals confirms it, so a different string with the
        // same hash is ignored; a null action throws NullPointerException.
        switch (action.hashCode()) {
            case -1438888070:
                if (action.equals("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED")) {
                    this.controller.callback.onConnectStatusChanged(action);
                    this.controller.isDeviceStatus = Boolean.valueOf(true);
                    return;
                }
                return;
            case -1864031062:
                if (action.equals("com.usi.btLE.ACTION_GATT_DISCONNECTED")) {
                    // Stops the periodic upload-progress task if a timer exists.
                    if (this.controller.onUploadTimer != null) {
                        this.controller.onUploadTimer.cancel();
                        this.controller.onUploadTimer.purge();
                    }
                    // Clearing isConnect lets the next CONNECTED event start service discovery
                    // again.
                    this.controller.isConnect = false;
                    this.controller.scheduleThread.isAlive();
                    this.controller.callback.onConnectStatusChanged(action);
                    this.controller.isDeviceStatus = Boolean.valueOf(false);
                    return;
                }
                return;
            case -1943362854:
                if (action.equals("com.usi.btLE.ACTION_GATT_CONNECTED")) {
                    // Discovery only on a real transition: service present and not already marked
                    // connected.
                    if (!(this.controller.bleService == null || this.controller.isConnect)) {
                        this.controller.bleService.discoverService();
                    }
                    this.controller.isConnect = true;
                    try {
                        // A Thread can be started only once; restarting a finished one throws, and
                        // the catch logs it.
                        if (!this.controller.scheduleThread.isAlive()) {
                            this.controller.scheduleThread.start();
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    this.controller.callback.onConnectStatusChanged(action);
                    this.controller.isDeviceStatus = Boolean.valueOf(true);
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
            this.controller.bo.write(data);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (this.controller.isOnUploadStatus) {
            // The newest chunk's hex text goes in front of the accumulated string.
            DigitalNoteController.speedOfUploadFileStr = this.controller.toHexadecimal(data) + DigitalNoteController.speedOfUploadFileStr;
            if (DigitalNoteController.speedOfUploadFileStr != null) {
                this.controller.uploadStatus.setSpeedOfUploadFileStr(DigitalNoteController.speedOfUploadFileStr);
            }
            this.controller.uploadStatus.setTotalSizeOfUploadFile(this.controller.totalSizeOfUploadFile);
            // Schedules uploadStatus once, at once and then every 1000 ms; scheduling the same
            // TimerTask again would throw IllegalStateException.
            if (this.controller.isOnuploadStatusStartSchedule) {
                this.controller.onUploadTimer.schedule(this.controller.uploadStatus, 0, 1000);
                this.controller.isOnuploadStatusStartSchedule = false;
            }
        }
    }

    public void bluetoothServiceCommandNotifyCallBack(BluetoothGattCharacteristic characteristic) {
        // Command notifications go straight to the controller's parser.
        this.controller.parsingCommand(characteristic.getValue());
    }
}
