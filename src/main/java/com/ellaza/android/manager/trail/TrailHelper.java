/*
 * Formats the car's navigation state as a single line of comma-separated text ending in a
 * checksum. The line holds the time twice, the car point scaled by 100, heading, speed and a V/A
 * flag, then `*`, then the checksum and CRLF. The checksum is the hex form of the XOR of every
 * byte between `$` and `*`. It is computed twice, before and after it is appended, and any
 * mismatch throws.
 */
package com.ellaza.android.manager.trail;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.ellaza.android.listener.NaviDataChangeEventInfo;

import java.util.Random;

public class TrailHelper {
	
	private static Random random = new Random();
	/**
	 * 获取格式化好数据的字符串
	 * @param naviChangeInfo
	 */
	@NonNull
	public static String getTrailLog(@NonNull NaviDataChangeEventInfo naviChangeInfo){
		Point carPoint = naviChangeInfo.getCarPoint();
		StringBuilder builder = new StringBuilder();
		builder.append("$TBTRP");
		builder.append(",");
		// The two timestamps come from separate calls, so they can differ by a millisecond.
		builder.append(System.currentTimeMillis());
		builder.append(",");
		builder.append(System.currentTimeMillis());
		builder.append(",");
		builder.append(carPoint.x*100);
		builder.append(",");
		builder.append(carPoint.y*100);
		builder.append(",");
		builder.append(naviChangeInfo.getCarHeading());
		builder.append(",");
		builder.append(naviChangeInfo.getCurrentCarSpeed());
		builder.append(",");
		// `V` means the GPS position is being predicted; `A` is written otherwise.
		builder.append(naviChangeInfo.isGPSPredicting() ? "V":"A");
		builder.append("*");
		// `makeKey` stops at the first `*`, so the checksum text appended after it does not change
		// the second result.
		final String oldKey = getKey(builder.toString());
		builder.append(oldKey);
		final String newKey = getKey(builder.toString());
		if(!oldKey.equals(newKey)){
			throw new RuntimeException("两次key不一致："+builder.toString()+",new key = "+newKey+",oldKey = "+oldKey);
		}
		builder.append("\r\n");
		return builder.toString();
	}

	private static String getKey(final String cmd){
		final byte key = makeKey(cmd);
		// The byte is widened to int before `toHexString`. For example, 0x05 gives "5" and a
		// negative byte such as 0x85 gives "ffffff85".
		return Integer.toHexString(key);
	}
	
	/**
	 * 对 '$' 与 '*' 之间的所有字节做异或
	 */
	private static byte makeKey(final String subSource) {
		byte key = (byte) 0x00;
		final byte[] bSource = subSource.getBytes();
		int index = 0;
		// Skips up to and including the first `$` (0x24), leaving `index` on the byte after it.
		while (bSource[index++] != 0x24) {
		}
		for (; index < bSource.length; index++) {
			key ^= bSource[index];
			// The loop stops after XORing the byte just before `*` (0x2A). For "$AB*", 0x41 ^ 0x42
			// gives 0x03.
			if (bSource[index + 1] == 0x2A) {
				break;
			}
		}
		return key;
	}
}
