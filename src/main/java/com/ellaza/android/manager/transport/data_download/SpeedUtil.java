/*
 * Estimates the time left by assuming the average rate since startTime holds for the remaining
 * allSize minus finished bytes.
 */
package com.ellaza.android.manager.transport.data_download;

/**
 * 下载工具类
 */
public class SpeedUtil {

    /**
     * 起初的时间
     */
    private long startTime;
    private long allSize;

    public SpeedUtil(long startTime, long allSize) {
        this.startTime = startTime;
        this.allSize = allSize;
    }

    /**
     * 剩余时间
     */
    public long surplusTime(long finished) {
        long costTime = System.currentTimeMillis() - startTime;

        // This is milliseconds per byte: 2000 ms for 1000 bytes gives 2.0, and with allSize 5000
        // the result is 4000 * 2.0 = 8000 ms. finished 0 gives Infinity, which the cast turns into
        // Long.MAX_VALUE.
        double speed = costTime * 1.0 / finished;

        long result = (long) ((allSize - finished) * speed);

        return result;
    }
}
