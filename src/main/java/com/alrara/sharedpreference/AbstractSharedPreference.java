/*
 * Wraps one private preferences file, opened by name at construction, with typed reads that fall
 * back to a default and typed writes for subclasses.
 */
package com.alrara.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private SharedPreferences file, by name.
 */
public abstract class AbstractSharedPreference {
	private final SharedPreferences preferences;

	public AbstractSharedPreference(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected String read(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	protected boolean read(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	protected void write(String key, String value) {
		// Each write commits one key through apply, which updates memory at once and writes to
		// disk in the background.
		preferences.edit().putString(key, value).apply();
	}

	protected void write(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
