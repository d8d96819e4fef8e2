/*
 * Keeps the locally stored list of skin themes in step with a server list, queues their downloads,
 * removes expired or orphaned theme files and applies the theme whose time window covers the
 * current moment. compareTheme runs three passes in a fixed order: it drops records missing from
 * the server, updates or inserts server records, then queues downloads. Each pass re-reads the
 * store through ThemeProvideUtil.queryTheme, so later passes see the changes of earlier ones.
 * applyTheme records the loaded file in applyThemeFile, which deleteUnnecessaryFile then spares.
 */
package com.fenmerex.navi.utils;

import android.text.TextUtils;
import android.util.Log;

import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.util.theme.DownloadThemeManager;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.ellaza.android.mapbarmap.db.ThemeProvideUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThemeUtils {
    /**
     * Lead time in days: initDownloadTheme considers a theme this many days before its start time.
     * The millisecond product is computed in int, so it stays in range only up to 24 days (24 ×
     * 86,400,000 = 2,073,600,000).
     */
    private static int DAY_AGO = 7;
    /**
     * Subdirectory name under the current storage path that deleteUnnecessaryFile scans, giving
     * <storage path>/theme.
     */
    public static String THEME_DIR = "theme";

    /**
     * Returns the shared instance that InstanceHolder creates when that holder class is first
     * used.
     */
    public static ThemeUtils getInstance() {
        return InstanceHolder.themeUtils;
    }

    /**
     * @Description 删除过期主题
     */
    public void deleteOverdueTheme() {
        // Removes both the theme file on disk and the stored record for each theme whose end time
        // has been reached; because the test is >=, a theme ending at 12:00:00 and checked at
        // exactly 12:00:00 is already removed.
        ArrayList<ThemeListModel.ThemeListBean> themeListBeans = ThemeProvideUtil.queryTheme();
        for (int i = 0; i < themeListBeans.size(); i++) {
            ThemeListModel.ThemeListBean themeListBean = themeListBeans.get(i);
            // Records without both a start and an end time are never expired here.
            if (themeListBean == null || TextUtils.isEmpty(themeListBean.getStartTime()) || TextUtils.isEmpty(themeListBean.getEndTime())) {
                continue;
            }
            try {
                Date currentTime = new Date(System.currentTimeMillis());
                // Times must match yyyy-MM-dd HH:mm:ss in the device's default time zone; a string
                // that fails to parse throws, and the catch below skips only that theme.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startTime = formatter.parse(themeListBean.getStartTime());
                Date endTime = formatter.parse(themeListBean.getEndTime());
                if (currentTime.getTime() >= endTime.getTime()) {
                    String localPath = themeListBean.getLocalPath();
                    if (!TextUtils.isEmpty(localPath)) {
                        File file = new File(localPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // The record is deleted even when there was no file or the file delete failed.
                    ThemeProvideUtil.deleteTheme(themeListBean);
                }
            } catch (Exception e) {
                continue;
            }
        }
    }

    /**
     * @param themeListModel
     * @Description 对比服务端主题与本地主题：
     * 1）删除服务端已下架的本地主题信息；
     * 2）更新或插入服务端主题信息；
     * 3）根据开始、结束时间及md5校验，下载需要下载的主题
     */
    public void compareTheme(ThemeListModel themeListModel) {
        try {


            // A null model or list leaves the store untouched, while an empty list still reaches
            // deleteUnnecessaryLocalTheme and removes every stored record.
            if (themeListModel == null || themeListModel.getThemeList() == null) return;
            List<ThemeListModel.ThemeListBean> serverThemeBeans = themeListModel.getThemeList();
            //删除无用本地主题
            deleteUnnecessaryLocalTheme(serverThemeBeans);
            //更新本地主题
            updateServerTheme(serverThemeBeans);
            //对下载，待下载主题进行操作
            initDownloadTheme();
        } catch (Exception e) {
            // An exception in any pass is logged and stops the passes after it, so a failure while
            // updating means no downloads are queued in this call.
            Log.e("ThemeUtils", "Theme sync failed", e);
        }
    }

    /**
     * Removes each stored record whose id matches, by ==, no non-null server entry. Only the
     * record goes; its file stays on disk until deleteUnnecessaryFile finds no record pointing at
     * it.
     */
    private void deleteUnnecessaryLocalTheme(List<ThemeListModel.ThemeListBean> serverThemeBeans) {
        ArrayList<ThemeListModel.ThemeListBean> localThemeBeans = ThemeProvideUtil.queryTheme();
        //检查本地是否有已经下架的主题
        for (int j = 0; j < localThemeBeans.size(); j++) {
            boolean flag = false;
            ThemeListModel.ThemeListBean localThemeListBean = localThemeBeans.get(j);
            if (localThemeListBean == null) continue;
            for (int i = 0; i < serverThemeBeans.size(); i++) {
                ThemeListModel.ThemeListBean themeListBean = serverThemeBeans.get(i);
                if (themeListBean != null && themeListBean.getId() == localThemeListBean.getId()) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                ThemeProvideUtil.deleteTheme(localThemeListBean);
            }
        }
    }

    /**
     * Inserts server entries whose id is not stored yet and rewrites stored ones that isSame
     * reports as changed. The stored list is read once before the loop, so entries inserted in
     * this pass are not matched against later server entries.
     */
    private void updateServerTheme(List<ThemeListModel.ThemeListBean> serverThemeBeans) {
        ArrayList<ThemeListModel.ThemeListBean> localThemeBeans = ThemeProvideUtil.queryTheme();
        //更新本地新主题
        for (int i = 0; i < serverThemeBeans.size(); i++) {
            boolean flag = false;
            ThemeListModel.ThemeListBean themeListBean = serverThemeBeans.get(i);
            if (themeListBean == null) continue;
            for (int j = 0; j < localThemeBeans.size(); j++) {
                ThemeListModel.ThemeListBean localThemeListBean = localThemeBeans.get(j);
                if (localThemeListBean != null && themeListBean.getId() == localThemeListBean.getId()) {
                    //相同主题 检查是不是有更新 ，有更新 就更新
                    if (!isSame(themeListBean, localThemeListBean))
                        ThemeProvideUtil.updateTheme(themeListBean);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                ThemeProvideUtil.insertTheme(themeListBean);
            }
        }
    }

    /**
     * Queues each stored theme that is inside its download window and lacks a valid local file,
     * then starts the download manager once, even when nothing was queued.
     */
    private void initDownloadTheme() {
        ArrayList<ThemeListModel.ThemeListBean> themeListBeans = ThemeProvideUtil.queryTheme();
        //根据开始、结束时间进行下载操作
        for (int i = 0; i < themeListBeans.size(); i++) {
            ThemeListModel.ThemeListBean themeListBean = themeListBeans.get(i);
            if (themeListBean == null || TextUtils.isEmpty(themeListBean.getStartTime()) || TextUtils.isEmpty(themeListBean.getEndTime())) {
                continue;
            }
            try {
                // The window check below accepts a time from start minus DAY_AGO days up to end
                // inclusive: with DAY_AGO at 7, a theme starting 10 days ahead is skipped, while
                // one starting 5 days ahead or already running goes on to the file check.
                Date currentTime = new Date(System.currentTimeMillis());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startTime = formatter.parse(themeListBean.getStartTime());
                Date endTime = formatter.parse(themeListBean.getEndTime());
                //根据时间判断主题是否可用
                //开始时间前DAY_AGO天内下载主题
                if (currentTime.getTime() < (startTime.getTime() - DAY_AGO * 24 * 60 * 60 * 1000) || currentTime.getTime() > endTime.getTime())
                    continue;
                String localPath = themeListBean.getLocalPath();
                if (TextUtils.isEmpty(localPath)) {
                    //没有本地资源需要下载
                    DownloadThemeManager.getInstance().addTheme(themeListBean);
                } else {
                    // A file that exists and whose MD5 equals the stored md5 is kept; a missing
                    // file or a mismatch queues the theme again.
                    File file = new File(localPath);
                    if (file.exists() && FileUtils.getFileMD5(file).equals(themeListBean.getMd5()))
                        continue;
                    DownloadThemeManager.getInstance().addTheme(themeListBean);
                }
            } catch (Exception e) {
                continue;
            }
        }
        //下载待下载主题
        downloadTheme();
    }

    private void downloadTheme() {
        DownloadThemeManager.getInstance().downloadTheme();
    }

    /**
     * Deletes each entry in the theme directory that no stored record's localPath names and that
     * is not the applied skin file. Matching is exact string equality against File.getPath of the
     * entry, i.e. <storage path>/theme/<name>, so a record holding an equivalent path written
     * differently does not protect its file.
     */
    public void deleteUnnecessaryFile() {
        ArrayList<ThemeListModel.ThemeListBean> localThemeBeans = ThemeProvideUtil.queryTheme();
        String path = MapbarStorageUtil.getCurrentValidMapbarPath() + "/";
        String themePath = path + THEME_DIR;
        File file = new File(themePath);
        // A missing path, or one that is not a directory, leaves everything as it is.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                boolean flage = false;
                for (int j = 0; j < localThemeBeans.size(); j++) {
                    ThemeListModel.ThemeListBean localThemeListBean = localThemeBeans.get(j);
                    if (localThemeListBean != null && !TextUtils.isEmpty(localThemeListBean.getLocalPath()) && localThemeListBean.getLocalPath().equals(file1.getPath())) {
                        flage = true;
                        break;
                    }
                }
                if (!flage && !file1.getPath().equals(applyThemeFile)) {
                    //删除无本地主题信息且不是正在使用的皮肤文件
                    file1.delete();
                }
            }
        }
    }

    /**
     * Path of the skin file last loaded by applyTheme or set from outside; while it is empty,
     * deleteUnnecessaryFile spares only files that records reference.
     */
    private String applyThemeFile = "";

    /**
     * Loads the first stored theme, in query order, whose start-to-end window contains now (there
     * is no DAY_AGO lead here) and whose file exists with a matching MD5, then stops. If none
     * qualifies, the current skin and applyThemeFile stay unchanged.
     */
    public void applyTheme() {
        try {
            ArrayList<ThemeListModel.ThemeListBean> themeListBeans = ThemeProvideUtil.queryTheme();
            //根据开始、结束时间应用主题
            for (int i = 0; i < themeListBeans.size(); i++) {
                // A theme with missing or unparseable times or no local path throws here and is
                // skipped by the empty catch, so one bad record does not end the search.
                try {
                    ThemeListModel.ThemeListBean themeListBean = themeListBeans.get(i);
                    Date currentTime = new Date(System.currentTimeMillis());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startTime = formatter.parse(themeListBean.getStartTime());
                    Date endTime = formatter.parse(themeListBean.getEndTime());
                    //根据时间判断主题是否可用
                    if (currentTime.getTime() < startTime.getTime() || currentTime.getTime() > endTime.getTime())
                        continue;
                    String localPath = themeListBean.getLocalPath();
                    File file = new File(localPath);
                    if (file.exists()) {
                        String md5 = FileUtils.getFileMD5(file);
                        if (!md5.equals(themeListBean.getMd5())) {
                            //md5不正确，资源可能有损坏，直接跳过
                            continue;
                        }
                        // Set before loading, so deleteUnnecessaryFile keeps this file even if
                        // load throws and the loop moves on.
                        applyThemeFile = file.getPath();
                        SkinLoader.getInstance().load(file.getPath());
                        return;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compares nine synchronised fields, each with equals. A null field on the server bean throws,
     * and a null on only the local side fails equals; both give false, so updateServerTheme
     * rewrites the record.
     */
    private boolean isSame(ThemeListModel.ThemeListBean themeListBean, ThemeListModel.ThemeListBean localThemeListBean) {
        try {
            return themeListBean.getId() == localThemeListBean.getId()
                    && themeListBean.getDescribe().equals(localThemeListBean.getDescribe())
                    && themeListBean.getEndTime().equals(localThemeListBean.getEndTime())
                    && themeListBean.getMd5().equals(localThemeListBean.getMd5())
                    && themeListBean.getResURL().equals(localThemeListBean.getResURL())
                    && themeListBean.getStartTime().equals(localThemeListBean.getStartTime())
                    && themeListBean.getTags().equals(localThemeListBean.getTags())
                    && themeListBean.getThemeName().equals(localThemeListBean.getThemeName())
                    && themeListBean.getUpdateTime().equals(localThemeListBean.getUpdateTime());
        } catch (Exception e) {
            return false;
        }
    }


    public String getApplyThemeFile() {
        return applyThemeFile;
    }

    /**
     * Lets callers choose which file deleteUnnecessaryFile must spare without going through
     * applyTheme.
     */
    public void setApplyThemeFile(String applyThemeFile) {
        this.applyThemeFile = applyThemeFile;
    }

    public static final class InstanceHolder {
        public static final ThemeUtils themeUtils = new ThemeUtils();
    }


}
