package com.talberix.im;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lists and details. Times are milliseconds unless a method says otherwise.
 */
public class DateUtil {

	private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;

	/**
	 * The time of a post as the feeds show it: "刚刚" within a minute, "n分钟前" within an hour,
	 * "n小时前" earlier the same day, "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd".
	 */
	public static String getWaterFallShowTime(long time) {
		long now = System.currentTimeMillis();
		long delta = now - time;
		if (delta < MINUTE) {
			return "刚刚";
		}
		if (delta < HOUR) {
			return delta / MINUTE + "分钟前";
		}
		if (isSameDay(time, now)) {
			return delta / HOUR + "小时前";
		}
		if (isSameDay(time, now - 24 * HOUR)) {
			return "昨天 " + format(time, "HH:mm");
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			return format(time, "MM-dd HH:mm");
		}
		return format(time, "yyyy-MM-dd");
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String getMinute(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** "yyyy-MM-dd" */
	public static String getDay(long time) {
		return format(time, "yyyy-MM-dd");
	}

	/** "yyyy-MM-dd HH:mm:ss" */
	public static String getMillon(long time) {
		return format(time, DEFAULT_FORMAT);
	}

	/** The month and the day of the month, e.g. {"3", "14"}. */
	public static String[] getMonthDay(long time) {
		return new String[] { format(time, "M"), format(time, "d") };
	}

	public static boolean isSameDay(long time1, long time2) {
		return format(time1, "yyyyMMdd").equals(format(time2, "yyyyMMdd"));
	}

	/** Parses text in the given format (null = "yyyy-MM-dd HH:mm:ss"); null if it does not parse. */
	public static Date str2Date(String str, String format) {
		try {
			return new SimpleDateFormat(format == null ? DEFAULT_FORMAT : format, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String date2Str(Calendar calendar, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
	}

	private static String format(long time, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
	}
}
