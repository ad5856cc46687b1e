/*
 * Tells whether the device has a network that is both active and connected, as the system
 * connectivity service reports it.
 */
package com.alrara.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	/**
	 * Kind of connection reported to a NetChangeObserver.
	 */
	public enum netType {
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means there is no network at all, so the method returns false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
