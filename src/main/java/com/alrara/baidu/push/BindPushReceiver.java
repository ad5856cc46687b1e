package com.alrara.baidu.push;

import android.content.Context;

import com.alrara.manager.GlobalManager;
import com.alrara.utils.JLog;
import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * The push receiver the manifest declares: the push SDK hands it the binding that
 * PushManager.startWork asked for, and it binds that channel id and user id to the logged-in user.
 */
public class BindPushReceiver extends PushMessageReceiver implements BindPushModel {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// 0: the install is bound
		if (errorCode == 0) {
			new BindPushPresenter(this).bindPush(GlobalManager.getinstance().getLastLogonUser().getUserid(),
					channelId, userId, "3");
		}
	}

	@Override
	public void onBindPushStarted() {
	}

	@Override
	public void onBindPushSuccessed(String result) {
		JLog.i("bindPush: " + result);
	}

	@Override
	public void onBindPushFailed(String errorMsg, Exception exception) {
		JLog.i("bindPush failed: " + errorMsg);
	}

	@Override
	public void onBindPushFinished() {
	}
}
