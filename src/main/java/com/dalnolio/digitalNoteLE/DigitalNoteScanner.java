package com.dalnolio.digitalNoteLE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.dalnolio.digitalNote.DigitalNoteConnectorInfo;

/**
 * Reports BLE scan results and Bluetooth/scan state to the callback, always through mHandler
 * rather than from the scanning or polling threads.
 */
public class DigitalNoteScanner extends DigitalNoteConnectorInfo implements BluetoothAdapter.LeScanCallback {
	final public static  int  SCAN_TYPE_SEARCH = 8080;
	final public static  int  SCAN_TYPE_AUTO = 9090;
	private int SCAN_PERIOD = 3000; //Search for the period of devices

	BluetoothDevice foundedDevice = null;
	int foundedRSSI = 0;
    byte[] foundedScanRecord = null;
    private Context context=null;
	private BluetoothAdapter bluetoothAdapter; //BLE's devices adapter
    BleDevicesScanner scanner; //BLE devices scanner
	DigitalNoteScannerCallBack callback;
	
	//Handler event define
	private final int HANDLER_SEARCH_DEVICE_FOUND = 9901;//Found a device
	private final int HANDLER_BT_STATUS_CHANGE = 9902; //	BLE state change
	private final int HANDLER_SCAN_STATUS_CHANGE = 9903; //Search state change
	
	public DigitalNoteScanner(Context c ,DigitalNoteScannerCallBack cb)
	{
		this.context = c;
		this.callback = cb;

		final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		scanner = new BleDevicesScanner(bluetoothAdapter, this);
	}  

	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that creates this
	 * object, and every callback runs on that thread.
	 */
	Handler mHandler = new ScanHandler();
	//Processing thread event
	private class ScanHandler extends Handler
	{
		 @Override
		 public void handleMessage(Message msg){
			 
			switch(msg.what) {
				case HANDLER_SEARCH_DEVICE_FOUND:
					// Sends the result that onLeScan attached to this message.
					Object[] found = (Object[]) msg.obj;
					callback.onBLeDeviceFound((BluetoothDevice) found[0], (Integer) found[1], (byte[]) found[2]);
				break;
				
				case HANDLER_BT_STATUS_CHANGE:
					// arg1 carries the state: 0 means off or stopped, anything else means on or
					// scanning.
					callback.onBluetoothStatusChanged((msg.arg1 == 0) ? false : true);
				break;
				
				case HANDLER_SCAN_STATUS_CHANGE:
					callback.onBLeScanStatusChanged((msg.arg1 == 0) ? false : true);
				break;
				
				default:
				break;
			}
         }
	}
	/**
	 * Auto start/stop BLE devices discover
	 * Callback DigitalNoteScannerCallBack onBLeScanStatusChanged(boolean) and onBLeDeviceFound(...)
	 */
	public boolean discoverDevice(){
		// With the adapter off, only a "Bluetooth off" status is sent; no scan starts and no scan
		// status is reported.
		if(!isBLEEnabled())
		{
			//Prompt user open BLE functions
			mHandler.obtainMessage(HANDLER_BT_STATUS_CHANGE, 0x00, 0).sendToTarget();
			return false;
		}
		
		// The "scanning" notice is queued before the scan starts, so it always reaches the
		// callback before the "stopped" notice from the polling thread.
		mHandler.obtainMessage(HANDLER_SCAN_STATUS_CHANGE, 0x01, 0).sendToTarget();  
		
		// The period is read only here, so setScanPeriod affects the next discoverDevice call, not
		// a scan already running.
		scanner.setScanPeriod(SCAN_PERIOD);
		scanner.start(); //Search BLE Devices
		//Wait until the scanner stops, then report the end of the scan
		new  Thread(new Runnable(){
			public void run() {
				try {
					while(scanner.isScanning())
					{
						Thread.sleep(200);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					e.printStackTrace();
				} finally {
					// Sent from finally, so the callback still hears that scanning stopped if the
					// polling thread is interrupted.
					mHandler.obtainMessage(HANDLER_SCAN_STATUS_CHANGE, 0x00, 0).sendToTarget();  //Scan is over
				}
			}
		}).start();		
		return true;
	}
	/**
	 *  Get bluetooth device adapter object
	 * @return	BLE's devices adapter
	 */
	public BluetoothAdapter getBluetoothAdapter(){
		return this.bluetoothAdapter;
	}
	/**
	 *  Get whether the bluetooth is open
	 * @return	True is open ,false is  closed
	 */
	public boolean isBLEEnabled() {
		return bluetoothAdapter.isEnabled();
	}
	/**
	 *  Get whether BLE devices function 
	 * @return	True is support ,false is not support
	 */
	public boolean isBLESupport() {
		return (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
	}
	/**
	 *  Get whether the searching state
	 * @return	True is searching ,false is not searching
	 */
	public boolean isScanning()
	{
		return scanner.isScanning();
	}
	/**
	 *Callback with the device information found by the scan, forwarded through the handler
	 * @param device 	Found the device
	 */
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		//Callback in real time to the application layer
		foundedDevice = device;
		foundedRSSI = rssi;
		foundedScanRecord = scanRecord;
		// Carries this result in the message so each one reaches the handler.
		mHandler.obtainMessage(HANDLER_SEARCH_DEVICE_FOUND, new Object[]{device, rssi, scanRecord}).sendToTarget();
	}
	
	/**
	 *Set BLE network switch state
	 * @param enable 	False is off , true is open
	 */
	public void setBluetoothAdapterEnable(boolean enable)
	{
		if(enable){
			this.bluetoothAdapter.enable();
			// Polls every 200 ms for at most 10 tries (about 2 s); if the adapter is still off, no
			// status message is sent.
			new Thread(new Runnable(){
				public void run() {
				int i;
				for(i=0;i<10;i++){
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}	
					if(isBLEEnabled())
					{
						mHandler.obtainMessage(HANDLER_BT_STATUS_CHANGE, 0x01, 0).sendToTarget();
						return;
					}
				}
				}
			}).start();	
		}else{
			this.bluetoothAdapter.disable();
			// Reports "off" at once, without waiting for the adapter to finish turning off.
			mHandler.obtainMessage(HANDLER_BT_STATUS_CHANGE, 0x00, 0).sendToTarget();
		}
	}
	/**
	 * Set the scanning time for period 
	 */
	public void setScanPeriod(int scanPeriod) {
		SCAN_PERIOD = scanPeriod;
	}
	
	public void stopDiscover() {
		scanner.stop();
		// The polling thread from discoverDevice also reports "stopped" once isScanning turns
		// false, so the callback can get this state twice.
		mHandler.obtainMessage(HANDLER_SCAN_STATUS_CHANGE, 0x00, 0).sendToTarget();  
	}

}
