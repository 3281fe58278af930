/*
 * Resolves a picked image's Uri to a file path. Document URIs from the external-storage, downloads
 * and media providers are each handled on their own. Other content URIs are queried for the DATA
 * column, file URIs give their path, and anything else gives null. getDataColumn runs the
 * one-column query and closes its cursor.
 */
package com.prisano.lxm.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriUtils {

    /** File path of a picked image: document, content or file URI; null if it has none. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            String[] split = id.split(":");
            String authority = uri.getAuthority();
            // A document id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
            // and the path becomes the external storage directory plus "/DCIM/a.jpg".
            if ("com.android.externalstorage.documents".equals(authority) && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The download document id is used as a numeric row id; a non-numeric id
                    // throws NumberFormatException and yields null.
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && "image".equals(split[0])) {
                // An id such as "image:42" queries the images table for the row whose _ID is 42.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            // Other authorities, and media documents that are not images, have no path here.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; getColumnIndexOrThrow throws if the result has no
                // DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            // Running in finally, this closes the cursor after a return and after an exception
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
