/*
 * Turns drawables into bitmaps and makes grey copies of bitmaps, with their brightness scaled by a
 * colour matrix drawn through a Paint.
 */
package com.lanmenex.library.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	public static Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// Returned as is, without drawing into a new bitmap.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is clamped to at least 1
		// pixel to keep createBitmap valid.
		int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must be set before draw, or the drawable paints into whatever bounds it had
		// before.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Grey copy of the bitmap with its lightness set by lum on a 0..255 scale: 127 keeps the
	 * brightness, lower values darken.
	 */
	public static Bitmap lum(Bitmap bitmap, int lum) {
		if (bitmap == null) {
			return null;
		}
		// Maps lum to an RGB multiplier: 127 gives 1.0, 0 gives 0.0 (black), 254 gives 2.0 and 255
		// gives about 2.008.
		float scale = (lum - 127) / 127f + 1;
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		ColorMatrix lumMatrix = new ColorMatrix();
		lumMatrix.setScale(scale, scale, scale, 1);
		// postConcat applies desaturation first and scaling second; the alpha factor of 1 keeps
		// transparency unchanged.
		matrix.postConcat(lumMatrix);
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
