package com.fenmerex.navi.model;

/**
 * Reply to the app version check. name and path are not sent by the server: they are set
 * locally to the apk file name and its download URL once an update is accepted.
 */
public class CheckUpdateModel extends FDBaseModel {
    private DataBean data;
    private String name;
    private String path;

    public DataBean getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static class DataBean {
        private boolean update;
        private VersionInfoBean versionInfo;

        public boolean isUpdate() {
            return update;
        }

        public VersionInfoBean getVersionInfo() {
            return versionInfo;
        }
    }

    public static class VersionInfoBean {
        private String lastVersion;
        private int versionType;
        /** 1 forces the update */
        private int updateFlag;
        private String versionDescrtiption;

        public String getLastVersion() {
            return lastVersion;
        }

        public int getVersionType() {
            return versionType;
        }

        public int getUpdateFlag() {
            return updateFlag;
        }

        public String getVersionDescrtiption() {
            return versionDescrtiption;
        }
    }
}
