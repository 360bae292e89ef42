package com.raltevia.core.tools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server times are text such as "2021-03-05 08:30:00" (also without seconds or without a time).
 */
public class TimeUtils {
    public static final String FORMAT_YEAR_MOUTH_DAY = DateUtil.YYYY_MM_DD;
    public static final String FORMAT_YEAR_MOUTH_DAY_2 = "yyyy年MM月dd日";
    public static final String FORMAT_MONTH_DAY_2 = "MM/dd";
    public static final String DATA_FORMAT_YEAR_MOUTH = DateUtil.YYYY_MM;
    public static final String DEFAULT_DATE_FORMAT = DateUtil.YYYY_MM_DD_HH_MM_MID_LINE;
    public static final String DATE_FORMAT_DATE = DateUtil.YYYY_MM_DD;
    public static final String DATE_FORMAT_DATE_TIME = DateUtil.FORMAT;

    /** The date of a server time, or null when the text is empty or not a date. */
    public static Date getDate(String time) {
        if (time == null) {
            return null;
        }
        for (String format : new String[]{DateUtil.FORMAT, DEFAULT_DATE_FORMAT, DateUtil.YYYY_MM_DD}) {
            ParsePosition position = new ParsePosition(0);
            Date date = new SimpleDateFormat(format, Locale.CHINA).parse(time.trim(), position);
            if (date != null && position.getIndex() == time.trim().length()) {
                return date;
            }
        }
        return null;
    }

    /** The date in the format, or "" for no date. */
    public static String getTime(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** e.g. "2021-03-05" */
    public static String getDateTime(String time) {
        return getTime(getDate(time), FORMAT_YEAR_MOUTH_DAY);
    }

    /** The day of the month, e.g. "05". */
    public static String getDay(Date date) {
        return getTime(date, "dd");
    }

    /** e.g. "2021.03.05" */
    public static String getDayTime(String time) {
        return getTime(getDate(time), "yyyy.MM.dd");
    }

    /** e.g. "03-05 08:30" */
    public static String getShortTime(String time) {
        return getTime(getDate(time), DateUtil.MM_dd_HH_MM);
    }

    /** e.g. "2021-03-05", the form of the server's day keys. */
    public static String getTimeDay(Date date) {
        return getTime(date, FORMAT_YEAR_MOUTH_DAY);
    }

    /** Now, in the server's time form. */
    public static String getSystemDate() {
        return getTime(new Date(), DATE_FORMAT_DATE_TIME);
    }

    /** Calendar days from start to end, e.g. yesterday 23:00 to today 01:00 gives 1. */
    public static int getDayCount(Date start, Date end) {
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / (24 * 3600 * 1000.0));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whole minutes from start to end; negative when end is earlier. */
    public static int getDiffmm(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / 60000);
    }

    public static String secToTime(int seconds) {
        return secToTime(seconds, true);
    }

    /** clock: "mm:ss" / "hh:mm:ss"; otherwise in words, e.g. "1天2小时3分4秒" (leading zero units left out). */
    public static String secToTime(long seconds, boolean clock) {
        if (clock) {
            return formatSecondToHhmmss((int) seconds);
        }
        seconds = Math.max(seconds, 0);
        long[] values = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        String[] units = {"天", "小时", "分", "秒"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (sb.length() > 0 || values[i] > 0 || i == values.length - 1) {
                sb.append(values[i]).append(units[i]);
            }
        }
        return sb.toString();
    }

    /** "hh:mm:ss" */
    public static String secToTimeInHour(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "mm:ss", minutes counted past 59 */
    public static String secToTimeInMinus(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "mm:ss" below an hour, "hh:mm:ss" from an hour on */
    public static String formatSecondToHhmmss(int seconds) {
        return seconds >= 3600 ? secToTimeInHour(seconds) : secToTimeInMinus(seconds);
    }
}
