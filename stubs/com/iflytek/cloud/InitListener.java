/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
 * Typed text stands in for speech. Only the members the app calls.
 */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
