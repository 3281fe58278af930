/*
 * Keeps one process-wide holder of five preference stores, built on the first getInstance call
 * with that call's context; contexts passed later are ignored. The default, app_config and
 * app_cache stores are fixed for the life of the process. The two user stores start on the shared
 * "user_data" and "user_cache" files and are replaced whenever a setter runs. Callers that kept an
 * earlier user store go on reading and writing the earlier file.
 */
package com.lanmenex.library.cache;

import android.content.Context;

import com.lanmenex.library.util.SharedPreferenceUtil;

/**
 * The app's preference stores: default, app config and app cache are fixed files; user data and
 * user cache are files per uid, switched by setUserData / setUserCache (shared "no user" files
 * until then).
 */
public class SharedPreferenceCache {

	private static SharedPreferenceCache instance;
	private final SharedPreferenceUtil defaultSP, appConfigSP, appCacheSP;
	/**
	 * Not final because setUserData and setUserCache replace them; uid "42" switches to the files
	 * "user_data_42" and "user_cache_42".
	 */
	private SharedPreferenceUtil userDataSP, userCacheSP;

	private SharedPreferenceCache(Context context) {
		defaultSP = SharedPreferenceUtil.getInstance(context);
		appConfigSP = new SharedPreferenceUtil(context, "app_config");
		appCacheSP = new SharedPreferenceUtil(context, "app_cache");
		userDataSP = new SharedPreferenceUtil(context, "user_data");
		userCacheSP = new SharedPreferenceUtil(context, "user_cache");
	}

	/**
	 * Synchronized so that two first calls racing each other still build only one instance.
	 */
	public static synchronized SharedPreferenceCache getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferenceCache(context);
		}
		return instance;
	}

	public SharedPreferenceUtil getDefaultSharedPreference() {
		return defaultSP;
	}

	public SharedPreferenceUtil getAppConfigSharedPreference() {
		return appConfigSP;
	}

	public SharedPreferenceUtil getAppCacheSharedPreference() {
		return appCacheSP;
	}

	public SharedPreferenceUtil getUserDataSharedPreference() {
		return userDataSP;
	}

	public SharedPreferenceUtil getUserCacheSharedPreference() {
		return userCacheSP;
	}

	public SharedPreferenceUtil setUserData(Context context, String uid) {
		// Builds a new wrapper and neither clears nor deletes the previous user file; a null uid
		// is concatenated as text and gives "user_data_null".
		return userDataSP = new SharedPreferenceUtil(context, "user_data_" + uid);
	}

	public SharedPreferenceUtil setUserCache(Context context, String uid) {
		return userCacheSP = new SharedPreferenceUtil(context, "user_cache_" + uid);
	}
}
