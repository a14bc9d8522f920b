/*
 * Reads and writes booleans and strings in one private SharedPreferences file named after the
 * app's package. Before each access the resource id is turned into its key string through the
 * context. Each write is committed before the setter returns.
 */
package com.cyrolio.de.weltderwunder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's stored choices, keyed by string resources.
 */
@Singleton
public class PreferencesService {
	private final Context _context;
	private final SharedPreferences _preferences;

	@Inject
	public PreferencesService(Context context) {
		_context = context;
		_preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Null when never stored.
	 */
	public Boolean getBoolean(int keyResId) {
		String key = _context.getString(keyResId);
		// The contains check is needed because getBoolean's default false cannot tell a stored
		// false from no entry: never set gives null, a stored false gives FALSE.
		return _preferences.contains(key) ? _preferences.getBoolean(key, false) : null;
	}

	public void setBoolean(int keyResId, boolean value) {
		// commit writes synchronously, so the value is stored once the call returns.
		_preferences.edit().putBoolean(_context.getString(keyResId), value).commit();
	}

	/**
	 * Null when never stored.
	 */
	public String getString(int keyResId) {
		return _preferences.getString(_context.getString(keyResId), null);
	}

	public void setString(int keyResId, String value) {
		_preferences.edit().putString(_context.getString(keyResId), value).commit();
	}
}
