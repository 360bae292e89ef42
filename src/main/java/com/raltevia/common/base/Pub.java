/*
 * Static helpers for an Android app. They parse and check strings, convert money amounts between
 * fen strings (hundredths) and yuan text, and do decimal arithmetic through BigDecimal. They also
 * throttle repeated taps and start device actions such as dialling, copying to the clipboard and
 * bringing a task to the front. Most parsers catch their own exceptions and return a default, and
 * other helpers depend on that: getPriceStr, getPriceString and formatTwoZero turn text that does
 * not parse into zero amounts. The only state shared between calls is lastClickTime, loginTime and
 * the non-final public fields, all plain statics with no locking.
 */
package com.raltevia.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltevia.core.common.AppVariables;
import com.raltevia.core.tools.AppStorage;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.NetWorkUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static. mp3, CITY_ID, PRE_PAGE and _403 are public and non-final, so any caller
 * can reassign them for every other user of the class.
 */
public final class Pub {
	public static final int MAX_SECOND = 120;
	public static final String KEY_AUDIO = "audio";
	public static final String KEY_VIDEO = "video";
	public static final String KEY_IMG = "img";
	public static final String KEY_P = "p";
	public static final String KEY_LINK = "link";
	public static final String KEY_ATTACHMENT = "attachment";

	public static String mp3 = "http://res.media.example/audio/2018-04-27_17:23:47:210.mp3";
	public static String CITY_ID = "330700";
	public static byte PRE_PAGE = 10;
	
	/**
	 * Each colour has alpha 255, so all of them are fully opaque. Channels are given in decimal or
	 * hex: FONT_COLOR_BLACK is 51,51,51 and FONT_COLOR_MAIN is 0xe5,0xb6,0x59.
	 */
	public static final int FONT_COLOR_BLACK = Color.argb(255, 51, 51, 51);
	public static final int FONT_COLOR_BLACK2 = Color.argb(255, 102, 102, 102);
	public static final int FONT_COLOR_MAIN = Color.argb(255, 0xe5, 0xb6, 0x59);
	
	public static final int FONT_COLOR_WHITE = Color.argb(255, 255, 255, 255);
	
	public static final int FONT_COLOR_YELLOW =Color.argb(255,0xff, 0x77, 0x3a);
	public static final int FONT_COLOR_GRAY3 = Color.argb(255, 0xcc, 0xcc, 0xcc);
	public static final int FONT_COLOR_RED = Color.argb(255, 244, 53, 48);
	public static final int FONT_COLOR_RED1 = Color.argb(255, 255, 125, 125);
	public static final int FONT_COLOR_GRAY1 = Color.argb(255, 0x99, 0x99, 0x99);
	public static final int FONT_COLOR_GRAY2 = Color.argb(255, 0xaa, 0xaa, 0xaa);
	public static final int FONT_COLOR_BLUE1 = Color.argb(255, 44, 127, 250);
	public static final int FONT_COLOR_BLUE2 = Color.argb(255, 87,107,149);
	public static final int FONT_COLOR_YELLOW1 = Color.argb(255, 229,182,89);
	public static final int FONT_COLOR_YELLOW3 = Color.argb(255, 0x94, 0x5a, 0x03);
	
	public static final int COURSE_HAS_CERTIFICATE =3081;
	public static final int COURSE_HAS_NOT_COMPLATE =3082;

	public static String _403 = "403";
	public static final int _402 = 402;
	public static final int ERROR_CODE_500 = 500;
	public static final int ERROR_CODE_501 = 501;
	public static final int ERROR_CODE_502 = 502;
	public static final int ERROR_CODE_503 = 503;
	public static final int ERROR_CODE_504 = 504;
	public static final int ERROR_CODE_505 = 505;
	public static final int FAILURE0_DATA_CODE = 300;
	public static final int FAILURE1_DATA_CODE = 301;
	public static final int FAILURE2_DATA_CODE = 302;
	public static final int FAILURE3_DATA_CODE = 303;

	/**
	 * 经办
	 */
	public static final String PART = "part";
	/**
	 * 其他
	 */
	public static final String OTHER = "other";
	/**
	 * 村社
	 */
	public static final String VILLAGE = "village";
	/**
	 * 求助
	 */
	public static final int EVENT_TYPE_ID_FOR_HELP = 1;
	/**
	 * 投诉
	 */
	public static final int EVENT_TYPE_ID_COMPLAINTS = 2;
	/**
	 * 建议
	 */
	public static final int EVENT_TYPE_ID_ADVICE = 3;
	/**
	 * 维权异动
	 */
	public static final int EVENT_TYPE_ID_ABNORMAL_REFLECT = 4;
	/**
	 * 村集体公告
	 */
	public static final int EVENT_TYPE_ID_VILLAGE_ANNOUNCEMENT = 5;
	/**
	 * 村级新闻
	 */
	public static final int EVENT_TYPE_ID_VILLAGE_NEWS = 6;
	/**
	 * 集体收益财务公示
	 */
	public static final int EVENT_TYPE_ID_FINANCIAL_STATEMENT = 7;
	/**
	 * 组织公告
	 */
	public static final int EVENT_TYPE_ID_PARTY_NOTICE = 8;
	/**
	 * 在线学习
	 */
	public static final int EVENT_TYPE_ID_LEARNING_COLUMN = 9;
	/**
	 * 村级活动
	 */
	public static final int EVENT_TYPE_ID_VILLAGE_ACTIVITY = 10;
	/**
	 * 组织活动
	 */
	public static final int EVENT_TYPE_ID_PARTY_ACTIVITY = 11;
	/**
	 * AppStorage.getTmpPath() is read once, when Pub is first initialised, and the value is not
	 * refreshed afterwards.
	 */
	public static final String cacheDir = AppStorage.getTmpPath();

	/**
	 * 获取字符串转为元
	 *
	 * @param priceFen
	 * @return
	 */
	public static String getPriceStr(String priceFen) {
		// A null or empty input gives "", but text that does not parse reaches GetInt, which
		// returns 0, so "abc" gives "¥ 0.00".
		if (Pub.isStringEmpty(priceFen)) return "";
		int intPrice = GetInt(priceFen);
		// Adding 100 to the remainder always gives a three-digit fen part. For "-1205", y is 12
		// and f is 105, so the builder holds "-12.105".
		int y = Math.abs(intPrice) / 100;
		int f = Math.abs(intPrice) % 100 + 100;
		StringBuilder sb = new StringBuilder();
		if (intPrice < 0) sb.append("-");
		sb.append(y);
		sb.append(".");
		sb.append(f);
		// Deleting the third character from the end removes the padding "1" of f, so "-12.105"
		// becomes "-12.05" and "7" becomes "0.07".
		sb.deleteCharAt(sb.length() - 3);
		priceFen = sb.toString();
		// The SpannableString carries no spans, so toString returns the same text with the "¥ "
		// prefix.
		return new SpannableString("\u00a5 " + priceFen).toString();
	}

	/**
	 * lastClickTime is shared by isFastDoubleClick and isLongDoubleClick, and loginTime is used
	 * only by isFastLogin. Both start at 0, so the first call always passes.
	 */
	private static long lastClickTime;
	private static long loginTime;

	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(1500);
	}

	public static boolean isLongDoubleClick() {
		return isFastDoubleClick(5000);
	}

	/**
	 * The timestamp is updated only when a tap is accepted. Rejected taps do not extend the
	 * window: with a 1500 ms window, taps at 0, 1000 and 1600 ms give false, true, false.
	 */
	public static boolean isFastDoubleClick(long doubleMills) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A difference of 0 (same millisecond) or below 0 (clock moved back) counts as a new tap,
		// not a repeat.
		if (0 < timeD && timeD < doubleMills) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * Uses the same accept-and-stamp rule as isFastDoubleClick, but on its own loginTime, so taps
	 * and logins do not block each other.
	 */
	public static boolean isFastLogin(long doubleMills) {
		long time = System.currentTimeMillis();
		long timeD = time - loginTime;
		if (0 < timeD && timeD < doubleMills) {
			return true;
		}
		loginTime = time;
		return false;
	}

	/**
	 * 判断元素是否在一维整型数组中存在
	 * 
	 * @param array  数组
	 * @param strVal 值
	 * @return true 存在
	 */
	public static boolean InArray(int[] array, int strVal) {
		// Linear scan that stops at the first match. A null or empty array gives false.
		if (array != null && array.length > 0) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] == strVal)
					return true;
			}
		}
		return false;

	}

	/**
	 * 判断元素是否在一维字符串数组中存在
	 * 
	 * @param array  数组
	 * @param strVal 值
	 * @return true 存在
	 */
	public static boolean InArray(String[] array, String strVal) {
		if (array != null && array.length > 0) {
			for (int i = 0; i < array.length; i++) {
				// This matches only an element equal to strVal. A null element throws.
				if (array[i].equals(strVal))
					return true;
			}
		}
		return false;

	}


	/**
	 * 将 double格式的数字转换为两位小数格式的字符串
	 * 不带"￥"
	 * @param priceStr
	 * @return
	 */
	public static String getPriceFormat(double priceStr) {
		return getPriceFormat(priceStr, 2);
	}

	/**
	 * 格式化金额
	 * 不带"￥"
	 * @param priceStr
	 * @param decimalPoint
	 * @return
	 */
	public static String getPriceFormat(String priceStr, int decimalPoint) {
		double price = Pub.GetDouble(priceStr);
		return getPriceFormat(price, decimalPoint);
	}

	/**
	 * 将 double格式的数字转换为指定小数位数格式的字符串
	 * 不带"￥"
	 * @param priceStr
	 * @param decimalPoint
	 * @return
	 */
	public static String getPriceFormat(double priceStr, int decimalPoint) {
		// The pattern gets one fractional "0" for each requested decimal place, so decimalPoint 3
		// gives "#.000" and always prints three decimals. DecimalFormat rounds with its default
		// HALF_EVEN mode.
		StringBuilder builder = new StringBuilder();
		builder.append("#.");
		for (int i = 0; i < decimalPoint; i++) {
			builder.append("0");
		}
		DecimalFormat df = new DecimalFormat(builder.toString());
		String format = "";

		// With "#." the integer part of a value below 1 is left out. A "0" is added in front when
		// the result starts with ".", so 0.5 gives ".50" and then "0.50". The negative branch
		// turns "-.50" into "-0.50".
		if (priceStr < 1 && priceStr >= 0) {
			format = df.format(priceStr);
			if (format.startsWith(".")) format = "0" + format;
		} else if (priceStr < 0 && priceStr > -1) {
			format = df.format(priceStr);
			format = format.replace("-.", "-0.");
		} else {
			format = df.format(priceStr);
		}
		return format;
	}

	/**
	 * 去掉多余的0
	 * @param priceStr
	 * @return
	 */
	public static  String cutZoom(String priceStr){
		// Formats to two decimals, then strips trailing zeros: "12.50" becomes "12.5" and "3"
		// becomes "3.00" and then "3".
		return zoomZero(getPriceFormat(priceStr));
	}

	/**
	 * 去掉多余的0
	 * @param priceStr
	 * @param decimalPoint
	 * @return
	 */
	public static  String cutZoom(String priceStr ,int decimalPoint){
		return zoomZero(getPriceFormat(priceStr,decimalPoint));
	}

	/**
	 * 格式化金额
	 * 不带"￥"
	 * @param priceStr
	 * @return
	 */
	public static String getPriceFormat(String priceStr) {
		// GetDouble falls back to 0.00 here, so null or non-numeric text formats as "0.00".
		double price = Pub.GetDouble(priceStr, 0.00);
		return getPriceFormat(price);
	}

	/**
	 * 判断是否为整数
	 * 
	 * @param str 传入的字符串
	 * @return 如果是整数返回true, 否则返回false
	 */
	public static boolean IsNumber(String str) {
		// Accepts only ASCII digits, with no sign, decimal point or spaces. Leading zeros pass, so
		// "007" is true, while null or "" is false.
		if ((str != null) && (str.length() > 0)) {
			for (int i = 0; i < str.length(); i++) {
				if (str.charAt(i) < '0' || str.charAt(i) > '9') {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否为有效邮箱地址
	 * 
	 * @param email 传入的字符串
	 * @return 如果是符合邮箱格式的字符串返回true, 否则返回false
	 */
	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {

			String regex = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regexPattern = Pattern.compile(regex);
			Matcher regexMatcher = regexPattern.matcher(email);
			// A null email makes matcher throw, which the catch turns into false.
			flag = regexMatcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	

	
	/** 
     * 判断是不是一个合法的数字字符串
     * @param value
     * @return
     */
     public static boolean isNumberEffective(String value){
         // Allows plain digits or digits.digits with no sign, so "1." and ".5" are rejected. A
         // null value throws.
         Pattern pattern = Pattern.compile("^\\d+$|^\\d+\\.\\d+$"); 
         return pattern.matcher(value).matches();
     }

	/**
	 * 判断是否为字符和数字组成字符串
	 * 
	 * @param str 传入的字符串
	 * @return 如果是字符和数字组成的字符串返回true, 否则返回false
	 */
	public static boolean IsNumOrLetter(String str) {
		if ((str != null) && (str.length() > 0)) {
			for (int i = 0; i < str.length(); i++) {
				// Only ASCII letters and digits pass; accented letters, other scripts and
				// whitespace return false.
				if ((str.charAt(i) >= 'a' && str.charAt(i) <= 'z')
						|| (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z')
						|| (str.charAt(i) >= '0' && str.charAt(i) <= '9')) {
					continue;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断字符串是否为整数
	 * 
	 * @param str 传入的字符串
	 * @return 是整数返回true, 否则返回false
	 */
	public static boolean IsIntFormat(String str, boolean isContainZero) {
		boolean ok1, ok2;
		// The regex already rejects "0", negatives and leading zeros such as "012". A null str
		// throws.
		Pattern pattern = Pattern.compile("[1-9]\\d*");
		Matcher matcher = pattern.matcher(str);
		ok1 = matcher.matches();
		ok2 = true;
		if (isContainZero) {
			// Because of the regex, this check only matters for values beyond int range:
			// "99999999999" matches, parseInt returns -1, so the result is false with the flag and
			// true without it.
			int oldNum = parseInt(str);
			if (oldNum <= 0) {
				ok2 = false;
			}
		}
		if (ok1 && ok2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断字符串是否为小数
	 * 
	 * @param str
	 * @param isContainZero
	 * @return
	 */
	public static boolean IsFloatFormat(String str, boolean isContainZero) {
		if (IsIntFormat(str, isContainZero)) {
			return true;
		}
		boolean ok1, ok2;
		// The decimal forms need at least one digit on each side of the point, and a leading zero
		// is allowed only as "0." followed by digits. "1.5" and "0.25" pass, while "01.5" and ".5"
		// fail.
		Pattern pattern0 = Pattern.compile("[1-9]\\d*\\.\\d+");
		Matcher matcher0 = pattern0.matcher(str);
		Pattern pattern1 = Pattern.compile("[0]\\.\\d+");
		Matcher matcher1 = pattern1.matcher(str);
		ok1 = matcher0.matches() == true || matcher1.matches() == true;
		ok2 = true;
		if (isContainZero) {
			// With the flag set, a zero value such as "0.00" passes the regex but parses to 0 and
			// is rejected.
			float oldNum = parseFloat(str);
			if (oldNum <= 0) {
				ok2 = false;
			}
		}
		if (ok1 && ok2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否为空字符串
	 * 
	 * @param input 传入的字符串
	 * @return 当为空或者长度为0时返回true
	 */
	public static boolean isStringEmpty(String input) {
		// Only null or length 0 count as empty; a string of spaces is not empty.
		if (input == null || input.length() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isStringExists(String input) {
		return isStringNotEmpty(input);
	}

	public static boolean isStringNotEmpty(String input) {
		return !isStringEmpty(input);
	}

	/**
	 * 判断单项数组是否存在
	 * 
	 * @param arr
	 * @return
	 */
	public static <T> boolean isListExists(List<T> arr) {
		if (arr != null && arr.size() > 0)
			return true;
		else
			return false;
	}


	/**
	 * 判断键值对数组是否存在
	 * 
	 * @param arr
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isMapExists(Map arr) {
		if (arr != null && arr.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * 将字符串数组转换为字符串，用 | 符合分割
	 * 
	 * @param list
	 * @return
	 */
	public static String ListStringToString(List<String> list) {
		return listStringToString(list, "|");
	}

	/**
	 * 将字符串数组转换为字符串
	 * 
	 * @param list
	 * @param spilt
	 * @return
	 */
	public static String listStringToString(List<String> list, String spilt) {
		// A null list gives null, while an empty list gives "".
		if (list == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		// The flag actually means "not first": once set, a separator goes before each later
		// element, so ["a","b"] gives "a|b". A null element is appended as "null".
		boolean first = false;
		// 第一个前面不加分隔符
		for (String string : list) {
			if (first) {
				result.append(spilt);
			} else {
				first = true;
			}
			result.append(string);

		}
		return result.toString();
	}

	/**
	 * 是否为手机号码
	 * 
	 * @param cell
	 * @return
	 */
	public static boolean isCellphone(String cell) {
		if (cell == null || cell.length() <= 0) {
			return false;
		}
		// matches() needs the whole string to be "1" followed by ten digits, so no surrounding
		// spaces or "+86" prefix are allowed.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(cell);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为电话号码
	 * 
	 * @param num
	 * @return
	 */
	public static boolean isPhoneNum(String num) {
		// IsNumber also handles null, so the regex only ever sees an 11-digit string. It then
		// keeps only the listed three-digit prefixes.
		if (Pub.IsNumber(num) && num.length() == 11) {
			String regex = "^(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
			Pattern regexPattern = Pattern.compile(regex);
			Matcher matcher = regexPattern.matcher(num);
			return matcher.matches();
		}
		return false;
	}

	/**
	 * 是否为身份证号码
	 * 
	 * @param code
	 * @return
	 */
	public static boolean isIdentityCode(String code) {
		// Only length and character set are checked: 15 digits, 18 digits, or 17 digits plus a
		// lowercase "x" (uppercase "X" fails). A null code throws.
		if (code.matches("[0-9]{17}x") || code.matches("[0-9]{15}")
				|| code.matches("[0-9]{18}")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将字符串转换为整型，失败时返回-1
	 * 
	 * @param value
	 * @return
	 */
	public static int parseInt(String value) {
		// Failure returns -1, which a caller cannot tell apart from a real "-1" input.
		int result = -1;
		try {
			result = Integer.parseInt(value);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * 将字符串转换为float，失败时返回0
	 * 
	 * @param value
	 * @return
	 */
	public static float parseFloat(String value) {
		float result = 0f;
		try {
			result = Float.parseFloat(value);
		} catch (Exception ex) {
		}
		return result;
	}
	/**
	 * 将字符串按float解析，失败时返回0
	 * 
	 * @param value
	 * @return
	 */
	public static  float parseDouble(String value) {
		// Despite the name, the value is parsed and returned as a float, so precision is limited
		// to about seven significant digits.
		float result = 0f;
		try {
			result = Float.parseFloat(value);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * 字符串转double
	 * 
	 * @param value
	 * @param defaultVal
	 * @return
	 */
	public static double GetDouble(String value, double defaultVal) {
		double result = defaultVal;
		try {
			result = Double.parseDouble(value);
		} catch (Exception ex) {
		}
		return result;
	}

	// 使用java正则表达式去掉多余的.与0
	public static String zoomZero(String s) {
		// Only strings with a dot after the first character are touched, so "100" keeps its zeros.
		// The reluctant "0+?$" still reaches the end, so "3.00" loses "00", becomes "3." and then
		// "3".
		if (s.indexOf(".") > 0) {
			// 去掉多余的0
			s = s.replaceAll("0+?$", "");
			// 如最后一位是.则去掉
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}

	public static double GetDouble(String value) {
		return GetDouble(value, 0.0D);
	}

	/**
	 * 提供(相对)精确的加法运算。
	 * 
	 * @param v1 被加数
	 * @param v2 加数
	 * @return 两个参数的和
	 */
	public static double add(double v1, double v2) {
		// Going through Double.toString gives decimal values such as 0.1 and 0.2 exactly, so the
		// sum is 0.3 rather than 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static double add(String v1, String v2) {
		// The String overloads do not catch errors: null throws NullPointerException and
		// non-numeric text throws NumberFormatException.
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.add(b2).doubleValue();
	}

	public static double sub(String v1, String v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.subtract(b2).doubleValue();
	}

	public static double sub(double fen1, double fen2) {
		BigDecimal b1 = new BigDecimal(Double.toString(fen1));
		BigDecimal b2 = new BigDecimal(Double.toString(fen2));
		return b1.subtract(b2).doubleValue();
	}

	public static double multiply(double fen1, int num) {
		// new BigDecimal(double) takes the exact binary value of fen1, unlike add and sub, so any
		// binary error in fen1 carries into the product.
		BigDecimal b2 = new BigDecimal(fen1);
		BigDecimal b1 = new BigDecimal(num);
		return b1.multiply(b2).doubleValue();
	}

	@Deprecated
	public static double multiply(double fen1, double num) {
		BigDecimal b2 = new BigDecimal(fen1);
		BigDecimal b1 = new BigDecimal(num);
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 元字符串乘以100，小数部分截取两位
	 * 
	 * @param fenStr
	 * @return
	 */
	public static String multiply100(String fenStr) {
		// Shifts the decimal point two places by string operations, without any numeric parsing.
		// Extra decimals are cut off, not rounded: "12.3" gives "1230", "12.345" gives "1234" and
		// "12" gives "1200".
		if (Pub.isStringEmpty(fenStr)) {
			return "0";
		}
		if (fenStr.contains(".")) {
			// split drops trailing empty parts, so "12." yields one part and "1200", and "."
			// yields none and falls through to "0". ".5" yields ["", "5"] and gives "50", and
			// leading zeros stay, as in "0.05" giving "005".
			String[] m = fenStr.split("\\.");
			if (m != null && m.length != 0) {
				if (m.length == 1) {
					return m[0] + "00";
				} else if (m.length >= 2) {
					String fenStr1 = m[0];
					if (m[1].length() == 1) {
						return m[0] + m[1] + "0";
					} else if (m[1].length() >= 2) {
						return m[0] + m[1].substring(0, 2);
					}
				}
			}

		} else {
			return fenStr + "00";
		}
		return "0";
	}

	public static double divide(double fen1, double num) {
		BigDecimal b2 = new BigDecimal(Double.toString(fen1));
		BigDecimal b1 = new BigDecimal(Double.toString(num));
		// A quotient that does not terminate, such as 1/3, is rounded to 34 significant digits
		// before conversion. A zero divisor throws ArithmeticException.
		return b2.divide(b1, MathContext.DECIMAL128).doubleValue();
	}

	public static double divide(double fen1, int num) {
		// fen1 keeps its exact binary value here, as in multiply, and a zero num throws
		// ArithmeticException.
		BigDecimal b2 = new BigDecimal(fen1);
		BigDecimal b1 = new BigDecimal(num);
		return b2.divide(b1, MathContext.DECIMAL128).doubleValue();
	}

	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// The quotient is rounded half-up to the given number of decimals: div(2, 3, 2) gives 0.67
		// and div(10, 3, 0) gives 3.0. A zero divisor throws ArithmeticException.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 字符串转整数
	 * 
	 * @param value
	 * @param defaultVal
	 * @return
	 */
	public static int GetInt(String value, int defaultVal) {
		// Any parse failure, including null, overflow or a decimal such as "1.5", leaves
		// defaultVal unchanged.
		int result = defaultVal;
		try {
			result = Integer.parseInt(value);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * 字符串转整数
	 * 
	 * @param value
	 * @return
	 */
	public static int GetInt(String value) {
		return GetInt(value, 0);
	}

	public static float GetFloat(String value, float defaultVal) {
		float result = defaultVal;
		try {
			result = Float.parseFloat(value);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * The result is a boxed Long, so a null defaultVal is returned as null when parsing fails.
	 */
	public static Long GetLong(String value, Long defaultVal) {
		Long result = defaultVal;
		try {
			result = Long.parseLong(value);
		} catch (Exception ex) {
		}
		return result;
	}

	public static Long GetLong(String value) {
		Long result = 0L;
		try {
			result = Long.parseLong(value);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * @param defaultStr 默认值
	 * @param str        判断值属性
	 * @return
	 */
	public static String getDefaultString(final String defaultStr, String str) {
		// TextUtils.isEmpty treats null and "" as empty; whitespace-only text is returned as it
		// is.
		if (!TextUtils.isEmpty(str)) {
			return str;
		} else {
			return defaultStr;
		}
	}

	/**
	 * @param defaultStr 默认值
	 * @param obj        判断类
	 * @param str        判断值属性
	 * @return
	 */
	public static String getDefaultString(final String defaultStr, Object obj,
			String str) {
		// obj is only checked for null and is not otherwise read.
		if (obj != null && !TextUtils.isEmpty(str)) {
			return str;
		} else {
			return defaultStr;
		}
	}

	public static boolean equals(String s1, String s2) {
		boolean result = false;
		try {
			// Two nulls compare as not equal here, which differs from Objects.equals.
			if (s1 != null && s2 != null && s1.equals(s2)) {
				result = true;
			}
		} catch (Exception ex) {
		}
		return result;
	}

	public static ColorStateList getColor(Context context, int color) {
		// From API 23 the theme-aware overload resolves theme attributes; older versions use the
		// single-argument call. The id is a colour resource id, not a colour value.
		if (Build.VERSION.SDK_INT >= 23) {
			return context.getResources().getColorStateList(color,
					context.getTheme());
		} else {
			return context.getResources().getColorStateList(color);
		}
	}

	public static <T> int getListSize(List<T> list) {
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	/**
	 * Converts a fen string to yuan as a float rounded to two places: "1234" gives 12.34, and text
	 * that does not parse gives 0.0.
	 */
	public static float getPriceF(String priceFen) {
		float priceCent = (float) Pub.GetInt(priceFen);
		float priceYuan = priceCent / 100;
		priceYuan = Math.round(priceYuan * 100) / 100f;
		return priceYuan;
	}

	public static String getPriceString(String priceFen) {
		int y = GetInt(priceFen);
		// Same padding trick as getPriceStr, but without the currency sign, the sign handling or an empty check.
		// Null, empty or text that does not parse gives "0.00".
		int f = y % 100 + 100;
		y /= 100;
		// For "1205", f is 105 and y is 12, so the builder holds "12.105" before the padding digit
		// is removed.
		StringBuilder sb = new StringBuilder(f + "");
		sb.insert(0, y + ".");
		// 去掉补位用的百位
		sb.deleteCharAt(sb.length() - 3);
		priceFen = sb.toString();
		return priceFen;
	}
	public static int getTextWidth(Context mContext,int moneyStringId,String money) {
		// Measures the text at a fixed 10sp, converted to pixels. The result is the width of the
		// drawn glyph bounds, which can differ from the advance width that Paint.measureText
		// reports. A null money throws.
		Paint paint = new Paint();
		int textSize = 10;
		paint.setTextSize(DensityUtil.sp2px(mContext, textSize));
		Rect rect = new Rect();
		paint.getTextBounds(money, 0, money.length(), rect);
		return rect.width();
	}

	public static String getStringTwoZero(String value) {
		String strTemp = "0.00";
		// Null, empty and "0" give "0.00" without parsing.
		if (!TextUtils.isEmpty(value)) {
			if (!value.equals("0")) {
				try {
					// Any value below 0.01, negatives included, and any text that does not parse
					// also give "0.00". Otherwise "#0.00" rounds, so "3.456" gives "3.46".
					if (Double.valueOf(value) < 0.01) 
						return strTemp;
					DecimalFormat fnum = new DecimalFormat("#0.00");
					strTemp = fnum.format(Double.valueOf(value));
				} catch (Exception e) {
				}
			}
		}
		return strTemp;
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int statusBarHeight = 0;
		try {
			// Reads the platform's internal dimension resource id by reflection, then resolves it
			// to pixels for the current display. Any failure logs a stack trace and returns 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			statusBarHeight = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * @param phone 手机号码
	 * @return 按照要求隐藏第四位到第七位的中间号码 并返回
	 */
	public static String getPhoneNum(String phone) {
		if (isStringEmpty(phone)) {
			return "";
		}
		// Masks the middle four of every 11-digit run: "13812345678" becomes "138****5678". Text
		// without such a run is returned unchanged.
		return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	public static String getTimeShow(String time1, String time2) {
		// Each time is cut only when it has exactly 19 characters, as in a "yyyy-MM-dd HH:mm:ss"
		// layout. The first keeps its date and minutes, the second drops the year and the seconds,
		// and the two are joined by an em dash. A null argument throws.
		if (time1.length() == 19) {
			time1 = time1.substring(0, 16);
		}
		if (time2.length() == 19) {
			time2 = time2.substring(5, 16);
		}
		return String.format("%s\u2014%s", time1, time2);
	}

	public static void callPhone(String phoneNumber, Context context) {
		if (TextUtils.isEmpty(phoneNumber))
			return;
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		context.startActivity(intent);
	}

	public static void callPhoneNow(String phoneNumber, Context context) {
		if (TextUtils.isEmpty(phoneNumber))
			return;
		// ACTION_CALL places the call at once and needs the CALL_PHONE permission to be granted.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		context.startActivity(intent);
	}

	/**
	 * 保留整数
	 * 
	 * @param value
	 * @return
	 */
	public static String decimalFormat0Left0(double value) {
		String strTemp = "";
		try {
			// "#0" rounds to a whole number with HALF_EVEN, so 2.5 gives "2" and 3.5 gives "4".
			DecimalFormat formatter = new DecimalFormat("#0");
			strTemp = formatter.format(value);
		} catch (Exception ex) {
		}
		return strTemp;
	}

	/**
	 * 保留整数
	 * 
	 * @param value
	 * @return
	 */
	public static String decimalFormat0Left0(String value) {
		String strTemp = "";
		try {
			// Null or non-numeric text throws inside the try block and yields "".
			double dValue = Double.valueOf(value);
			DecimalFormat formatter = new DecimalFormat("#0");
			strTemp = formatter.format(dValue);
		} catch (Exception ex) {
		}
		return strTemp;
	}

	public static String getConnectString(String... text) {
		String str_tmp = "";
		for (int i = 0; i < text.length; i++) {
			// Null or empty parts are skipped, so ("a", null, "b") gives "ab", and no usable part
			// gives "".
			if (!TextUtils.isEmpty(text[i])) {
				str_tmp += text[i];
			}
		}
		return str_tmp;
	}

	public static String getYearMonth(String year, String month) {
		String yearMonth = "";
		// The year and month suffixes are added only for the parts that are present, so a missing
		// year gives just the month followed by "月".
		if (!TextUtils.isEmpty(year)) {
			yearMonth = yearMonth + year;
			yearMonth = yearMonth + "年";
		}
		if (!TextUtils.isEmpty(month)) {
			yearMonth = yearMonth + month;
			yearMonth = yearMonth + "月";
		}
		return yearMonth;
	}

	/**
	 * 保留小数点后两位 *
	 * 
	 * @param s
	 * @return
	 */
	public static String formatTwoZero(String s) {
		// GetDouble returns 0.0 for bad input, so the result is "0.00" instead of "".
		double dayPriceDouble = Pub.GetDouble(s);
		String strTemp = "";
		try {
			DecimalFormat formatter = new DecimalFormat("#0.00");
			strTemp = formatter.format(dayPriceDouble);
		} catch (Exception ex) {
		}
		return strTemp;
	}

	/**
	 * 剪贴板
	 * 
	 * @param context
	 * @param text
	 */
	public static void clipText(Context context, String text) {
		// The toast uses the application context from AppVariables and a fixed message whatever
		// text was copied. A failure to show it is swallowed, and the clipboard copy has already
		// happened by then.
		clipString(context, text);
		try {
			Toast.makeText(AppVariables.getApplicationContext(),
					"卡号复制成功，可通过微信、QQ等输入框粘贴进行发送", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
		}
	}

	/**
	 * 剪贴板
	 * 
	 * @param context
	 * @param text
	 */
	public static void clipString(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the primary clip with plain text under the label "Label".
		clipboard.setPrimaryClip(ClipData.newPlainText(
				"Label", text));
	}

	/**
	 * 分转换为元
	 *
	 * @param fen
	 * @return
	 */
	public static String getYuanFormat(String fen) {
		if (TextUtils.isEmpty(fen)) {
			return "0";
		}
		// Empty input returns "0", not "0.00", while text that does not parse gives "0.00". %.2f
		// uses the default locale, so "1234" gives "12.34".
		double amount = Pub.GetDouble(fen, 0) / 100.0d;
		return String.format("%.2f", amount);
	}

	/**
	 * 元转分保留2位小数
	 * 
	 * @param yuan
	 * @return
	 */
	public static String getYuanToFen(String yuan) {
		if (!TextUtils.isEmpty(yuan)) {
			double amount = Pub.GetDouble(yuan, 0);
			// Rounding to the nearest whole fen avoids truncating a product such as 1233.9999…
			// down to 1233. The result keeps ".00", so "12.34" gives "1234.00".
			amount = Math.round(amount * 100);
			return String.format("%.2f", amount);
		} else {
			return "";
		}

	}

	/**
	 * 元转分不保留小数
	 * 
	 * @param yuan
	 * @return
	 */
	public static String getYuanToFenNoDis(String yuan) {
		if (!TextUtils.isEmpty(yuan)) {
			double amount = Pub.GetDouble(yuan, 0);
			// Same rounding as getYuanToFen but printed as a long, so "12.34" gives "1234".
			return String.valueOf(Math.round(amount * 100));
		} else {
			return "";
		}

	}

	/**
	 * 分转元保留2位小数
	 * 
	 * @param fen
	 * @return
	 */
	public static String getFenToYuan(String fen) {
		if (!TextUtils.isEmpty(fen)) {
			// "0.00" always keeps a leading zero and two decimals, so "5" gives "0.05".
			DecimalFormat df = new DecimalFormat("0.00");
			double amount = Pub.GetDouble(fen);
			amount = (amount / 100);
			return df.format(amount);

		} else {
			return "";
		}

	}
	/**
	 * 检测网络
	 *
	 * @return true 网络正常， false 网络不正常
	 */
	public static boolean checkNet() {
		// Delegates to NetWorkUtils, which decides what counts as connected.
		return NetWorkUtils.isNetworkConnected();
	}

	public static void moveToFront(Context context) {
		if(context == null) return;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The context is cast to Activity, so any other Context throws ClassCastException.
		// Reordering tasks needs the REORDER_TASKS permission.
		activityManager.moveTaskToFront(((Activity) context).getTaskId(), 0);
		// After the task is moved to the front, an activity of the same class as the context is
		// started with FLAG_ACTIVITY_NEW_TASK.
		Intent intent2 = new Intent(context, context.getClass());
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent2);
	}
}
