/*
 * Keeps the application context and a main-thread Handler in static fields that init fills. Every
 * other method reads one of these fields, so any call made before init throws a
 * NullPointerException. On top of them it offers resources, dp/px conversion, showing and hiding
 * the soft keyboard, the package version, the channel meta-data and posting runnables to the main
 * thread.
 */
package com.prisano.lxm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;

/**
 * App-wide access to the Application context and a main-thread Handler. init must run first
 * (AppContext.onCreate).
 */
public class UIUtils {

    private static Context sContext;
    private static Handler sHandler;

    public static void init(Context context) {
        // Prefers the application context, so the static field does not keep a passed-in Activity
        // alive. It falls back to the given context only when getApplicationContext returns null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Bound to the main looper, so posted runnables run on the UI thread whichever thread
        // called init.
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return sContext;
    }

    public static Resources getResources() {
        return sContext.getResources();
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static File getCacheDir() {
        return sContext.getCacheDir();
    }

    /** Runs r on the main thread. */
    public static void post(Runnable r) {
        sHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        sHandler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        // Drops any pending run of this same Runnable instance, whether it came from post or from
        // postDelayed.
        sHandler.removeCallbacks(r);
    }

    public static float dp2px(float dp) {
        // No rounding is done: 10 dp at density 2.0 gives 20.0 px, and at 1.5 gives 15.0 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    public static float px2dp(float px) {
        return px / getResources().getDisplayMetrics().density;
    }

    public static void hideKeyBorad(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 ask only for the basic package fields, which is enough for the version name
            // and code.
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked exception into an unchecked one, so callers of the version getters
            // need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    /** The UMENG_CHANNEL meta-data of the application, or null. */
    public static String getChannel() {
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPkgInstalled(String packageName) {
        // Umeng's DeviceConfig checks whether the package exists, using the stored context.
        return DeviceConfig.isAppInstalled(packageName, sContext);
    }
}
