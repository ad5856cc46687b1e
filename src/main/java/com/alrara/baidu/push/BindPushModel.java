/*
 * Callbacks fired by BindPushPresenter from its task's hooks: start, success with the server
 * message, failure with a message or exception, and finish.
 */
package com.alrara.baidu.push;

import com.alrara.ui.define_interface.BaseViewModel;

/**
 * BindPush action feedback call back interface
 */
public interface BindPushModel extends BaseViewModel {

	void onBindPushStarted();

	void onBindPushSuccessed(String result);

	void onBindPushFailed(String errorMsg, Exception exception);

	void onBindPushFinished();
}
