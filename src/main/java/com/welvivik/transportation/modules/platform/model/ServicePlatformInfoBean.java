/*
 * Read-only description of a service platform. It holds an ID and parent ID, names, an operation
 * platform name, short name and logo, an index page and URLs, app credentials, a domain, a
 * version, a scope number, a state, a data-source configuration reference, footer text, and
 * several flags. Each getter returns its field unchanged. No setter or constructor exists, so
 * values stay at Java defaults (null, 0, 0f, false) unless filled by reflection.
 */
package com.welvivik.transportation.modules.platform.model;

public class ServicePlatformInfoBean {
    private String id;
    private String parentId;
    private String name;
    private String operationPlatformName;
    private String operationPlatformShortName;
    private String oprationPlatformLogo;
    private String indexPage;
    private String appId;
    private String codeUrl;
    private String appSecret;
    private String openUrl;
    private String domain;
    /**
     * An int rather than a boolean. The class attaches no meaning to particular values.
     */
    private int isAdvocate;
    private String version;
    private float scope;
    private String state;
    private String dataSourceConfId;
    private String bottomInfo;
    /**
     * Because this field is a boolean, its getter is isEnabled rather than getEnabled.
     */
    private boolean enabled;
    //是否使用对象存储
    private int isCosStorage;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getBottomInfo() {
        return bottomInfo;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getDataSourceConfId() {
        return dataSourceConfId;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getId() {
        return id;
    }

    public String getIndexPage() {
        return indexPage;
    }

    public int getIsAdvocate() {
        return isAdvocate;
    }

    /**
     * Returns the flag as a raw int. Nothing restricts it to 0 or 1, so compare it against the
     * expected value instead of treating any nonzero value as true.
     */
    public int getIsCosStorage() {
        return isCosStorage;
    }

    public String getName() {
        return name;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getOperationPlatformName() {
        return operationPlatformName;
    }

    public String getOperationPlatformShortName() {
        return operationPlatformShortName;
    }

    /**
     * The getter mirrors the field's spelling, so renaming either one changes the bean property
     * name.
     */
    public String getOprationPlatformLogo() {
        return oprationPlatformLogo;
    }

    public String getParentId() {
        return parentId;
    }

    public String getState() {
        return state;
    }

    public String getVersion() {
        return version;
    }

    public float getScope() {
        return scope;
    }
}
