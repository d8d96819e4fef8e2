/*
 * Compares a data-package list received as JSON, named the car side here, with the locally stored
 * list, keeps the result for getDataInfo, and relays download status to listeners. handleLocalData
 * parses both documents with json2DataInfo and runs compare, which keeps local entries newer than
 * the car's. It stores the result and then fires FETCHDATA. The download callbacks reset
 * availableSize through restDownloadData before firing their own status. Progress, remaining time
 * and available size are volatile fields set by callers and read through getters.
 */
package com.ellaza.android.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.bean.transport.DataInfo;
import com.ellaza.android.bean.transport.DataListBean;
import com.ellaza.android.bean.transport.FileListBean;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientAppManager {

    /**
     * compare needs the local side to contain entries with both of these IDs. Matching ignores
     * case.
     */
    private static final String EYE_DATA_ID = "cn.cmr";
    private static final String BASE_DATA_ID = "cn.base";

    private static final String KEY_ENGINE_VERSION = "engineVersion";
    private static final String KEY_TOTAL_SIZE = "totalSize";
    private static final String KEY_REMAIN_SIZE = "remainSize";
    private static final String KEY_DATA_LIST = "dataList";
    private static final String KEY_FILE_LIST = "fileList";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_SIZE = "size";
    private static final String KEY_RELEASE_NOTES = "releaseNotes";
    private static final String KEY_RELEASE_DATE = "releaseDate";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_NAME = "name";
    private static final String KEY_VERSION = "version";
    private static final String KEY_DATA_ID = "dataId";
    private static final String KEY_MAIN_PATH = "mainPath";
    /**
     * compare goes on past its first check only when both sides report the same non-blank value
     * under this key.
     */
    private static final String KEY_SUPPORT_FORMAT_VERSION = "jsonFormatVersion";

    /**
     * getRemainTime treats this value as milliseconds. volatile makes a write on one thread
     * visible to reads on another.
     */
    private volatile long remainingTime;

    private volatile double progress;

    /**
     * Result of the latest handleLocalData call; null until that method first runs.
     */
    private DataInfo mDataInfo;

    private ClientAppManager() {
    }

    public static ClientAppManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Set by downloadfinish and reset to 0 by restDownloadData, which each download-ending
     * callback calls.
     */
    private volatile long availableSize;

    /**
     * The result is stored before FETCHDATA is fired, so listeners calling getDataInfo see the new
     * comparison. If the stored text does not parse, the local JSON stays null and becomes a
     * DataInfo holding only an empty data list.
     */
    public void handleLocalData(JSONObject resultFileListJson) {
        String dataJson = NAmityDatastoreManager.getInstance().getDataJson();
        JSONObject localDataInfoJson = null;
        try {
            localDataInfoJson = new JSONObject(dataJson);
            if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 2)) {
                String thisString = ClientAppManager.this + "";
                Log.d(LogTag.TRANSPORT_SERVER, " -->> , this = " + thisString
                                + ", method = handleLocalData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataInfo localDataInfo = json2DataInfo(localDataInfoJson);
        DataInfo carDataInfo = json2DataInfo(resultFileListJson);
        mDataInfo = compare(localDataInfo, carDataInfo);
        listeners.conveyEvent(DataSyncListStatus.FETCHDATA);

    }

    /**
     * Null JSON yields a DataInfo with only an empty data list. Missing top-level and file-entry
     * strings become "" through optString. Data-entry strings default to null, and both version
     * and file size default to -1. Array elements that are not objects are skipped.
     */
    private DataInfo json2DataInfo(JSONObject json) {

        DataInfo info = new DataInfo();
        List<DataListBean> dataListBeen = new ArrayList<>();
        if (json == null) {
            info.setDataList(dataListBeen);
            return info;
        }
        String engineVersion = json.optString(KEY_ENGINE_VERSION);
        String jsonFormatVersion = json.optString(KEY_SUPPORT_FORMAT_VERSION);
        String mainPath = json.optString(KEY_MAIN_PATH);
        long totalSize = json.optLong(KEY_TOTAL_SIZE);
        long remainSize = json.optLong(KEY_REMAIN_SIZE);
        JSONArray dataList = json.optJSONArray(KEY_DATA_LIST);
        info.setEngineVersion(engineVersion);
        info.setJsonFormatVersion(jsonFormatVersion);
        info.setTotalSize(totalSize);
        info.setRemainSize(remainSize);
        info.setMainPath(mainPath);
        info.setDataList(dataListBeen);

        if (dataList != null) {
            int length = dataList.length();

            for (int i = 0; i < length; i++) {
                JSONObject data_bean_json = dataList.optJSONObject(i);
                if (data_bean_json != null) {
                    DataListBean dataBean = new DataListBean();

                    String releaseNotes = data_bean_json.optString(KEY_RELEASE_NOTES, null);
                    String releaseDate = data_bean_json.optString(KEY_RELEASE_DATE, null);
                    String description = data_bean_json.optString(KEY_DESCRIPTION, null);
                    String dataId = data_bean_json.optString(KEY_DATA_ID, null);
                    String name = data_bean_json.optString(KEY_NAME, null);
                    int version = data_bean_json.optInt(KEY_VERSION, -1);

                    List<FileListBean> fileList = new ArrayList<>();

                    dataBean.setReleaseNotes(releaseNotes);
                    dataBean.setReleaseDate(releaseDate);
                    dataBean.setDescription(description);
                    dataBean.setDataId(dataId);
                    dataBean.setName(name);
                    dataBean.setVersion(version);
                    dataListBeen.add(dataBean);

                    dataBean.setFileList(fileList);

                    JSONArray fileListJSONArray =
                            data_bean_json.optJSONArray(KEY_FILE_LIST);
                    if (fileListJSONArray != null) {
                        int fileListLength = fileListJSONArray.length();
                        for (int j = 0; j < fileListLength; j++) {
                            JSONObject fileBeanJson = fileListJSONArray.optJSONObject(j);
                            if (fileBeanJson != null) {
                                String filePath = fileBeanJson.optString(KEY_FILE_PATH);
                                long size = fileBeanJson.optLong(KEY_SIZE, -1);
                                FileListBean fileListBean = new FileListBean();
                                fileListBean.setFilePath(filePath);
                                fileListBean.setSize(size);
                                fileList.add(fileListBean);
                            }
                        }
                    }
                }
            }
        }
        return info;
    }

    /**
     * Takes main path, engine version and format version from the local side and the sizes from
     * the car side. The list stays empty when the format versions differ or the local one is
     * blank. It also stays empty when the base or eye check fails, and in that case carNewer is
     * set only if both lists are non-empty.
     */
    private DataInfo compare(DataInfo localDataInfo, DataInfo carDataInfo) {
        DataInfo info = new DataInfo();
        String jsonFormatVersion = localDataInfo.getJsonFormatVersion();
        info.setMainPath(localDataInfo.getMainPath());

        info.setEngineVersion(localDataInfo.getEngineVersion());
        info.setRemainSize(carDataInfo.getRemainSize());
        info.setTotalSize(carDataInfo.getTotalSize());
        info.setJsonFormatVersion(jsonFormatVersion);

        List<DataListBean> totalDataList = new ArrayList<>();
        info.setDataList(totalDataList);

        //json解析版本对不上,直接返回空列表
        if (StringUtil.isNullOrEmptyOrSpace(jsonFormatVersion) ||
                !jsonFormatVersion.equals(carDataInfo.getJsonFormatVersion())) {
            return info;
        }
        List<DataListBean> localDataList = localDataInfo.getDataList();
        List<DataListBean> carDataList = carDataInfo.getDataList();

        // Example: local base v5, eye v3, X v2 against car base v4, eye v3, X v2. Both checks pass
        // (5≥4, 3≥3). checkValidate keeps base (5>4) and drops eye and X, so the list is [base]
        // and carNewer stays unset.
        boolean baseContiune = getBaseValidate(localDataList, carDataList);
        boolean eyeContiune = getEyeValidate(localDataList, carDataList);

        if (!baseContiune || !eyeContiune) {
            if (!localDataList.isEmpty() && !carDataList.isEmpty()) {
                info.setCarNewer(true);
            }
            return info;
        }
        int size = localDataList.size();
        boolean hasNewerThanLocal = false;
        for (int i = 0; i < size; i++) {
            DataListBean dataListBean = localDataList.get(i);
            if (checkValidate(dataListBean, carDataList)) {
                totalDataList.add(dataListBean);
            } else {
                hasNewerThanLocal = true;
            }
        }
        //车机数据均不旧于本地,且本地有数据
        if (totalDataList.isEmpty() &&
                hasNewerThanLocal) {
            info.setCarNewer(true);
        }

        return info;
    }

    /**
     * Returns true when the car has no entry with this ID, or when the first matching car entry
     * has a strictly lower version. An equal version is not newer, unlike in the base and eye
     * checks.
     */
    private boolean checkValidate(DataListBean dataListBean, List<DataListBean> carDataList) {
        int size = carDataList.size();
        int localVersion = dataListBean.getVersion();
        String localDataId = dataListBean.getDataId();
        for (int i = 0; i < size; i++) {
            DataListBean carDataBean = carDataList.get(i);
            if (localDataId.equalsIgnoreCase(carDataBean.getDataId())) {
                int carVersion = carDataBean.getVersion();
                if (localVersion <= carVersion) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first entry whose ID matches ignoring case, or null if none does.
     */
    private DataListBean getBean(List<DataListBean> dataList, String dataId) {
        int size = dataList.size();
        DataListBean dataListBean = null;
        for (int i = 0; i < size; i++) {
            dataListBean = dataList.get(i);
            if (dataId.equalsIgnoreCase(dataListBean.getDataId())) {
                return dataListBean;
            }
        }
        return null;
    }

    /**
     * Returns false when the local base entry is missing or the first matching car entry has a
     * higher version. Equal versions pass, and so does a car list without a base entry.
     */
    private boolean getBaseValidate(List<DataListBean> localDataList, List<DataListBean>
            carDataList) {
        DataListBean localBaseBean = getBean(localDataList, BASE_DATA_ID);

        if (localBaseBean == null) {
            return false;
        }
        int size = carDataList.size();

        for (int i = 0; i < size; i++) {
            DataListBean carDataBean = carDataList.get(i);
            if (BASE_DATA_ID.equalsIgnoreCase(carDataBean.getDataId())) {
                if (localBaseBean.getVersion() < carDataBean.getVersion()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Applies the getBaseValidate rule to the eye data ID.
     */
    private boolean getEyeValidate(List<DataListBean> localDataList, List<DataListBean>
            carDataList) {
        DataListBean localEyeBean = getBean(localDataList, EYE_DATA_ID);
        if (localEyeBean == null) {
            return false;
        }

        int size = carDataList.size();

        for (int i = 0; i < size; i++) {
            DataListBean carDataBean = carDataList.get(i);
            if (EYE_DATA_ID.equalsIgnoreCase(carDataBean.getDataId())) {
                if (localEyeBean.getVersion() < carDataBean.getVersion()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    public boolean isBaseData(String dataId) {
        return BASE_DATA_ID.equalsIgnoreCase(dataId);
    }

    public boolean isEyeData(String dataId) {
        return EYE_DATA_ID.equalsIgnoreCase(dataId);
    }

    /**
     * Receives FETCHDATA from handleLocalData and each download status from the callbacks below.
     */
    private WeakSimpleListeners<DataSyncListStatus> listeners = new WeakSimpleListeners<>();

    public void addListener(Listener.SimpleListener<DataSyncListStatus> listener) {
        listeners.add(listener);
    }

    /**
     * The event carries only the status; listeners get figures through getProgress and
     * getRemainTime.
     */
    public void updateProgress() {
        listeners.conveyEvent(DataSyncListStatus.DOWNLOADING);
    }

    /**
     * Resets availableSize without notifying listeners.
     */
    public void singleFileDownLoadFinish() {
        restDownloadData();
    }

    /**
     * The reset runs before surplusSpace is stored, so a listener handling DOWNLOAD_FINISH reads
     * the new value instead of 0.
     */
    public void downloadfinish(long surplusSpace) {
        restDownloadData();
        availableSize = surplusSpace;
        listeners.conveyEvent(DataSyncListStatus.DOWNLOAD_FINISH);
    }

    public long getAvailableSize() {
        return availableSize;
    }

    /**
     * The tokens are only logged. Cancelling resets availableSize and fires DOWNLOAD_CANCEL.
     */
    public void downloadCancel(@NonNull String appToken, @Nullable String missionToken) {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, "服务端收到客户端的取消下载请求, " +
                    "appToken:%s, missionToken:%s", appToken, missionToken);
        }
        restDownloadData();
        listeners.conveyEvent(DataSyncListStatus.DOWNLOAD_CANCEL);
    }

    public void downloadError() {
        restDownloadData();
        listeners.conveyEvent(DataSyncListStatus.DOWNLOAD_ERROR);
    }

    public String getRemainTime() {
        // Integer division gives whole seconds before formatting, so 90500 becomes 90.
        return TimeUtils.formatTime2((int) (remainingTime / 1000));
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }


    private static final class InstanceHolder {
        private static final ClientAppManager INSTANCE = new ClientAppManager();

    }

    /**
     * Clears only availableSize; progress and remaining time keep their last values.
     */
    public void restDownloadData() {
        availableSize = 0;
    }

    /**
     * FETCHDATA follows handleLocalData; the other statuses come from the download callbacks.
     */
    public enum DataSyncListStatus {
        FETCHDATA,
        DOWNLOADING,
        DOWNLOAD_CANCEL,
        DOWNLOAD_FINISH,
        DOWNLOAD_ERROR,
    }

    /**
     * Null until handleLocalData runs; each call replaces it with a new DataInfo.
     */
    public DataInfo getDataInfo() {
        return mDataInfo;
    }
}
