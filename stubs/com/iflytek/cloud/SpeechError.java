/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
 * Typed text stands in for speech. Only the members the app calls.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

	/** Nothing was said (here: nothing was typed). */
	public static final int NO_SPEECH = 10118;

	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public String getPlainDescription(boolean containErrorCode) {
		return containErrorCode ? getMessage() + " (" + errorCode + ")" : getMessage();
	}
}
