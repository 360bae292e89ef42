/*
 * Static helpers that convert between date strings, Date objects and epoch-millisecond longs, and
 * that build "yyyy-MM-dd" start and end pairs for recent periods. Each parse or format call
 * creates its own SimpleDateFormat, so no formatter is shared between threads. Parsing defaults to
 * FORMAT, and a ParseException becomes a null Date, which the long-returning wrappers turn into 0.
 * Zone helpers shift times by the default zone's raw offset only, so daylight saving is not
 * counted. Range helpers read the current clock through Calendar.getInstance in the default zone
 * and locale.
 */
package com.raltevia.core.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateUtil {

	public static final String YYYY_MM_DD_HH_MM = "yyyy.MM.dd HH:mm";// 年.月.日
	public static final String yyyyMMddHHmmss = "yyyyMMddHHmmss";// 时间戳
	public static final String YYYY_MM_DD_HH_MM_MID_LINE = "yyyy-MM-dd HH:mm"; // 年-月-日
	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYY_MM = "yyyy-MM";
	public static final String YYYY = "yyyy";
	public static final String MM = "MM";
	public static final String MM_DD = "MM-dd";
	public static final String dd = "dd";
	public static final String MM_dd_HH_MM = "MM-dd HH:mm";
	public static final String HH_MM = "HH:mm";
	/**
	 * Day first, then month, separated by a slash.
	 */
	public static final String DD_$_MM = "dd/MM";
	/**
	 * Same pattern as YYYY_MM_DD; all the range helpers below format with this constant.
	 */
	public static final String SHORT_DATE_PATTERN_LINE = "yyyy-MM-dd";
	/**
	 * Underscores separate the date fields, unlike the dots and hyphens used above.
	 */
	public static final String YYYY_MM_DD_HH_MM_LINE = "yyyy_MM_dd HH:mm";
	public static final String HH_MM_SS = "HH:mm:ss";

	/**
	 * The input is parsed as a FORMAT string, not as a number, and then re-formatted with the
	 * given pattern. Any exception, including the one raised when a failed parse passes null on to
	 * formatting, yields an empty string.
	 */
	public static String getFormatTimeString(String unixTime, String format) {
		try {
			return formatDate(parseDate(unixTime), format);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取时区(返回以GMT格式表示的时区,例如:Asia/Shanghai)
	 *
	 * @return
	 */
	public static TimeZone getTimeZone() {
		return TimeZone.getDefault();
	}

	/**
	 * 字符串转时间 yyyy-MM-dd HH:mm:ss
	 *
	 * @param strDate
	 * @return
	 */
	public static Date parseDate(String strDate) {
		return parseDate(strDate, FORMAT);
	}

	/**
	 * 时间转longLooooong
	 *
	 * @param strDate
	 * @return
	 */
	public static long parseLong(String strDate, String format) {

		// Null or empty input returns 0 without parsing, so 0 also stands for "no value".
		if (strDate != null && strDate.length() > 0) {

			// The string is parsed twice, once to check and once to read. A failed parse returns
			// 0, which cannot be told apart from the epoch itself.
			if (parseDate(strDate, format) != null) {
				return parseDate(strDate, format).getTime();
			}

		}

		return 0;

	}

	/**
	 * 时间转longLooooong
	 *
	 * @param strDate
	 * @return
	 */
	public static long parseLong(String strDate) {

		if (strDate != null && strDate.length() > 0) {

			if (parseDate(strDate) != null) {
				return parseDate(strDate).getTime();
			}
		}

		return 0;
	}

	/**
	 * 时间转longLooooong
	 *
	 * @param strDate
	 * @return
	 */
	public static long parseLongGMT(String strDate) {
		// Adds the default zone's raw offset to the parsed instant. There is no null guard here,
		// so an unparsable string throws instead of returning 0.
		return DateUtil.getCurrentTimeZoneUnixTime(parseDate(strDate).getTime());
	}

	/**
	 * 字符串转时间
	 *
	 * @param value
	 * @param DATE_FORMAT
	 * @return
	 */

	public static Date parseDate(String value, String DATE_FORMAT) {

		// A fresh formatter per call keeps concurrent callers apart. The text is read in the
		// default zone, with the formatter's default leniency.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

		Date date = null;
		try {
			date = formatter.parse(value);
		} catch (ParseException e) {
			// The failure is only printed, and the caller receives null.
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 时间转字符串
	 *
	 * @param date
	 * @return
	 */

	public static String formatDate(Date date) {

		return formatDate(date, FORMAT);
	}

	/**
	 * 时间转字符串
	 *
	 * @param date
	 * @param formatValue
	 * @return
	 */
	public static String formatDate(Date date, String formatValue) {

		SimpleDateFormat formatter = new SimpleDateFormat(formatValue);

		return formatter.format(date);
	}

	public static String formatUnixTime(long time) {
		return formatUnixTime(time, FORMAT);
	}

	/**
	 * 时间转字符串
	 *
	 * @param time
	 * @param formatValue
	 * @return
	 */
	public static String formatUnixTime(long time, String formatValue) {

		SimpleDateFormat formatter = new SimpleDateFormat(formatValue);

		// SimpleDateFormat accepts the boxed long as epoch milliseconds and renders it in the
		// default zone.
		return formatter.format(time);
	}

	/**
	 * 0时区时间转字符串
	 *
	 * @param time
	 * @return
	 */

	public static String formatGMTUnixTime(long time) {
		return formatGMTUnixTime(time, FORMAT);
	}

	/**
	 * 0时区时间转字符串
	 *
	 * @param time
	 * @param formatValue
	 * @return
	 */
	public static String formatGMTUnixTime(long time, String formatValue) {

		SimpleDateFormat formatter = new SimpleDateFormat(formatValue);

		// The formatter uses zone 0, so 0 is formatted as 1970-01-01 00:00:00 in any default zone.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		return formatter.format(time);
	}

	/**
	 * 时间戳转时间
	 *
	 * @param time
	 * @return
	 */
	public static Date getDate(long time) {
		return new Date(time);
	}

	/**
	 * 时间戳转时间
	 *
	 * @param time
	 * @return 转换GMT
	 */
	public static Date getGMTDate(long time) {
		// In a zone with a raw offset of +8h, 0 becomes 28,800,000, so the Date prints as 08:00 in
		// GMT.
		return new Date(time + TimeZone.getDefault().getRawOffset());
	}

	/**
	 * 根据当前时区，本地时区时间转0时区时间
	 *
	 * @param time
	 * @return long
	 */
	public static long getGMTUnixTime(long time) {
		// This is the inverse of getCurrentTimeZoneUnixTime. Because the raw offset excludes
		// daylight saving, results in summer differ from true UTC by the DST amount.
		return time - TimeZone.getDefault().getRawOffset();
	}

	/**
	 * 根据当前时区，0时区时间转本地时区时间
	 *
	 * @param time
	 * @return long
	 */
	public static long getCurrentTimeZoneUnixTime(long time) {
		return time + TimeZone.getDefault().getRawOffset();
	}

	/**
	 * 得到0时区时间
	 *
	 * @return
	 */
	public static long getGMTUnixTimeByCalendar() {
		Calendar instance = Calendar.getInstance();
		// Current time minus the raw offset, the same shift as getGMTUnixTime applied to now.
		return instance.getTimeInMillis() - TimeZone.getDefault().getRawOffset();
	}

	/**
	 * 得到当前时区时间
	 *
	 * @return
	 */
	public static long getUnixTimeByCalendar() {
		Calendar instance = Calendar.getInstance();
		return instance.getTimeInMillis();
	}

	/**
	 * 时区之间Date转换
	 *
	 * @param date
	 * @param oldZone
	 * @param newZone
	 * @return
	 */
	public static Date changeTimeZone(Date date, TimeZone oldZone, TimeZone newZone) {
		Date dateTmp = null;
		if (date != null) {
			// With oldZone at +8h (28,800,000) and newZone at 0, the offset is 28,800,000 and the
			// result lies 8 hours earlier. A null date returns null without reading either zone.
			int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();
			dateTmp = new Date(date.getTime() - timeOffset);
		}
		return dateTmp;
	}

	/**
	 * 获取一周的时间
	 * 
	 * @return
	 */
	public static List<String> getWeekFirstLastDay() {
		List<String> list = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		// The start is today minus 6 days, so the pair spans seven calendar days including today.
		calendar.add(Calendar.DATE, -6);
		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(calendar.getTime()));

		calendar = Calendar.getInstance();
		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(calendar.getTime()));
		return list;
	}

	/**
	 * 获取一个月的时间
	 *
	 * @return
	 */
	public static List<String> getWithinOneMonth() {
		Calendar calendar = Calendar.getInstance();

		List<String> list = new ArrayList<>();

		// The start is the day after the same day number one month back. If that month is too
		// short, the start becomes the 1st of the current month. Today the 15th gives the 16th a
		// month ago. Today the 31st, going back into a 30-day month, gives day 32 > 30, so it
		// rolls forward a month and sets day 1.
		int day = calendar.get(Calendar.DATE);
		day++;
		calendar.add(Calendar.MONTH, -1);
		// add(MONTH) has already clamped the day to the shorter month, so the check uses that
		// month's actual maximum.
		if (day > calendar.getActualMaximum(Calendar.DATE)) {
			calendar.add(Calendar.MONTH, 1);
			calendar.set(Calendar.DATE, 1);
		} else {
			calendar.set(Calendar.DATE, day);
		}

		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(calendar.getTime()));

		calendar = Calendar.getInstance();
		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(calendar.getTime()));
		return list;
	}

	/**
	 * 获取三个月的时间
	 *
	 * @return
	 */
	public static List<String> getWithinThreeMonth() {
		Calendar calendar = Calendar.getInstance();

		List<String> list = new ArrayList<>();

		// Same rule as getWithinOneMonth, applied three months back.
		int day = calendar.get(Calendar.DATE);
		day++;
		calendar.add(Calendar.MONTH, -3);
		if (day > calendar.getActualMaximum(Calendar.DATE)) {
			calendar.add(Calendar.MONTH, 1);
			calendar.set(Calendar.DATE, 1);
		} else {
			calendar.set(Calendar.DATE, day);
		}

		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(calendar.getTime()));

		calendar = Calendar.getInstance();
		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(calendar.getTime()));
		return list;
	}

	/**
	 * 获取六个月的时间
	 *
	 * @return
	 */
	public static List<String> getWithinSixMonth() {
		Calendar calendar = Calendar.getInstance();

		List<String> list = new ArrayList<>();

		// Same rule as getWithinOneMonth, applied six months back.
		int day = calendar.get(Calendar.DATE);
		day++;
		calendar.add(Calendar.MONTH, -6);
		if (day > calendar.getActualMaximum(Calendar.DATE)) {
			calendar.add(Calendar.MONTH, 1);
			calendar.set(Calendar.DATE, 1);
		} else {
			calendar.set(Calendar.DATE, day);
		}

		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(calendar.getTime()));
		calendar = Calendar.getInstance();
		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(calendar.getTime()));
		return list;
	}

	/**
	 * 获取月第一天和最后一天日期
	 * 
	 * @return
	 */
	public static List<String> getMonthFirstLastDay() {
		Calendar cal_1 = Calendar.getInstance();// 获取当前日期
		Calendar cal_2 = Calendar.getInstance();
		cal_1.set(Calendar.DATE, 1);
		// getActualMaximum follows the current month's length, giving 28 or 29 for February and 30
		// or 31 for the rest.
		cal_2.set(Calendar.DATE, cal_2.getActualMaximum(Calendar.DATE));

		List<String> list = new ArrayList<>();
		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(cal_1.getTime() // 月第一天
				));

		list.add(new SimpleDateFormat(SHORT_DATE_PATTERN_LINE).format(cal_2.getTime() // 月最后一天
				));

		return list;
	}

	/**
	 * 根据月份索引 得到对应月份名
	 * 
	 * @param index
	 * @return
	 */
	public static String getMonthByIndex(int index) {
		// Only indexes 1 to 12 map to a name, and any other value, 0 included, returns an empty
		// string. Calendar.MONTH is 0-based, so a value read from it needs adding 1 first.
		String month = "";
		switch (index) {
		case 1:
			month = "一月";
			break;
		case 2:
			month = "二月";
			break;
		case 3:
			month = "三月";
			break;
		case 4:
			month = "四月";
			break;
		case 5:
			month = "五月";
			break;
		case 6:
			month = "六月";
			break;
		case 7:
			month = "七月";
			break;
		case 8:
			month = "八月";
			break;
		case 9:
			month = "九月";
			break;
		case 10:
			month = "十月";
			break;
		case 11:
			month = "十一月";
			break;
		case 12:
			month = "十二月";
			break;
		default:

		}
		return month;
	}

	/**
	 * Milliseconds per second, a count of 60 for seconds or minutes, and hours per day.
	 */
	private static final int TIME_MILLISECONDS = 1 * 1000;// 毫秒
	private static final int TIME_NUMBERS = 60;// 数量
	private static final int TIME_HOURSES = 24;// 小时数量

}
