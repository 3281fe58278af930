/*
 * Reports whether a process with an exact name appears in the ActivityManager's list of running
 * app processes.
 */
package com.lanmenex.library.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AppUtil {

	/** Whether a process named packageName is running. */
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// A null process list is treated the same as no match. Names must match exactly, so a
		// "pkg:remote" process does not count for "pkg".
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (packageName.equals(info.processName)) {
					return true;
				}
			}
		}
		return false;
	}
}
