package com.dalnolio.digitalNoteLE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Holds the latest scan result of BleDevicesScanner and hands it to the listener when run (the
 * scanner posts it to the main thread).
 */
class ScanCallbackDispatcher implements Runnable {

    private final BluetoothAdapter.LeScanCallback listener;
    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;

    ScanCallbackDispatcher(BluetoothAdapter.LeScanCallback listener) {
        this.listener = listener;
    }

    synchronized void setScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @Override
    public synchronized void run() {
        if (listener != null) {
            listener.onLeScan(device, rssi, scanRecord);
        }
    }
}
