package com.prisano.lxm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Live show schedule helpers. */
public class DateUtil {

    /** Parses "yyyy-MM-dd HH:mm" (a trailing ":ss" is ignored). */
    public static Date stringToDate(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
    }

    /** 0: now is within [start, end] (on air); 1: before start (upcoming); 2: after end (over). */
    public static int getDateType(Date start, Date end, Date now) {
        if (now.before(start)) {
            return 1;
        }
        return now.after(end) ? 2 : 0;
    }
}
