package com.lanmenex.library.util;

import android.content.Context;

import java.io.File;

public class StorageUtil {

	/**
	 * Directory under the app's (external, else internal) cache dir, created if missing. The
	 * returned path ends with "/", so callers append a file name.
	 */
	public static String getFileCachePath(Context context, String subDir) {
		File root = context.getExternalCacheDir();
		if (root == null) {
			root = context.getCacheDir();
		}
		File dir = new File(root, subDir);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
