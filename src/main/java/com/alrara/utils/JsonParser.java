package com.alrara.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speech recognizer's result JSON.
 */
public class JsonParser {

	/**
	 * {"ws":[{"cw":[{"w":"text"}]}, ...]} gives the first candidate word of every segment, joined.
	 */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				text.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			JLog.e(e);
		}
		return text.toString();
	}
}
