package com.dalnolio.digitalNoteLE;

import android.bluetooth.BluetoothDevice;

/**
 * What DigitalNoteScanner reports, on the thread that made the scanner. Screens override what
 * they use (calling super); the defaults do nothing.
 */
public class DigitalNoteScannerCallBack {

    public void onBLeDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }

    /** true when a scan starts, false when it ends. */
    public void onBLeScanStatusChanged(boolean scanning) {
    }

    public void onBluetoothStatusChanged(boolean isEnabled) {
    }
}
