package com.dalnolio.digitalNoteLE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the scan on its own thread and passes results to the listener on the main thread.
 */
public class BleDevicesScanner implements BluetoothAdapter.LeScanCallback, Runnable {
	/** PRIVATE: Default duration of one scanning iteration */
	private static final long DEFAULT_SCAN_PERIOD = 500L;
	/** PRIVATE: current scan period */
	private long scanPeriod = DEFAULT_SCAN_PERIOD;
	/** Use this value to set one-time scan procedure */
	public static final long NO_SCAN_PERIOD = -1L;
	/** PRIVATE: Flag for continuous scanning mode */
	private volatile boolean scanning = false;
	/** PRIVATE: Holds reference to adapter */
	private final BluetoothAdapter adapter;
	/** PRIVATE: Holds a reference to the current thread */
	private Thread scanThread;
	/** PRIVATE: The name of the scanner thread */
	private static final String THREAD_NAME = "c";
	/** PRIVATE: The main handler to post callbacks into the main thread */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** PRIVATE: Reference to the callback dispatcher */
	private final ScanCallbackDispatcher callbackHolder;

	public BleDevicesScanner(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback eventsListener) {
		if (adapter == null) throw new IllegalArgumentException("Adapter should not be null");
		this.adapter = adapter;
		this.callbackHolder = new ScanCallbackDispatcher(eventsListener);
	}

	/**
	 * Sets the duration of one scan iteration. While the period is positive, scanning repeats until stopped.<br>
	 * Use constant {@link #NO_SCAN_PERIOD} or a value &lt; 0 to set single scan with no repeat.
	 * <p/>
	 * @param millis The scan period in milliseconds.
	 */
	public synchronized void setScanPeriod(long millis) {
		// translate negative values to one-time scan
		if (millis < 0)
			millis = NO_SCAN_PERIOD;
		this.scanPeriod = millis;
	}

	/**
	 * Posts the scan result to the callback on the main thread.
	 */
	@Override
	public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, final byte[] scanRecord) {
		// The result is stored and posted under the dispatcher's lock, so two scan threads never
		// write their values into it at the same time.
		synchronized (callbackHolder) {
			callbackHolder.setScanResult(bluetoothDevice, rssi, scanRecord);
			mainHandler.post(callbackHolder);
		}
	}

	/**
	 * Checks if the scanning is in progress.
	 * <p/>
	 * @return <code>true</code> if scanning, <code>false</code> otherwise
	 */
	public boolean isScanning() {
		return scanThread != null && scanThread.isAlive();
	}

	/**
	 * Initiates the scanning procedure. Scan interval could be set using {@link #setScanPeriod(long)}.
	 */
	public synchronized void start() {
		if (isScanning()) return;

		// Here any old thread has already finished, so interrupting it does nothing.
		if (scanThread != null)
			scanThread.interrupt();

		scanThread = new Thread(this);
		scanThread.setName(THREAD_NAME);
		scanThread.start();
	}

	/**
	 * Stops the scanning interrupting scanning thread.
	 */
	public synchronized void stop() {
		// Clearing the flag ends the loop even when the interrupt arrives outside the sleep.
		// Calling stopLeScan directly ends a scan that has no running thread.
		scanning = false;

		if (scanThread != null) {
			scanThread.interrupt();
			scanThread = null;
		}

		adapter.stopLeScan(this);
	}

	@Override
	public void run() {
		try {
			scanning = true;
			// With a non-positive period there is no sleep. The scan starts, stops at once, and
			// the loop runs only once.
			do {
				// This locks the same monitor as the synchronized methods, so adapter calls never
				// overlap with startScan or stopScan.
				synchronized (this) {
					adapter.startLeScan(this);
				}
				if (scanPeriod > 0)
					Thread.sleep(scanPeriod);
				synchronized (this) {
					adapter.stopLeScan(this);
				}
			} while (scanning && scanPeriod > 0);
		} catch (InterruptedException e) {
			// scanning was stopped; the scan is ended below
		} finally {
			// The scan is always stopped here, whether the loop ends normally or by interrupt.
			synchronized (this) {
				adapter.stopLeScan(this);
			}
		}
	}
}
