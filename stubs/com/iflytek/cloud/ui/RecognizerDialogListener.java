/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
 * Typed text stands in for speech. Only the members the app calls.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);
}
