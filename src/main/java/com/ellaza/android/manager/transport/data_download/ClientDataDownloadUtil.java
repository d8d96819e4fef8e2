/*
 * Downloads a batch of files described by a server JSON message one at a time, and reports
 * progress for the whole batch. startDownload parses the dataList/fileList entries into DataList
 * and FileInfo objects, queues one DownloadTask per accepted file and adds up their sizes. Each
 * task hands a DownLoadItem to DownLoadManager, and that file's events come back through
 * taskListener. While the batch is running, taskListener adds up byte counts and starts the next
 * queued task after each OVER. When the queue is empty it renames the temporary files and tells
 * the server through download_finish. cancel stops this chain and posts download_cancel, and an
 * instance serves only one startDownload call.
 */
package com.ellaza.android.manager.transport.data_download;

import com.ellaza.android.Configs;
import com.ellaza.android.http.HttpError;
import com.ellaza.android.http.HttpExplorer;
import com.ellaza.android.http.HttpListener;
import com.ellaza.android.http.HttpMethod;
import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.http.HttpResponse;
import com.ellaza.android.manager.transport.ServerAppManager;
import com.ellaza.android.manager.transport.command.LinkHelper;
import com.ellaza.android.manager.transport.data_download.DownloadEventInfo.DownloadState;
import com.ellaza.android.mapbarmap.core.util.SdcardUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClientDataDownloadUtil {

    /**
     * -1 marks an instance whose startDownload has not run yet; startDownload compares totalSize
     * against it to refuse a second use.
     */
    private static final long DEFAULT_TOTAL_SIZE = -1;

    private static final String DATA_LIST = "dataList";
    private static final String NAME = "name";
    private static final String DATA_ID = "dataId";
    private static final String VERSION = "version";
    private static final String DESCRIPTION = "description";
    private static final String RELEASE_NOTES = "releaseNotes";
    private static final String RELEASE_DATE = "releaseDate";
    private static final String FILE_LIST = "fileList";
    private static final String SIZE = "size";
    private static final String MD5 = "md5";
    private static final String SAVE_PATH = "savePath";
    private static final String DOWNLOAD_URL = "downloadUrl";

    //文件以 .sending_平台_md5 结尾
    public static final String FILE_NAME_FORMAT = "%s.sending_%s_%s";

    //下载总大小
    private long totalSize = DEFAULT_TOTAL_SIZE;
    //下载完成的文件大小  已完成文件的大小,用于计算下载大小
    private long overSize = 0;
    //当前文件的下载完成大小
    private long currFileSize = 0;


    //保存数据
    private List<DataList> dataLists;

    private ServerAppManager serverAppManager = ServerAppManager.getInstance();
    /**
     * FIFO of pending file downloads, filled once by upLoadTask and drained one task per OVER
     * event, so only one file is transferred at a time.
     */
    private Queue<DownloadTask> tasks = new LinkedList<>();

    /**
     * Volatile because cancel may be called on a different thread from the download callbacks;
     * once false, executeTask and the OVER handler stop moving the batch forward.
     */
    private volatile boolean isRunning = true;

    /**
     * Created in startDownload only when at least one task is queued; it receives the running byte
     * total to produce the remaining-time value.
     */
    private SpeedUtil speedUtil;


    /**
     * Progress is kept in two parts: overSize sums the totals of finished files and currFileSize
     * holds the bytes of the file in progress. For files of 100 and 50 bytes, after the first OVER
     * and 20 bytes of the second file, putEvent reports 120 of 150.
     */
    private Listener.GenericListener<DownloadEventInfo> taskListener = new Listener
            .GenericListener<DownloadEventInfo>() {
        @Override
        public void onEvent(DownloadEventInfo event) {
            // OVER advances the chain and DOADLOADING updates progress; FAIL is only forwarded, so
            // the queue is not advanced and the remaining files are not started.
            DownloadEventInfo.DownloadState eventType = event.getEvent();
            if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 3)) {
                Log.i(LogTag.TRANSPORT_DOWNLOAD, "ClientDataDownloadUtil 方法 中收到监听器》》》%s",
                        eventType.name());
            }
            if (DownloadState.OVER == eventType) {
                // 完成下载
                overSize += event.getTotal();
                if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
                    String msg = " -->> overSize = " + overSize;
                    Log.d(LogTag.TRANSPORT_DOWNLOAD, msg);
                    LogUtil.printConsole(msg);
                }
                // Reset because the finished file's bytes are now counted in overSize and must not
                // be added twice.
                currFileSize = 0;

                // After cancel the cancel response reports FAIL, so no rename or finish follows.
                if (!isRunning) {
                    return;
                }
                // An empty queue means every queued file has finished, so the files are renamed,
                // the server is told, and then the batch-wide OVER is reported; otherwise the next
                // file starts from inside this callback.
                if (tasks.isEmpty()) {
                    onDownloadOver();
                    putEvent(DownloadState.OVER);
                } else {
                    executeTask();
                }


            } else if (DownloadState.FAIL == eventType) {
                // 下载失败
                putEvent(DownloadState.FAIL);
            } else if (DownloadState.DOADLOADING == eventType) {
                //正在下载
                currFileSize = event.getFinished();
                // getFinished is used here as the bytes done in the current file; adding overSize
                // gives the count for the whole batch, which speedUtil turns into a remaining
                // time.
                onSurplusTimeListener.onTimeChange(speedUtil.surplusTime(currFileSize +
                        overSize));
                putEvent(DownloadState.DOADLOADING);
            }

        }
    };
    /**
     * Both tokens are saved by startDownload and sent with each file download and with the cancel
     * and finish requests.
     */
    private String appToken;
    private String misstionToken;


    public String getAppToken() {
        return appToken;
    }

    public String getMisstionToken() {
        return misstionToken;
    }

    /**
     * Shared instance that performs each file transfer and is also told to stop when a cancel
     * succeeds.
     */
    private DownLoadManager downloadManager = DownLoadManager.getInstance();


    /**
     * 解析 json 并依次执行下载任务,该对象只能使用一次
     */
    public void startDownload(JSONObject json, String appToken, String misstionToken)
            throws JSONException {
        if (totalSize != DEFAULT_TOTAL_SIZE) {
            //当前对象只能使用一次
            throw new RuntimeException("该对象不能重复使用");
        }
        if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
            String msg = " -->> 开始下载：json = " + json.toString();
            Log.d(LogTag.TRANSPORT_DOWNLOAD, msg);
            LogUtil.printConsole(msg);
        }
        // Setting 0 starts the sum that upLoadTask adds to, and marks the instance as used.
        totalSize = 0;
        this.appToken = appToken;
        this.misstionToken = misstionToken;
        // parserJson returns null when dataList is missing or empty; upLoadTask then queues
        // nothing, and the empty-queue branch below ends the batch.
        dataLists = parserJson(json);
        upLoadTask(dataLists);
        if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
            String msg = " -->> 下载总大小:" + totalSize;
            Log.d(LogTag.TRANSPORT_DOWNLOAD, msg);
            LogUtil.printConsole(msg);
        }
        putEvent(DownloadState.START);
        // With no task, OVER follows START directly. onDownloadOver is not run, so nothing is
        // renamed and no download_finish request is sent.
        if (tasks.isEmpty()) {
            if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
                String msg = " -->> 没有任何任务? json = " + json.toString();
                Log.d(LogTag.TRANSPORT_DOWNLOAD, msg);
                LogUtil.printConsole(msg);
            }
            putEvent(DownloadState.OVER);
            return;
        }
        long now = System.currentTimeMillis();
        speedUtil = new SpeedUtil(now, totalSize);
        executeTask();

    }

    /**
     * downloadListener must be set before startDownload, since every event goes through it with no
     * null check. Each event carries totalSize and overSize + currFileSize.
     */
    private void putEvent(DownloadState state) {
        DownloadEventInfo downloadEventInfo = new DownloadEventInfo();
        downloadEventInfo.setEvent(state);
        downloadEventInfo.setTotal(totalSize);
        downloadEventInfo.setFinished(overSize + currFileSize);
        downloadListener.onEvent(downloadEventInfo);
    }

    /**
     * 执行 task 且移除
     */
    private void executeTask() {
        if (isRunning) {
            // remove throws on an empty queue; both callers check tasks.isEmpty() before reaching
            // here.
            DownloadTask task = tasks.remove();
            task.run();
        }
    }

    /**
     * 上传所有下载任务
     */
    private void upLoadTask(List<DataList> dataLists) {
        if (dataLists == null) {
            return;
        }
        for (DataList dataListItem : dataLists) {
            for (FileInfo fileInfoItem : dataListItem.fileInfoList) {

                tasks.add(new DownloadTask(fileInfoItem, taskListener));
                if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
                    String msg = " -->> upLoad task:" + fileInfoItem;
                    Log.d(LogTag.TRANSPORT_DOWNLOAD, msg);
                    LogUtil.printConsole(msg);
                }
                // Only files that passed parserFileInfo reach this loop, so totalSize matches the
                // queued work.
                totalSize += fileInfoItem.size;
            }
        }
    }

    /**
     * Runs once, after the last file's OVER. Each file's ".sending_..." suffix is cut off by
     * renaming it within its own directory, and then the server is notified.
     */
    private void onDownloadOver() {
        //存储改名
        for (DataList dataListItem : dataLists) {
            for (FileInfo fileInfo : dataListItem.fileInfoList) {
                File currFile = fileInfo.currFile;
                currFile.renameTo(new File(currFile.getParentFile(), getSimpleFileName(currFile
                        .getName())));
            }
        }
        sendDownloadOverRequest();

    }

    /**
     * The flag is cleared first, so an OVER that arrives while the cancel request is pending
     * neither starts another task nor finishes the batch.
     */
    public void cancel() {
        if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
            Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> cancel");
            LogUtil.printConsole(" -->> cancel");
        }

        isRunning = false;
        submitCancel();
    }

    private void submitCancel() {

        // Re-sends itself on any non-200 code or transport error, with no limit on attempts. Only
        // a 200 stops the local transfer and reports FAIL.
        HttpExplorer.sendRequest(new HttpListener() {
            @Override
            public void onRequest(HttpRequest request) {
                // /datastore/download_cancel，请求方法：POST。
                request.setUrl(LinkHelper.getFormatUrl(ServerAppManager.getInstance()
                        .getServerDevice(), "/datastore/download_cancel"));
                request.setMethod(HttpMethod.POST);
                //header 添加参数
                request.putHeader("app_token", appToken);
                request.putHeader("mission_token", misstionToken);
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
                    String msg = "cancel -->> code = " + response.getCode();
                    Log.d(LogTag.TRANSPORT_CLIENT, msg);
                    LogUtil.printConsole(msg);
                }

                if (response.getCode() != HttpURLConnection.HTTP_OK) {
                    submitCancel();
                    return;
                }
                downloadManager.cancel();
                putEvent(DownloadState.FAIL);
            }

            @Override
            public void onError(HttpError error) {
                if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
                    String msg = "cancel -->> error = " + error.getThrowable().getMessage();
                    Log.d(LogTag.TRANSPORT_CLIENT, msg);
                    LogUtil.printConsole(msg);
                }
                submitCancel();
            }
        });

    }

    /**
     * Follows the same retry pattern as submitCancel, repeating until a 200 arrives; a successful
     * response triggers nothing further.
     */
    private void sendDownloadOverRequest() {
        //告知下载完成
        if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
            Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> 现在下载结束了,通知服务端");
            LogUtil.printConsole(" -->> 现在下载结束了,通知服务端");
        }

        HttpExplorer.sendRequest(new HttpListener() {
            @Override
            public void onRequest(HttpRequest request) {
                // /datastore/download_finish，请求方法：POST。
                // header：app_token，mission_token
                request.setUrl(LinkHelper.getFormatUrl(ServerAppManager.getInstance()
                        .getServerDevice(), "/datastore/download_finish"));
                request.setMethod(HttpMethod.POST);
                //header 添加参数
                request.putHeader("app_token", appToken);
                request.putHeader("mission_token", misstionToken);
                // The free storage space is sent as a string parameter next to the token headers.
                request.putParam("availableSize", "" + SdcardUtil.getSdcardAvailSize());
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (response.getCode() != HttpURLConnection.HTTP_OK) {
                    sendDownloadOverRequest();
                }
            }

            @Override
            public void onError(HttpError error) {
                sendDownloadOverRequest();
            }
        });

    }

    private String getFormatFileName(FileInfo fileInfoItem) {
        return String.format(FILE_NAME_FORMAT, fileInfoItem
                .savePath, Configs.ANDROID_TRINITY, fileInfoItem.md5);
    }

    /**
     * Cuts at the last dot, so "a.dat.sending_P_abc" becomes "a.dat" when the platform and md5
     * hold no dot. Names built by FILE_NAME_FORMAT always contain a dot, so lastIndexOf does not
     * return -1 for them.
     */
    private String getSimpleFileName(String filePath) {
        return filePath.substring(0, filePath.lastIndexOf("."));
    }

    /**
     * 解析Json
     */
    private List<DataList> parserJson(JSONObject json) throws JSONException {

        // optJSONArray returns null when the key is missing or does not hold an array, and that
        // case is handled the same as an empty list.
        JSONArray dataList = json.optJSONArray(DATA_LIST);
        if (dataList == null || dataList.length() == 0) {
            if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
                Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> 没有dataList");
                LogUtil.printConsole(" -->> 没有dataList");
            }
            return null;
        }
        List<DataList> dataLists = new ArrayList<DataList>();
        for (int i = 0; i < dataList.length(); i++) {
            JSONObject dataListItem = dataList.optJSONObject(i);
            DataList dataListItemParser = parserDataListItem(dataListItem);

            dataLists.add(dataListItemParser);
        }

        return dataLists;

    }

    private DataList parserDataListItem(JSONObject dataListItem) {
        DataList dataList = new DataList();

        dataList.ReleaseData = dataListItem.optString(RELEASE_DATE);
        dataList.releaseNotes = dataListItem.optString(RELEASE_NOTES);
        dataList.description = dataListItem.optString(DESCRIPTION);
        dataList.version = dataListItem.optInt(VERSION);
        dataList.dataId = dataListItem.optString(DATA_ID);
        dataList.name = dataListItem.optString(NAME);

        JSONArray fileList = dataListItem.optJSONArray(FILE_LIST);
        // A data item with no files still gets an empty list, so the loops over fileInfoList need
        // no null check.
        List<FileInfo> fileInfoList = new ArrayList<>();
        dataList.fileInfoList = fileInfoList;
        if (fileList == null || fileList.length() == 0) {
            if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
                Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> 没有fileInfo");
                LogUtil.printConsole(" -->> 没有fileInfo");
            }
            return dataList;
        }

        for (int j = 0; j < fileList.length(); j++) {
            JSONObject fileInfo = fileList.optJSONObject(j);
            FileInfo fileInfoItemParser = parserFileInfo(fileInfo);
            // Null marks a rejected save path; that file is skipped, so it is neither downloaded
            // nor counted in totalSize.
            if (fileInfoItemParser == null) {
                continue;
            }
            fileInfoList.add(fileInfoItemParser);
        }

        if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
            String msg = " -->> parser response = " + dataList;
            Log.d(LogTag.TRANSPORT_DOWNLOAD, msg);
            LogUtil.printConsole(msg);
        }
        return dataList;
    }

    private FileInfo parserFileInfo(JSONObject fileInfo) {
        FileInfo fileInfoItem = new FileInfo();

        String downloadUrl = fileInfo.optString(DOWNLOAD_URL);
        String savePath = fileInfo.optString(SAVE_PATH);
        // optLong yields 0 for a missing size, so such a file adds nothing to totalSize.
        long size = fileInfo.optLong(SIZE);
        String md5 = fileInfo.optString(MD5);

        fileInfoItem.downloadUrl = downloadUrl;
        fileInfoItem.size = size;
        fileInfoItem.md5 = md5;
        fileInfoItem.savePath = savePath;

        String basePath = MapbarStorageUtil.getCurrentValidMapbarPath();
        // savePath may contain subdirectories, so the temporary file can sit below the storage
        // root rather than directly in it.
        File currFile = new File(basePath + File.separator + getFormatFileName(fileInfoItem));
        // Rejects entries whose path resolves outside the storage root. For example, savePath
        // "../x" resolves to a sibling of the root and is refused.
        if (!isInsideDir(new File(basePath + File.separator), currFile)) {
            if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
                String msg = " -->> savePath 不在存储目录内: " + savePath;
                Log.d(LogTag.TRANSPORT_DOWNLOAD, msg);
                LogUtil.printConsole(msg);
            }
            return null;
        }
        fileInfoItem.currFile = currFile;
        return fileInfoItem;

    }

    /**
     * Both paths are made canonical before comparing, which resolves "..". The trailing separator
     * stops "/sd/base2/f" from counting as inside "/sd/base". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath += File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    private Listener.GenericListener<DownloadEventInfo> downloadListener;

    public void setDownloadListener(Listener.GenericListener<DownloadEventInfo> downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * The default only logs; setOnSurplusTimeListener replaces it, and the value is delivered on
     * each DOADLOADING event.
     */
    private OnSurplusTimeListener onSurplusTimeListener = new OnSurplusTimeListener() {
        @Override
        public void onTimeChange(long surplusTime) {
            if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
                String msg = " -->> surplusTime = " + surplusTime;
                Log.d(LogTag.TRANSPORT_DOWNLOAD, msg);
                LogUtil.printConsole(msg);
            }
        }
    };

    public void setOnSurplusTimeListener(OnSurplusTimeListener onSurplusTimeListener) {
        this.onSurplusTimeListener = onSurplusTimeListener;
    }

    public interface OnSurplusTimeListener {
        /**
         * 剩余下载时间.
         *
         * @param surplusTime 剩余下载时间.
         */
        void onTimeChange(long surplusTime);
    }

    /**
     * 数据类型
     * 结合解析结构的,只保留需要的
     */
    private static class DataList {
        private String name;
        private String dataId;
        private int version;
        private String description;
        private String releaseNotes;
        private String ReleaseData;

        /**
         * Never null after parserDataListItem, but may be empty.
         */
        private List<FileInfo> fileInfoList;

        @Override
        public String toString() {
            return "DataList{" +
                    "name='" + name + '\'' +
                    ", dataId='" + dataId + '\'' +
                    ", version=" + version +
                    ", description='" + description + '\'' +
                    ", releaseNotes='" + releaseNotes + '\'' +
                    ", ReleaseData='" + ReleaseData + '\'' +
                    ", fileInfoList=" + fileInfoList +
                    '}';
        }
    }

    /**
     * 具体的下载文件内容
     */
    private static class FileInfo {
        private String downloadUrl;
        private long size;
        private String md5;

        private String savePath;
        private String simpleFileName;  //不是完整路径
        /**
         * The temporary ".sending_" path, checked to lie inside the storage root; the download
         * writes here, and onDownloadOver renames it.
         */
        private File currFile;

        @Override
        public String toString() {
            return "FileInfo{" +
                    "size=" + size +
                    ", md5='" + md5 + '\'' +
                    ", savePath='" + savePath + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    '}';
        }
    }

    /**
     * 每个任务的 listener 是固定的
     * 当前任务不用 重试机制
     */
    private class DownloadTask implements Runnable {

        private FileInfo fileInfo;

        public DownloadTask(FileInfo fileInfo, Listener.GenericListener<DownloadEventInfo> taskListener) {
            this.fileInfo = fileInfo;
        }

        /**
         * Builds the DownLoadItem from the parsed entry. The relative downloadUrl is joined with
         * the server device address through LinkHelper.
         */
        @Override
        public void run() {
            DownLoadItem item = new DownLoadItem();
            item.setAppToken(appToken);
            item.setFilePath(fileInfo.currFile.getAbsolutePath());
            item.setMd5(fileInfo.md5);
            item.setMissionToken(misstionToken);
            item.setSize(fileInfo.size);

            String url = fileInfo.downloadUrl;
            String userFulUrl = LinkHelper.getFormatUrl(serverAppManager.getServerDevice(), url);
            if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 3)) {
                Log.i(LogTag.TRANSPORT_DOWNLOAD, "DownLoadManager 待下载的 url 为:%s",
                        userFulUrl);
            }
            item.setDownloadURL(userFulUrl);

            // This file's events arrive at the outer taskListener, which starts the next task on
            // OVER.
            downloadManager.download(item, taskListener);

        }


    }
}
