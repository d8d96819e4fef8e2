/*
 * Measures how long a navigation session lasts, using one shared instance: begin records the start
 * time, and end computes the elapsed minutes, caps them, rounds them up and logs the result. The
 * start time doubles as a flag, with 0 meaning no session is running, so end without begin does
 * nothing and a second begin keeps the first start.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.log.Log;

/**
 * <p>计算导航时长</p>
 */

public class NaviTimeAnalysis {
	private NaviTimeAnalysis(){}
	
	
	private long beginDatetime = 0;

	public void begin(){
		if (Log.isLoggable("NaviTimeAnalysis", 2)) {
			Log.d("NaviTimeAnalysis", "begin() -->> ");
		}

		if (beginDatetime == 0) {
			if (Log.isLoggable("NaviTimeAnalysis", 2)) {
				Log.d("NaviTimeAnalysis", "begin() if -->> ");
			}
			beginDatetime = System.currentTimeMillis();
		}
	}

	public void end(){
		if (Log.isLoggable("NaviTimeAnalysis", 2)) {
			Log.d("NaviTimeAnalysis", "end() -->> ");
		}
		if (beginDatetime == 0) {
			return;
		}
		long mBeginDatetime = beginDatetime;
		beginDatetime = 0;
		// The elapsed milliseconds are narrowed to int before dividing; the else branch below
		// turns any negative result into 0.
		int timeConsuming =  (int) (System.currentTimeMillis() - mBeginDatetime);
		
		if (Log.isLoggable("NaviTimeAnalysis", 2)) {
			Log.d("NaviTimeAnalysis", "end() -->> timeConsuming=" + timeConsuming);
		}

		int minutes = timeConsuming / (1000 * 60);
		if (Log.isLoggable("NaviTimeAnalysis", 2)) {
			Log.d("NaviTimeAnalysis", "end() -->> minutes=" + minutes);
		}
		// 上限120分钟，其余向上取整到5分钟
		if (minutes > 120) {
			minutes = 120;
		} else if (minutes >= 0) {
			int remainder = minutes % 5;
			if (Log.isLoggable("NaviTimeAnalysis", 2)) {
				Log.d("NaviTimeAnalysis", "end() -->> remainder=" + remainder);
			}
			// For example, 17 minutes gives remainder 2 and becomes 20, 15 stays 15, and 0 stays
			// 0; anything above 120 was already capped before this rounding.
			if (remainder > 0 && remainder < 5) {
				minutes = minutes - remainder + 5;
			}
		} else {
			minutes = 0;
		}
		if (Log.isLoggable("NaviTimeAnalysis", 2)) {
			Log.d("NaviTimeAnalysis", "end() -->> minutes2=" + minutes);
		}
	}

	
	private static final class InstanceHolder {
		/**
		 * The holder class is initialized only on the first getInstance call, and JVM class
		 * initialization guarantees the instance is created just once.
		 */
		private static final NaviTimeAnalysis INSTANCE = new NaviTimeAnalysis();
	}

	public static NaviTimeAnalysis getInstance(){
		return InstanceHolder.INSTANCE;
	}

}
