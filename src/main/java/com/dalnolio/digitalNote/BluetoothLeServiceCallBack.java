package com.dalnolio.digitalNote;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * What BluetoothLeService reports to its client: connection status actions and the values
 * notified on the real-time, command and file-upload characteristics. No-op defaults.
 */
public class BluetoothLeServiceCallBack {

    public void bluetoothServiceStatusCallBack(String action) {
    }

    public void bluetoothServiceRealTimeCallBack(BluetoothGattCharacteristic characteristic) {
    }

    public void bluetoothServiceCommandNotifyCallBack(BluetoothGattCharacteristic characteristic) {
    }

    public void bluetoothServiceFileTransferCallBack(BluetoothGattCharacteristic characteristic) {
    }
}
