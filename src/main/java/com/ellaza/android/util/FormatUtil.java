/*
 * Formats distances given in metres with Chinese or English unit labels, and byte counts as GB, MB
 * or KB strings with two decimals.
 */
package com.ellaza.android.util;

import java.math.BigDecimal;

/** 
 * @Description: 值格式化工具类
 */
public class FormatUtil {

	/**
	 * 格式化一个数字的距离
	 * 
	 * val　距离的整数, unit 距离的单位（中/英）
	 */
	public static String formatDistance(int val,DistanceUnit unit) {
		
		String distanceText = "";
		// Below 1000 the value is shown in metres. From 100000 up, it is whole kilometres with the
		// remainder cut off: 123456 gives "123km". Between the two, it shows one decimal, cut off
		// rather than rounded: 1234 gives "1.2km".
		if (val < 1000) {
			distanceText = val + unit.mUnit;
		} else if (val >= 100000) {
			distanceText = val / 1000 + unit.kmUnit;
		} else {
			/* 保留一位小数, 舍去其余部分 val/1000 */
			double distance = new BigDecimal(val).movePointLeft(3)
					.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
			/* 当前小数相对于整数的差值为0 */
			double baseDistance = distance - val / 1000;
			// When the decimal part is 0 the integer form is used, so 2000 shows "2km" rather than
			// "2.0km", and 2099 also gives "2km".
			distanceText = baseDistance == 0 ? val / 1000 + unit.kmUnit
					: distance + unit.kmUnit;
		}
		return distanceText;
	}

	/** 
	 * @Description: 距离的单位
	 */
	public enum DistanceUnit{
		CN("公里", "米"), EN("km", "m");
		
		DistanceUnit(String kmUnit,String mUnit){
			this.kmUnit = kmUnit;
			this.mUnit = mUnit;
		}
		public String kmUnit;
		public String mUnit;
	}
	
	/**
	 * 格式化内存字节数
	 */
	public static String formatMemoryByte(long memory) {
		BigDecimal bytes = new BigDecimal(memory);
		BigDecimal val1 = new BigDecimal(1024 * 1024 * 1024);
		BigDecimal val2 = new BigDecimal(1024 * 1024);
		BigDecimal val3 = new BigDecimal(1024);

		// ROUND_UP to two places means any remainder bumps the last digit. GB is chosen at 1 or
		// more, but MB only above 1, so exactly 1048576 bytes falls through to "1024.0KB".
		float result = bytes.divide(val1, 2, BigDecimal.ROUND_UP).floatValue();
		if (result >= 1)
			return result + "GB";

		result = bytes.divide(val2, 2, BigDecimal.ROUND_UP).floatValue();
		if (result > 1)
			return result + "MB";

		return bytes.divide(val3, 2, BigDecimal.ROUND_UP).floatValue()
				+ "KB";
	}
}
