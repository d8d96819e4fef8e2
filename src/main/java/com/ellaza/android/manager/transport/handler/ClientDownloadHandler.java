/*
 * Serves a file from the current storage base path to a client. The source parameter is UTF-8
 * decoded, appended to the base path, checked to resolve inside that base, and must exist. The
 * response streams the file through CountableFileInputStream with the whole length as
 * Content-Length. When the bytes read reach that length, the stream marks the FileListBean as OVER
 * and notifies ClientAppManager; the bean comes from the DownloadCommand registered under the
 * request's app_token and mission_token. A missing source gives BAD_REQUEST, and a file outside
 * the base or absent gives NOT_FOUND.
 */
package com.ellaza.android.manager.transport.handler;

import androidx.annotation.NonNull;

import com.ellaza.android.bean.transport.DownloadCommand;
import com.ellaza.android.bean.transport.FileListBean;
import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.manager.ClientAppManager;
import com.ellaza.android.manager.transport.TransportServerManager;
import com.ellaza.android.manager.transport.data_download.DownloadEventInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.util.transport.ParserUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * <p/>
 * 文件名：ClientDownloadHandler.java<br>
 * 说明：  处理下载的请求。
 */
public class ClientDownloadHandler implements IHandlerInterceptor<IRequest, IResponse> {

    @Override
    public IResponse intecept(IChain<IRequest, IResponse> chain) {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, "是下载类型的处理器正在处理");
        }
        return handle(chain.request());
    }

    private IResponse handle(IRequest request) {
        Map<String, String> params = request.getParams();
        Map<String, String> headers = request.getHeaders();
        if (params.containsKey("source")) {
            String source = ParserUtil.decodeUTF8(params.get("source"));
            File file;
            CountableFileInputStream inputStream = null;
            try {
                String basePath = MapbarStorageUtil.getCurrentValidMapbarPath();
                // Joined without adding a separator, so a source such as "maps/a.dat" lands inside
                // the base only if basePath ends with one.
                String filePath = basePath + source;
                file = new File(filePath);
                // Checked before existence, so a path that resolves outside the base gets the same
                // NOT_FOUND answer as a missing file.
                if (!isInsideBase(basePath, file)) {
                    return TransportResponse.newJsonBuilder("未找到指定文件").status(StatusCode.NOT_FOUND.statusCode()).build();
                }
                if (!file.exists()) {
                    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                        Log.i(LogTag.TRANSPORT_SERVER, "要下载的文件地址为: %s, 不存在此文件", filePath);
                    }
                    return TransportResponse.newJsonBuilder("未找到指定文件").status(StatusCode.NOT_FOUND.statusCode()).build();
                } else {
                    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                        Log.i(LogTag.TRANSPORT_SERVER, "要下载的文件地址为: %s,存在此文件", filePath);
                    }
                }
                // Casts the stored command to DownloadCommand; a failed cast or a null command
                // would throw, and neither case is caught here.
                FileListBean fileListBean = getFileListBean(headers, source);
                inputStream = new CountableFileInputStream(fileListBean, file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return TransportResponse.newJsonBuilder("未找到指定文件").status(StatusCode.NOT_FOUND.statusCode()).build();
            } catch (IllegalArgumentException e){
                return TransportResponse.newJsonBuilder("跳过指定字节时失败").status(StatusCode.INTERNAL_ERROR.statusCode()).build();
            }

            // The stream is sent from byte 0, so Content-Length is the full file size.
            return TransportResponse.newBuilder().data(inputStream)
                    .addHeader("Content-Length", String.valueOf(file.length()))
                    .mimeType("application/octet-stream").build();
        }
        return TransportResponse.newJsonBuilder("参数缺失").status(StatusCode.BAD_REQUEST.statusCode()).build();

    }

    /**
     * Compares canonical paths, which resolves "..", links and redundant separators. Any
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideBase(String basePath, File file) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator keeps sibling names out: with base "/a/b", prefix "/a/b/"
            // accepts "/a/b/x" but rejects "/a/bc/x".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Finds the command registered for this app and mission, then the entry in it that matches
     * source, so that its state can be updated.
     */
    private FileListBean getFileListBean(@NonNull Map<String, String> headers, @NonNull String source) {
        String appToken = headers.get("app_token");
        String missionToken = headers.get("mission_token");
        DownloadCommand downloadCommand = (DownloadCommand) TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.getCommand(appToken, missionToken);
        return downloadCommand.getTargetBean(source);
    }

    /**
     * Accepts only the open-ended form. "bytes=27000-" gives 27000, while "bytes=27000-39000" and
     * "-500" throw because '-' is not the last character. With no "range" key the result is 0.
     */
    private long getStartPoint(Map<String, String> headers) {
        long startPoint = 0;
        if (headers.containsKey("range")) {
            String range = headers.get("range").replaceAll("bytes=", "");
            // 仅支持 "bytes=起始字节-" 形式的范围，不支持指定结束字节
            int index = range.indexOf('-');
            if (index == range.length() - 1) {
                startPoint = Long.parseLong(range.substring(0, index));
            }else {
                throw new IllegalArgumentException("暂不支持'从某字节开始到某字节结束的下载（bytes=27000-39000）'");
            }
        }
        return startPoint;
    }

    /**
     * 带有下载进度侦听的 FileInputStream
     */
    private static class CountableFileInputStream extends FileInputStream {
        private long alreadyDownloadSize;
        private long alreadyPartSize = 0L;
        private long fileLength;
        private FileListBean fileListBean;

        CountableFileInputStream(@NonNull FileListBean fileListBean,@NonNull File file) throws FileNotFoundException, IllegalArgumentException {
            super(file);
            // The length is taken when the stream opens, and the completion check compares against
            // this value.
            this.fileLength = file.length();
            this.alreadyDownloadSize = 0;
            this.fileListBean = fileListBean;
        }

        @Override
        public int read() throws IOException {
            if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                Log.i(LogTag.TRANSPORT_SERVER, "read 方法");
            }

            return super.read();
        }

        @Override
        public int read(@NonNull byte[] buffer) throws IOException {
            if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                Log.i(LogTag.TRANSPORT_SERVER, "read(@NonNull byte[] buffer) 方法");
            }

            return super.read(buffer);
        }

        @Override
        public int read(@NonNull byte[] buffer, int offset, int byteCount) throws IOException {

            int result = super.read(buffer, offset, byteCount);

            if (result > 0) {
                alreadyDownloadSize += result;
            }
            alreadyPartSize = 0L;

            if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                Log.i(LogTag.TRANSPORT_SERVER, "文件已下载大小为:%s;", alreadyDownloadSize);
            }
            // Example: a 3000-byte file read as 2048 then 952 bytes reaches 3000 and is marked
            // OVER. An empty file matches on the first read, which returns -1 and leaves the count
            // at 0.
            if (alreadyDownloadSize == fileLength) {
               fileListBean.setDownloadState(DownloadEventInfo.DownloadState.OVER);
                ClientAppManager.getInstance().singleFileDownLoadFinish();

                if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                    Log.i(LogTag.TRANSPORT_SERVER, "单个文件下载完成");
                }
            }

            return result;
        }
    }
}
