/*
 * Read-only description of a service platform: app credentials, domain, version, state, parent id,
 * display names and logo, page and link URLs, footer text, a data-source configuration id and
 * several flags. Fields can be filled only by field-level population, since the class offers
 * getters alone.
 */
package com.welvivik.transportation.utils.model.platform;

public class ServicePlatformInfoBean {

    /**
     * Held as a float, so fractional values are possible and exact equality checks can fail after
     * rounding.
     */
    private float scope;
    private String indexPage;
    private String appId;
    private String appSecret;
    private String domain;
    private String version;
    private String state;
    private String id;
    private String parentId;
    private String name;

    private String operationPlatformName;
    private String operationPlatformShortName;
    /**
     * The field and its getter share this exact spelling, so the JavaBeans property is
     * oprationPlatformLogo. Renaming one side without the other breaks name-based binding.
     */
    private String oprationPlatformLogo;
    private String codeUrl;
    /**
     * isCosStorage and isAdvocate are ints, not booleans, so callers compare them against numbers.
     * By contrast, enabled is a real boolean read through isEnabled.
     */
    private int isCosStorage;
    private boolean enabled;
    private String openUrl;
    private int isAdvocate;
    private String bottomInfo;
    private String dataSourceConfId;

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
