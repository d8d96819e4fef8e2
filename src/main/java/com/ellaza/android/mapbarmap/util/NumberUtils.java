package com.ellaza.android.mapbarmap.util;

/**
 * <b>描述:</b>数值工具。
 */
public class NumberUtils {

	/**
	 * 把值归到 min 起、步长为 step 的档位中最近的一档，并限制在 [min, max] 内。<br>
	 * 如 grade(64, 10, 120, 10) 为 60，grade(65, 10, 120, 10) 为 70，grade(130, 10, 120, 10) 为 120。
	 */
	public static int grade(int value, int min, int max, int step) {
		int graded = min + Math.round((float) (value - min) / step) * step;
		return Math.max(min, Math.min(max, graded));
	}
}
