/*
 * Holds the parameters of one file transfer handed to DownLoadManager: target file path, expected
 * md5, full download URL, both tokens and expected byte size. It has no behaviour beyond getters,
 * setters and toString. ClientDataDownloadUtil's DownloadTask fills every field before passing the
 * item on.
 */
package com.ellaza.android.manager.transport.data_download;

import androidx.annotation.NonNull;

public class DownLoadItem {

    private String filePath;
    private String md5;
    private String downloadURL;
    private String missionToken;
    private String appToken;
    /**
     * Boxed, so it stays null until setSize is called; a primitive long passed to setSize is
     * autoboxed.
     */
    private Long size;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(@NonNull String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(@NonNull String md5) {
        this.md5 = md5;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(@NonNull String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getMissionToken() {
        return missionToken;
    }

    public void setMissionToken(@NonNull String missionToken) {
        this.missionToken = missionToken;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(@NonNull String appToken) {
        this.appToken = appToken;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(@NonNull Long size) {
        this.size = size;
    }

    /**
     * Used for logging; note that it prints both tokens along with the other fields.
     */
    @Override
    public String toString() {
        return "DownLoadItem{" +
                "filePath='" + filePath + '\'' +
                ", md5='" + md5 + '\'' +
                ", downloadURL='" + downloadURL + '\'' +
                ", missionToken='" + missionToken + '\'' +
                ", appToken='" + appToken + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
