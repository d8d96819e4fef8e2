/*
 * Each ThemeListBean in themeList is one theme entry exactly as the reply gives it; every field is
 * read-only here except localPath, the only one with a setter.
 */
package com.fenmerex.navi.model;

import java.util.List;

/**
 * The navigation themes offered by the server; localPath is where a downloaded theme was
 * stored on this device.
 */
public class ThemeListModel extends FDBaseModel {
    /**
     * Not assigned here, so it stays null unless the parsed reply fills it; check for null before
     * iterating.
     */
    private List<ThemeListBean> themeList;

    public List<ThemeListBean> getThemeList() {
        return themeList;
    }

    public static class ThemeListBean {
        private int id;
        private String themeName;
        private String describe;
        private String tags;
        private String resURL;
        /**
         * Kept as the string the server sends; no checksum is computed or compared in this class.
         */
        private String md5;
        /**
         * startTime, endTime and updateTime are raw strings; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;
        private String updateTime;
        private String localPath;

        public int getId() {
            return id;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTags() {
            return tags;
        }

        public String getResURL() {
            return resURL;
        }

        public String getMd5() {
            return md5;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }
}
