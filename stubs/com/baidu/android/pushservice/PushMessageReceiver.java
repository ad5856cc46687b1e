/*
 * Stand-in for com.baidu.android.pushservice.PushMessageReceiver (Baidu push SDK), which no package
 * registry serves: the receiver base class through which the SDK hands its results to the app's
 * receiver that the manifest declares. Only the member the app overrides: the binding's result.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (PushManager.ACTION_RECEIVE.equals(intent.getAction())) {
			onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
					intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"), intent.getStringExtra("request_id"));
		}
	}

	/** The result of PushManager.startWork; errorCode 0 means bound. */
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);
}
