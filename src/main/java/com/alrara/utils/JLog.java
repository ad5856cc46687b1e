/*
 * Sends info messages and throwables, with their stack traces, to the Android log under one fixed
 * tag.
 */
package com.alrara.utils;

import android.util.Log;

/**
 * App log under one tag.
 */
public class JLog {
	private static final String TAG = "alrara";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(Throwable e) {
		Log.e(TAG, e.toString(), e);
	}
}
