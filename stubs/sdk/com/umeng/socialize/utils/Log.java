// Stand-in for the Umeng social SDK's logger: writes to logcat.
package com.umeng.socialize.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
