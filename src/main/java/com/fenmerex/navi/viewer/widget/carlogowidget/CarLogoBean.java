/*
 * A plain data holder for one car logo: an id, a name, a drawable resource id, local and server
 * file names, an int status, a long update time and a check flag. Each is read and written through
 * a get/set pair with no checks or derived values.
 */
package com.fenmerex.navi.viewer.widget.carlogowidget;

/**
 * 车标: 内置车标用图片资源, 自定义车标用本地文件并与服务器同步。
 */
public class CarLogoBean {

    private int logoID;
    private String logoName;
    private int resId;
    private String localFileName;
    private String serverFileName;
    private int localStatus;
    private long updateTime;
    /**
     * Unset fields keep Java defaults: 0 for numbers, null for strings, false here.
     */
    private boolean check;

    public int getLogoID() {
        return logoID;
    }

    public void setLogoID(int logoID) {
        this.logoID = logoID;
    }

    public String getLogoName() {
        return logoName;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public String getServerFileName() {
        return serverFileName;
    }

    public void setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
