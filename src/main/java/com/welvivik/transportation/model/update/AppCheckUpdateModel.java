/*
 * Model of an app update check: a status code, an error message and a nested data block, plus an
 * app name and download path that have setters. The nested block says whether an update exists
 * and, through its version info, gives the update flag, project name, version strings, description
 * and version type. isForceUpdate reads the flag through the whole chain.
 */
package com.welvivik.transportation.model.update;

public class AppCheckUpdateModel {
    private int code;
    private String errmsg;
    /**
     * The data block starts as a new DataBean, which itself starts with a new VersionInfoBean, so
     * a default-constructed instance can walk getData().getVersionInfo() without nulls.
     */
    private DataBean data = new DataBean();
    private String appName;
    private String downloadPath;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Returns true only when updateFlag is exactly 1. If either nested object has been set to
     * null, the chain throws, and the catch turns that into false, a non-forced update, instead of
     * an exception.
     */
    public boolean isForceUpdate() {
        try {
            return getData().getVersionInfo().getUpdateFlag() == 1;
        } catch (Exception e) {
            return false;
        }
    }


    public static class DataBean {

        private boolean update;
        private VersionInfoBean versionInfo = new VersionInfoBean();

        public VersionInfoBean getVersionInfo() {
            return versionInfo;
        }

        public boolean isUpdate() {
            return update;
        }

        public static class VersionInfoBean {
            public int getUpdateFlag() {
                return updateFlag;
            }

            public void setUpdateFlag(int updateFlag) {
                this.updateFlag = updateFlag;
            }

            private int updateFlag;
            private String projectName;
            private String lastVersion;
            private String versionDescrtiption;
            private int versionType;
            private String firstVersion;

            public String getProjectName() {
                return projectName;
            }

            public String getLastVersion() {
                return lastVersion;
            }

            public String getVersionDescrtiption() {
                return versionDescrtiption;
            }

            public int getVersionType() {
                return versionType;
            }

        }
    }
}
