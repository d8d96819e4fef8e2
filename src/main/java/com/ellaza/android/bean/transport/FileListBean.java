/*
 * Describes one resource file in a download list: its path relative to the storage root, its size
 * and its download state. parseToJson builds the per-file request entry from the path, the size, a
 * download URL and an MD5 of the local file. The download state is kept only in memory and is not
 * written to the JSON.
 */
package com.ellaza.android.bean.transport;

import com.ellaza.android.manager.transport.data_download.DownloadEventInfo;
import com.ellaza.android.mapbarmap.util.json.JsonObjectBuilder;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.util.transport.ParserUtil;

import org.json.JSONObject;

/**
 * 下载列表中所以资源文件
 *
 */
public class FileListBean implements Jsonable {
    private String filePath;//资源文件相对于卡根目录路径
    private long size;  //资源文件大小
    private DownloadEventInfo.DownloadState downloadState; // 资源下载状态

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DownloadEventInfo.DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadEventInfo.DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public JSONObject parseToJson() {
        JSONObject json = JsonObjectBuilder.create()
                .put("savePath", filePath)
                .put("size", size)
                .put("downloadUrl", generateUrl(filePath))
                .put("md5", generateMd5(filePath))
                .build();
        return json;
    }

    private String generateUrl(String filePath) {
        // The path is UTF-8 encoded so that it can sit inside the source query parameter.
        return "/datastore/download?source=" + ParserUtil.encodeUTF8(filePath);
    }

    private String generateMd5(String filePath) {
        // The relative path is appended to the current valid storage path, so the file is hashed
        // again each time the JSON is built.
        return ParserUtil.calcFileMD5(MapbarStorageUtil.getCurrentValidMapbarPath() + filePath);
    }
}
