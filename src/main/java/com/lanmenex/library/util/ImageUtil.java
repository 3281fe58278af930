package com.lanmenex.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

	/**
	 * Decodes srcPath scaled down to fit maxWidth x maxHeight (never enlarged) and writes it as JPEG
	 * to dstPath (which may be srcPath). Returns the written file, or null when the source cannot
	 * be decoded or written.
	 */
	public static File compressImage(String srcPath, String dstPath, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		if (scale < 1f) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			bitmap.recycle();
			bitmap = scaled;
		}
		File dst = new File(dstPath);
		if (dst.getParentFile() != null) {
			dst.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dst);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
				return null;
			}
			return dst;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
