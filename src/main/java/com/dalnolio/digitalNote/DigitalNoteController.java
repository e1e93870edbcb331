/*
 * Controls one Bluetooth LE note device through a bound BluetoothLeService: the constructors start
 * and bind that service, and once it connects the broadcast receiver is registered and the service
 * connects to the stored address. Public requests append an action name to the schedule list, and
 * _runSchedule executes only the action at its head, which writes one or more command packets and
 * usually records in status which reply it awaits. Replies arrive as command notifications that
 * parsingCommand matches against status, reports to mHandler or the callback, and then pops the
 * head and starts the next action. Uploaded file bytes collect in bo until a checksum notification
 * compares their CRC32, while real-time frames become points in discoverPoint and callback calls.
 * The run loop drops a head action left unchanged across two one-second checks.
 */
package com.dalnolio.digitalNote;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dalnolio.ble.SignalDecoder;
import com.dalnolio.model.DeviceInformation;
import com.dalnolio.model.DigitalNotePoint;

import digitalNoteUtils.ULog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;

public class DigitalNoteController extends DigitalNoteConnectorInfo implements Runnable{
	
	// Counts the real-time point frames received
	private static int i;
	
	/**
	 * Receives button codes, upload timing, decoded upload channels and real-time points; the
	 * two-argument constructor leaves it null until setDigitalNoteControllerCallBack is called.
	 */
	DigitalNoteControllerCallBack callback;
	/**
	 * Set only in onServiceConnected and cleared in onServiceDisconnected. Every underscore action
	 * dereferences it, so an action run before binding throws inside _runSchedule, where the
	 * exception is swallowed and the action stays at the head of the schedule.
	 */
	BluetoothLeService bleService;

	/**
	 * Changes only when a 0x23 0x01 reply with result 0 arrives while a mode request is pending,
	 * becoming "REAL TIME MODE" or "UPLOAD MODE".
	 */
	String mode = "NO DEFINE MODE";
	/**
	 * Names the command whose 0x23 0x01 reply is awaited; parsingCommand compares it with fixed
	 * strings, so a value set elsewhere must be spelled exactly as it is checked there, and most
	 * handled replies set it back to "PENDING".
	 */
	String status = "PENDING";
	
	private String transferFileName;
	private byte[] transferData;
	/**
	 * Grows by 20 for every send-size broadcast and, with startTransferTime, gives the send speed;
	 * reset to 0 when an upload starts and after each checksum comparison.
	 */
	private int transferCount = 0;
	/**
	 * Stored one millisecond in the past so the elapsed time used as a divisor in the speed
	 * formula is at least 1 on the first send-size event.
	 */
	private long startTransferTime = 0;
	
	Thread scheduleThread = null;
	
	private Intent gattServiceIntent = null;
	private Intent mServiceConnectionIntent = null;

	/**
	 * Collects every upload-data notification in arrival order; the whole buffer is fed to crc
	 * when the checksum notification arrives and is reset only then.
	 */
	ByteArrayOutputStream bo = new ByteArrayOutputStream();
	/**
	 * A fresh CRC32 is created when a transfer begins (0x37 0x01 with 0xBE) and updated once, with
	 * all of bo, when the checksum arrives.
	 */
	private CRC32 crc;
	private long startTime = 0,endTime = 0;
	/**
	 * Filled from the size reported in a 0x36 0x08 reply; used as the byte count in the upload
	 * result and final progress callbacks.
	 */
	int totalSizeOfUploadFile = 0;
	/**
	 * Both flags are set together by _setUploadFileStatus and cleared together by
	 * _removeUploadFileStatus and at transfer end; the receiver schedules the periodic upload task
	 * only while both are true.
	 */
	boolean isOnUploadStatus = false;
	boolean isOnuploadStatusStartSchedule = false;
	/**
	 * Serves both directions: the name that SET_DEVICE_NAME sends and the name parsed from a 0x2C
	 * reply.
	 */
	String deviceName = "";
	/**
	 * -1 means no time was given, in which case SET_DATE takes the current clock; once set by
	 * setDigitalNoteTime it keeps that value for later SET_DATE runs.
	 */
	private int mSeconds = -1;
	/**
	 * Created at transfer start only when isOnUploadStatus is true, then cancelled and purged at
	 * transfer end, on removal of the upload status, or on a stop acknowledgement.
	 */
	Timer onUploadTimer;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private boolean isStopTransfer = false;
	private Context context;
	/**
	 * Each key waits here until its queued action runs, because the schedule stores only action
	 * names; a second call of the same kind before the first runs replaces the key.
	 */
	private String setFileEncryptionKey = "";
	private String removeFileEncryptionKey = "";
	private String verifyFileEncryptionKey = "";
	
	/**
	 * Points appended by parsingRealData and drained by getNewestPointArray; parsingBleData
	 * replaces this reference with whatever list its caller passes.
	 */
	ArrayList discoverPoint;
	/**
	 * Set true on a connected broadcast and false on a disconnected one and reported by
	 * getDeviceConnectStatus; isConnect follows the same broadcasts and also keeps the run loop
	 * alive.
	 */
	Boolean isDeviceStatus = false;
	boolean isConnect = false;
	
	private boolean isBoth = false;
	/**
	 * Counts command notifications since the last upload-data chunk while both upload-status flags
	 * are set; reaching 30 schedules uploadStatus, and any data chunk or firmware-send success
	 * resets it to 0.
	 */
	int upLoadTransferCount = 0;
	
	/**
	 * Collects the name bytes of a 0x2C reply before they are joined and decoded.
	 */
	private ArrayList deviceNameByte = null;
	private boolean isDeviceName = false;
	
	/**
	 * Static, so all controllers share it; holds the latest send speed in KB/s with at most one
	 * decimal.
	 */
	public static String speedOfUploadFileStr;
	
    /**
     * Action names stored in the schedule list and matched by equals in _runSchedule and in the
     * run loop; a name with no branch in _runSchedule sends nothing when it reaches the head.
     */
    private final String SET_RT_MODE = "SET_REALTIME";
    private final String SET_UP_MODE = "SET_UPLOAD";
    private final String DISABLE_RT = "DISABLE_RT";
    private final String DISABLE_UP = "DISABLE_UP";
    private final String GET_DEVICE_INFO = "GET_DEVICE_INFO";
    private final String MCU_UPDATE = "MCU_UPDATE";
    private final String SET_BLE_SoC_MODE = "SET_BLE_SoC_MODE";
    private final String SET_DEVICE_NAME = "SET_DEVICE_NAME";
    private final String SET_DATE = "SET_DATE";
    private final String GET_DATE = "GET_DATE";
    private final String GET_DEVICE_NAME = "GET_DEVICE_NAME";
    private final String QUERY_SOC_FW = "QUERY_SOC_FW";
    private final String QUERY_MCU_FW = "QUERY_MCU_FW";
    private final String QUERY_BOTH_FW = "QUERY_BOTH_FW";
    private final String GET_BATTERY_STATE = "GET_BATTERY_STATE";
    private final String QUERY_FILE_COUNT = "QUERY_FILE_COUNT";
    private final String ASK_OLDEST_FILE = "ASK_OLDEST_FILE";
    private final String ASK_NEWEST_FILE = "ASK_NEWEST_FILE";
    private final String STOP_FILE_TRANSFER = "STOP_FILE_TRANSFER";
    private final String RESET_USER_INFORMATION = "RESET_USER_INFORMATION";
    private final String RESET_HARDWARE = "RESET_HARDWARE";
    private final String RESET_FACTORY = "RESET_FACTORY";
    private final String FORMAT_MEMORY = "FORMAT_MEMORY";
    private final String SET_FILE_ENCRYPTION = "SET_FILE_ENCRYPTION";
    private final String REMOVE_FILE_ENCRYPTION = "REMOVE_FILE_ENCRYPTION";
    private final String VERIFY_FILE_ENCRYPTION = "VERIFY_FILE_ENCRYPTION";
    private final String QUERY_FILE_ENCRYPTION_STATUS = "QUERY_FILE_ENCRYPTION_STATUS";
    private final String SET_ON_UPLOAD_MODEL_STATUS = "SET_ON_UPLOAD_MODEL_STATUS";
    private final String REOMVE_ON_UPLOAD_MODEL_STATUS = "REOMVE_ON_UPLOAD_MODEL_STATUS";
    private final String CRC_SUCCESS = "CRC_SUCCESS";
    private final String CRC_FAIL = "CRC_FAIL";
    private final String GET_NEWEST_FILE_TOTAL_SIZE = "GET_NEWEST_FILE_TOTAL_SIZE";
    private final String GET_OLDEST_FILE_TOTAL_SIZE = "GET_OLDEST_FILE_TOTAL_SIZE";
    private final String QUERY_SN_NUMBER = "QUERY_SN_NUMBER";
    private final String SET_ENABLE_USB = "SET_ENABLE_USB";
    private final String QUERY_USB = "QUERY_USB";
    private final String INIT_BLE_SERVICE = "INIT_BLE_SERVICE";
    private final String QUERY_PAGE_CODE = "QUERY_PAGE_CODE";
	
    /**
     * First-in first-out list of action names; index 0 is the action currently waiting for its
     * reply and stays there until removeSchedule pops it.
     */
    private ArrayList schedule = new ArrayList();
	
    String ADDRESS;
    /**
     * Packet layouts for _parsingData: dummy packets carry an 18-byte slice behind a sequence
     * number, firmware packets carry raw 20-byte slices.
     */
    private final String TYPE_DUMMY = "DUMMY_DATA";
    private final String TYPE_FWBIN = "FW_DATA";
    /**
     * Packets built by _parsingData and written in one call on the upload characteristic once the
     * device accepts the firmware-send request.
     */
    private ArrayList fileUploadData;
    /**
     * Latest real-time notification; parsingRealData reads point values from it at fixed offsets.
     */
    private byte[] mbyte;
    private String uploadSaveFilePath;
    /**
     * Byte total of fileUploadData in transferDummyData, later overwritten by the file size from a
     * 0x36 0x08 reply.
     */
    private long transferSize = 0;
    /**
     * Four little-endian bytes of the CRC32 of the last file read by readFile.
     */
    byte[] CRCCheck = null;
    DeviceInformation deviceInfo;

    /**
     * Codes posted to mHandler as Message.what; each must stay distinct so results can be told
     * apart, and several results carry 0 in arg1 for a positive outcome and 1 for a negative one.
     */
    private final int ACTION_GATT_CONNECTED = 1000;
    private final int ACTION_GATT_DISCONNECTED = 1001;
    private final int ACTION_GATT_SERVICES_DISCOVERED = 1002;
    private final int ACTION_GATT_SERVICES_READY = 1003;
    private final int ACTION_DATA_AVAILABLE = 1004;
    private final int DEVICE_INFORMATION = 1005;
    private final int NOTIFY_DATA_UPLOAD = 1007;
    private final int ACTION_GATT_SEND_COMPLETE = 1008;
    private final int ACTION_GATT_SEND_SIZE = 1009;
    private final int FILE_TRANSFER_COMPLETE = 1010;
    private final int ACTION_GATT_SEND_FAIL = 1012;
    private final int ACTION_GATT_BLE_SOC_MODE = 1013;
    private final int DEVICE_TIME_NOTIFY = 1014;
    private final int ACTION_GET_DEVICE_NAME = 1015;
    private final int ACTION_FW_UPDATE_PROCESSING = 1016;
    private final int MCU_VERSION = 1017;
    private final int BATTERY_STATE_UPDATE = 1018;
    private final int REAL_TIME_NEWPAGE = 1019;
    private final int BLE_VERSION = 1020;
    private final int FILE_COUNT_NOTIFY = 1021;
    private final int NO_FILE_TO_TRANSFER = 1022;
    private final int RESET_USER_INFO_RESULT = 1023;
    private final int FORMAT_MEMORY_RESULT = 1024;
    private final int SET_DEVICE_TIME = 1025;
    private final int SET_DEVICE_NAME_STATUS = 1026;
    private final int ASK_OTA_MODE_FAIL = 1027;
    private final int CONNECTION_CONFIRM_COMPLETE = 1028;
    private final int CONNECTION_CONFIRM_FAIL = 1029;
    private final int CONNECTION_CONFIRM_NEED = 1030;
    private final int CONNECTION_CONFIRM_NO_NEED_FAIL = 1031;
    private final int SET_UPLOAD_MODEL = 1032;
    private final int SET_REAL_TIME_MODEL = 1033;
    private final int RESET_FACTORY_RESULT = 1034;
    private final int RESET_HARDWARE_RESULT = 1035;
    private final int SET_FILE_ENCRYPTION_SUCCESS = 1036;
    private final int SET_FILE_ENCRYPTION_FAIL = 1037;
    private final int QUERY_FILE_ENCRYPTION_SUCCESS = 1038;
    private final int QUERY_FILE_ENCRYPTION_FAIL = 1039;
    private final int QUERY_FILE_SIZE = 1040;
    private final int GET_SN_NUMBER = 1041;
    private final int QUERY_USB_STATES = 1042;
    private final int QUERY_FILE_DATE_TIME = 1043;
    private final int QUERY_PAGE_CODE_RESULT = 1044;

    Handler mHandler = new DigitalNoteHandler(this);

    /**
     * On binding it registers the receiver before initialize and connect, so broadcasts raised
     * while connecting already have a receiver.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            bleService.initialize(bluetoothLeServiceCallBack);
            bleService.connect(ADDRESS);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Later actions then throw inside _runSchedule and are swallowed by its catch; the
            // receiver stays registered until unregisterReceiver.
            bleService = null;
        }
    };

    /**
     * Handed to bleService.initialize when the service binds.
     */
    BluetoothLeServiceCallBack bluetoothLeServiceCallBack = new DigitalNoteServiceCallBack(this);
	
	/**
	 * Starts the service as well as binding it, so it keeps running until unregisterReceiver stops
	 * it; the thread built here runs run(), which loops only while isConnect is true.
	 */
	public DigitalNoteController(Context context, DigitalNoteControllerCallBack callback, String address) {

        ADDRESS = address;
        this.context = context;
		this.callback = callback;
        gattServiceIntent = new Intent(context, BluetoothLeService.class);
		context.startService(gattServiceIntent);
		context.bindService(gattServiceIntent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
		
		discoverPoint = new ArrayList();
		
		scheduleThread = new Thread(this);
		
	}
	
	/**
	 * Same setup without a callback; any exception during setup is swallowed, leaving only the
	 * fields assigned before it.
	 */
	public DigitalNoteController(Context context, String address) {
        try {
            gattServiceIntent = new Intent(context, BluetoothLeService.class);
            ADDRESS = address;
            this.context = context;
            context.startService(gattServiceIntent);
            context.bindService(gattServiceIntent, mServiceConnection,
                    Context.BIND_AUTO_CREATE);

            discoverPoint = new ArrayList();

            scheduleThread = new Thread(this);
        } catch (Exception e) {

        }
	}
	
	/**
	 * Reads each hex digit as a decimal digit, which holds only for inputs whose digits are 0-9:
	 * 0x25 (37) gives 2*10 + 5 = 25.
	 */
	private int Hex2Oct(int Hex) {
		return ((Hex / 16) * 10 + (Hex % 16));
	}
	
	/**
	 * Sends the newest-file request, waits 200 ms, sends appReady, then repeats the request; the
	 * status it leaves lets a non-zero 0x23 0x01 reply report NO_FILE_TO_TRANSFER. The sleep
	 * blocks the calling thread.
	 */
	private void _askNewestFileTransfer() {
		isStopTransfer = false;
		
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				actionNewestDataTranfer());
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				appReady());
		
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				actionNewestDataTranfer());
		status = "ASK_NEWELST";
	}
	
	/**
	 * Same three-write sequence for the oldest file; "ASK_OLDELST" is the exact spelling
	 * parsingCommand checks.
	 */
	private void _askOldestFileTransfer() {
		isStopTransfer = false;
		
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				actionDataTranfer());
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				appReady());
		
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				actionDataTranfer());
		status = "ASK_OLDELST";
	}
	
	/**
	 * Does not wait for a reply: after writing the fail packet it pops itself and starts the next
	 * action at once.
	 */
	private void _crcCheckFail() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				transferFileFail());
		removeSchedule();
		_runSchedule();
	}
	
	/**
	 * Like _crcCheckFail but writes the completion packet; it pops and advances without a reply.
	 */
	private void _crcCheckSuccessDeleteFile() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				transferFileComplete());
		removeSchedule();
		_runSchedule();
	}
	
	/**
	 * The 0x2A 0x02 reply reaches the common tail of parsingCommand, which pops this action and
	 * runs the next.
	 */
	private void _getBatteryStatus() {
        bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				getBatteryState());
    }
	
	/**
	 * Its 0x2D 0x04 reply also reaches that common tail.
	 */
	private void _getDeviceDate() {
        bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				queryDeviceTime());
    }
	
	/**
	 * The 0x2C reply pops this action itself and runs the next.
	 */
	private void _getDeviceName() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				getDeviceNameCommand());
	}
	
	/**
	 * Pops and advances right after writing; the 0x36 0x08 size reply arrives later and is handled
	 * without touching the schedule.
	 */
	private void _getNewestTransferFileTotalSize() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				actionNewestDataTranfer());
		removeSchedule();
		_runSchedule();
	}
	
	private void _getOldestTransferFileTotalSize() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				actionDataTranfer());
		removeSchedule();
		_runSchedule();
	}
	
	/**
	 * Writes a null payload; its effect is left to bleService.writeCharacteristic.
	 */
	private void _initBle() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				null);
	}
	
	// Splits data into packets of at most 20 bytes; dummy packets start with a 2-byte sequence number
	private ArrayList _parsingData(byte[] data, String type) {
		ULog.i(this, type);
		int count = 0, i;
		ArrayList list = new ArrayList();
		byte[] temp;
		// Dummy example with 40 bytes: the loop takes offsets 0 and 18 (36 <= 22 fails), giving
		// two 20-byte packets numbered 0 and 1; the 4 leftover bytes then go in a 6-byte packet
		// numbered 2.
		if (type.equals(TYPE_DUMMY)) {
			for (i = 0; i <= (data.length - 18); i += 18) {
				byte[] packet = new byte[20];
				// The sequence number keeps only its low 16 bits, so packet 65536 is numbered 0
				// again.
				byte[] mm = int2byteArray(count, 2);
				System.arraycopy(mm, 0, packet, 0, 2);
				System.arraycopy(data, i, packet, 2, 18);
				count++;
				list.add(packet);
			}

			// When the length is a multiple of 18 there is no short packet and the list returns
			// here; an empty array gives an empty list.
			if ((data.length % 18) != 0) {
				temp = new byte[(data.length % 18) + 2];
				byte[] mm = int2byteArray(count, 2);
				System.arraycopy(mm, 0, temp, 0, 2);
				System.arraycopy(data, (data.length / 18) * 18, temp, 2,
						data.length % 18);
			} else {
				return list;
			}
		} else if(type.equals(TYPE_FWBIN)) {
			// Firmware example with 45 bytes: full packets from offsets 0 and 20, then a 5-byte
			// packet from offset 40.
			for(i=0;i<=(data.length - 20);i+=20) {
				byte[] packet = new byte[20];
				System.arraycopy(data, i, packet, 0, 20);
				list.add(packet);
			}
			if ((data.length % 20) != 0) {
				temp = new byte[(data.length % 20)];
				System.arraycopy(data, (data.length / 20) * 20, temp, 0,
						data.length % 20);
			} else {
				return list;
			}
		} else {
			// Any other type yields an empty list.
			return list;
		}
		
		// temp holds the short final packet from whichever branch reached here.
		list.add(temp);
		
		return list;
	}
	
	private void _queryBleSocVerision() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				queryBLEFWVersion());
	}
	
	/**
	 * The 0x32 0x02 count reply reaches the common tail, which pops and advances.
	 */
	private void _queryFileCount() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				requestDiscoveryFilecount());
	}
	
	/**
	 * The 0x63 status reply also pops and advances through the common tail.
	 */
	private void _queryFileEncryptionStatus() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				requestDiscoveryFileEncryptionStatus());
	}
	
	private void _queryMCUVerision() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				queryMCUFWVersion());
	}
	
	/**
	 * The 0x71 reply returns without popping, so this action stays at the head until the run loop
	 * drops it or another path pops it.
	 */
	private void _querySNnumber() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				querySNnumberPacket());
	}
	
	/**
	 * The 0x77 reply also returns without popping.
	 */
	private void _queryUsb() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				queryUsbFunction());
	}
	
	/**
	 * The 0x3A reply also returns without popping.
	 */
	private void _readPageCode() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				queryPageCodePacket());
	}
	
	/**
	 * Key packets go out 10 ms apart; an empty packet list posts SET_FILE_ENCRYPTION_FAIL with
	 * arg1 1, the same code the set path uses, and leaves the action at the head.
	 */
	private void _removeFileEncryptionWithKey() {
		ArrayList arr = removeFileEncryptionPacket(removeFileEncryptionKey);
		if(arr.size() != 0) {
			for(Iterator it=arr.iterator();it.hasNext();) {
				byte[] packet = (byte[]) it.next();
				bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
						packet);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL, 1, 0).sendToTarget();
		}
	}
	
	/**
	 * Local state only: nothing is written to the device and the action is not popped here, so it
	 * remains at the head until something else removes it.
	 */
	private void _removeUploadFileStatus() {
		isOnUploadStatus = false;
		isOnuploadStatusStartSchedule = false;
		if(onUploadTimer != null) {
			onUploadTimer.cancel();
			onUploadTimer.purge();
		}
	}
	
	/**
	 * status is set before the write so the reply routes to RESET_FACTORY_RESULT; both outcomes
	 * pop and advance.
	 */
	private void _resetFactory() {
		status = "BLE_MODE_RESET_FACTORY";
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				resetFactoryPacket());
	}
	
	/**
	 * Same routing, reported as RESET_HARDWARE_RESULT.
	 */
	private void _resetHardware() {
		status = "BLE_MODE_RESET_HARDWARE";
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				resetHardwarePacket());
	}
	
	/**
	 * Runs the head action without removing it; with an empty schedule get(0) throws and the catch
	 * makes the call a no-op, and any exception from an action is swallowed the same way.
	 */
	final void _runSchedule() {
		ULog.i(this, "_runSchedule.size() = " + schedule.size());
		String action;
		try {
			action = (String)schedule.get(0);
			ULog.i("AA", System.currentTimeMillis()+" , action = " + action);
			// Branches are tried in order with equals; an unmatched name falls through and nothing
			// is sent.
			if(action.equals(SET_RT_MODE)) {
				_setRealTimeMode();
			} else if(action.equals(SET_UP_MODE)) {
				_setUploadMode();
			} else if(action.equals(RESET_FACTORY)) {
				_resetFactory();
			} else if(action.equals(RESET_HARDWARE)) {
				_resetHardware();
			} else if(action.equals(SET_DATE)) {
				// Without a time from setDigitalNoteTime the current clock is used.
				if(mSeconds == -1) {
					mSeconds = (int) System.currentTimeMillis() / 1000;
				}
				_setDeviceDate(mSeconds);
			} else if(action.equals(GET_DATE)) {
				_getDeviceDate();
			} else if(action.equals(QUERY_SOC_FW)) {
				_queryBleSocVerision();
			} else if(action.equals(QUERY_MCU_FW)) {
				_queryMCUVerision();
			} else if(action.equals(GET_BATTERY_STATE)) {
				_getBatteryStatus();
			} else if(action.equals(SET_DEVICE_NAME)) {
				_setDeviceName();
			} else if(action.equals(GET_DEVICE_NAME)) {
				_getDeviceName();
			} else if(action.equals(QUERY_FILE_COUNT)) {
				_queryFileCount();
			}  else if(action.equals(ASK_OLDEST_FILE)) {
				_askOldestFileTransfer();
			} else if(action.equals(ASK_NEWEST_FILE)) {
				_askNewestFileTransfer();
			} else if(action.equals(SET_FILE_ENCRYPTION)) {
				_setFileEncryptionWithKey();
			} else if(action.equals(REMOVE_FILE_ENCRYPTION)) {
				_removeFileEncryptionWithKey();
			} else if(action.equals(VERIFY_FILE_ENCRYPTION)) {
				_verifyFileEncryptionByKey();
			} else if(action.equals(QUERY_FILE_ENCRYPTION_STATUS)) {
				_queryFileEncryptionStatus();
			} else if(action.equals(SET_ON_UPLOAD_MODEL_STATUS)) {
				_setUploadFileStatus();
			} else if(action.equals(REOMVE_ON_UPLOAD_MODEL_STATUS)) {
				_removeUploadFileStatus();
			} else if(action.equals(CRC_SUCCESS)) {
				_crcCheckSuccessDeleteFile();
			} else if(action.equals(CRC_FAIL)) {
				_crcCheckFail();
			} else if(action.equals(GET_NEWEST_FILE_TOTAL_SIZE)) {
				_getNewestTransferFileTotalSize();
			} else if(action.equals(GET_OLDEST_FILE_TOTAL_SIZE)) {
				_getOldestTransferFileTotalSize();
			} else if(action.equals(QUERY_SN_NUMBER)) {
				_querySNnumber();
			} else if(action.equals(SET_ENABLE_USB)) {
				_setEnableUsb();
			} else if(action.equals(QUERY_USB)) {
				_queryUsb();
			} else if(action.equals(INIT_BLE_SERVICE)) {
				_initBle();
			} else if(action.equals(QUERY_PAGE_CODE)) {
				_readPageCode();
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * A zero reply posts SET_DEVICE_TIME with arg1 0 and advances, while a non-zero reply posts
	 * arg1 1 and reruns this same head action, so the time is sent again until success or until
	 * the run loop drops it.
	 */
	private void _setDeviceDate(int seconds) {
		status = "BLE_MODE_SET_TIME";
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				syncDateTime(seconds));
	}
	
	/**
	 * A zero result posts success and advances, a non-zero one posts arg1 1 and reruns this head
	 * action; an empty packet list posts failure without writing anything.
	 */
	private void _setDeviceName() {
		status = "BLE_MODE_SET_NAME";
		ArrayList arr = setDeviceNamePacket(deviceName);
		if(arr.size() != 0) {
			for(Iterator it=arr.iterator();it.hasNext();) {
				byte[] packet = (byte[]) it.next();
				bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
						packet);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			mHandler.obtainMessage(SET_DEVICE_NAME_STATUS, 1, 0).sendToTarget();
		}
	}
	
	private void _setEnableUsb() {
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				enableUsbFunction());
	}
	
	/**
	 * Same 10 ms packet loop as the other key actions.
	 */
	private void _setFileEncryptionWithKey() {
		ArrayList arr = setFileEncryptionPacket(setFileEncryptionKey);
		if(arr.size() != 0) {
			for(Iterator it=arr.iterator();it.hasNext();) {
				byte[] packet = (byte[]) it.next();
				bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
						packet);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL, 1, 0).sendToTarget();
		}
	}
	
	/**
	 * The status makes a zero 0x23 0x01 reply trigger firmwareFileStart and the bulk packet write,
	 * and a non-zero reply post ASK_OTA_MODE_FAIL and advance.
	 */
	private void _setMCUUpload() {
		status = "BLE_MODE_SENDING_DATA";
		startTransferTime = System.currentTimeMillis() - 1;
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				updateMCU());
	}
	
	/**
	 * Notifications are enabled before the mode command is written; a zero reply then sets mode
	 * and posts SET_REAL_TIME_MODEL, while a non-zero reply queues SET_RT_MODE again.
	 */
	private void _setRealTimeMode() {
		bleService.enableRealTimeNotify();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		status = "ASK_REAL_TIME";
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				switchModeToRealTime());
	}
	
	private void _setUploadFileStatus() {
		isOnUploadStatus = true;
		isOnuploadStatusStartSchedule = true;
	}
	
	/**
	 * Enables the upload-file notifications first, then requests upload mode; a zero reply sets
	 * mode and posts SET_UPLOAD_MODEL, a non-zero one only advances the schedule.
	 */
	private void _setUploadMode() {
		bleService.enableDiscoveryUploadFileServiceNotify();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		status = "ASK_UPLOAD";
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				switchModeToUpload());
	}
	
	/**
	 * Sends the verification key packets the same way as the other key actions.
	 */
	private void _verifyFileEncryptionByKey() {
		ArrayList arr = verifyFileEncryptionPacket(verifyFileEncryptionKey);
		if(arr.size() != 0) {
			for(Iterator it=arr.iterator();it.hasNext();) {
				byte[] packet = (byte[]) it.next();
				bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
						packet);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL, 1, 0).sendToTarget();
		}
		
	}
	
	/**
	 * Returns the CRC32 as an int, so values at or above 0x80000000 come out negative (0xFFFFFFFF
	 * gives -1); a null array gives 0.
	 */
	private int countCRC(byte[] bytes) {
	    CRC32 crc = new CRC32();
	    if(bytes == null) return 0;
	    crc.update(bytes);
	    return (int) crc.getValue();
	}
	
	// Reads a little-endian 4-byte value at offset and returns it as a big-endian hex string
	private String getInteger(byte[] data, int offset, int num) {
		int start = (offset * 2) + (num * 2);
		String str = toHexadecimal(data);
		String word = str.substring(start-2, start);
		word = word + str.substring(start-4, start-2);
		word = word + str.substring(start-6, start-4);
		word = word + str.substring(start-8, start-6);
		return word+"";
	}
	
	// Little-endian: the lowest byte comes first
	private byte[] int2byteArray(int value, int byteNum) {
		byte[] ret = new byte[byteNum];
		for (int i = 0; i < byteNum; i++) {
			ret[i] = (byte) (value >> 8 * i);
		}
		return ret;
	}

	/**
	 * Left-pads with zeros to byteNum*2 digits without cutting longer values; the digits are
	 * lowercase, matching toHexadecimal so checksum strings compare equal. Example: 0x2710 with 4
	 * gives "00002710".
	 */
	private static String intToHexString(int nValue, int byteNum) {
		String strHex = Integer.toHexString(nValue);
		int nLen = (byteNum << 1) - strHex.length();
		if (nLen > 0) {
			for (int i = 0; i < nLen; i++)
				strHex = "0" + strHex;
		}
		return strHex;
	}
	
	/**
	 * Lists the broadcast actions the receiver accepts; onReceive branches on only some of them
	 * and ignores the rest.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.usi.btLE.ACTION_GATT_CONNECTING");
		intentFilter.addAction("com.usi.btLE.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.usi.btLE.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.usi.btLE.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.usi.btLE.DEVICE_INFORMATION");
		intentFilter.addAction("com.usi.btLE.BATTERY_UPDATE");
		intentFilter.addAction("com.usi.btLE.COMMAND_NOTIFY");
		intentFilter.addAction("com.usi.btLE.NOTIFY_REAL_TIME");
		intentFilter.addAction("com.usi.btLE.NOTIFY_UPLOAD");
		intentFilter.addAction("com.usi.btLE.NOTIFY_REAL_TIME_STOP");
		intentFilter.addAction("com.usi.btLE.NOTIFY_UPLOAD_STOP");
		intentFilter.addAction("com.usi.btLE.NOTIFY_DATA_UPLOAD");
		intentFilter.addAction("com.usi.btLE.ACTION_GATT_SERVICES_READY");
		intentFilter.addAction("com.usi.btLE.ACTION_GATT_SEND_COMPLETE");
		intentFilter.addAction("com.usi.btLE.ACTION_GATT_SEND_SIZE");
		intentFilter.addAction("com.usi.btLE.ACTION_GATT_SEND_FAIL");
		
		return intentFilter;
	}
	
	// Handles a command notification from the device and moves on to the next scheduled action
	final void parsingCommand(byte[] data) {
		// Logs each byte as two uppercase hex digits.
		for (byte S_buf : data) {
			ULog.i(this, "get command 0x" + String.format("%02X", S_buf));
		}
		
		// Button codes go to the callback as lowercase hex; none of these first bytes matches a
		// later branch, so the call ends in the final else without touching the schedule.
		if(data[0] == 0x2E || data[0] == 0x45 || data[0] == 0x44) {
			callback.getButtonCallback(toHexadecimal(data));
		}
		
		// data[2] carries the result: zero is handled below as success for the command named in
		// status, any other value as failure.
		if (data[0] == 0x23 && data[1] == 0x01) {
			ULog.i(this, "Status = " + status);
			ULog.i(this, "Mode = " + mode);
			if (data[2] == 0) {
				if (status.equals("ASK_REAL_TIME")) {
					mode = "REAL TIME MODE";
					status = "PENDING";
					mHandler.sendEmptyMessage(SET_REAL_TIME_MODEL);
				} else if (status.equals("ASK_UPLOAD")) {
					mode = "UPLOAD MODE";
					status = "PENDING";
					mHandler.sendEmptyMessage(SET_UPLOAD_MODEL);
				} else if (status.equals("ASK_STOP_TRANSFER_FILE")) {
					if(onUploadTimer != null) {
						onUploadTimer.cancel();
						onUploadTimer.purge();
					}
					mode = "UPLOAD MODE";
					status = "PENDING";
				} else if (status.equals("BLE_MODE_SENDING_DATA")) {
					bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
							firmwareFileStart());
					status = "BLE_MODE_TRANSFER_DUMMY_DATA";
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
					bleService.writeCharacteristic(SERVICE_UPLOAD, CHARACTERISTIC_UPLOAD_WRITE,
							fileUploadData);
					return;
				} else if (status.equals("BLE_MODE_SET_TIME")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(SET_DEVICE_TIME, 0, 0);
					mm.sendToTarget();
				} else if (status.equals("BLE_MODE_RESET_USER_INFORMATION")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(RESET_USER_INFO_RESULT, 0, 0);
					mm.sendToTarget();
				} else if (status.equals("BLE_MODE_RESET_FACTORY")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(RESET_FACTORY_RESULT, 0, 0);
					mm.sendToTarget();
				} else if (status.equals("BLE_MODE_RESET_HARDWARE")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(RESET_HARDWARE_RESULT, 0, 0);
					mm.sendToTarget();
				} else if (status.equals("BLE_MODE_FORMAT_MEMORY")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(FORMAT_MEMORY_RESULT, 0, 0);
					mm.sendToTarget();
				} else if (status.equals("BLE_MODE_SET_NAME")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(SET_DEVICE_NAME_STATUS, 0, 0);
					mm.sendToTarget();
				} else if(status.equals("BLE_MODE_ASK_Ble_SoC_MODE")) {
					status = "PENDING";
					mHandler.obtainMessage(ACTION_GATT_BLE_SOC_MODE, 0, 0).sendToTarget();
					// Clearing isConnect and interrupting the thread ends its sleep, and its while
					// loop then exits.
					isConnect = false;
					scheduleThread.interrupt();
				}else if(status.equals("BLE_MODE_ASK_CONNECTION_CONFIRM")) {
					status = "PENDING";
					bleService.queryDeviceInfo();
					(new Thread(new Runnable() {
						@Override
						public void run() {
							
						}
						
					})).start();
					return;
				} else {
					// A success for an unrecognised status is ignored and the head stays.
					return;
				}
				
				// Reached only by the success branches above that fall through; _runSchedule
				// follows below.
				removeSchedule();
			} else {
				if (status.equals("ASK_REAL_TIME")) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
					// Queues SET_RT_MODE again behind the current head; since the list then holds
					// two entries, setSchedule sends nothing and the current head keeps waiting.
					setRealTimeMode();
					return;
				} else if (status.equals("ASK_UPLOAD")) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
					removeSchedule();
				} else if (status.equals("BLE_MODE_SENDING_DATA")) {
					status = "PENDING";
					mHandler.sendEmptyMessage(ASK_OTA_MODE_FAIL);
					removeSchedule();
				} else if (status.equals("BLE_MODE_SET_TIME")) {
					mHandler.obtainMessage(SET_DEVICE_TIME, 1, 0).sendToTarget();
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
				} else if (status.equals("ASK_OLDELST")
						|| status.equals("ASK_NEWELST")) {
					// Either file request answered with a non-zero result means no file; status
					// resets and the schedule advances.
					mHandler.sendEmptyMessage(NO_FILE_TO_TRANSFER);
					status = "PENDING";
					removeSchedule();
				} else if (status.equals("BLE_MODE_RESET_USER_INFORMATION")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(RESET_USER_INFO_RESULT, 1, 0);
					mm.sendToTarget();
					removeSchedule();
				} else if (status.equals("BLE_MODE_RESET_FACTORY")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(RESET_FACTORY_RESULT, 1, 0);
					mm.sendToTarget();
					removeSchedule();
				} else if (status.equals("BLE_MODE_RESET_HARDWARE")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(RESET_HARDWARE_RESULT, 1, 0);
					mm.sendToTarget();
					removeSchedule();
				} else if (status.equals("BLE_MODE_FORMAT_MEMORY")) {
					status = "PENDING";
					Message mm = mHandler.obtainMessage(FORMAT_MEMORY_RESULT, 1, 0);
					mm.sendToTarget();
					removeSchedule();
				} else if (status.equals("BLE_MODE_SET_NAME")) {
					// As with the time, the name action stays at the head and is sent again by
					// _runSchedule below.
					mHandler.obtainMessage(SET_DEVICE_NAME_STATUS, 1, 0).sendToTarget();
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
				} else if (status.equals("BLE_MODE_ASK_Ble_SoC_MODE")) {
					status = "PENDING";
					mHandler.obtainMessage(ACTION_GATT_BLE_SOC_MODE, 1, 0).sendToTarget();
					removeSchedule();
				} else {
					// A failure for an unrecognised status returns without advancing.
					return;
				}
			}
			
			// Runs the new head, or repeats the same head where no pop happened.
			_runSchedule();
			return;
		} else if(data[0] == 0x32 && data[1] == 0x02) {
				// Little-endian 16-bit count; the masks keep both bytes unsigned, so 0x2C, 0x01
				// gives 44 + 256 = 300 and a high byte of 0x80 gives 32768 rather than a negative
				// value.
				long j = (data[2] & 255) + ((data[3] << 8) & 0xFFFF);
				ULog.i(this, "fileCount = " + j);
				Message msg = mHandler.obtainMessage(FILE_COUNT_NOTIFY, (int)j, 0);
				msg.sendToTarget();
		} else if(data[0] == -60 && data[1] == 5) {
			return;
		} else if(data[0] == -53 && data[1] == 1) {
			mHandler.sendEmptyMessage(REAL_TIME_NEWPAGE);
			return;
		} else if(data[0] == 0x36 && data[1] == 0x08) {
			status = "PENDING";
			
			// Size and date are four-byte little-endian fields at bytes 2 and 6, parsed as hex
			// into long so a set top bit stays positive. The schedule is not popped here because
			// the total-size requests already advance when written.
			transferSize = Long.parseLong(getInteger(data, 2, 4), 16);
			long transferDate = Long.parseLong(getInteger(data, 6, 4), 16);
			
			totalSizeOfUploadFile = (int) transferSize;
			
			// The size goes boxed as a Long in obj, the date as its decimal string.
			mHandler.obtainMessage(QUERY_FILE_SIZE, transferSize).sendToTarget();
			Message msg = mHandler.obtainMessage(QUERY_FILE_DATE_TIME, transferDate+"");
			msg.sendToTarget();
			return;
		} else if(data[0] == -51 && data[1] == 0x06) {
			// Answers with appReady immediately and returns.
			bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
					appReady());
			return;
		} else if(data[0] == 0x37 && data[1] == 0x01) {
			// 0xBE resets the CRC, clocks and counters for a new transfer; a new onUploadStatus is
			// made each time because a TimerTask can be scheduled only once.
			if(data[2] == (byte)0xBE) {
				crc = new CRC32();
				startTime = System.currentTimeMillis();
				uploadStatus = new onUploadStatus();
				if(isOnUploadStatus) {
					onUploadTimer = new Timer();
				}
				status = "TRANSFER_FILE";
				transferCount = 0;
				startTransferTime = System.currentTimeMillis() - 1;
			} else if(data[2] == (byte)0xED) {
				// 0xED ends the transfer: upload flags cleared, timing reported, timer stopped.
				isOnUploadStatus = false;
				isOnuploadStatusStartSchedule = false;
				
				endTime = System.currentTimeMillis();
				bo.toByteArray();
				double totalTime = (double) (endTime - startTime) / 1000.0;
				// Example: 20480 bytes in 4 s reports 20.0 KB, 4.0 s and 5.0 KB/s.
				callback.onUploadStatusResult((double)totalSizeOfUploadFile / 1024.0, (float)totalTime, (float)((double)totalSizeOfUploadFile / 1024.0) / (float)totalTime);
				if(onUploadTimer != null) {
					onUploadTimer.cancel();
					onUploadTimer.purge();
				}
				// The final 100 notify is sent only when a size was reported earlier.
				if(totalSizeOfUploadFile > 0) {
					callback.onUploadStatusNotify((float)0, (float)100, totalSizeOfUploadFile);
				}
				
				status = "PENDING";
				ULog.i(this, "END = "+System.currentTimeMillis());
			}
			return;
		} else if(data[0] == 0x38 && data[1] == 0x04) {
			// The device checksum and the local CRC are both eight lowercase hex digits, so a
			// string comparison decides the match.
			String checksum = getInteger(data, 2, 4);
			
			
			byte[] crcByte = bo.toByteArray();
			crc.update(crcByte);
			String crcStr = intToHexString((int)crc.getValue(), 4);
			if(crcStr.equals(checksum)) {
				ULog.i(this, "CRC Check OK");
				(new SignalDecoder(crcByte)).decode();
				mHandler.obtainMessage(FILE_TRANSFER_COMPLETE, 1, 0).sendToTarget();
				callback.uploadModelwithPointArray(SignalDecoder.getChannelA(), SignalDecoder.getChannelB(), SignalDecoder.getChannelC(), SignalDecoder.getTotalSamples());
			} else {
				ULog.i(this, "CRC Check FAIL");
				mHandler.obtainMessage(FILE_TRANSFER_COMPLETE, 0, 0).sendToTarget();
			}
			// Buffer and counters are cleared on both outcomes, then the common tail advances the
			// schedule.
			bo.reset();
			transferCount = 0;
			transferData = null;
			
		} else if(data[0] == (byte)0xD3 && data[1] == 0x01) {
			// A zero result ends the firmware send: the head is popped, the next action run and
			// the counter reset. A non-zero result stops the big transfer, posts
			// ACTION_GATT_SEND_FAIL and falls to the common tail.
			if(data[2] == 0) {
				status = "PENDING";
				removeSchedule();
				_runSchedule();
				mHandler.sendEmptyMessage(ACTION_GATT_SEND_COMPLETE);
				upLoadTransferCount = 0;
				return;
			} else {
				bleService.stopBigFileTransfer();
				mHandler.sendEmptyMessage(ACTION_GATT_SEND_FAIL);
			}
		} else if(data[0] == 0x2D && data[1] == 0x04) {
			// Bytes 2 to 5 are reversed into one hex string: 00 E1 F5 05 gives "05f5e100", that is
			// 100000000, posted in obj.
			int timeCount = Integer.parseInt(toHexadecimal(data).substring(10, 12)+toHexadecimal(data).substring(8, 10)+toHexadecimal(data).substring(6, 8)+toHexadecimal(data).substring(4, 6), 16);
			Message mm = mHandler.obtainMessage(DEVICE_TIME_NOTIFY, 0, 0, timeCount);
			mm.sendToTarget();
		}else if(data[0] == 0x2C) {
			// A name ending in 0x0A is bytes 2 onward without that last byte, decoded as UTF-8.
			// Otherwise bytes 2 onward are decoded with the platform default charset.
			if(data[data.length-1] == 0x0A) {
				deviceNameByte = new ArrayList();
				deviceNameByte.add(subBytes(data, 2, data.length-2));
				int arraySize = 0;
				for(Iterator it = deviceNameByte.iterator();it.hasNext();) {
					byte[] data1 = (byte[]) it.next();
					arraySize += data1.length;
				}
				byte[] bb = new byte[arraySize];
				System.arraycopy(deviceNameByte.get(0), 0, bb, 0, ((byte[])deviceNameByte.get(0)).length);
				if(deviceNameByte.size() > 1) {
					System.arraycopy(deviceNameByte.get(1), 0, bb, ((byte[])deviceNameByte.get(0)).length, ((byte[])deviceNameByte.get(1)).length);
				}
				// Drops the trailing 0x0A: a reply 2C 03 41 42 0A gives bb = 41 42 0A and fbb = 41
				// 42, decoded as "AB".
				byte[] fbb = new byte[bb.length-1];
				System.arraycopy(bb, 0, fbb, 0, fbb.length);
				try {
					deviceName = new String( fbb, "UTF-8" );
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				deviceName = new String(subBytes(data, 2, data.length-2));
			}
			// This reply pops and advances itself and returns, skipping the common tail.
			mHandler.sendEmptyMessage(ACTION_GET_DEVICE_NAME);
			
			removeSchedule();
			_runSchedule();
			
			isDeviceName = false;
			return;
		} else if(data[0] == 0x28) {
			// Version text starts at byte 3 and uses the default charset; the common tail then
			// advances.
			String bleVer = new String(subBytes(data, 3, data.length-3));
			Message mm = mHandler.obtainMessage(BLE_VERSION, bleVer);
			mm.sendToTarget();
		} else if(data[0] == 0x2A && data[1] == 0x02) {
			// Both bytes are sent unsigned in arg1 and arg2, so 0xC8 becomes 200 instead of -56.
			Message mm = mHandler.obtainMessage(BATTERY_STATE_UPDATE, (int)(data[2] & 0xFF), (int)(data[3] & 0xFF));
			mm.sendToTarget();
		} else if(data[0] == (byte)0xBF && data[1] == 0x08) {
			// Bytes from index 2 become uppercase hex pairs; deviceInfo is fetched from the
			// service once and reused for later IDs.
			String deviceidStr = "";
			for(int i=2;i < data.length;i++) {
				deviceidStr = deviceidStr + String.format("%02X", data[i]);
			}
			if(deviceInfo == null) {
				deviceInfo = bleService.getDeviceInformation();
			}
			deviceInfo.setDeviceID(deviceidStr);
			mHandler.sendEmptyMessage(DEVICE_INFORMATION);
			return;
		} else if(data[0] == 0x61) {
			// A result byte of 1 posts success and 0 posts failure with arg1 1; any other value
			// posts nothing, and the schedule advances either way. 0x65 below maps to the same two
			// codes.
			if(data[2] == 0x01) {
				Message msg = mHandler.obtainMessage(SET_FILE_ENCRYPTION_SUCCESS, 0, 0);
				msg.sendToTarget();
			} else if(data[2] == 0x00) {
				Message msg = mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL, 1, 0);
				msg.sendToTarget();
			}
			
		} else if(data[0] == 0x65) {
			if(data[2] == 0x01) {
				Message msg = mHandler.obtainMessage(SET_FILE_ENCRYPTION_SUCCESS, 0, 0);
				msg.sendToTarget();
			} else if(data[2] == 0x00) {
				Message msg = mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL, 1, 0);
				msg.sendToTarget();
			}
		} else if(data[0] == 0x63) {
			// Same result-byte rule, reported as QUERY_FILE_ENCRYPTION_SUCCESS or
			// QUERY_FILE_ENCRYPTION_FAIL.
			if(data[2] == 0x01) {
				Message msg = mHandler.obtainMessage(QUERY_FILE_ENCRYPTION_SUCCESS, 0, 0);
				msg.sendToTarget();
			} else if(data[2] == 0x00) {
				Message msg = mHandler.obtainMessage(QUERY_FILE_ENCRYPTION_FAIL, 1, 0);
				msg.sendToTarget();
			}
			
		} else if(data[0] == 0x71) {
			String snNumber = "";
			try {
				// Everything after the two header bytes is decoded as UTF-8.
				byte[] byteArr = new byte[data.length-2];
				System.arraycopy(data, 2, byteArr, 0, byteArr.length);
				// The serial text is kept apart from deviceName, the field that SET_DEVICE_NAME
				// sends.
				snNumber = new String(byteArr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Message msg = mHandler.obtainMessage(GET_SN_NUMBER, snNumber);
			msg.sendToTarget();
			return;
		} else if(data[0] == 0x77) {
			// arg1 is inverted relative to data[2] (1 becomes 0, 0 becomes 1), matching the
			// 0-for-positive convention of the other result messages; other values post nothing.
			if(data[2] == 0x01) {
				Message msg = mHandler.obtainMessage(QUERY_USB_STATES, 0, 0);
				msg.sendToTarget();
			} else if(data[2] == 0x00) {
				Message msg = mHandler.obtainMessage(QUERY_USB_STATES, 1, 0);
				msg.sendToTarget();
			}
			return;
		} else if(data[0] == 0x3A) {
			// The page code is taken as unsigned and sent boxed in obj with arg1 1.
			int pageCode = (int)data[2] & 0xFF;
			Message msg = mHandler.obtainMessage(QUERY_PAGE_CODE_RESULT, 1, 0, pageCode);
			msg.sendToTarget();
			return;
		} else {
			// Unrecognised replies are dropped without advancing.
			return;
		}
		
		// Common tail for replies that fall through: pop the answered action and run the next.
		removeSchedule();
		_runSchedule();
	}

	/**
	 * Each point is three values read from mbyte at startPoint, +2 and +4, with a new
	 * IntegerCompute for every read; the list stores int values while the callback receives the
	 * objects getIntValue returns.
	 */
	private void parsingRealData(int startPoint) {
		discoverPoint.add(new DigitalNotePoint(
				new IntegerCompute(mbyte).getIntValue(18, startPoint + 0).intValue(), 
				new IntegerCompute(mbyte).getIntValue(18, startPoint + 2).intValue(), 
				new IntegerCompute(mbyte).getIntValue(18, startPoint + 4).intValue()));
		
		callback.getRealTimeXYP(
				new IntegerCompute(mbyte).getIntValue(18, startPoint + 0),
				new IntegerCompute(mbyte).getIntValue(18, startPoint + 2),
				new IntegerCompute(mbyte).getIntValue(18, startPoint + 4));
	}
	
	/**
	 * Sizes the buffer with available() and reads once; returns null when opening the file throws,
	 * and on success also stores the file CRC in CRCCheck.
	 */
	private byte[] readFile(String filepath) {
		File file;
		byte[] filecontent = null;
		try {
			file = new File(filepath);
			FileInputStream fis = new FileInputStream(file);
			filecontent = new byte[fis.available()];;
			fis.read(filecontent);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(filecontent == null) {
			return null;
		}
		
		ULog.i(this, "len = " + filecontent.length);
		
		CRCCheck = int2byteArray(countCRC(filecontent), 4);
		
		return filecontent;
	}
	
	private void registerReceiver() {
	}

	/**
	 * Pops only index 0 and does nothing on an empty list.
	 */
	final void removeSchedule() {
		ULog.i(this, "removeSchedule");
		if(schedule.size() > 0) {
			try {
				ULog.i(this, "removeSchedule = " + (String)schedule.get(0));
				schedule.remove(0);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void runOnUiThread(Runnable runnable) {
	}
	
	/**
	 * Only an action added to an empty list runs at once; later ones wait until the current head's
	 * reply pops it. Example: with GET_DATE waiting, GET_BATTERY_STATE is only appended, and the
	 * 0x2D 0x04 reply then pops GET_DATE and runs it.
	 */
	final void setSchedule(String action) {
		ULog.i(this, "Add Schedule "+action);
		ULog.i(this, "schedule.size() = "+schedule.size());
		schedule.add(action);
		if(schedule.size() == 1) {
			_runSchedule();
		}
	}
	
	/**
	 * Copies count bytes from begin; a range past the end throws ArrayIndexOutOfBoundsException.
	 * Callers pass length minus start to take the rest of the array.
	 */
	public static byte[] subBytes(byte[] src, int begin, int count) {
		byte[] bs = new byte[count];
		for (int i = begin; i < begin + count; i++)
			bs[i - begin] = src[i];
		return bs;
	}
	
	/**
	 * Two lowercase digits per byte: {0x0A, (byte)0xFF} gives "0aff"; the mask keeps negative
	 * bytes from becoming eight-digit strings.
	 */
	final String toHexadecimal(byte[] bytes) {
		String result = "";
        String hex;
        for (byte b : bytes) {
            hex = Integer.toHexString(b & 0xFF);
            if (Integer.toHexString(b & 0xFF).length() == 1) {
            	result += "0";
            }

            result += hex;
        }
        return result;
    }
	
	/**
	 * transferSize counts every packet byte, headers included: 40 dummy bytes make packets of 20,
	 * 20 and 6, so (3 - 1) * 20 + 6 = 46. MCU_UPDATE is appended without setSchedule, and
	 * _runSchedule then runs whatever is at the head.
	 */
	private void transferDummyData(byte[] dummyData, boolean dummyTranfer) {
		fileUploadData = _parsingData(dummyData, dummyTranfer ? TYPE_DUMMY : TYPE_FWBIN);
		transferSize = (long) ((fileUploadData.size() - 1) * 20 + ((byte[]) fileUploadData
				.get(fileUploadData.size() - 1)).length);
		
		schedule.add(MCU_UPDATE);
		_runSchedule();
	}
	
	/**
	 * A fresh instance per transfer, scheduled with a 500 ms period on onUploadTimer; its fields
	 * shadow the controller fields of the same names and are written only through the setters.
	 */
	class onUploadStatus extends TimerTask {
		String speedOfUploadFileStr;
		int totalSizeOfUploadFile;

		void setSpeedOfUploadFileStr(String speedOfUploadFileStr) {
			this.speedOfUploadFileStr = speedOfUploadFileStr;
		}

		void setTotalSizeOfUploadFile(int totalSizeOfUploadFile) {
			this.totalSizeOfUploadFile = totalSizeOfUploadFile;
		}

		@Override
		public void run() {
		}
	}
	
	onUploadStatus uploadStatus;

	/**
	 * Registered without a handler, so onReceive runs on the main thread; sleeps reached through
	 * parsingCommand and _runSchedule pause that thread.
	 */
	public final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			byte[] valueB = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
			ULog.i(this, action);
			
			if ("com.usi.btLE.ACTION_GATT_CONNECTED".equals(action)) {
				isDeviceStatus = true;
				isConnect = true;
				mHandler.obtainMessage(ACTION_GATT_CONNECTED, isDeviceStatus).sendToTarget();
			} else if ("com.usi.btLE.ACTION_GATT_DISCONNECTED".equals(action)) {
				isDeviceStatus = false;
				isConnect = false;
				mHandler.obtainMessage(ACTION_GATT_DISCONNECTED, isDeviceStatus).sendToTarget();
			} else if ("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				mHandler.sendEmptyMessage(ACTION_GATT_SERVICES_DISCOVERED);
			} else if("com.usi.btLE.ACTION_GATT_SERVICES_READY".equals(action)) {
				bleService.enableCommandNotify();
			} else if ("com.usi.btLE.COMMAND_NOTIFY".equals(action)) {
				// Each command notification goes through parsingCommand before the upload counter
				// is updated.
				parsingCommand(valueB);
				// With both upload flags set, the 30th counted notification triggers the schedule
				// below; otherwise the counter jumps to 30 and stays there until an upload-data
				// chunk resets it, so nothing is scheduled.
				if(upLoadTransferCount < 30) {
					if(isOnuploadStatusStartSchedule && isOnUploadStatus) {
						upLoadTransferCount++;
					} else {
						upLoadTransferCount = 30;
					}
					
					if(upLoadTransferCount == 30) {
						if(isOnUploadStatus && isOnuploadStatusStartSchedule) {
							if(onUploadTimer != null) {
								// Runs the task immediately and then every 500 ms until the timer
								// is cancelled.
								onUploadTimer.schedule(uploadStatus, 0, 500);
							}
						}
					}
				}
			} else if("com.usi.btLE.NOTIFY_DATA_UPLOAD".equals(action)) {
				upLoadTransferCount = 0;
				// Appends the whole chunk to bo for the later CRC check.
				bo.write(valueB, 0, valueB.length);
			} else if("com.usi.btLE.ACTION_DATA_AVAILABLE".equals(action)) {
				mbyte = valueB;
				parsingBleData(mbyte, discoverPoint);
			} else if("com.usi.btLE.ACTION_GATT_SEND_COMPLETE".equals(action)) {
				mHandler.sendEmptyMessage(ACTION_GATT_SEND_COMPLETE);
			} else if("com.usi.btLE.ACTION_GATT_SEND_SIZE".equals(action)) {
				// Assumes 20 bytes per send-size event: 10240 bytes after 2000 ms give 10 / 2000 *
				// 1000 = 5 KB/s, formatted as "5"; 12.34 would print as "12.3".
				transferCount += 20;
				double speedOfUploadFile = (double)(transferCount / 1024.0) / (double)(System.currentTimeMillis() - startTransferTime) * 1000.0;
				DecimalFormat df = new DecimalFormat("###.#");
				speedOfUploadFileStr = df.format(speedOfUploadFile);
			} else if("com.usi.btLE.ACTION_GATT_SEND_FAIL".equals(action)) {
				mHandler.sendEmptyMessage(ACTION_GATT_SEND_FAIL);
			}
		}
	};
	
	public Boolean getDeviceConnectStatus() {
		return isDeviceStatus;
	}
	
	/**
	 * These wrappers dereference bleService, so calling them before the service binds throws
	 * NullPointerException.
	 */
	public String getDeviceMacAddress() {
		return bleService.getMACADDRESS();
	}
	
	public void digitalNoteDisconnect() {
		bleService.disconnect();
	}
	
	public String getNoteName() {
		return bleService.getDviceName();
	}
	
	public String getCopyright() {
		return "ExampleCo";
	}
	
	public void setRealTimeMode() {
		setSchedule(SET_RT_MODE);
	}
	
	public void setUploadMode() {
		setSchedule(SET_UP_MODE);
	}
	
	public void queryBleVerision() {
		// isBoth is only ever cleared, here and in queryMCUVerision.
		isBoth = false;
		setSchedule(QUERY_SOC_FW);
	}
	
	public void queryMCUVerision() {
		isBoth = false;
		setSchedule(QUERY_MCU_FW);
	}
	
	public void getBatteryStatus() {
		setSchedule(GET_BATTERY_STATE);
	}
	
	public void queryFileCount() {
		setSchedule(QUERY_FILE_COUNT);
	}
	
	/**
	 * Acts at once instead of queueing: writes the stop packet, pops whatever action is at the
	 * head and runs the next one.
	 */
	public void stopDigitalNoteTransferFile() {
		isStopTransfer = true;
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null,
				stopTransferFile());
		removeSchedule();
		_runSchedule();
	}
	
	public void getNewestTransferFileTotalSize() {
		setSchedule(GET_NEWEST_FILE_TOTAL_SIZE);
	}
	
	public void getOldestTransferFileTotalSize() {
		setSchedule(GET_OLDEST_FILE_TOTAL_SIZE);
	}
	
	
	/**
	 * Called directly, not queued, so the request goes out even while another action waits, and
	 * that action's status is replaced.
	 */
	public void askNewestFileTransfer() {
		_askNewestFileTransfer();
	}
	
	public void askOldestFileTransfer() {
		_askOldestFileTransfer();
	}
	
	public void crcCheckFail() {
		setSchedule(CRC_FAIL);
	}
	
	public void crcCheckSuccessDeleteFile() {
		setSchedule(CRC_SUCCESS);
	}
	
	public void getDigitalNoteName() {
		setSchedule(GET_DEVICE_NAME);
	}
	
	/**
	 * Behaves exactly like setDigitalNoteName.
	 */
	public void setA5DigitalNoteName(String name) {
		deviceName = name;
		setSchedule(SET_DEVICE_NAME);
	}
	
	public void getDigitalNoteDate() {
		setSchedule(GET_DATE);
	}
	
	public void setDigitalNoteName(String name) {
		deviceName = name;
		setSchedule(SET_DEVICE_NAME);
	}
	
	public void setDigitalNoteTime(int seconds) {
		// Negative seconds post failure without queueing. Status is set when SET_DATE runs, not
		// when the action is queued.
		if(seconds >= 0) {
			mSeconds = seconds;
			setSchedule(SET_DATE);
		} else {
			(mHandler.obtainMessage(SET_DEVICE_TIME, 1, 0)).sendToTarget();
		}
	}
	
	public void resetFactory() {
		setSchedule(RESET_FACTORY);
	}
	
	public void resetHardware() {
		setSchedule(RESET_HARDWARE);
	}
	
	/**
	 * Only the context given to the constructor can tear down: it stops and unbinds the service,
	 * unregisters the receiver and empties the schedule. The receiver is registered only once the
	 * service connects, so the IllegalArgumentException from unregistering earlier is caught.
	 */
	public void unregisterReceiver(Context context) {
		if(context == null || this.context == null) {
			return;
		}
		if(context != this.context) {
			return;
		}
		
		if(gattServiceIntent != null) {
			this.context.stopService(gattServiceIntent);
		}
		
		if(mServiceConnection != null) {
			this.context.unbindService(mServiceConnection);
		}
		
		try {
			this.context.unregisterReceiver(mGattUpdateReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		schedule.clear();
	}
	
	/**
	 * The key is stored first because the queued action reads it when it runs; while another
	 * action waits, a later call of the same kind replaces it.
	 */
	public void setFileEncryptionWithKey(String key) {
		setFileEncryptionKey = key;
		setSchedule(SET_FILE_ENCRYPTION);
	}
	
	public void removeFileEncryptionWithKey(String key) {
		removeFileEncryptionKey = key;
		setSchedule(REMOVE_FILE_ENCRYPTION);
	}
	
	public void verifyFileEncryptionByKey(String key) {
		verifyFileEncryptionKey = key;
		setSchedule(VERIFY_FILE_ENCRYPTION);
	}
	
	public void queryFileEncryptionStatus() {
		setSchedule(QUERY_FILE_ENCRYPTION_STATUS);
	}
	
	public void setUploadFileStatus() {
		setSchedule(SET_ON_UPLOAD_MODEL_STATUS);
	}
	
	public void removeUploadFileStatus() {
		setSchedule(REOMVE_ON_UPLOAD_MODEL_STATUS);
	}
	
	public void querySNnumber() {
		setSchedule(QUERY_SN_NUMBER);
	}
	
	public void setEnableUsb() {
		setSchedule(SET_ENABLE_USB);
	}
	
	public void queryUsb() {
		setSchedule(QUERY_USB);
	}
	
	public void readPageCode() {
		setSchedule(QUERY_PAGE_CODE);
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a thread
	 * that has one; readPageCode then queues QUERY_PAGE_CODE after delayMS.
	 */
	public void readPageCodeAfterDelay(int delayMS) {
		Handler mm = new Handler();
		mm.postDelayed(new Runnable() {

			@Override
			public void run() {
				readPageCode();
			}
			
		}, delayMS);
	}
	
	public void setDigitalNoteControllerCallBack(DigitalNoteControllerCallBack callback) {
		this.callback = callback;
	}
	
	// Drops a scheduled action that is still pending after one second, except for file transfers
	@Override
	public void run() {
		String action = null;
		// The loop ends once isConnect is false, including after the interrupt sent when the BLE
		// SoC mode is acknowledged.
		while(isConnect) {
			ULog.i(this, "Thread = "+action);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(schedule.size() > 0) {
				// action holds the head seen at the previous check; if the head is still that name
				// a second later it is popped and the next one run. Example: QUERY_USB at the head
				// for two checks in a row is dropped, while MCU_UPDATE and both file requests are
				// never dropped here.
				if(((String)schedule.get(0)).equals(action) && !((String)schedule.get(0)).equals(MCU_UPDATE) && 
				   !((String)schedule.get(0)).equals(ASK_OLDEST_FILE) && !((String)schedule.get(0)).equals(ASK_NEWEST_FILE)) {
					removeSchedule();
					_runSchedule();
				}
			}
			if(schedule.size() > 0) {
				action = (String) schedule.get(0);
			}
		}
	}
	
	/**
	 * Returns a snapshot and empties discoverPoint, so each point is returned once; the clone is
	 * shallow and shares point objects.
	 */
	public ArrayList getNewestPointArray() {
		final ArrayList arr = new ArrayList();
		ArrayList mm = (ArrayList) discoverPoint.clone();
		if(mm.isEmpty()) {
			
		}
		arr.addAll(mm);
		discoverPoint.clear();
		return arr;
	}
	
	/**
	 * Frames whose first byte is not 17 are ignored. The second byte counts six bytes per point:
	 * 6, 12 and 18 give one, two and three points at offsets 2, 8 and 14, and any other value adds
	 * nothing.
	 */
	public void parsingBleData(byte[] data, ArrayList discoverPoint) {
		mbyte = data;
		this.discoverPoint = discoverPoint;
		
		if(mbyte[0] != 17) {
			return;
		}
		
		if(6 == mbyte[1]) {
			// i grows by the number of points in the frame.
			i += 1;
			parsingRealData(2);
		} else if(12 == mbyte[1]) {
			i += 2;
			parsingRealData(2);
			parsingRealData(8);
		} else if(18 == mbyte[1]) {
			i += 3;
			parsingRealData(2);
			parsingRealData(8);
			parsingRealData(14);
		}
		
	}
}
