/*
 * Wraps one private SharedPreferences file, chosen by name at construction, behind typed get and
 * put helpers. Only subclasses and code in the same package can reach these helpers, and every
 * write commits synchronously.
 */
package com.fb.antiloss.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceStore {

	private SharedPreferences prefs;

	protected PreferenceStore(Context context, String spName) {
		Log.i("SP", "context  = :" + context + "   spName : " + spName);
		prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	protected void putInt(String key, int value) {
		// Each put opens its own editor, and commit() blocks until the value is stored, so several
		// puts mean several separate writes.
		prefs.edit().putInt(key, value).commit();
	}

	protected void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	protected void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	protected int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	protected String getString(String key, String defValues) {
		return prefs.getString(key, defValues);
	}

	protected boolean getBoolean(String key, boolean defValues) {
		return prefs.getBoolean(key, defValues);
	}
}
