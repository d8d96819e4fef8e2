/*
 * Downloads queued theme skin files on a background thread. addTheme queues entries. downloadTheme
 * starts a thread that walks the whole queue, writes each resource to the storage path's THEME_DIR
 * as name.skin, records its local path through ThemeProvideUtil, and then posts a cleanup of
 * unneeded files. cancelDownload sets a flag the thread reads between themes and between buffer
 * writes. Themes are never removed from the queue, so each run walks all themes added so far.
 */
package com.fenmerex.navi.util.theme;

import android.os.Environment;
import android.text.TextUtils;

import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.utils.ThemeUtils;
import com.ellaza.android.mapbarmap.db.ThemeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

//皮肤下载管理
public class DownloadThemeManager {


    public static final int DOWNLOAD_CANCEL = 3; //停止下载
    public static final int DOWNLOAD = 1;//下载中
    public static final int DOWNLOAD_FINISH = 2;//下载完成

    /**
     * Read by the download thread; reset to false at the start of each downloadTheme call.
     */
    private boolean cancelUpdate = false; //是否停止下载
    /**
     * Starts at DOWNLOAD_FINISH; cancelDownload sets DOWNLOAD_CANCEL.
     */
    public int state = DOWNLOAD_FINISH;
    private String mSavePath;
    private ArrayList<ThemeListModel.ThemeListBean> themeList = new ArrayList<>();

    /**
     * Holder class: the instance is created on first use of the holder, and JVM class
     * initialisation makes that creation happen once.
     */
    public static final class InstanceHolder {
        public static final DownloadThemeManager downloadThemeManager = new DownloadThemeManager();

    }

    public static DownloadThemeManager getInstance() {
        return InstanceHolder.downloadThemeManager;
    }

    //停止下载
    public void cancelDownload() {
        cancelUpdate = true;
        state = DOWNLOAD_CANCEL;
    }

    //开启下载
    public void downloadTheme() {

        // An empty queue starts no thread; each call with themes starts a new thread.
        if (null == themeList || themeList.size() == 0) {
            return;
        }

        cancelUpdate = false;
        downloadThemeThread thread = new downloadThemeThread();
        thread.start();
    }

    public void addTheme(ThemeListModel.ThemeListBean themeList) {

        if (null != themeList) {
            this.themeList.add(themeList);
        }
    }

    private static boolean isInsideDir(File dir, File child) throws IOException {
        // The trailing separator keeps a sibling such as themes2 from matching themes; canonical
        // paths resolve '..' and links first.
        String base = dir.getCanonicalPath() + File.separator;
        return child.getCanonicalPath().startsWith(base);
    }


    //下载线程
    private class downloadThemeThread extends Thread {
        @Override
        public void run() {

            try {
                // With no mounted external storage the run does nothing, not even the cleanup.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    //获取sdcard中theme目录
                    String themePath = MapbarStorageUtil.getCurrentValidMapbarPath() + "/"; //当前路径
                    mSavePath = themePath + ThemeUtils.THEME_DIR;


                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        // mkdir creates only the last folder, so the storage root must already
                        // exist.
                        file.mkdir();
                    }

                    for (int i = 0; i < themeList.size(); i++) {

                        //如果停止下载  break
                        if (cancelUpdate) {
                            // A cancel stops the walk, but the cleanup below still runs.
                            break;
                        }
                        final ThemeListModel.ThemeListBean theme = themeList.get(i);
                        if (null == theme
                                || TextUtils.isEmpty(theme.getResURL())
                                || TextUtils.isEmpty(theme.getThemeName())) {
                            continue;
                        }

                        File apkFile = new File(mSavePath, theme.getThemeName() + ".skin");
                        // A theme name that would put the file outside the theme folder is
                        // skipped, e.g. ../x resolves above it.
                        if (!isInsideDir(file, apkFile)) {
                            continue;
                        }

                        HttpURLConnection conn = null;
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            URL url = new URL(theme.getResURL());
                            conn = (HttpURLConnection) url
                                    .openConnection();
                            conn.connect();
                            int length = conn.getContentLength();
                            is = conn.getInputStream();


                            // Overwrites any earlier file of the same name.
                            fos = new FileOutputStream(apkFile);
                            byte buf[] = new byte[1024];
                            do {
                                int numread = is.read(buf);
                                if (numread <= 0) {
                                    // Recorded when the server reported a length or bytes
                                    // arrived (a chunked or gzipped reply reports none).
                                    if (length > 0 || apkFile.length() > 0) {
                                        theme.setLocalPath(apkFile.getPath());
                                        //更新下载成功信息
                                        ThemeProvideUtil.updateTheme(theme);
                                    }

                                    break;
                                }
                                fos.write(buf, 0, numread);

                                // A cancel mid-file leaves the partial file on disk without
                                // recording its path.
                                if (cancelUpdate) {
                                    break;
                                }
                            } while (true);
                        } catch (IOException e) {
                            // A bad URL or a failed download skips this theme only; the other
                            // themes and the cleanup below still run.
                            e.printStackTrace();
                        } finally {
                            // Nested finally blocks close the output stream, the input and the
                            // connection in turn even if an earlier close throws; such an
                            // IOException escapes the per-theme catch to the outer one, which ends
                            // the whole run.
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } finally {
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                } finally {
                                    if (conn != null) {
                                        conn.disconnect();
                                    }
                                }
                            }
                        }

                    }

                    // Posted to GlobalUtil's handler so the cleanup runs there, after a full or
                    // cancelled pass.
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ThemeUtils.getInstance().deleteUnnecessaryFile();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
