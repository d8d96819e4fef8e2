/*
 * Downloads one file over HTTP on a single-thread executor, writes it through a RandomAccessFile
 * at the item's path, and reports START, DOADLOADING, OVER and FAIL events to the caller's
 * listener. download() queues a DownLoadRunnable. Its run() first checks any existing file against
 * the expected size and MD5: it reports OVER without a request when both match, and otherwise
 * deletes the file and calls request(0). request() sends a GET with a RANGE header from the
 * offset, streams the body into the file while hashing it, and compares the final MD5 with the
 * expected one, retrying once from zero on a mismatch. One volatile cancel flag is shared by all
 * tasks: download() clears it, cancel() sets it, and the read loop stops once it is set.
 */
package com.ellaza.android.manager.transport.data_download;

import androidx.annotation.NonNull;

import com.ellaza.android.http.HttpError;
import com.ellaza.android.http.HttpExplorer;
import com.ellaza.android.http.HttpMethod;
import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.http.StreamHttpListener;
import com.ellaza.android.http.StreamResponse;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.MD5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理者。单例。负责下载并返回下载进度，提供取消的功能。
 */
public class DownLoadManager {

    /**
     * Sizes the thread pool; with 1, queued downloads run one at a time in submission order.
     */
    public static final int MAX_CONCURRENT_NUMBER = 1;

    private ExecutorService executorService = Executors.newFixedThreadPool(MAX_CONCURRENT_NUMBER);
    /**
     * Volatile so the worker thread sees writes made from the caller's thread. There is one flag
     * for all tasks, so cancel() stops whichever task is currently streaming.
     */
    private volatile boolean cancel;

    private DownLoadManager() {
    }

    public static DownLoadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void download(@NonNull DownLoadItem downLoadItem,
                         Listener.GenericListener<DownloadEventInfo> listener) {
        if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)) {
            Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> download");
        }
        // Cleared before queueing so an earlier cancel() does not stop the new task at its first
        // chunk. This also clears a cancel aimed at a task that is still running.
        cancel = false;
        executorService.execute(new DownLoadRunnable(downLoadItem, listener));
    }

    public void cancel() {
        if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)) {
            Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> cancel");
        }
        cancel = true;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, the first time getInstance
     * touches this class.
     */
    private static final class InstanceHolder {
        private static final DownLoadManager INSTANCE = new DownLoadManager();
    }

    /**
     * One instance per download() call, holding that task's file, stream, digest and retry state.
     * The digest and the retried flag live across the nested retry request.
     */
    private class DownLoadRunnable implements Runnable {
        /**
         * Each read asks for up to 1,048,576 bytes, and every non-empty read produces one
         * DOADLOADING event.
         */
        private static final int CACHE_SIZE = 1024 * 1024;
        private Listener.GenericListener<DownloadEventInfo> progressListener;
        private File file;
        private RandomAccessFile accessFile;
        private DownLoadItem downLoadItem;
        private MessageDigest messagedigest;
        /**
         * Only incremented while TRANSPORT_DOWNLOAD logging is enabled, where it numbers the
         * per-chunk log lines.
         */
        private int count = 0;
        /**
         * Set just before the single retry, so a second MD5 mismatch ends in FAIL instead of
         * another request.
         */
        private boolean retried;

        public DownLoadRunnable(DownLoadItem downLoadItem,
                                Listener.GenericListener<DownloadEventInfo> progressListener) {
            this.downLoadItem = downLoadItem;
            this.progressListener = progressListener;
            try {
                // MD5 is a standard JDK algorithm; if it were missing, the field would stay null
                // and the first update() in doResponse would throw, ending in a FAIL event.
                messagedigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
            }
        }

        @Override
        public void run() {
            file = new File(downLoadItem.getFilePath());
            try {
                // Every branch except a full size-and-MD5 match deletes the file, so request() is
                // only called with offset 0 from here.
                if (file.exists()) {
                    if (file.length() == downLoadItem.getSize()) {
                        // The check is a plain string equality, so the expected value must be
                        // formatted exactly as MD5Util.getFileMD5String formats it; getMd5() must
                        // not be null.
                        if (downLoadItem.getMd5().equals(MD5Util.getFileMD5String(file))) {
                            DownloadEventInfo downloadEventInfo = new DownloadEventInfo();
                            // A complete, verified file is reported as OVER with finished equal to
                            // total, and no network request is made.
                            downloadEventInfo.setEvent(DownloadEventInfo.DownloadState.OVER);
                            downloadEventInfo.setTotal(downLoadItem.getSize());
                            downloadEventInfo.setFinished(file.length());
                            sendEvent(downloadEventInfo);
                        } else {
                            //删除文件，从0开始
                            file.delete();
                            request(0l);
                        }
                    } else if (file.length() > downLoadItem.getSize()) {
                        //删除文件，从0开始
                        file.delete();
                        request(0l);
                    } else if (file.length() < downLoadItem.getSize()) {
                        //删除文件，从头开始下载
                        file.delete();
                        request(0l);
                    }
                } else {
                    //文件本地不存在，直接下载
                    request(0l);
                }
            } catch (FileNotFoundException e) {
                if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)) {
                    Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> ", e);
                }
                // Reached when request() cannot open the file; the FAIL event reports 0 bytes
                // finished.
                DownloadEventInfo downloadEventInfo = new DownloadEventInfo();
                downloadEventInfo.setEvent(DownloadEventInfo.DownloadState.FAIL);
                downloadEventInfo.setTotal(downLoadItem.getSize());
                downloadEventInfo.setFinished(0l);
                sendEvent(downloadEventInfo);
            } catch (IOException e) {
                // Any other IOException is only logged; the listener receives no FAIL event for
                // it.
                if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)) {
                    Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> ", e);
                }
            }

        }
        /**
         * The listener is called on whatever thread runs the task or the HTTP callback. Within one
         * attempt the same DownloadEventInfo object is reused for START, DOADLOADING and OVER, so
         * a listener that keeps values must copy them.
         */
        private void sendEvent(@NonNull DownloadEventInfo downloadEventInfo) {
            if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)) {
                String result = String.valueOf(downloadEventInfo);
                Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> " + "sendEvent , downloadEventInfo = " + result);
            }
            progressListener.onEvent(downloadEventInfo);
        }

        /**
         * Close failures are only logged. Closing an already closed RandomAccessFile has no
         * effect, so the double close on the mismatch path (here and in finally) is harmless.
         */
        private void closeAccessFile(RandomAccessFile randomAccessFile) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)) {
                    Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> ", e);
                }
            }
        }

        /**
         * Sends START before the request is issued. A FileNotFoundException from opening the file
         * propagates to the caller, which logs it and sends a FAIL event.
         */
        private void request(long offset) throws FileNotFoundException {

            // This object is reused by doResponse for every later event of this attempt.
            final DownloadEventInfo downloadEventInfo = new DownloadEventInfo();
            downloadEventInfo.setEvent(DownloadEventInfo.DownloadState.START);
            downloadEventInfo.setTotal(downLoadItem.getSize());
            downloadEventInfo.setFinished(offset);
            sendEvent(downloadEventInfo);

            // Mode "rw" creates the file if it is absent and keeps any existing bytes. targetFile
            // pins this attempt's handle for the close calls, because a retry overwrites the
            // accessFile field.
            accessFile = new RandomAccessFile(file, "rw");
            final RandomAccessFile targetFile = accessFile;

            HttpExplorer.sendRequest(new StreamHttpListener() {
                @Override
                protected void doResponse(StreamResponse response) {
                    try {
                        InputStream inputStream = response.getInputStream();
                        byte[] buffer = new byte[CACHE_SIZE];
                        int read;
                        // Progress counts from the offset, so bytes already on disk count as
                        // finished.
                        long finished = offset;//从文件断点继续下载
                        // Seeking to the offset makes writes continue after the existing bytes
                        // instead of overwriting from the start.
                        accessFile.seek(offset);
                        // The read happens before the cancel check, so a chunk read after cancel()
                        // is not written. On cancel the loop ends with no OVER or FAIL event.
                        while ((read = inputStream.read(buffer, 0, CACHE_SIZE)) > 0 && !cancel) {
                            accessFile.write(buffer, 0, read);
                            // Example: offset 0 and three full 1 MiB reads give DOADLOADING events
                            // with finished = 1048576, 2097152 and 3145728.
                            finished += read;
                            downloadEventInfo.setEvent(DownloadEventInfo.DownloadState.DOADLOADING);
                            downloadEventInfo.setTotal(downLoadItem.getSize());
                            downloadEventInfo.setFinished(finished);
                            sendEvent(downloadEventInfo);

                            // The hash covers only bytes received in this response, so it matches
                            // the whole file only when the offset is 0, as it is on every call
                            // here.
                            messagedigest.update(buffer, 0, read);

                            if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
                                String result = " -->> " + "第" + (count++) + "次下载数据";
                                Log.d(LogTag.TRANSPORT_DOWNLOAD, result);
                                LogUtil.printConsole(result);
                            }
                        }
                        // A cancelled transfer skips verification; the finally block still closes
                        // the file, leaving a shorter partial file that the next run() deletes.
                        if (!cancel) {
                            // digest() 调用后即完成 MD5 计算并重置，只能使用一次
                            BigInteger bigInteger = new BigInteger(1, messagedigest.digest());
                            String md5 = bigInteger.toString(16);
                            if (downLoadItem.getMd5().equals(md5)) {
                                downloadEventInfo.setEvent(DownloadEventInfo.DownloadState.OVER);
                                downloadEventInfo.setTotal(downLoadItem.getSize());
                                downloadEventInfo.setFinished(downLoadItem.getSize());
                                sendEvent(downloadEventInfo);
                            } else {
                                // On a first mismatch the file is deleted and downloaded again
                                // from 0; a second mismatch deletes it and reports FAIL.
                                // The earlier digest() call has already reset the hash, so the
                                // retry starts from a fresh hash.
                                closeAccessFile(targetFile);
                                file.delete();
                                if (!retried) {
                                    retried = true;
                                    // The retry runs inside this callback and sends a new START.
                                    // If opening the file fails now, the FileNotFoundException
                                    // lands in the catch below and becomes FAIL.
                                    request(0l);
                                } else {
                                    downloadEventInfo.setEvent(DownloadEventInfo.DownloadState.FAIL);
                                    downloadEventInfo.setTotal(downLoadItem.getSize());
                                    // finished reports the request offset (0 here), not the number
                                    // of bytes received.
                                    downloadEventInfo.setFinished(offset);
                                    sendEvent(downloadEventInfo);
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)) {
                            Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> ", e);
                        }
                        // Any exception while streaming, including I/O errors and a null digest,
                        // becomes FAIL with a fresh event object.
                        DownloadEventInfo downloadEventInfo = new DownloadEventInfo();
                        downloadEventInfo.setEvent(DownloadEventInfo.DownloadState.FAIL);
                        downloadEventInfo.setTotal(downLoadItem.getSize());
                        downloadEventInfo.setFinished(offset);
                        sendEvent(downloadEventInfo);
                    } finally {
                        // Runs on every exit path, so this attempt's file handle is always
                        // released.
                        closeAccessFile(targetFile);
                    }
                }

                @Override
                public void onRequest(HttpRequest request) {
                    request.setUrl(downLoadItem.getDownloadURL());
                    request.setMethod(HttpMethod.GET);
                    // The same app_token and mission_token header names are read by the
                    // server-side handlers to find the download command.
                    request.putHeader("app_token",downLoadItem.getAppToken());
                    request.putHeader("mission_token",downLoadItem.getMissionToken());
                    // Open-ended range in the form "bytes=<offset>-"; for example, offset 5000
                    // gives "bytes=5000-".
                    request.putHeader("RANGE", "bytes=" + offset + "-");
                }

                @Override
                public void onError(HttpError error) {
                    if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)) {
                        String errorMsg = error.getThrowable().getMessage();
                        Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> , error.getThrowable().getMessage() = " + errorMsg);
                    }
                    // The file is closed before FAIL is reported, so the listener may act on the
                    // file right away.
                    closeAccessFile(targetFile);
                    DownloadEventInfo downloadEventInfo = new DownloadEventInfo();
                    downloadEventInfo.setEvent(DownloadEventInfo.DownloadState.FAIL);
                    downloadEventInfo.setTotal(downLoadItem.getSize());
                    downloadEventInfo.setFinished(offset);
                    sendEvent(downloadEventInfo);
                }
            });
        }
    }
}
