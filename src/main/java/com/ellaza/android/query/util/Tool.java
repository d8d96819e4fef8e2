/*
 * Static helpers for coordinate values: two mirrored tables swap digits for letters, getEncryptNum
 * and getLocationNum convert integers to and from that letter form, and the other methods move
 * between scaled integer coordinates and decimal degree text at a factor of 100000.
 */
package com.ellaza.android.query.util;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.Hashtable;

public class Tool {
	
	/**
	 * Letter-to-digit table read by getLocationNum; it is the exact inverse of decryptionKey, so
	 * the two must be edited together.
	 */
	private static Hashtable<String, String> locationKey = new Hashtable<String, String>();
	
	private static Hashtable<String, String> decryptionKey = new Hashtable<String, String>();
	
	static{
		locationKey.put("a", "0");
		locationKey.put("b", "1");
		locationKey.put("e", "2");
		locationKey.put("f", "3");
		locationKey.put("n", "4");
		locationKey.put("m", "5");
		locationKey.put("k", "6");
		locationKey.put("l", "7");
		locationKey.put("g", "8");
		locationKey.put("h", "9");
		locationKey.put("-", "-");
		
		
		decryptionKey.put("0", "a");
		decryptionKey.put("1", "b");
		decryptionKey.put("2", "e");
		decryptionKey.put("3", "f");
		decryptionKey.put("4", "n");
		decryptionKey.put("5", "m");
		decryptionKey.put("6", "k");
		decryptionKey.put("7", "l");
		decryptionKey.put("8", "g");
		decryptionKey.put("9", "h");
		decryptionKey.put("-", "-");
	}
	
	/**
	 * 获取坐标中的经纬度
	 * @param num i8笛卡尔
	 * @return 经纬度
	 */
	public static int getLocationNum(String num){
		try {
			StringBuffer mNum = new StringBuffer();
			for(int i=0; i< num.length(); i++){
				// A character missing from the table appends "null", which makes parseInt fail so
				// the method returns -1; empty input also reaches the final return of -1.
				mNum.append((locationKey.get(String.valueOf(num.charAt(i)))));
			}
			if(!StringUtil.isEmpty(mNum.toString())){
				return Integer.parseInt(mNum.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * 加密
	 */
	public static String getEncryptNum(int num){
		StringBuffer mNum = new StringBuffer();
		String mstr = String.valueOf(num);
		// Numbers shorter than eight characters are left-padded with "a", the letter for 0, so 12
		// becomes "aaaaaabe"; longer ones are not cut.
		if(mstr.length()<8){
			int x = 8-mstr.length();
			for(int i=0; i<x; i++){
				mNum.append("a");
			}
		}
		for(int i=0; i< mstr.length(); i++){
			mNum.append((decryptionKey.get(String.valueOf(mstr.charAt(i)))));
		}
		return mNum.toString();
	}
	
	/**
	 * 获取坐标中的经纬度,用于逆编码
	 * @return 经纬度
	 */
	public static String getLatLonLocationStr(int lat, int lon){
		// Divides by 100000 to give degrees, so (3990000, 11640000) gives "39.9,116.4".
		return (double)lat/100000+","+(double)lon/100000;
	}
	
	
	/**
	 * 解析Point
	 *  xxx.xxxx,xxx.xxxx
	 * @param point 以","分割的字符串表示的点
	 * @return Point
	 */
	public static Point getPointLocation(String point) {
	    Point target = new Point();
		if (point.contains(",")) {
		    String[] coords = point.split(",");
		    // The cast truncates toward zero after scaling by 100000; only the first two
		    // comma-separated fields are read.
		    target.x = (int) (Double.parseDouble(coords[0]) * 100000);
		    target.y = (int) (Double.parseDouble(coords[1]) * 100000);
        } else {
            throw new RuntimeException("要解析的点格式错误");
        }
		return target;
	}
	
	public static Integer str2Int(String number) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> " + ", number = " + number);
		}
		Integer result = null;
		try {
			if (StringUtil.isNumeric(number)) {
				// The float parse then int cast drops any fraction; null comes back when the check
				// rejects the text or parsing fails.
				result = (int)Float.parseFloat(number);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			if (Log.isLoggable(LogTag.FRAMEWORK, 5)) {
				Log.e(LogTag.FRAMEWORK, e.toString());
			}
		}
		return result;
	}
}
