/*
 * Stand-in for com.rfstar.kevin.params.CubicBLEDevice (RFstar's BLE library), which no package
 * registry serves. Only the members the app calls. Written bytes go to a stand-in smart panel
 * (Panel); its replies come back as notifications of characteristic ffe4, 20 bytes at most each,
 * while that notification is switched on.
 */
package com.rfstar.kevin.params;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Arrays;

public class CubicBLEDevice extends BLEDevice {

	private static final String NOTIFY_UUID = "0000ffe4-0000-1000-8000-00805f9b34fb";

	private final Panel panel;
	private boolean notifying;

	public CubicBLEDevice(Context context, BluetoothDevice device) {
		super(context, device);
		panel = new Panel(context, device.getAddress());
	}

	public void writeValue(String serviceUUID, String characteristicUUID, byte[] value) {
		for (byte[] reply : panel.receive(value)) {
			if (notifying) {
				for (int i = 0; i < reply.length; i += 20) {
					post(ACTION_DATA_AVAILABLE, NOTIFY_UUID, Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 20)));
				}
			}
		}
	}

	public void setNotification(String serviceUUID, String characteristicUUID, boolean enable) {
		if (NOTIFY_UUID.contains(characteristicUUID)) {
			notifying = enable;
		}
	}
}
