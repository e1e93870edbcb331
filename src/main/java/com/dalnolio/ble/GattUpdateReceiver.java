/*
 * Maps GATT broadcast intents onto ConnectionListener callbacks, with the same dispatch as
 * BleGattUpdateReceiver but on a ConnectionOwner. Connection cancels the connect timer. Discovery
 * refreshes the cached services. The first write success sets firstWriteDone, and write failures
 * also call owner.onWriteFailed. Only the discovery and first-success paths fall through to
 * owner.writeNext.
 */
package com.dalnolio.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattUpdateReceiver extends BroadcastReceiver {
	
	private final ConnectionListener listener;
	
	final ConnectionOwner owner;

	GattUpdateReceiver(ConnectionOwner owner, ConnectionListener listener) { 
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
			// Refreshed after the listener callback, so the callback sees the previous service
			// list.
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
			// Once firstWriteDone is true, nothing in this receiver resets it, so each further
			// success only reports true.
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
