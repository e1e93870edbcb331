package com.dalnolio.digitalNote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import digitalNoteUtils.ULog;

import java.io.IOException;

/**
 * Broadcast path for the BLE actions; connection changes reach the controller callback through
 * mHandler messages rather than direct calls.
 */
class DigitalNoteController$3 extends BroadcastReceiver {
    final /* synthetic */ DigitalNoteController this$0;

    DigitalNoteController$3(DigitalNoteController digitalNoteController) {
        this.this$0 = digitalNoteController;
    }

    public void onReceive(Context context, Intent intent) {
        ULog.i(this, "intent.getAction = " + intent.getAction());
        switch (intent.getAction()) {
            // Same order as the direct service callback: discovery only on the first CONNECTED,
            // then isConnect set, then the schedule thread started.
            case "com.usi.btLE.ACTION_GATT_CONNECTED":
                if (!(this.this$0.bleService == null || this.this$0.isConnect)) {
                    this.this$0.bleService.discoverService();
                }
                this.this$0.isConnect = true;
                try {
                    if (!this.this$0.scheduleThread.isAlive()) {
                        this.this$0.scheduleThread.start();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Posted rather than called, so onConnectStatusChanged runs on the handler's
                // thread.
                this.this$0.mHandler.sendEmptyMessage(1000);
                this.this$0.isDeviceStatus = Boolean.valueOf(true);
                return;
            case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                if (this.this$0.onUploadTimer != null) {
                    this.this$0.onUploadTimer.cancel();
                    this.this$0.onUploadTimer.purge();
                }
                this.this$0.isConnect = false;
                this.this$0.scheduleThread.isAlive();
                this.this$0.mHandler.sendEmptyMessage(1001);
                this.this$0.isDeviceStatus = Boolean.valueOf(false);
                return;
            case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                // Only reports the event; isConnect is left as it is.
                this.this$0.mHandler.sendEmptyMessage(1002);
                this.this$0.isDeviceStatus = Boolean.valueOf(true);
                return;
            case "com.usi.btLE.ACTION_DATA_AVAILABLE":
                // Points are parsed before 1004 is posted, so the draw notification sees them.
                this.this$0.parsingBleData(intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA"), this.this$0.discoverPoint);
                this.this$0.mHandler.sendEmptyMessage(1004);
                return;
            case "com.usi.btLE.COMMAND_NOTIFY":
                byte[] dataReceived = intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA");
                ULog.i(this, "Command");
                this.this$0.parsingCommand(dataReceived);
                return;
            case "com.usi.btLE.NOTIFY_UPLOAD":
                // status records the requested mode. Upload and real-time requests write to the
                // same command characteristic and differ only in the payload.
                this.this$0.status = "ASK_UPLOAD";
                this.this$0.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND, DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null, DigitalNoteController.switchModeToUpload());
                ULog.i(this, "NOTIFY_UPLOAD -- status = " + this.this$0.status);
                return;
            case "com.usi.btLE.NOTIFY_REAL_TIME":
                this.this$0.status = "ASK_REAL_TIME";
                ULog.i(this, "START_REAL_TIME");
                this.this$0.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND, DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null, DigitalNoteController.switchModeToRealTime());
                return;
            case "com.usi.btLE.NOTIFY_DATA_UPLOAD":
                byte[] data = intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA");
                try {
                    // Every chunk feeds crcbyteStream, whether or not upload status reporting is
                    // on.
                    this.this$0.crcbyteStream.write(data);
                } catch (IOException e2) {
                    ThrowableExtension.printStackTrace(e2);
                }
                if (this.this$0.isOnUploadStatus) {
                    // Newest chunk's hex goes first.
                    DigitalNoteController.speedOfUploadFileStr = this.this$0.toHexadecimal(data) + DigitalNoteController.speedOfUploadFileStr;
                    if (DigitalNoteController.speedOfUploadFileStr != null) {
                        this.this$0.uploadStatus.setSpeedOfUploadFileStr(DigitalNoteController.speedOfUploadFileStr);
                    }
                    this.this$0.uploadStatus.setTotalSizeOfUploadFile(this.this$0.totalSizeOfUploadFile);
                    // Schedules the status task once: no delay, then every 1000 ms.
                    if (this.this$0.isOnuploadStatusStartSchedule) {
                        this.this$0.onUploadTimer.schedule(this.this$0.uploadStatus, 0, 1000);
                        this.this$0.isOnuploadStatusStartSchedule = false;
                        return;
                    }
                    return;
                }
                return;
            case "com.usi.btLE.ACTION_GATT_SEND_SIZE":
                // One is added to the sent value: 5 gives 6. A missing extra falls back to 1,
                // giving 2.
                this.this$0.upLoadTransferCount = intent.getIntExtra("com.usi.btLE.EXTRA_DATA", 1) + 1;
                this.this$0.mHandler.sendEmptyMessage(1009);
                return;
            case "com.usi.btLE.DEVICE_INFORMATION":
                // The handler does nothing for 1005, so storing deviceInfo is the only effect.
                this.this$0.deviceInfo = this.this$0.bleService.getDeviceInformation();
                this.this$0.mHandler.sendEmptyMessage(1005);
                return;
            case "com.usi.btLE.ACTION_GATT_SEND_FAIL":
                // The handler ignores 1012, so the disconnect is what acts.
                this.this$0.mHandler.sendEmptyMessage(1012);
                this.this$0.digitalNoteDisconnect();
                return;
            case "com.usi.btLE.NOTIFY_REAL_TIME_STOP":
                ULog.i(this, "NOTIFY_REAL_TIME_STOP");
                // Only the real-time stop clears collected points. Both stops reset mode, then
                // remove and rerun the schedule, in that order.
                this.this$0.discoverPoint.clear();
                this.this$0.mode = "NO DEFINE MODE";
                this.this$0.removeSchedule();
                this.this$0._runSchedule();
                return;
            case "com.usi.btLE.NOTIFY_UPLOAD_STOP":
                ULog.i(this, "NOTIFY_UPLOAD_STOP");
                this.this$0.mode = "NO DEFINE MODE";
                this.this$0.removeSchedule();
                this.this$0._runSchedule();
                return;
            case "com.usi.btLE.ACTION_GATT_SEND_COMPLETE":
                ULog.i(this, "ACTION_GATT_SEND_COMPLETE");
                this.this$0.mHandler.sendEmptyMessage(1016);
                // The file end command goes out before the CRC packet, with a 1 ms pause between
                // them. The CRC comes from CRCCheck as it is at this moment.
                this.this$0.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND, DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null, DigitalNoteController.firmwareFileEnd());
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e3) {
                    ThrowableExtension.printStackTrace(e3);
                }
                this.this$0.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND, DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null, DigitalNoteController.setCRCPacket(this.this$0.CRCCheck));
                return;
            default:
                return;
        }
    }
}
