/*
 * Passes error-level messages straight to Android's Log under the caller's tag.
 */
package com.lanmenex.library.util;

import android.util.Log;

public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
