/*
 * Reads the parameter part of an external map call and returns its values as string arrays. Each
 * public method looks up named key=value pairs with getParam and, where points are needed, splits
 * the saddr and daddr values with parsePoint. It returns null when a required point or parameter
 * is missing.
 */
package com.ellaza.android.util;

/**
 * 解析外部调起的地图链接中 f= 之后的参数，如
 * "f=n&saddr=39.9,116.3(起点)&daddr=40.0,116.4(终点)"。
 * 坐标参数的值为 "纬度,经度(名称)"；缺少必需参数或格式不对时返回 null。
 */
public class OutCallAnalysisUtil {

	/**
	 * 驾车：{f, 起点纬度, 起点经度, 起点名称, 终点纬度, 终点经度, 终点名称}
	 */
	public static String[] parseDriver(String str) {
		String[] start = parsePoint(getParam(str, "saddr"));
		String[] end = parsePoint(getParam(str, "daddr"));
		if (start == null || end == null) {
			return null;
		}
		// Only the two points are required, so the f slot is null when the call has no f=
		// parameter.
		return new String[] { getParam(str, "f"), start[0], start[1], start[2], end[0], end[1], end[2] };
	}

	/**
	 * 公交换乘：{f, 城市, 起点纬度, 起点经度, 起点名称, 终点纬度, 终点经度, 终点名称}
	 */
	public static String[] parseBusChange(String str) {
		String[] start = parsePoint(getParam(str, "saddr"));
		String[] end = parsePoint(getParam(str, "daddr"));
		if (start == null || end == null) {
			return null;
		}
		// A missing c= parameter gives an empty city instead of null, so the array never has a
		// null city.
		return new String[] { getParam(str, "f"), nonNull(getParam(str, "c")), start[0], start[1], start[2], end[0],
				end[1], end[2] };
	}

	/**
	 * 公交线路：同公交换乘，末尾加线路名(q=)
	 */
	public static String[] parseBusDetail(String str) {
		String[] change = parseBusChange(str);
		// Here q= is required: without it the whole result is null even when both points parsed.
		String line = getParam(str, "q");
		if (change == null || line == null) {
			return null;
		}
		String[] result = new String[change.length + 1];
		System.arraycopy(change, 0, result, 0, change.length);
		result[change.length] = line;
		return result;
	}

	/**
	 * 搜索：q= 的值，如 "(39.9,116.3)"
	 */
	public static String parseQ1(String str) {
		return getParam(str, "q");
	}

	/** name= 的值，到下一个 '&' 为止；没有时为 null */
	private static String getParam(String str, String name) {
		String key = name + "=";
		// A key counts only at the very start or right after '&', so "xsaddr=" is not taken for
		// "saddr=". For "f=n&saddr=39.9,116.3(A)" and name "saddr", flag is 3 and the value starts
		// at 3 + 6 + 1 = 10.
		int flag = str.startsWith(key) ? 0 : str.indexOf("&" + key);
		if (flag < 0) {
			return null;
		}
		String param = str.substring(flag == 0 ? key.length() : flag + key.length() + 1);
		int end = param.indexOf("&");
		return end >= 0 ? param.substring(0, end) : param;
	}

	/** "纬度,经度(名称)" 拆为 {纬度, 经度, 名称} */
	private static String[] parsePoint(String value) {
		if (value == null) {
			return null;
		}
		String name = "";
		int start = value.indexOf("(");
		if (start >= 0) {
			int end = value.indexOf(")", start);
			// Without a closing ')' the name runs to the end of the value; without any '(' the
			// name stays "".
			name = (end < 0 ? value.substring(start + 1) : value.substring(start + 1, end)).trim();
			value = value.substring(0, start);
		}
		String[] latLon = value.split(",");
		// A value with no comma, such as "39.9", gives one part and so null; parts after the
		// second comma are ignored.
		if (latLon.length < 2) {
			return null;
		}
		return new String[] { latLon[0].trim(), latLon[1].trim(), name };
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}
}
