/*
 * Throttles repeated actions by keeping the last accepted time in shared static state and refusing
 * calls that arrive within one second of it.
 */
package com.prisano.lxm.util;

public class ClickUtils {

    public static long lastClickTime;
    public final static int MIN_CLICK_DELAY_TIME = 1000;

    static {
        lastClickTime = 0;
    }

    public static boolean isClickAllowed() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;

        // Strictly greater, so a call exactly 1000 ms later is still refused, and refused calls
        // leave lastClickTime unchanged.
        if (timeD > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
