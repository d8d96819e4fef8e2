package com.ellaza.android.mapbarmap.util;

import java.util.regex.Pattern;

/**
 * <b>描述:</b>字符串工具。
 */
public class StringUtil {

	private static final Pattern NUMERIC = Pattern.compile("[-+]?\\d+(\\.\\d+)?");

	/**
	 * null 或长度为 0。
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null、只有空白，或为字符串 "null"（不区分大小写）。
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		}
		String str = obj.toString().trim();
		return str.length() == 0 || "null".equalsIgnoreCase(str);
	}

	/**
	 * null、空串或只有空白。
	 */
	public static boolean isNullOrEmptyOrSpace(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 两者都为 null 或内容相同。
	 */
	public static boolean isEquals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 是否为十进制数（可带符号和小数部分），如 "12"、"-3"、"12.9"。
	 */
	public static boolean isNumeric(String str) {
		return str != null && NUMERIC.matcher(str).matches();
	}

	/**
	 * 转为 int，小数部分舍去；不是数字时为 0。
	 */
	public static int str2Int(String str) {
		return (int) str2Double(str);
	}

	/**
	 * 转为 double；不是数字时为 0。
	 */
	public static double str2Double(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 当前版本号是否达到要求的版本号。
	 *
	 * @param versionCode 当前版本号
	 * @param requiredVersionCode 要求的最低版本号（十进制数字）
	 * @return 当前版本号不小于要求时为 true；要求不是数字时为 false
	 */
	public static boolean complayStringVersionCode(int versionCode, String requiredVersionCode) {
		try {
			return versionCode >= Integer.parseInt(requiredVersionCode.trim());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 删除空行（只有空白的行）。
	 */
	public static String deleteBlankLine(String str) {
		return str.replaceAll("(?m)^[ \\t]*\\r?\\n", "");
	}

	/**
	 * 去掉字母和数字以外的字符，如 "86-0012 34/5" 得 "860012345"。
	 */
	public static String splitSpecialString(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("[^0-9a-zA-Z]", "");
	}
}
