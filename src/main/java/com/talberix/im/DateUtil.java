/*
 * Formats millisecond timestamps as text in fixed patterns and parses text back into a Date. Each
 * call builds its own SimpleDateFormat with Locale.CHINA, so no formatter state is shared between
 * calls or threads. Day-level results come from the formatted yyyy-MM-dd text in the device's
 * default time zone.
 */
package com.talberix.im;

import com.talberix.xkfriendclient.activity.utiltool.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示与转换，时间均为毫秒
 */
public class DateUtil {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 列表中显示的相对时间，如“3分钟前”、“昨天” */
    public static String getWaterFallShowTime(long time) {
        return TimeUtil.format(time);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getMinute(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd */
    public static String getDay(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getMillon(long time) {
        return format(time, DEFAULT_PATTERN);
    }

    /** {月, 日} */
    public static String[] getMonthDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH counts from 0, hence the +1: a time in March gives {"3", day}, with no
        // leading zeros.
        return new String[]{String.valueOf(calendar.get(Calendar.MONTH) + 1),
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))};
    }

    public static boolean isSameDay(long time1, long time2) {
        // Compares the formatted dates, so 23:59 and 00:01 of the next day differ, while any two
        // hours of the same calendar day match.
        return getDay(time1).equals(getDay(time2));
    }

    public static String date2Str(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /** pattern为null时按yyyy-MM-dd HH:mm:ss解析，无法解析时为null */
    public static Date str2Date(String str, String pattern) {
        try {
            // Only ParseException is caught. DateFormat.parse reads from the start of the text, so
            // trailing text after a matching prefix is ignored rather than rejected.
            return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
