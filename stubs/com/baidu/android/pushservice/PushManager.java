/*
 * Stand-in for com.baidu.android.pushservice.PushManager (Baidu push SDK), which no package registry
 * serves. Only the member the app calls.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class PushManager {

	/** Preferences where the binding is kept (read by com.baidu.push.PushUtils). */
	public static final String PREFS = "baidu_push";

	/** The action of the SDK's results, which the app's PushMessageReceiver is declared for. */
	static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	/**
	 * "Binds" this install: gives it a channel id and a user id, keeps them in PREFS and hands them
	 * to the app's push receiver (PushMessageReceiver.onBind).
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Random random = new Random();
		String channelId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
		String userId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("channel_id", channelId).putString("user_id", userId).apply();
		context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra("error_code", 0).putExtra("app_id", apiKey)
				.putExtra("user_id", userId).putExtra("channel_id", channelId));
	}
}
