/*
 * Wraps a whole parameter map as one JSON string under a single request key.
 */
package com.alrara.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DataConvertor {
	private static final String LOGISTICS_INTERFACE = "logistics_interface";

	/**
	 * For input {"a":1}, Gson yields params {logistics_interface={"a":1}}; a null or empty map
	 * returns a new empty map.
	 */
	public static Map<String, String> encode(final Map<String, ?> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null && !map.isEmpty()) {
			Gson gson = new Gson();
			final String data = gson.toJson(map);
			params.put(LOGISTICS_INTERFACE, data);
		}
		return params;
	}

}
