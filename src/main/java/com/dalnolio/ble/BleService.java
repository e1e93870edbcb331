/*
 * Exposes a single GATT connection to bound clients through a binder and reports its events as
 * broadcast intents. A client calls initialize first, then connect with a device address. The
 * callback object then updates connectionState and sends the ACTION_GATT_* broadcasts through
 * broadcastAction and broadcastCharacteristic. Reads, writes, notification toggling and service
 * lookup all act on the one bluetoothGatt field, which connect replaces and close releases;
 * onUnbind calls close.
 */
package com.dalnolio.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class BleService extends Service
{
  public static final int STATE_CONNECTING = 1;
  public static final int STATE_CONNECTED = 2;
  public static final int STATE_DISCONNECTED = 0;
  public static final String ACTION_GATT_CONNECTED = "bluetooth.le.ACTION_GATT_CONNECTED";
  public static final String ACTION_GATT_DISCONNECTED = "bluetooth.le.ACTION_GATT_DISCONNECTED";
  public static final String ACTION_GATT_SERVICES_DISCOVERED = "bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
  public static final String ACTION_GATT_READ_SUCCESS = "bluetooth.le.ACTION_GATT_READ_SUCCESS";
  public static final String ACTION_GATT_READ_FAILURE = "bluetooth.le.ACTION_GATT_READ_FAILURE";
  public static final String ACTION_GATT_WRITE_SUCCEED = "bluetooth.le.ACTION_GATT_WRITE_SUCCEED";
  public static final String ACTION_GATT_WRITE_FAILURE = "bluetooth.le.ACTION_GATT_WRITE_FAILURE";
  public static final String EXTRA_DATA = "bluetooth.le.EXTRA_DATA";
  static final String TAG;
  private final IBinder binder = new BleServiceBinder(this);
  private final BluetoothGattCallback gattCallback = new GattCallback(this);
  private BluetoothAdapter bluetoothAdapter;
  private BluetoothManager bluetoothManager;
  /**
   * Package-private so GattCallback can start service discovery on it; null before connect and
   * after close.
   */
  BluetoothGatt bluetoothGatt;
  /**
   * Written both here and by GattCallback on connection events; holds one of the STATE_* values.
   */
  int connectionState = STATE_DISCONNECTED;

  static
  {
    TAG = "e";
  }

  /**
   * Formats each byte as two uppercase hex digits with no separator, and %02X on a Byte prints the
   * unsigned value, so {0x0A, -1} gives "0AFF". A null or empty value still sends the intent, only
   * without EXTRA_DATA.
   */
  void broadcastCharacteristic(String action, BluetoothGattCharacteristic ch)
  {
    Intent intent = new Intent(action);

    byte[] data = ch.getValue();
    if (data != null) {
      if (data.length > 0)
      {
        StringBuilder sbReadValue = new StringBuilder(data.length);
        int i = 0; for (int l = data.length; i < l; i++)
        {
          byte byteChar = data[i];
          sbReadValue.append(String.format("%02X", new Object[] { Byte.valueOf(byteChar) }));
        }
        intent.putExtra("bluetooth.le.EXTRA_DATA", sbReadValue.toString());
      }
    }

    sendBroadcast(intent);
  }

  void broadcastAction(String action)
  {
    Intent intent = new Intent(action);
    sendBroadcast(intent);
  }

  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }

  /**
   * Does nothing but log until both initialize and connect have set their fields.
   */
  public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled)
  {
    if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
      Log.w(TAG, "BluetoothAdapter not initialized");
      return;
    }
    this.bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
  }

  /**
   * Must succeed before connect, which refuses to run while bluetoothAdapter is null; the manager
   * is looked up once and reused, while the adapter is fetched on every call.
   */
  public boolean initialize()
  {
    if (this.bluetoothManager == null) {
      this.bluetoothManager = ((BluetoothManager)getSystemService("bluetooth"));
      if (this.bluetoothManager == null) {
        Log.e(TAG, "Unable to initialize BluetoothManager.");
        return false;
      }
    }

    this.bluetoothAdapter = this.bluetoothManager.getAdapter();
    if (this.bluetoothAdapter == null) {
      Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
      return false;
    }

    return true;
  }

  /**
   * The boolean only says whether the request was started; the value arrives later as a
   * READ_SUCCESS or READ_FAILURE broadcast, and writeCharacteristic reports the same way with
   * WRITE_SUCCEED or WRITE_FAILURE.
   */
  public boolean readCharacteristic(BluetoothGattCharacteristic characteristic)
  {
    if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
      Log.w(TAG, "BluetoothAdapter not initialized");
      return false;
    }
    return this.bluetoothGatt.readCharacteristic(characteristic);
  }

  public boolean connect(String address)
  {
    if ((this.bluetoothAdapter == null) || (address == null)) {
      Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
      return false;
    }

    BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(address);
    if (device == null) {
      Log.w(TAG, "Device not found. Unable to connect.");
      return false;
    }

    // Releases any earlier GATT client first so a repeated connect doesn't leave the old
    // connection open.
    close();
    // Only the callback moves the state to CONNECTED, so returning true here doesn't mean the link
    // is up.
    this.connectionState = STATE_CONNECTING;
    // Passing false for autoConnect asks for a direct connection rather than waiting for the
    // device to come into range.
    this.bluetoothGatt = device.connectGatt(this, false, this.gattCallback);
    Log.d(TAG, "Trying to create a new connection " + address);
    return true;
  }

  /**
   * Disconnects but keeps the GATT object; the callback reports the disconnect, and close or the
   * next connect releases it.
   */
  public void disconnect() {
    if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
      Log.w(TAG, "BluetoothAdapter not initialized");
      return;
    }
    this.bluetoothGatt.disconnect();
  }

  public boolean writeCharacteristic(BluetoothGattCharacteristic ch) {
    if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
      Log.w(TAG, "BluetoothAdapter not initialized");
      return false;
    }
    return this.bluetoothGatt.writeCharacteristic(ch);
  }

  public boolean onUnbind(Intent intent)
  {
    close();
    return super.onUnbind(intent);
  }

  public void close() {
    if (this.bluetoothGatt == null) {
      return;
    }
    this.bluetoothGatt.close();
    // Cleared so the null guards in the other methods treat the service as having no connection.
    this.bluetoothGatt = null;
  }

  /**
   * Returns null without a connection; the list is filled only once the SERVICES_DISCOVERED
   * broadcast has been sent.
   */
  public List getSupportedGattServices()
  {
    if (this.bluetoothGatt == null) return null;

    return this.bluetoothGatt.getServices();
  }

  public int getConnectionState() {
    return this.connectionState;
  }
}
