/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
 * Typed text stands in for speech. Only the members the app calls.
 */
package com.iflytek.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}

	/**
	 * Stand-in only: the whole text as one last dictation result: {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}.
	 */
	public static RecognizerResult ofText(String text) {
		try {
			JSONObject word = new JSONObject().put("w", text);
			JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
			return new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws)).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
