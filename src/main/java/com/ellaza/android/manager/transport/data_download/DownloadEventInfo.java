/*
 * Mutable download event carrying a state (kept in BaseEventInfo and read by getEvent()) and the
 * byte counts total and finished; getProgress() turns the counts into a fraction.
 */
package com.ellaza.android.manager.transport.data_download;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * <p/>
 * 文件名：DownloadEventInfo.java<br>
 * 说明：  下载的动态信息
 */
public class DownloadEventInfo extends BaseEventInfo<DownloadEventInfo.DownloadState> {
    /**
     * Stays 0 unless setId is called; DownLoadManager never sets it.
     */
    private int id;

    private long total;
    private long finished;


    public long getTotal() {
        return total;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * 获取下载的进度
     */
    public double getProgress() {
        // Double division, for example finished 512 and total 2048 give 0.25. A total of 0 yields
        // Infinity, or NaN when finished is also 0.
        return finished * 1.0 / total;
    }

    @Override
    public String toString() {
        return "DownloadEventInfo" +
                "{total=" + total +
                ", id=" + id +
                ", finished=" + finished +
                ", getEvent()=" + getEvent() +
                '}';
    }

    /**
     * DownLoadManager emits START, then any number of DOADLOADING, then OVER or FAIL; a cancelled
     * transfer ends after DOADLOADING.
     */
    public static enum DownloadState {
        /**
         * 下载开始
         */
        START,
        /**
         * 下载完成
         */
        OVER,
        /**
         * 下载中
         */
        DOADLOADING,
        /**
         * 下载失败
         */
        FAIL
    }
}
