package com.prisano.lxm.view.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a chat message: their paths, their bitmaps, and the index of
 * the first path not yet turned into a bitmap (max).
 */
public class Bimp {
    public static int max = 0;
    public static List<String> paths = new ArrayList<String>();
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /** Decodes the image at path, halved as often as needed to fit within 1000 x 1000. */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) throw new IOException("not an image: " + path);
        int sample = 1;
        while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
