package com.prisano.lxm.util;

import java.util.Calendar;

/** Display formats of epoch-millisecond times given as decimal strings. */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** "刚刚" / "n分钟前" / "n小时前" within the last day, else null. */
    private static String relative(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 0 || diff >= DAY) {
            return null;
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        return diff < HOUR ? diff / MINUTE + "分钟前" : diff / HOUR + "小时前";
    }

    /** Relative within the last day, else as formatDisplayToTime. */
    public static String formatDisplayTime(String millis) {
        String r = relative(Long.parseLong(millis));
        return r != null ? r : formatDisplayToTime(millis);
    }

    /** Relative within the last day, else formatted with pattern. */
    public static String formatDisplayTime(String millis, String pattern) {
        long time = Long.parseLong(millis);
        String r = relative(time);
        return r != null ? r : TimeUtil.getDateTimeString(time, pattern);
    }

    /** "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" in the current year, else "yyyy-MM-dd HH:mm". */
    public static String formatDisplayToTime(String millis) {
        long time = Long.parseLong(millis);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        if (time >= start && time < start + DAY) {
            return "今天 " + TimeUtil.getDateTimeString(time, "HH:mm");
        }
        if (time >= start - DAY && time < start) {
            return "昨天 " + TimeUtil.getDateTimeString(time, "HH:mm");
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return TimeUtil.getDateTimeString(time, c.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    public static String timeStamp2Date(String millis) {
        return timeStamp2Date(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String timeStamp2Date(String millis, String pattern) {
        return TimeUtil.getDateTimeString(Long.parseLong(millis), pattern);
    }
}
