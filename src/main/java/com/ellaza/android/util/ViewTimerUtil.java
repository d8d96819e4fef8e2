/*
 * Rate-limits repeated actions: the first isOk call passes, and later calls pass only when at
 * least timer milliseconds (default 1000) have passed since the previous call. Every call,
 * accepted or rejected, restarts the interval, so with timer 1000, calls at 0, 500 and 1200 ms
 * give true, false, false. reset makes the next call pass.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * 限制两次操作之间的最短时间间隔
 */
public class ViewTimerUtil {
	
	private long currentTime = -1, timer = 1000;
	
	public void setTimer(long timer) {
		this.timer = timer;
	}
	
	public void reset() {
		currentTime = -1;
	}

	public boolean isOk() {
		if (currentTime == -1) {
			currentTime = System.currentTimeMillis();
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> " + "第一次点击按钮");
			}
			return true;
		}
		long nextTime = System.currentTimeMillis();
		boolean isOk;
		isOk = nextTime - currentTime < timer? false : true;
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> " + "第二次点击按钮，" + "isOk = " + isOk + ",nextTime = " + nextTime + ",currentTime = " + currentTime);
		}
		currentTime = nextTime;
		return isOk;
	}
}
