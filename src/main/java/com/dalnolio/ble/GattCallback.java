/*
 * Turns the Bluetooth stack's GATT callbacks into state changes on the owning BleService and into
 * the broadcasts it defines. A successful connect marks the service connected and starts service
 * discovery, whose result comes back through onServicesDiscovered. Reads and writes each end in a
 * success or failure broadcast, and notifications are reported as successful reads.
 */
package com.dalnolio.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class GattCallback extends BluetoothGattCallback
{
  /**
   * The service whose connectionState, bluetoothGatt and broadcast helpers every callback here
   * uses.
   */
  final BleService service;

  GattCallback(BleService service)
  {
    this.service = service;
  }

  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
  {
    // A connect that reports a failure status, and all
    // other states, leave connectionState unchanged.
    if ((newState == BluetoothProfile.STATE_CONNECTED) && (status == BluetoothGatt.GATT_SUCCESS))
    {
      this.service.connectionState = BleService.STATE_CONNECTED;
      this.service.broadcastAction("bluetooth.le.ACTION_GATT_CONNECTED");
      Log.i(BleService.TAG, "Connected to GATT server.");

      // Discovery runs on the service's current bluetoothGatt, not the gatt argument; the logged
      // boolean only shows whether the request was started.
      Log.i(BleService.TAG, "Attempting to start service discovery:" + this.service.bluetoothGatt.discoverServices());
    } else if (newState == BluetoothProfile.STATE_DISCONNECTED)
    {
      // Any disconnect, whatever its status, resets the state so getConnectionState stops
      // reporting a link.
      this.service.connectionState = BleService.STATE_DISCONNECTED;
      Log.i(BleService.TAG, "Disconnected from GATT server.");
      this.service.broadcastAction("bluetooth.le.ACTION_GATT_DISCONNECTED");
    }
  }

  public void onServicesDiscovered(BluetoothGatt gatt, int status)
  {
    if (status == BluetoothGatt.GATT_SUCCESS)
      this.service.broadcastAction("bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
    else
      Log.w(BleService.TAG, "onServicesDiscovered received: " + status);
	}

  public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
  {
    // Notifications share the READ_SUCCESS action with reads, so receivers cannot tell a pushed
    // value from a requested one.
    this.service.broadcastCharacteristic("bluetooth.le.ACTION_GATT_READ_SUCCESS", characteristic);
  }

  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
  {
    if (status == BluetoothGatt.GATT_SUCCESS) {
      this.service.broadcastCharacteristic("bluetooth.le.ACTION_GATT_READ_SUCCESS", characteristic);
    }
    else
      this.service.broadcastAction("bluetooth.le.ACTION_GATT_READ_FAILURE");
  }

  public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
  {
    if (status == BluetoothGatt.GATT_SUCCESS)
      this.service.broadcastAction("bluetooth.le.ACTION_GATT_WRITE_SUCCEED");
    else
      this.service.broadcastAction("bluetooth.le.ACTION_GATT_WRITE_FAILURE");
	}
}
