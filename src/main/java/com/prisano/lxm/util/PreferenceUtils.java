package com.prisano.lxm.util;

import android.content.Context;

import com.lanmenex.library.util.SharedPreferenceUtil;

/**
 * Static access to the app's default preferences (the store of SharedPreferenceUtil.getInstance).
 * Defaults when a key is absent: null, false, 0.
 */
public class PreferenceUtils {

    private static SharedPreferenceUtil sp(Context context) {
        return SharedPreferenceUtil.getInstance(context);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).putString(key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).putBoolean(key, value);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).putInt(key, value);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).putLong(key, value);
    }

    /** Removes the key. */
    public static void clean(Context context, String key) {
        sp(context).remove(key);
    }
}
