package com.prisano.lxm.live.explosion;

import android.content.res.Resources;

public class Utils {
    /** dp in pixels of the screen. */
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
