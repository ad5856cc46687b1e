/*
 * Stand-in for com.rfstar.kevin.params.BLEDevice (RFstar's BLE library), which no package registry
 * serves. Only the members the app calls. No radio is used: the link comes up at once and the far
 * end is the stand-in panel of CubicBLEDevice. Events reach the delegate on the main thread, as the
 * library's broadcasts do, with the library's action and extra names.
 */
package com.rfstar.kevin.params;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class BLEDevice {

	public interface RFStarBLEBroadcastReceiver {
		void onReceive(Context context, Intent intent, String macData, String uuid);
	}

	static final String ACTION_GATT_CONNECTED = "com.rfstar.kevin.service.ACTION_GATT_CONNECTED";
	static final String ACTION_GATT_SERVICES_DISCOVERED = "com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED";
	static final String ACTION_DATA_AVAILABLE = "com.rfstar.kevin.service.ACTION_DATA_AVAILABLE";
	static final String EXTRA_DATA = "com.rfstar.kevin.service.EXTRA_DATA";

	protected Context context;
	protected BluetoothDevice device;
	private RFStarBLEBroadcastReceiver delegate;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BLEDevice(Context context, BluetoothDevice device) {
		this.context = context;
		this.device = device;
		post(ACTION_GATT_CONNECTED, null, null);
		post(ACTION_GATT_SERVICES_DISCOVERED, null, null);
	}

	public void setBLEBroadcastDelegate(RFStarBLEBroadcastReceiver delegate) {
		this.delegate = delegate;
	}

	/**
	 * Drops the link: events not yet delivered and any later ones are discarded.
	 */
	public void disconnectedDevice() {
		delegate = null;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Delivers one event later on the main thread, if a delegate is set by then.
	 */
	void post(final String action, final String uuid, final byte[] data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (delegate != null) {
					Intent intent = new Intent(action);
					if (data != null) {
						intent.putExtra(EXTRA_DATA, data);
					}
					delegate.onReceive(context, intent, device.getAddress(), uuid);
				}
			}
		});
	}
}
