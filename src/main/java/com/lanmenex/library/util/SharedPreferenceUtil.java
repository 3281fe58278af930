/*
 * Wraps a single SharedPreferences file with typed getters and putters. Each putter opens its own
 * editor and calls apply, so the value can be read back at once while the disk write finishes
 * later. The default preferences file has one shared wrapper that is created lazily, while the
 * constructor builds a new wrapper over a named file on every call.
 */
package com.lanmenex.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** One SharedPreferences file. */
public class SharedPreferenceUtil {

	/**
	 * Built from the application context, so the shared wrapper does not keep an activity alive.
	 */
	private static SharedPreferenceUtil defaultInstance;
	private final SharedPreferences sp;

	/** The app's default preferences file. */
	public static synchronized SharedPreferenceUtil getInstance(Context context) {
		if (defaultInstance == null) {
			defaultInstance = new SharedPreferenceUtil(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
		}
		return defaultInstance;
	}

	/** The preferences file of the given name. */
	public SharedPreferenceUtil(Context context, String name) {
		// MODE_PRIVATE keeps the file private to this app; wrappers built with the same name read
		// and write the same data.
		this(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	private SharedPreferenceUtil(SharedPreferences sp) {
		this.sp = sp;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	/**
	 * A key that was stored with another type makes SharedPreferences throw ClassCastException
	 * instead of returning defValue.
	 */
	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}

	public void remove(String key) {
		sp.edit().remove(key).apply();
	}

	public void removeAll() {
		// Clears every key in this one file; other preference files are not touched.
		sp.edit().clear().apply();
	}
}
