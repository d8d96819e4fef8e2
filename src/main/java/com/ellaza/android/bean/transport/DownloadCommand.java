/*
 * Download command that holds a list of data groups, each with its own file list, and serializes
 * them into a /datastore/download request that carries the inherited mission token. The size
 * totals and the file lookup walk the same two-level list and skip null or empty groups and null
 * files. The lookup also rewrites download states as it goes, so it changes the data that the size
 * totals later read.
 */
package com.ellaza.android.bean.transport;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ellaza.android.manager.transport.data_download.DownloadEventInfo;
import com.ellaza.android.mapbarmap.util.json.JsonObjectBuilder;
import com.ellaza.android.util.transport.ParserUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据资源下载命令
 *
 */
public class DownloadCommand extends AMissionCommand implements Serializable {
    /**所有数据大小索引*/
    public static final int INDEX_ALL_DATA_SIZE = 0;
    /**所有下载完成的数据大小下表*/
    public static final int INDEX_DOWNLOAD_DATA_SIZE = 1;
    /**
     * Kept as the caller's list reference, so later changes to that list show up in the size
     * totals and in the JSON.
     */
    private List<DataListBean> mDatas;

    /**
     * 获取所有数据接受的和下载完成的数据大小
     *
     * @return long[0]:索引0，获取数组中的文件大小总和
     * long[1]:索引1，获取数组中下载状态为DownloadState.OVER中文件大小总和
     */
    public long[] getAllAndDownloadedDataSize() {
        // Index 0 holds the total of all file sizes and index 1 the total of files marked OVER.
        // For example, a 100-byte OVER file and a 50-byte unfinished file give {150, 100}. A null
        // or empty list gives {0, 0}.
        long[] size = new long[]{0L, 0L};
        if (mDatas == null || mDatas.size() == 0) {
            return size;
        }
        for (DataListBean bean : mDatas) {
            if (bean == null) {
                continue;
            }
            List<FileListBean> fileList = bean.getFileList();
            if (fileList == null || fileList.size() == 0) {
                continue;
            }
            for (FileListBean fileBean : fileList) {
                if (fileBean == null) {
                    continue;
                }
                size[INDEX_ALL_DATA_SIZE] += fileBean.getSize();
                if (fileBean.getDownloadState() == DownloadEventInfo.DownloadState.OVER) {
                    size[INDEX_DOWNLOAD_DATA_SIZE] += fileBean.getSize();
                }
            }
        }
        return size;
    }

    /**
     * 获取指定fileBean
     */
    @Nullable
    public FileListBean getTargetBean(@Nullable String filePath) {
        // A null or empty path returns null before any download state is touched.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        }
        for (DataListBean bean : mDatas) {
            if (bean == null) {
                continue;
            }
            List<FileListBean> fileList = bean.getFileList();
            if (fileList == null || fileList.size() == 0) {
                continue;
            }
            for (FileListBean fileBean : fileList) {
                if (fileBean == null) {
                    continue;
                }
                // Every non-null file visited before the match is set to OVER, and the matching
                // file is then set to DOADLOADING. If no path matches, every non-null file ends up
                // OVER and null is returned.
                fileBean.setDownloadState(DownloadEventInfo.DownloadState.OVER);
                if (TextUtils.equals(fileBean.getFilePath(), filePath)) {
                    fileBean.setDownloadState(DownloadEventInfo.DownloadState.DOADLOADING);
                    return fileBean;
                }
            }
        }
        return null;
    }

    public DownloadCommand(List<DataListBean> dataList) {
        mDatas = dataList;
    }

    public List<DataListBean> getmDatas() {
        return mDatas;
    }

    @Override
    public JSONObject parseToJson() {
        // The request body holds the command path, the mission token from the base class, and a
        // param object that wraps the packed data list.
        JSONObject json = JsonObjectBuilder.create()
                .put("command", "/datastore/download")
                .put("missionToken", missionToken)
                .put("param", pack(mDatas))
                .build();
        return json;
    }

    private JSONObject pack(List<DataListBean> list) {
        JSONObject jsonParam = JsonObjectBuilder.create()
                .put("dataList", ParserUtil.packList(list))
                .build();
        return jsonParam;
    }

}
