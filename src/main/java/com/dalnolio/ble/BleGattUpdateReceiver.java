/*
 * Turns GATT broadcast intents into listener callbacks and moves the owner's write sequence along.
 * A connection cancels the owner's connect timer. Service discovery caches the owner's service
 * list. The first successful write only sets owner.firstWriteDone. Later successes and any failure
 * report a result to the listener. Only service discovery and that first write success go on to
 * call owner.writeNext, and unrecognised actions are ignored.
 */
package com.dalnolio.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BleGattUpdateReceiver extends BroadcastReceiver {
	
	private final ReceiverListener listener;
	
	final ReceiverOwner owner;

	BleGattUpdateReceiver(ReceiverOwner owner, ReceiverListener listener) { 
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		System.out.println("mGattUpdateReceiver ==>> " + action);
		if ("bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			owner.connectTimer.cancel();
			listener.onConnected();
			return;
		} 
		else if ("bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
			listener.onDisconnected();
			return;
		}
		else if ("bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
			listener.onServicesDiscovered();
			// The listener is told first, so during onServicesDiscovered owner.gattServices still
			// holds its earlier value.
			owner.gattServices = owner.bleService.getGattServices();
		} 
		else if ("bluetooth.le.ACTION_GATT_READ_SUCCESS".equals(action)) {
			listener.onDataRead(intent.getStringExtra("bluetooth.le.EXTRA_DATA"));
			return;	
		} 
		else if ("bluetooth.le.ACTION_GATT_READ_FAILURE".equals(action)) {
			listener.onResult(false);
			return;
		}
		else if ("bluetooth.le.ACTION_GATT_WRITE_SUCCEED".equals(action)) {
			// This receiver never clears firstWriteDone, so once it is set every later success
			// ends at onResult(true) without writing more.
			if (owner.firstWriteDone) {				
				listener.onResult(true);
				return;
			}
			else {
				owner.firstWriteDone = true;
			}
		}
		else if ("bluetooth.le.ACTION_GATT_WRITE_FAILURE".equals(action)) {
			listener.onResult(false);
			owner.onWriteFailed();
			return;
		} else
			return;
			
		owner.writeNext();
	}

}
