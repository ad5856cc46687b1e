/*
 * Stand-in for com.baidu.android.pushservice.PushManager (Baidu push SDK), which no package registry
 * serves. Only the member the app calls.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.Random;

public class PushManager {

	/** Preferences where the binding is kept (read by com.baidu.push.PushUtils). */
	public static final String PREFS = "baidu_push";

	/**
	 * "Binds" this install: gives it a channel id and a user id, kept in PREFS under "channel_id"
	 * and "user_id". The SDK hands the pair to the app's push receiver; the app declares none.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Random random = new Random();
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("channel_id", String.valueOf(random.nextLong() & Long.MAX_VALUE))
				.putString("user_id", String.valueOf(random.nextLong() & Long.MAX_VALUE))
				.apply();
	}
}
