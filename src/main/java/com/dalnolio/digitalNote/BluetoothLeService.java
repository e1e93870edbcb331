/*
 * Runs a single Bluetooth LE GATT connection as a bound service, reached in-process through
 * LocalBinder. A client calls initialize with its callback, then connect with a device address.
 * The GATT callback reports connection and discovery status back to that callback. Once services
 * are discovered it subscribes to notifications, then routes each incoming notification by
 * characteristic UUID to the matching callback method. Outgoing data goes through
 * writeCharacteristic: a single write holds the isWritingBLE busy flag until its write callback
 * clears it. A list of packets is sent on a worker thread one packet at a time, gated by
 * isTransferBigFile, with progress, completion and failure posted as broadcasts.
 */
package com.dalnolio.digitalNote;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.dalnolio.ble.CommandPackets;
import com.dalnolio.ble.GattUuids;
import com.dalnolio.model.DeviceInformation;

import digitalNoteUtils.ULog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

import static com.dalnolio.ble.GattUuids.*;

public class BluetoothLeService extends Service {
	private final static String TAG = "DEVIN";

	private boolean isNotifyCommand = false;

	private boolean isNotifyRealTime = false;
	private boolean isNotifyUpload = false;


	private boolean isStopNotifyRealTime = false;
	private boolean isStopNotifyUpload = false;



	/**
	 * 實作 BLE 連線狀態改變的 call back 的 function
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		/**
		 * 此 component 連線狀態改變時會呼叫的函式，如 device 的 BLE 打開、關閉
		 */
		@Override

		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Only the connected and disconnected states are acted on; any other newState is just
			// logged, and status is not checked. initialize must already have set
			// bluetoothLeServiceCallBack, since both branches call it.
			ULog.i(TAG, "onConnectionStateChange = " + newState);
			//開啟 BLE 時
			if(newState==BluetoothProfile.STATE_CONNECTED) {
				firstConnect = true;
				// mConnectionState is static, so getConnectionState can report it without a
				// service instance.
				mConnectionState = STATE_CONNECTED;
				ULog.i(this, "STATE_CONNECTED");
				bluetoothLeServiceCallBack.bluetoothServiceStatusCallBack(ACTION_GATT_CONNECTED);
				//關閉 BLE 時
			} else if(newState==BluetoothProfile.STATE_DISCONNECTED) {
				mConnectionState = STATE_DISCONNECTED;
				bluetoothLeServiceCallBack.bluetoothServiceStatusCallBack(ACTION_GATT_DISCONNECTED);
			}
		}


		// Logs the full tree of services, characteristics and descriptors. It then enables
		// notifications before telling the client, so the subscribe writes are already issued when
		// ACTION_GATT_SERVICES_DISCOVERED arrives. enableRealTimeNotify sleeps 300 ms on this
		// callback thread.
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			ULog.i(TAG, "onServicesDiscovered:");
			//成功找到裝置所有的 GATT SERVICE 時
			if(status==BluetoothGatt.GATT_SUCCESS) {
				ULog.i(this, "onServicesDiscovered");
				for(BluetoothGattService s : gatt.getServices()) {
					ULog.i(this, "service UUID = " + s.getUuid());
					for(BluetoothGattCharacteristic c : s.getCharacteristics()) {
						ULog.i(this, "    characteristic UUID = " + c.getUuid());
						for(BluetoothGattDescriptor d : c.getDescriptors()) {
							ULog.i(this, "        descriptor UUID = " + d.getUuid());
						}
					}
				}
				enableRealTimeNotify();
				bluetoothLeServiceCallBack.bluetoothServiceStatusCallBack(ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				ULog.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		/**
		 * 從 BLE 裝置讀取到 data 時
		 */
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			ULog.i(this, "UUID = " + characteristic.getUuid());
			characteristic.getValue();
			// Only reads of the real-time characteristic are forwarded to the client; any other
			// read is only logged.
			if(characteristic.getUuid().equals(GattUuids.CHARACTERISTIC_REAL_TIME)) {
				ULog.i(this, "READ CHARACTERISTIC_REAL_TIME -->" + characteristic);
				bluetoothLeServiceCallBack.bluetoothServiceRealTimeCallBack(characteristic);
			}

		}

		/**
		 * 接收到 device 的 GATT SERVER 傳來 data 時
		 */
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

			// Notifications are dispatched by UUID to three different client callbacks; a
			// notification from any other characteristic is dropped.
			if(characteristic.getUuid().equals(GattUuids.CHARACTERISTIC_REAL_TIME)) {
				bluetoothLeServiceCallBack.bluetoothServiceRealTimeCallBack(characteristic);
			} else if(characteristic.getUuid().equals(GattUuids.CHARACTERISTIC_COMMAND_NOTIFY)) {
				bluetoothLeServiceCallBack.bluetoothServiceCommandNotifyCallBack(characteristic);
			} else if(characteristic.getUuid().equals(GattUuids.CHARACTERISTIC_UPLOAD_FILE_NOTIFY)) {
				bluetoothLeServiceCallBack.bluetoothServiceFileTransferCallBack(characteristic);
			}

		}

		// A completed write to the upload characteristic clears isTransferBigFile, which releases
		// the packet loop to send its next packet. Any other characteristic clears isWritingBLE
		// instead. status is not checked, so a failed write releases the wait just as a successful
		// one does.
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

			if(characteristic.getUuid().equals(GattUuids.CHARACTERISTIC_UPLOAD_WRITE)) {
				isTransferBigFile = false;
			} else {
				isWritingBLE = false;
			}

			// Logs every sent byte as two upper-case hex digits; %X on a negative byte prints it
			// unsigned, so (byte) -1 logs as 0xFF.
			byte[] byteSend = characteristic.getValue();
			int i = 0;
			for(byte byteChar : byteSend) {
				i++;
				ULog.i(this, "byteSEND[" + (i - 1) + "] = " + String.format("0x%02X", byteChar) + "\n");
			}

		}

		// Any descriptor write completion clears isWritingBLE. This ends the busy state of a
		// single write and lets a waiting packet sender start.
		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			isWritingBLE = false;
		}


		/**
		 * 以16進制將收到的 byte[] 轉成字串
		 */
		private String toHexadecimal(byte[] data) {
			String result = "";
			for(byte b : data) {
				int intVal = b & 0xff;
				if(Integer.toHexString(intVal).length() == 1) {
					result += "0";
				}
				result += Integer.toHexString(intVal);
			}
			return result;
		}

	};

	/**
	 * True from the start of a single write until its write callback, and for the whole run of a
	 * packet send.
	 */
	public boolean isBLEBusy() {
		return isWritingBLE;
	}

	private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);
		intent.putExtra(EXTRA_DATA, characteristic.getValue());
		sendBroadcast(intent);
	}

	/**
	 * Used by the packet sender to post, under EXTRA_DATA, the index of the packet just written.
	 */
	private void broadcastUpdate(final String action, int intData) {
		final Intent intent = new Intent(action);
		intent.putExtra(EXTRA_DATA, intData);
		sendBroadcast(intent);
	}

	final void broadcastUpdate(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	/**
	 * Connecting, connected, disconnected and services-discovered are delivered through
	 * bluetoothLeServiceCallBack. The send size, complete and fail actions go out as broadcasts.
	 */
	public static final String ACTION_GATT_CONNECTING = "com.usi.btLE.ACTION_GATT_CONNECTING";

	public static final String ACTION_GATT_CONNECTED = "com.usi.btLE.ACTION_GATT_CONNECTED";

	public static final String ACTION_GATT_SEND_COMPLETE = "com.usi.btLE.ACTION_GATT_SEND_COMPLETE";

	public static final String ACTION_GATT_SEND_FAIL = "com.usi.btLE.ACTION_GATT_SEND_FAIL";

	public static final String ACTION_GATT_DISCONNECTED = "com.usi.btLE.ACTION_GATT_DISCONNECTED";

	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED";

	public static final String ACTION_GATT_SERVICES_READY = "com.usi.btLE.ACTION_GATT_SERVICES_READY";

	public static final String ACTION_DATA_AVAILABLE = "com.usi.btLE.ACTION_DATA_AVAILABLE";

	public static final String ACTION_GATT_SEND_SIZE = "com.usi.btLE.ACTION_GATT_SEND_SIZE";

	public static final String ACTION_GATT_SEND_TOTAL_SIZE = "com.usi.btLE.ACTION_GATT_SEND_TOTAL_SIZE";

	public static final String BATTERY_UPDATE = "com.usi.btLE.BATTERY_UPDATE";

	public static final String COMMAND_NOTIFY = "com.usi.btLE.COMMAND_NOTIFY";

	public static final String NOTIFY_REAL_TIME = "com.usi.btLE.NOTIFY_REAL_TIME";

	public static final String NOTIFY_UPLOAD = "com.usi.btLE.NOTIFY_UPLOAD";

	public static final String NOTIFY_REAL_TIME_STOP = "com.usi.btLE.NOTIFY_REAL_TIME_STOP";

	public static final String NOTIFY_UPLOAD_STOP = "com.usi.btLE.NOTIFY_UPLOAD_STOP";

	public static final String NOTIFY_DATA_UPLOAD = "com.usi.btLE.NOTIFY_DATA_UPLOAD";





	public static final String EXTRA_DATA = "com.usi.btLE.EXTRA_DATA";


	public static final String DEVICE_INFORMATION = "com.usi.btLE.DEVICE_INFORMATION";


	/**
	 * Values held in the static mConnectionState; connect sets CONNECTING, and the GATT callback
	 * and disconnect set the other two.
	 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	static int mConnectionState = STATE_DISCONNECTED;
	private static String mBluetoothDeviceAddress;
	private static String mBluetoothDeviceName;
	/**
	 * Set by connect. getDeviceStatus, getDviceName and getMACADDRESS dereference it, so they need
	 * a prior connect that found a device.
	 */
	public static BluetoothDevice mDevice;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Null until connect and again after close. Most methods here use it without a null check, so
	 * they need an open connection.
	 */
	BluetoothGatt mBluetoothGatt;        //此屬性可 WriteCharacteristic 的變數，利用此 gatt 來 write

	/**
	 * volatile because the packet-send thread busy-waits on it while the GATT callback thread
	 * clears it.
	 */
	volatile boolean isWritingBLE = false;
	boolean isTransferBigFile = false;
	private DeviceInformation deviceInfo;
	private static final boolean D = true;
	BluetoothLeServiceCallBack bluetoothLeServiceCallBack;
	/**
	 * Starts true. It is cleared when a packet send starts and set again by stopBigFileTransfer;
	 * the send loop checks it before each packet.
	 */
	boolean Aborted = true;                        //中斷傳送檔案流程
	boolean firstConnect = false;
	private boolean isAskToUploadFile = false;

	@Override
	public IBinder onBind(Intent intent) {
		ULog.i(TAG, "onBind");
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Closes the GATT client when a client unbinds, so a later session has to call connect
		// again.
		ULog.i(TAG, "onUnbind ");
		close();
		return super.onUnbind(intent);
	}


	@Override
	public void onCreate() {
		ULog.i(TAG, "Service onCreate ");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		ULog.i(TAG, "Service onDestroy ");
		super.onDestroy();
	}


	/**
	 * The binder returns this very instance, so a client in the same process calls the service's
	 * methods directly.
	 */
	private final IBinder mBinder = new LocalBinder();

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}


	/**
	 * Stores the callback before any check, so it is kept even when false is returned. The manager
	 * is fetched once, but the adapter is fetched again on every call. connect returns false until
	 * this has obtained an adapter.
	 */
	public boolean initialize(BluetoothLeServiceCallBack bluetoothLeServiceCallBack) {

		this.bluetoothLeServiceCallBack = bluetoothLeServiceCallBack;
		if(mBluetoothManager==null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if(mBluetoothManager==null) {
				ULog.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if(mBluetoothAdapter==null) {
			ULog.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}


	public boolean connect(final String address) {
		if(mBluetoothAdapter==null) {
			ULog.w(TAG, "BluetoothAdapter not initialized.");
			return false;
		}
		mBluetoothDeviceAddress = address;

		mDevice = mBluetoothAdapter.getRemoteDevice(mBluetoothDeviceAddress);

		if(mDevice==null) {
			ULog.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		// For a bonded device, calls the removeBond method found by reflection. Any exception is
		// only logged, and the connect goes on.
		if(mDevice.getBondState()==BluetoothDevice.BOND_BONDED) {
			try {
				Method m = mDevice.getClass().getMethod("removeBond", (Class<?>[]) null);
				m.invoke(mDevice, (Object[]) null);
			} catch(Exception e) {
				ULog.w(this, e.getMessage());
			}
		}

		// Reuses the existing GATT client when it targets the same address. If its reconnect
		// fails, the client is closed and dropped, and the code falls through to a fresh
		// connectGatt.
		if(mBluetoothGatt!=null&&mBluetoothGatt.getDevice().getAddress().equals(mBluetoothDeviceAddress)) {
			if(mBluetoothGatt.connect()) {
				mConnectionState = STATE_CONNECTING;
				bluetoothLeServiceCallBack.bluetoothServiceStatusCallBack(ACTION_GATT_CONNECTING);
				return true;
			} else {
				mBluetoothGatt.close();
				mBluetoothGatt = null;
			}
		}
		// Releases any client for a different device before opening a new one. The false argument
		// makes this a direct connect rather than an auto-connect. A true return only means the
		// attempt started; the result arrives in onConnectionStateChange.
		close();
		mBluetoothDeviceName = mDevice.getName();
		ULog.d(TAG, "Trying to create a new connection to " + mBluetoothDeviceName);

		mBluetoothGatt = mDevice.connectGatt(this, false, mGattCallback);
		mConnectionState = STATE_CONNECTING;
		bluetoothLeServiceCallBack.bluetoothServiceStatusCallBack(ACTION_GATT_CONNECTING);
		return true;
	}


	/**
	 * Reports ACTION_GATT_DISCONNECTED at once through the callback. When the stack reports the
	 * disconnect, onConnectionStateChange sends it again.
	 */
	public void disconnect() {

		if(mBluetoothAdapter==null||mBluetoothGatt==null) {
			ULog.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		if(mConnectionState!=STATE_DISCONNECTED) {
			mBluetoothGatt.disconnect();
		}
		mConnectionState = STATE_DISCONNECTED;
		bluetoothLeServiceCallBack.bluetoothServiceStatusCallBack(ACTION_GATT_DISCONNECTED);

	}


	/**
	 * Does nothing when no client is open, so repeated calls are harmless.
	 */
	public void close() {
		if(mBluetoothGatt==null) {
			return;
		}
		mBluetoothGatt.close();
		mBluetoothGatt = null;
	}


	public void discoverService() {
		if(mBluetoothGatt!=null) {
			mBluetoothGatt.discoverServices();
		}
	}


	/**
	 * Each subscription takes two steps: local notification routing, then a write of the enable
	 * value to the characteristic's descriptor. The 300 ms pause gives the first descriptor write
	 * time to finish before the second is issued, since the Android GATT client handles one
	 * pending operation at a time. No lookup is null-checked, so the device must expose both
	 * services.
	 */
	public void enableRealTimeNotify() {

		BluetoothGattCharacteristic bluetoothGattCharacteristic = mBluetoothGatt.getService(SERVICE_REAL_TIME).getCharacteristic(CHARACTERISTIC_REAL_TIME);
		mBluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
		BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(DESCRIPTOR_REAL_TIME);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);

		try {
			Thread.sleep(300);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}

		BluetoothGattCharacteristic commandNotifyCharacteristic = mBluetoothGatt.getService(SERVICE_COMMAND).getCharacteristic(CHARACTERISTIC_COMMAND_NOTIFY);
		mBluetoothGatt.setCharacteristicNotification(commandNotifyCharacteristic, true);
		BluetoothGattDescriptor commandNotifyDescriptor = commandNotifyCharacteristic.getDescriptor(DESCRIPTOR_REAL_TIME);
		commandNotifyDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(commandNotifyDescriptor);
	}

	/**
	 * Stops real-time notifications. If the service or characteristic is absent, it logs and
	 * returns; otherwise it writes the disable value and marks isStopNotifyRealTime.
	 */
	public void disbleDiscoveryNotify() {
		BluetoothGattService s = mBluetoothGatt.getService(SERVICE_REAL_TIME);
		if(s==null) {
			ULog.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		BluetoothGattCharacteristic characteristic = s.getCharacteristic(CHARACTERISTIC_REAL_TIME);
		if(characteristic==null) {
			ULog.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, false);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_REAL_TIME);
		descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
		isStopNotifyRealTime = true;
	}


	/**
	 * Same disable sequence as disbleDiscoveryNotify, applied to the upload service's notify
	 * characteristic.
	 */
	public void disableDiscoveryUploadNotify() {
		BluetoothGattService s = mBluetoothGatt.getService(SERVICE_UPLOAD);
		if(s==null) {
			ULog.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		BluetoothGattCharacteristic characteristic = s.getCharacteristic(CHARACTERISTIC_UPLOAD_NOTIFY);
		if(characteristic==null) {
			ULog.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, false);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UPLOAD);
		descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
		isStopNotifyUpload = true;


	}

	/**
	 * Same disable sequence, applied to the upload-file service; it sets the same
	 * isStopNotifyUpload flag as disableDiscoveryUploadNotify.
	 */
	public void disableDiscoveryUploadFileServiceNotify() {
		BluetoothGattService s = mBluetoothGatt.getService(SERVICE_UPLOAD_FILE);
		if(s==null) {
			ULog.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		BluetoothGattCharacteristic characteristic = s.getCharacteristic(CHARACTERISTIC_UPLOAD_FILE_NOTIFY);
		if(characteristic==null) {
			ULog.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, false);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UPLOAD);
		descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
		isStopNotifyUpload = true;

	}


	/**
	 * Subscribes to the command service's notify characteristic, using the DESCRIPTOR_UPLOAD
	 * descriptor UUID, and records isNotifyUpload.
	 */
	public void enableDiscoveryUploadNotify() {
		BluetoothGattService s = mBluetoothGatt.getService(SERVICE_COMMAND);
		if(s==null) {
			ULog.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		BluetoothGattCharacteristic characteristic = s.getCharacteristic(CHARACTERISTIC_COMMAND_NOTIFY);
		if(characteristic==null) {
			ULog.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UPLOAD);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
		isNotifyUpload = true;
	}

	public void enableCommandNotify() {
		BluetoothGattService s = mBluetoothGatt.getService(SERVICE_COMMAND);
		if(s==null) {
			Log.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		BluetoothGattCharacteristic characteristic = s.getCharacteristic(CHARACTERISTIC_COMMAND_NOTIFY);
		if(characteristic==null) {
			Log.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_COMMAND_NOTIFY);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
	}

	/**
	 * Unlike the methods above, it checks neither the service nor the characteristic for null
	 * before use.
	 */
	public void enableDiscoveryUploadFileServiceNotify() {
		BluetoothGattCharacteristic bluetoothGattCharacteristic = mBluetoothGatt.getService(SERVICE_UPLOAD_FILE).getCharacteristic(CHARACTERISTIC_UPLOAD_FILE_NOTIFY);
		mBluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
		BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(DESCRIPTOR_REAL_TIME);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
		isNotifyUpload = true;
	}


	public static int getConnectionState() {
		return mConnectionState;
	}

	/**
	 * Builds the query packet and sends it as a plain characteristic write, because the descriptor
	 * UUID is null.
	 */
	public void queryDeviceInfo() {
		byte[] buffer = CommandPackets.queryDeviceID();
		writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, buffer);
	}


	public String getDevice() {
		return mBluetoothGatt.getDevice().getName();
	}

	public DeviceInformation getDeviceInformation() {
		DeviceInformation deviceInformation = new DeviceInformation();
		return deviceInfo;
	}

	public int getDeviceStatus() {
		return mDevice.getBondState();
	}

	public String getDviceName() {
		return mDevice.getName();
	}

	public String getMACADDRESS() {
		return mDevice.getAddress();
	}


	/**
	 * Returns false without touching the busy flag when either UUID is null. It does not wait on
	 * isWritingBLE before claiming it. A true result only means a write was issued; the platform
	 * write call's own result is ignored.
	 */
	public boolean writeCharacteristic(final UUID serviceUuid, final UUID charUuid, final UUID descUuid, final byte[] value) {
		if(serviceUuid==null||charUuid==null) {
			return false;
		}
		// Set before the lookups. onCharacteristicWrite or onDescriptorWrite clears it, and an
		// early false return clears it at once.
		isWritingBLE = true;
		final BluetoothGattService s = mBluetoothGatt.getService(serviceUuid);

		// An unknown service clears the flag right away and starts a new service discovery, so the
		// caller can retry after ACTION_GATT_SERVICES_DISCOVERED.
		if(s==null) {
			isWritingBLE = false;
			mBluetoothGatt.discoverServices();
			return false;
		}

		final BluetoothGattCharacteristic c = s.getCharacteristic(charUuid);
		// A descriptor write is released by onDescriptorWrite; a characteristic write is released
		// by onCharacteristicWrite.
		if(descUuid!=null) {
			final BluetoothGattDescriptor d = c.getDescriptor(descUuid);
			d.setValue(value);
			mBluetoothGatt.writeDescriptor(d);
		} else {
			ULog.i(this, "char");
			byte[] byteSend = value;
			int i = 0;
			for(byte byteChar : byteSend) {
				i++;
				ULog.i(this, "writeCharacteristic[" + (i - 1) + "] = " + String.format("0x%02X", byteChar));
			}
			c.setValue(value);
			mBluetoothGatt.writeCharacteristic(c);
		}
		return true;
	}

	/**
	 * Each element of byteArray must be a byte[], because the loop casts it. The method returns
	 * true as soon as the thread starts; the outcome comes later as ACTION_GATT_SEND_COMPLETE or
	 * ACTION_GATT_SEND_FAIL broadcasts.
	 */
	public boolean writeCharacteristic(final UUID serviceUuid, final UUID charUuid, final ArrayList byteArray) {

		if(serviceUuid==null||charUuid==null) {
			return false;
		}

		Aborted = false;
		Thread sendFileThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// i is the next packet to send. ERROR_RECORD holds the index at the last timeout,
				// and ERROR_COUNT counts timeouts that repeat at that index.
				int i = 0;
				int ERROR_RECORD = 0;
				int ERROR_COUNT = 0;
				while(isWritingBLE) ;
				// The wait above ends once a pending single write has had its write callback. The
				// flag is then held for the whole send, so isBLEBusy stays true.
				isWritingBLE = true;
				isTransferBigFile = false;
				while(i<byteArray.size() && !Aborted) {
					int step = 0;
					// Waits for the previous packet's write callback, polling every 2 ms. After
					// more than 100 polls (over about 200 ms), it sleeps 20 ms more and stops
					// waiting. A timeout at the same index as the previous one raises ERROR_COUNT;
					// one at a new index resets it to 0. For example, timeouts at i=7 and then i=8
					// leave ERROR_RECORD 8 and ERROR_COUNT 0.
					while(isTransferBigFile) {
						step++;
						try {
							Thread.sleep(2);
						} catch(InterruptedException e) {
							e.printStackTrace();
						}
						if(step > 100) {
							try {
								Thread.sleep(20);
							} catch(InterruptedException e) {
								e.printStackTrace();
							}
							ULog.i(this, "step > 1000");
							if(ERROR_RECORD==i) {
								ULog.i(this, "ERROR = " + (ERROR_COUNT));
								ERROR_RECORD = i;
								ERROR_COUNT++;
							} else {
								ERROR_RECORD = i;
								ERROR_COUNT = 0;
							}
							ULog.i(this, "Send i = " + i);
							break;
						}
					}
					// An abort seen here broadcasts ACTION_GATT_SEND_FAIL. An abort seen by the
					// while condition ends the loop with no broadcast, since the completion check
					// below also needs !Aborted.
					if(ERROR_COUNT > 10 || Aborted) {
						broadcastUpdate(ACTION_GATT_SEND_FAIL);
						break;
					}
					// Pauses 8 ms before every packet, including the first.
					try {
						Thread.sleep(8);
					} catch(InterruptedException e) {
						e.printStackTrace();
					}
					// Marked busy before writing, so the next pass waits for
					// onCharacteristicWrite. Only CHARACTERISTIC_UPLOAD_WRITE clears this flag, so
					// for any other charUuid each wait runs to its timeout.
					isTransferBigFile = true;
					final BluetoothGattService s = mBluetoothGatt.getService(serviceUuid);
					final BluetoothGattCharacteristic c = s.getCharacteristic(charUuid);
					c.setValue((byte[]) byteArray.get(i));
					mBluetoothGatt.writeCharacteristic(c);
					// Posts the 0-based index of the packet just written; a list of 3 packets
					// posts 0, 1 and 2, then ACTION_GATT_SEND_COMPLETE.
					broadcastUpdate(ACTION_GATT_SEND_SIZE, i);
					i++;
				}
				// Releases both flags on every exit path, so isBLEBusy turns false and single
				// writes can go ahead again.
				isTransferBigFile = false;
				isWritingBLE = false;
				if(ERROR_COUNT <= 10 && !Aborted) {
					broadcastUpdate(ACTION_GATT_SEND_COMPLETE);
				}
			}
		});
		sendFileThread.start();
		return true;
	}


	/**
	 * Only sets the flag. The send thread sees it at its next loop check, and a write already
	 * issued is not cancelled.
	 */
	public void stopBigFileTransfer() {
		Aborted = true;
	}
}
