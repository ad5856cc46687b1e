/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
 * Typed text stands in for speech. Only the members the app calls.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hears only text handed to setTypedText. The recognizer dialog takes that text first when it is
 * shown; otherwise startListening delivers it.
 */
public class SpeechRecognizer {

	private static String typedText;

	private final Map<String, String> params = new HashMap<String, String>();
	private RecognizerListener listener;

	/**
	 * The next "spoken" text, used once by the next dialog or recognizer that listens.
	 */
	public static void setTypedText(String text) {
		typedText = text;
	}

	/**
	 * Stand-in only: returns the typed text and clears it.
	 */
	public static String takeTypedText() {
		String text = typedText;
		typedText = null;
		return text;
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		listener.onInit(0);
		return recognizer;
	}

	/**
	 * "params" with a null value clears every parameter.
	 */
	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	public int startListening(RecognizerListener recognizerListener) {
		listener = recognizerListener;
		listener.onBeginOfSpeech();
		String text = takeTypedText();
		if (text != null) {
			listener.onEndOfSpeech();
			listener.onResult(RecognizerResult.ofText(text), true);
			listener = null;
		}
		return 0;
	}

	public void stopListening() {
		listener = null;
	}

	public void cancel() {
		listener = null;
	}

	public void destroy() {
		listener = null;
	}
}
