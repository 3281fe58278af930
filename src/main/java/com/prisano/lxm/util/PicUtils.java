/*
 * Saves a bitmap as a timestamped JPEG in the DCIM folder of external storage, asks the media
 * scanner to index it, and reports the outcome with a toast posted through UIUtils. A single
 * static method does all of this and does nothing when storage is not mounted.
 */
package com.prisano.lxm.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Time;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtils {
    /**
     * 保存图片
     *
     * @param bitmap
     */
    public static void savePicture(Bitmap bitmap) {
        // When external storage is not mounted, the method returns without writing anything or
        // showing a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File sdcard = Environment.getExternalStorageDirectory();

                Time t = new Time();
                t.setToNow();
                // The return value of mkdirs is ignored, so a failure to create DCIM surfaces
                // later as an IOException from createNewFile or the stream.
                File DCIMFloder = new File(sdcard.getCanonicalPath() + "/DCIM");
                if (!DCIMFloder.exists())
                    DCIMFloder.mkdirs();

                // Time.month is zero-based, hence the +1. The year is padded to four digits and
                // every other field to two, so a month field of 0 is written as 01.
                String CRACheckPath = sdcard.getCanonicalPath() +
                        "/DCIM" + String.format("/ReeCam%04d%02d%02d%02d%02d%02d.jpg",
                        t.year, t.month + 1, t.monthDay,
                        t.hour, t.minute, t.second);
                File CRAFile = new File(CRACheckPath);
                CRAFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(CRAFile);
                try {
                    // Quality 100 is the top of the JPEG range, and the finally block closes the
                    // stream even when compress throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

                //通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(CRAFile);
                intent.setData(uri);
                UIUtils.getContext().sendBroadcast(intent);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // FileNotFoundException must be caught before IOException because it is a
                // subclass. Both branches log the error and show the same failure toast.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (IOException e) {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }
        }
    }
}
