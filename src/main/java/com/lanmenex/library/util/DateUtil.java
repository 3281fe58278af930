package com.lanmenex.library.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private static final String FULL = "yyyy-MM-dd HH:mm";

	/** Formats the current time with the given pattern. */
	public static String nowtime(String pattern) {
		return formatDateTime(System.currentTimeMillis(), pattern);
	}

	public static String formatDateTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** shortPattern for a time in the current year, pattern for any other year. */
	public static String formatDateTime(long millis, String pattern, String shortPattern) {
		Calendar now = Calendar.getInstance(), time = Calendar.getInstance();
		time.setTimeInMillis(millis);
		return formatDateTime(millis, now.get(Calendar.YEAR) == time.get(Calendar.YEAR) ? shortPattern : pattern);
	}

	/**
	 * Takes epoch milliseconds or a "yyyy-MM-dd HH:mm" string; drops the year for the current year.
	 * Text that is neither is returned unchanged.
	 */
	public static String formatDateTime(String time) {
		if (StringUtil.isEmpty(time)) {
			return time;
		}
		long millis;
		if (time.matches("\\d+")) {
			millis = Long.parseLong(time);
		} else {
			Date date = new SimpleDateFormat(FULL).parse(time, new ParsePosition(0));
			if (date == null) {
				return time;
			}
			millis = date.getTime();
		}
		return formatDateTime(millis, FULL, "MM-dd HH:mm");
	}
}
