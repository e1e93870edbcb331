package com.dalnolio.digitalNote;

/**
 * What DigitalNoteController reports to its screen, on the main thread except getRealTimeXYP,
 * getButtonCallback, uploadModelwithPointArray and the upload status calls, which come from the
 * BLE callback. Screens override what they use; the rest do nothing.
 */
public abstract class DigitalNoteControllerCallBack {

    /** One of the com.usi.btLE.ACTION_GATT_* actions. */
    public void onConnectStatusChanged(String newStatus) {
    }

    /** New real-time points wait in DigitalNoteController.getNewestPointArray(). */
    public void onDrawPointNotify() {
    }

    public void getRealTimeXYP(Integer x, Integer y, Integer p) {
    }

    public void getButtonCallback(String hex) {
    }

    public void isRealTimeModel() {
    }

    public void isUploadModel() {
    }

    public void onUploadStatusNotify(float speed, float percent, int totalSize) {
    }

    public void onUploadStatusResult(double sizeKb, float seconds, float kbPerSecond) {
    }

    public void uploadModelwithPointArray(int[] x, int[] y, int[] p, int totalSamples) {
    }

    public void onFileTransferResult(boolean success) {
    }

    public void onFileCountNotify(int count) {
    }

    public void getTransferFileTotalSize(String size) {
    }

    public void getFileTransferedDateTime(String dateTime) {
    }

    public void onDeviceTimeNotify(int seconds) {
    }

    public void onSetDigitalNoteTimeStatus(boolean success) {
    }

    public void onGetDeviceName(String name) {
    }

    public void onSetNameStatus(boolean success) {
    }

    public void onMCUVersionRead(String version) {
    }

    public void onBLEVersionRead(String version) {
    }

    public void onBatteryStateRead(int level, boolean charging) {
    }

    public void onQuerySnNumber(String sn) {
    }

    public void queryUSBStates(boolean enabled) {
    }

    public void onFileEncryptionNotify(boolean success) {
    }

    public void queryFileEncryptionStatusNotify(boolean encrypted) {
    }

    public void getPageNumberCallback(int pageCode) {
    }
}
