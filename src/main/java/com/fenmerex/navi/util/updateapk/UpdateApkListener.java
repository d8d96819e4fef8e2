/*
 * Callbacks reporting an APK download's start, its progress as a percent and sizes, its
 * completion, or its failure.
 */
package com.fenmerex.navi.util.updateapk;

/**
 * 下载Apk回调
 */
public interface UpdateApkListener {
    void onDownloadStatusStart();//开始下载

    void onDownloadStatusDownloading(int percent, int downsize, int maxSize);//下载中

    void onDownloadStatusFinish();//下载到local

    void onDownloadStatusFial();//下载失败
}
