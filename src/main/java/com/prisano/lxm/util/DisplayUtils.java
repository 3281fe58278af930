package com.prisano.lxm.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class DisplayUtils {

    /** Scales the bitmap to width x height, or to fit inside them when keepRatio is set. */
    public static Bitmap reduce(Bitmap bitmap, int width, int height, boolean keepRatio) {
        float sx = (float) width / bitmap.getWidth(), sy = (float) height / bitmap.getHeight();
        if (keepRatio) {
            sx = sy = Math.min(sx, sy);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Rotates by 90 degrees clockwise. */
    public static Bitmap toturn(Bitmap bitmap) {
        return toturn(bitmap, 90);
    }

    public static Bitmap toturn(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The rotation (0, 90, 180 or 270) recorded in the image's EXIF data. */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
