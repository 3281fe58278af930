package com.prisano.lxm.view.photo;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /** Where the chat's camera photos go (see ChatPhotoPopupWindow). */
    private static File dir() {
        return new File(Environment.getExternalStorageDirectory(), "lxm_img");
    }

    /** Writes the bitmap as a JPEG to the file at path, replacing it. */
    public static void saveBitmap(Bitmap bm, String path) {
        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(path);
            saved = bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) try {
                out.close();
            } catch (IOException ignored) {
                saved = false;
            }
            if (out != null && !saved) new File(path).delete();
        }
    }

    /** Deletes the photos of earlier messages. */
    public static void deleteDir() {
        File[] files = dir().listFiles();
        if (files == null) return;
        for (File f : files) f.delete();
    }
}
