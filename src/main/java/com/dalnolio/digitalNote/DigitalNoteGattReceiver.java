/*
 * Turns BLE broadcast intents into changes on the DigitalNoteController it was built with:
 * connection flags, the schedule thread, the upload buffer and progress timer, and command writes
 * back to the device. Many branches also post a numeric code to controller.mHandler, and
 * DigitalNoteHandler turns some of those codes into callback calls. Point data and command
 * notifications go to the controller's parsingBleData and parsingCommand. Each branch returns
 * right after its work, and actions not listed fall to default and are ignored.
 */
package com.dalnolio.digitalNote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import digitalNoteUtils.ULog;

import java.io.IOException;

class DigitalNoteGattReceiver extends BroadcastReceiver {
    /**
     * Every branch reads and writes fields of this controller directly; the receiver keeps no
     * state of its own.
     */
    final DigitalNoteController controller;

    DigitalNoteGattReceiver(DigitalNoteController digitalNoteController) {
        this.controller = digitalNoteController;
    }

    public void onReceive(Context context, Intent intent) {
        ULog.i(this, "intent.getAction = " + intent.getAction());
        // A String switch throws NullPointerException if the intent has no action.
        switch (intent.getAction()) {
            case "com.usi.btLE.ACTION_GATT_CONNECTED":
                // Discovery runs only when bleService exists and the controller was not already
                // marked connected, so a repeated CONNECTED broadcast does not start discovery
                // again.
                if (!(this.controller.bleService == null || this.controller.isConnect)) {
                    this.controller.bleService.discoverService();
                }
                // Set after the check above; reversing the order would skip discovery on every
                // connect.
                this.controller.isConnect = true;
                try {
                    // A Thread can be started only once, so the isAlive check avoids restarting a
                    // running thread; starting a finished one throws IllegalThreadStateException,
                    // which the catch logs.
                    if (!this.controller.scheduleThread.isAlive()) {
                        this.controller.scheduleThread.start();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // DigitalNoteHandler turns code 1000 into onConnectStatusChanged with the
                // CONNECTED action.
                this.controller.mHandler.sendEmptyMessage(1000);
                this.controller.isDeviceStatus = Boolean.valueOf(true);
                return;
            case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                // The timer may not exist yet; cancel stops the periodic uploadStatus reports and
                // purge drops the cancelled tasks.
                if (this.controller.onUploadTimer != null) {
                    this.controller.onUploadTimer.cancel();
                    this.controller.onUploadTimer.purge();
                }
                this.controller.isConnect = false;
                this.controller.scheduleThread.isAlive();
                this.controller.mHandler.sendEmptyMessage(1001);
                this.controller.isDeviceStatus = Boolean.valueOf(false);
                return;
            case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                this.controller.mHandler.sendEmptyMessage(1002);
                this.controller.isDeviceStatus = Boolean.valueOf(true);
                return;
            case "com.usi.btLE.ACTION_DATA_AVAILABLE":
                // parsingBleData adds the payload's points to discoverPoint, then code 1004 makes
                // the handler call onDrawPointNotify.
                this.controller.parsingBleData(intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA"), this.controller.discoverPoint);
                this.controller.mHandler.sendEmptyMessage(1004);
                return;
            case "com.usi.btLE.COMMAND_NOTIFY":
                byte[] dataReceived = intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA");
                ULog.i(this, "Command");
                // Command replies are parsed here and post no handler code themselves.
                this.controller.parsingCommand(dataReceived);
                return;
            case "com.usi.btLE.NOTIFY_UPLOAD":
                // status records the pending request before the switch-to-upload command goes out
                // on the command characteristic.
                this.controller.status = "ASK_UPLOAD";
                this.controller.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND, DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null, DigitalNoteController.switchModeToUpload());
                ULog.i(this, "NOTIFY_UPLOAD -- status = " + this.controller.status);
                return;
            case "com.usi.btLE.NOTIFY_REAL_TIME":
                this.controller.status = "ASK_REAL_TIME";
                ULog.i(this, "START_REAL_TIME");
                this.controller.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND, DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null, DigitalNoteController.switchModeToRealTime());
                return;
            case "com.usi.btLE.NOTIFY_DATA_UPLOAD":
                byte[] data = intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA");
                try {
                    // Every chunk is appended to crcbyteStream, whether or not progress reporting
                    // is on; an IOException is logged and the chunk is still counted below.
                    this.controller.crcbyteStream.write(data);
                } catch (IOException e2) {
                    ThrowableExtension.printStackTrace(e2);
                }
                if (this.controller.isOnUploadStatus) {
                    // The chunk's hex text is put in front of the existing string, so the newest
                    // chunk comes first.
                    DigitalNoteController.speedOfUploadFileStr = this.controller.toHexadecimal(data) + DigitalNoteController.speedOfUploadFileStr;
                    if (DigitalNoteController.speedOfUploadFileStr != null) {
                        this.controller.uploadStatus.setSpeedOfUploadFileStr(DigitalNoteController.speedOfUploadFileStr);
                    }
                    this.controller.uploadStatus.setTotalSizeOfUploadFile(this.controller.totalSizeOfUploadFile);
                    // The flag makes the uploadStatus task get scheduled only once, because
                    // Timer.schedule throws IllegalStateException for a TimerTask that was already
                    // scheduled; it then runs at once and every 1000 ms.
                    if (this.controller.isOnuploadStatusStartSchedule) {
                        this.controller.onUploadTimer.schedule(this.controller.uploadStatus, 0, 1000);
                        this.controller.isOnuploadStatusStartSchedule = false;
                        return;
                    }
                    return;
                }
                return;
            case "com.usi.btLE.ACTION_GATT_SEND_SIZE":
                // The count is one more than the extra: an extra of 9 gives 10, and a missing
                // extra uses the default 1 and gives 2.
                this.controller.upLoadTransferCount = intent.getIntExtra("com.usi.btLE.EXTRA_DATA", 1) + 1;
                this.controller.mHandler.sendEmptyMessage(1009);
                return;
            case "com.usi.btLE.DEVICE_INFORMATION":
                this.controller.deviceInfo = this.controller.bleService.getDeviceInformation();
                // DigitalNoteHandler has an empty branch for 1005, so deviceInfo is only stored on
                // the controller.
                this.controller.mHandler.sendEmptyMessage(1005);
                return;
            case "com.usi.btLE.ACTION_GATT_SEND_FAIL":
                this.controller.mHandler.sendEmptyMessage(1012);
                // Code 1012 is posted before the disconnect starts; the handler ignores it.
                this.controller.digitalNoteDisconnect();
                return;
            case "com.usi.btLE.NOTIFY_REAL_TIME_STOP":
                ULog.i(this, "NOTIFY_REAL_TIME_STOP");
                // Points collected in real-time mode are dropped before the mode is reset and the
                // schedule restarted.
                this.controller.discoverPoint.clear();
                this.controller.mode = "NO DEFINE MODE";
                // The current schedule is removed before _runSchedule starts it again.
                this.controller.removeSchedule();
                this.controller._runSchedule();
                return;
            case "com.usi.btLE.NOTIFY_UPLOAD_STOP":
                ULog.i(this, "NOTIFY_UPLOAD_STOP");
                this.controller.mode = "NO DEFINE MODE";
                this.controller.removeSchedule();
                this.controller._runSchedule();
                return;
            case "com.usi.btLE.ACTION_GATT_SEND_COMPLETE":
                ULog.i(this, "ACTION_GATT_SEND_COMPLETE");
                this.controller.mHandler.sendEmptyMessage(1016);
                // After the transfer, the end-of-file command is sent first, then a CRC packet
                // built from controller.CRCCheck.
                this.controller.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND, DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null, DigitalNoteController.firmwareFileEnd());
                try {
                    // Pauses one millisecond between the two command writes; if interrupted, the
                    // stack trace is logged and the CRC packet is still written.
                    Thread.sleep(1);
                } catch (InterruptedException e3) {
                    ThrowableExtension.printStackTrace(e3);
                }
                this.controller.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND, DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null, DigitalNoteController.setCRCPacket(this.controller.CRCCheck));
                return;
            default:
                return;
        }
    }
}
