package com.prisano.lxm.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    public static String getDateTimeString(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDatetime() {
        return getDateTimeString(System.currentTimeMillis(), DATETIME);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String getDatetime(long millis) {
        return getDateTimeString(millis, "yyyy-MM-dd HH:mm");
    }

    /** "今天" for a time of today when showToday is set, otherwise the date "yyyy-MM-dd". */
    public static String getTimeString(long millis, boolean showToday) {
        String date = getDateTimeString(millis, "yyyy-MM-dd");
        if (showToday && date.equals(getDateTimeString(System.currentTimeMillis(), "yyyy-MM-dd"))) {
            return "今天";
        }
        return date;
    }

    /** Epoch millis of a "yyyy-MM-dd HH:mm:ss" string; 0 if it does not parse. */
    public static long getDateFromFormatString(String time) {
        if (time == null) {
            return 0;
        }
        Date date = new SimpleDateFormat(DATETIME).parse(time, new ParsePosition(0));
        return date == null ? 0 : date.getTime();
    }

    /** e.g. "6月1日 星期三". */
    public static String getTodayTime(Date date) {
        return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(date);
    }
}
