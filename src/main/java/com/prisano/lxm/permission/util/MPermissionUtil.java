/*
 * Keeps the part after the last dot of each name and joins them with commas, e.g.
 * android.permission.CAMERA and android.permission.RECORD_AUDIO give "CAMERA,RECORD_AUDIO"; a null
 * list gives an empty string.
 */
package com.prisano.lxm.permission.util;

import java.util.List;

public class MPermissionUtil {

    /** Permission names without the "android.permission." prefix, joined by commas. */
    public static String toString(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        if (permissions != null) {
            for (String p : permissions) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(p.substring(p.lastIndexOf('.') + 1));
            }
        }
        return sb.toString();
    }
}
