/*
 * Delivers controller events to DigitalNoteControllerCallBack, one numeric code per message in
 * msg.what, with optional details in arg1, arg2 and obj. The calls run on the thread whose Looper
 * this Handler is bound to. DigitalNoteGattReceiver and DigitalNoteServiceCallBack post codes here
 * with sendEmptyMessage. Codes with an empty branch, and codes that are not listed, are dropped.
 * How a boolean is read depends on the code: some treat arg1 == 1 as true, others arg1 == 0.
 */
package com.dalnolio.digitalNote;

import android.os.Handler;
import android.os.Message;

class DigitalNoteHandler extends Handler {
    final DigitalNoteController controller;

    /**
     * The implicit no-argument Handler constructor binds to the Looper of the constructing thread
     * and throws if that thread has none.
     */
    DigitalNoteHandler(DigitalNoteController digitalNoteController) {
        this.controller = digitalNoteController;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 1000 to 1002 pass on the same action strings the receiver matched, so the
            // callback sees connected, disconnected or services discovered.
            case 1000:
                this.controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_CONNECTED");
                return;
            case 1001:
                this.controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_DISCONNECTED");
                return;
            case 1002:
                this.controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED");
                return;
            // 1004 carries no payload; the points are already in controller.discoverPoint when it
            // arrives.
            case 1004:
                this.controller.callback.onDrawPointNotify();
                return;
            // These codes are accepted but do nothing.
            case 1005:
                return;
            case 1007:
                return;
            case 1008:
                return;
            case 1009:
                return;
            case 1010:
                // Here arg1 == 1 means success; most other boolean codes below use arg1 == 0.
                this.controller.callback.onFileTransferResult(msg.arg1 == 1);
                return;
            case 1012:
                return;
            case 1013:
                return;
            case 1014:
                // obj must be an Integer, or the cast throws ClassCastException.
                this.controller.callback.onDeviceTimeNotify((Integer) msg.obj);
                return;
            case 1015:
                // The name is read from the controller when the message is handled, not from the
                // message.
                this.controller.callback.onGetDeviceName(this.controller.deviceName);
                return;
            case 1016:
                return;
            case 1017:
                // obj must not be null, because toString is called on it; the same holds for 1020
                // and 1040 to 1044.
                this.controller.callback.onMCUVersionRead(msg.obj.toString());
                return;
            case 1018:
                // arg1 is passed through unchanged and arg2 == 1 becomes the boolean flag.
                this.controller.callback.onBatteryStateRead(msg.arg1, msg.arg2 == 1);
                return;
            case 1019:
                return;
            case 1020:
                this.controller.callback.onBLEVersionRead(msg.obj.toString());
                return;
            case 1021:
                this.controller.callback.onFileCountNotify(msg.arg1);
                return;
            case 1022:
                // -1 is reported as a count, which lets the callback tell it apart from a real
                // count sent with 1021.
                this.controller.callback.onFileCountNotify(-1);
                return;
            case 1023:
                return;
            case 1024:
                return;
            case 1025:
                // arg1 == 0 becomes true here, as for 1026, the opposite of the 1010 rule.
                this.controller.callback.onSetDigitalNoteTimeStatus(msg.arg1 == 0);
                return;
            case 1026:
                this.controller.callback.onSetNameStatus(msg.arg1 == 0);
                return;
            case 1027:
                return;
            case 1028:
                return;
            case 1029:
                return;
            case 1030:
                return;
            case 1032:
                this.controller.callback.isUploadModel();
                return;
            case 1033:
                this.controller.callback.isRealTimeModel();
                return;
            case 1034:
                return;
            case 1035:
                return;
            case 1036:
                // 1036 and 1037 lead to the same call, so the callback cannot tell which code was
                // sent.
                DigitalNoteControllerCallBack digitalNoteControllerCallBack = this.controller.callback;
                boolean z = msg.arg1 == 0;
                digitalNoteControllerCallBack.onFileEncryptionNotify(z);
                return;
            case 1037:
                digitalNoteControllerCallBack = this.controller.callback;
                z = msg.arg1 == 0;
                digitalNoteControllerCallBack.onFileEncryptionNotify(z);
                return;
            case 1038:
                // 1038 and 1039 also collapse into one call with the arg1 == 0 rule.
                digitalNoteControllerCallBack = this.controller.callback;
                z = msg.arg1 == 0;
                digitalNoteControllerCallBack.queryFileEncryptionStatusNotify(z);
                return;
            case 1039:
                digitalNoteControllerCallBack = this.controller.callback;
                z = msg.arg1 == 0;
                digitalNoteControllerCallBack.queryFileEncryptionStatusNotify(z);
                return;
            case 1040:
                this.controller.callback.getTransferFileTotalSize(msg.obj.toString());
                return;
            case 1041:
                this.controller.callback.onQuerySnNumber(msg.obj.toString());
                return;
            case 1042:
                this.controller.callback.queryUSBStates(msg.arg1 == 0);
                return;
            case 1043:
                this.controller.callback.getFileTransferedDateTime(msg.obj.toString());
                return;
            case 1044:
                // The text in obj must be a decimal integer: "12" gives 12, and anything else
                // throws NumberFormatException.
                this.controller.callback.getPageNumberCallback(Integer.parseInt(msg.obj.toString()));
                return;
            default:
                return;
        }
    }
}
