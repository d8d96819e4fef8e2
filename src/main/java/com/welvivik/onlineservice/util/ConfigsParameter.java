/*
 * Collects the client's settings in a chainable object: build() returns one with defaults, and
 * every setter returns the same instance. OnlineService reads the debug flag and the timeout when
 * it first builds its client, and Utils compares response project names with getProjectName.
 */
package com.welvivik.onlineservice.util;

public class ConfigsParameter {
    /** The setting navi.server (system property) points the placeholder host at the library's server. */
    private String host = System.getProperty("navi.server", "http://online-config.example");
    private boolean debug = false;
    /**
     * Seconds, applied alike to the read, connect and write timeouts; OkHttp treats 0 as no
     * timeout.
     */
    private int connectOutTime = 10;
    private String appPath = "";
    private String moduleName = "";
    /**
     * Left empty, only responses whose projectName is also empty pass the checks in Utils.
     */
    private String projectName = "";

    /**
     * Private so instances come only from build().
     */
    private ConfigsParameter() {
    }

    public static ConfigsParameter build() {
        return new ConfigsParameter();
    }

    public boolean isDebug() {
        return debug;
    }

    public ConfigsParameter setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public int getConnectOutTime() {
        return connectOutTime;
    }

    public ConfigsParameter setConnectOutTime(int connectOutTime) {
        this.connectOutTime = connectOutTime;
        return this;
    }

    public String getModuleName() {
        return moduleName;
    }

    public ConfigsParameter setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public String getProjectName() {
        return projectName;
    }

    public ConfigsParameter setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public String getAppPath() {
        return appPath;
    }

    public ConfigsParameter setAppPath(String appPath) {
        this.appPath = appPath;
        return this;
    }

    public String getHost() {
        return host;
    }

    public ConfigsParameter setHost(String host) {
        this.host = host;
        return this;
    }

}
