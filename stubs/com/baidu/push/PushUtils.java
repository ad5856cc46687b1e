/*
 * Stand-in for com.baidu.push.PushUtils (helper shipped with the Baidu push SDK samples), which no
 * package registry serves. Only the members the app calls.
 */
package com.baidu.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.android.pushservice.PushManager;

public class PushUtils {

	public static boolean isBind(Context context) {
		return context.getSharedPreferences(PushManager.PREFS, Context.MODE_PRIVATE).contains("channel_id");
	}

	/**
	 * The application's manifest meta-data value for the key, or null when there is none.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
