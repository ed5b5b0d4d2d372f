/*
 * Turns a millisecond timestamp into a Chinese label relative to now. format chooses a bucket from
 * the elapsed time: just now, minutes, hours, yesterday, days, months or years. Each count is
 * truncated and never shown below 1. getString instead groups by calendar day against the start of
 * today and falls back to a yyyy-MM-dd date.
 */
package com.talberix.xkfriendclient.activity.utiltool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final String TAG = TimeUtil.class.getSimpleName();

    private static final long ONE_SECOND = 1000;

    private static final long ONE_MINUTE = 60 * ONE_SECOND;

    private static final long ONE_HOUR = 60 * ONE_MINUTE;

    private static final long ONE_DAY = 24 * ONE_HOUR;

    private static final long ONE_WEEK = 7 * ONE_DAY;

    private static final String ONE_SECOND_AGO = "刚刚";

    private static final String ONE_MINUTE_AGO = "分钟前";

    private static final String ONE_HOUR_AGO = "小时前";

    private static final String ONE_DAY_AGO = "天前";

    private static final String ONE_MONTH_AGO = "月前";

    private static final String ONE_YEAR_AGO = "年前";

    public static String format(long time) {
        // Future timestamps give a negative delta, so they take the first branch.
        long delta = new Date().getTime() - time;

        if (delta < 1 * ONE_MINUTE) {
            return ONE_SECOND_AGO;
        }
        if (delta < 45 * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        // From 45 to 59 minutes, toHours returns 0, and the clamp below turns that into 1, so the
        // label reads one hour.
        if (delta < 24 * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        if (delta < 48 * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30 * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        // 12 * 4 weeks is 336 days. Below that, months count 30-day blocks, so 100 days gives 3.
        if (delta < 12 * 4 * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            // Past 336 days, toYears divides by 360 days, so 340 days gives 0 and is shown as 1.
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }

    /**
     * Each converter truncates the result of the one before it. With 30-day months and 12-month
     * years, a year here is 360 days.
     */
    private static long toSeconds(long date) {
        return date / ONE_SECOND;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60;
    }

    private static long toDays(long date) {
        return toHours(date) / 24;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12;
    }


    public static String getString(long time) {
        long currentTime = System.currentTimeMillis();//当前时间

        Date nowDate = new Date(currentTime);//当前时间的date对象
        // Finds the start of today by subtracting the current hour, minute and second fields,
        // taken in the default time zone, from now.
        Date todayStart = new Date(currentTime - ((nowDate.getHours() * 60 * 60) + (nowDate.getMinutes() * 60) + (nowDate.getSeconds())) * 1000);

        if (time >= todayStart.getTime()) {
            return "今天";
        } else if (time >= (todayStart.getTime() - (24 * 60 * 60 * 1000))) {
            return "昨天";
        } else if (time >= (todayStart.getTime() - (24 * 60 * 60 * 1000 * 2))) {
            return "前天";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        }
    }
}
