package com.tencent.sportsgames.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing, and the relative times the feeds and the chat show.
 */
public class TimeUtil {

    public static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";

    public static String getDateString(long millis) {
        return getDateString(millis, FORMAT_SECOND);
    }

    public static String getDateString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getNowDateString() {
        return getDateString(System.currentTimeMillis());
    }

    public static String getTodayDate(String pattern) {
        return getDateString(System.currentTimeMillis(), pattern);
    }

    /** Seconds since the epoch at 00:00 today. */
    public static long getTodayTimeStamp() {
        return startOfDay(System.currentTimeMillis()) / 1000;
    }

    /** "yyyy-MM-dd HH:mm:ss" as milliseconds, as text; throws on other text. */
    public static String getMilliseconds(String dateTime) throws ParseException {
        return String.valueOf(new SimpleDateFormat(FORMAT_SECOND, Locale.getDefault()).parse(dateTime).getTime());
    }

    /** "yyyy-MM-dd HH:mm:ss" as a Date; null when it does not parse. */
    public static Date parseStringToDate(String dateTime) {
        return parse(dateTime, FORMAT_SECOND);
    }

    /** "yyyy-MM-dd HH:mm" as a Date; null when it does not parse. */
    public static Date parseStringToDateMinute(String dateTime) {
        return parse(dateTime, FORMAT_MINUTE);
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * How long ago, as a feed shows it: 刚刚 under a minute, N分钟前, N小时前 the same day, 昨天,
     * then MM-dd this year and yyyy-MM-dd before. "" for null.
     */
    public static String dateTimeToMomentCN(Date date) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long time = date.getTime();
        long diff = now - time;
        long todayStart = startOfDay(now);
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (time >= todayStart) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (time >= todayStart - 24 * 60 * 60 * 1000L) {
            return "昨天";
        }
        return getDateString(time, isSameYear(time, now) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * The time label of a chat message: HH:mm today, 昨天 HH:mm, MM-dd HH:mm this year, else
     * yyyy-MM-dd HH:mm.
     */
    public static String getConversationTime(long time, long now) {
        long todayStart = startOfDay(now);
        if (time >= todayStart) {
            return getDateString(time, "HH:mm");
        }
        if (time >= todayStart - 24 * 60 * 60 * 1000L) {
            return "昨天 " + getDateString(time, "HH:mm");
        }
        return getDateString(time, isSameYear(time, now) ? "MM-dd HH:mm" : FORMAT_MINUTE);
    }

    /** A player's time: "mm:ss", or "h:mm:ss" from an hour on. */
    public static String stringForTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }
}
