// Stand-in for the NetEase live-streaming SDK's logger: lets the app's code run; writes to logcat
// (level 1 as an error, others as info).
package com.netease.LSMediaCapture;

import android.util.Log;

public class LsLogUtil {
    public void writeLog(int level, String message, String type) {
        Log.println(level == 1 ? Log.ERROR : Log.INFO, "LsLogUtil", type + ": " + message);
    }
}
