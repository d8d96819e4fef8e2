/*
 * Removes "nearby" words from search keywords.
 */
package com.ellaza.android.query.bean.request;

/**
 * 周边搜索的关键字处理。
 */
public class AroundHelper {

	/**
	 * Longer forms come first, so "附近的" is removed whole rather than leaving a stray "的".
	 */
	private static final String[] AROUND_WORDS = { "附近的", "周边的", "附近", "周边" };

	/**
	 * 去掉关键字中表示“周边”的词，周边搜索本身已按中心点和范围查找：“附近的加油站”搜“加油站”。
	 * 去掉后为空时保留原关键字。
	 */
	public static String getWords(String keywords) {
		if (keywords == null) {
			return null;
		}
		String words = keywords;
		for (String around : AROUND_WORDS) {
			words = words.replace(around, "");
		}
		words = words.trim();
		// Example: "附近" alone trims to empty, so "附近" is returned.
		return words.length() == 0 ? keywords : words;
	}
}
