package com.alrara.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rfstar.kevin.params.CubicBLEDevice;

/**
 * Scans for BLE devices through the platform adapter and holds the device the presenter connects
 * to. A scan stops by itself after SCAN_PERIOD; every callback runs on the main thread.
 */
public class BluetoothManager {

	public interface RFStarManageListener {
		void RFstarBLEManageListener(BluetoothDevice device, int rssi, byte[] scanRecord);

		void RFstarBLEManageStartScan();

		void RFstarBLEManageStopScan();
	}

	public static final int REQUEST_ENABLE_BT = 1;
	private static final long SCAN_PERIOD = 10000;

	public CubicBLEDevice cubicBLEDevice;
	private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RFStarManageListener listener;
	private boolean scanning;

	private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.RFstarBLEManageListener(device, rssi, scanRecord);
				}
			});
		}
	};

	private final Runnable stopScan = new Runnable() {
		@Override
		public void run() {
			stopScanBluetoothDevice();
		}
	};

	public BluetoothManager(Context context) {
	}

	public void setRFstarBLEManagerListener(RFStarManageListener listener) {
		this.listener = listener;
	}

	/**
	 * When Bluetooth is off, asks the user to switch it on; the answer comes to the activity's
	 * onActivityResult with REQUEST_ENABLE_BT.
	 */
	public boolean isEdnabled(Activity activity) {
		if (bluetoothAdapter.isEnabled()) {
			return true;
		}
		activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
		return false;
	}

	public void startScanBluetoothDevice() {
		if (scanning) {
			bluetoothAdapter.stopLeScan(leScanCallback);
			handler.removeCallbacks(stopScan);
		}
		scanning = true;
		listener.RFstarBLEManageStartScan();
		bluetoothAdapter.startLeScan(leScanCallback);
		handler.postDelayed(stopScan, SCAN_PERIOD);
	}

	/**
	 * Does nothing when no scan runs.
	 */
	public void stopScanBluetoothDevice() {
		if (!scanning) {
			return;
		}
		scanning = false;
		handler.removeCallbacks(stopScan);
		bluetoothAdapter.stopLeScan(leScanCallback);
		listener.RFstarBLEManageStopScan();
	}

	/**
	 * Scans again once the user has switched Bluetooth on.
	 */
	public void onRequestResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
			startScanBluetoothDevice();
		}
	}
}
