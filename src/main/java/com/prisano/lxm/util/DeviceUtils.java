/*
 * Device helpers: a lazily built UUID derived from the telephony device ID and cached in a static
 * field, and a check of where a package's activity sits among the running tasks.
 */
package com.prisano.lxm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Cached across calls; while the device ID is unavailable it stays null and the lookup is
     * retried on the next call.
     */
    private static UUID uuid = null;

    public static UUID getDeviceUUID(Context context) {
        if (context == null) {
            return null;
        }
        if (DeviceUtils.uuid == null) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            if (deviceId != null) {
                // Name-based UUID, so the same device ID yields the same UUID on every run.
                DeviceUtils.uuid = UUID.nameUUIDFromBytes(deviceId.getBytes());
            }
        }
        return DeviceUtils.uuid;

    }

    /**
     * Returns 1 when pkgName owns the top activity of the first listed task, 2 when it tops
     * another of the up to 20 tasks fetched, and 3 when it tops none of them.
     */
    public static int getAppSatus(Context context, String pkgName) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> task = activityManager
                .getRunningTasks(20);
        // getRunningTasks lists the most recent task first, so index 0 is the foreground task.
        if (!task.get(0).topActivity.getPackageName().equals(pkgName)) {
            for (final ActivityManager.RunningTaskInfo running : task) {
                if (running.topActivity.getPackageName().equals(pkgName)) {
                    return 2;
                }
            }
            return 3;
        }
        return 1;
    }

}
