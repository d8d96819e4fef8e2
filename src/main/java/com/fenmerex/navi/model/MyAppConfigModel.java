/*
 * Carries app configuration values as a plain mutable bean with no defaults, checks or logic.
 * Until a setter runs, every String field is null and every boolean is false. Callers must read
 * the values and decide what each one means.
 */
package com.fenmerex.navi.model;

public class MyAppConfigModel {

    /**
     * Held as text rather than a boolean; nothing here parses it, so callers must compare the
     * string themselves and handle null.
     */
    private String helpEnable;
    private String apiKey;
    private String gasSearchProvider;
    private String accountKey;
    private String apiKey1;
    private String signKey;
    /**
     * Primitive flags like this one read false until set, so an unset config cannot be told apart
     * from one set to false.
     */
    private boolean useDayUpdate;
    private String signVersion;
    private boolean active;
    private boolean activePureLocal;

    public String getHelpEnable() {
        return helpEnable;
    }

    public void setHelpEnable(String helpEnable) {
        this.helpEnable = helpEnable;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getGasSearchProvider() {
        return gasSearchProvider;
    }

    public void setGasSearchProvider(String gasSearchProvider) {
        this.gasSearchProvider = gasSearchProvider;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public String getApiKey1() {
        return apiKey1;
    }

    public void setApiKey1(String apiKey1) {
        this.apiKey1 = apiKey1;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public boolean isUseDayUpdate() {
        return useDayUpdate;
    }

    public void setUseDayUpdate(boolean useDayUpdate) {
        this.useDayUpdate = useDayUpdate;
    }

    public String getSignVersion() {
        return signVersion;
    }

    public void setSignVersion(String signVersion) {
        this.signVersion = signVersion;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActivePureLocal() {
        return activePureLocal;
    }

    public void setActivePureLocal(boolean activePureLocal) {
        this.activePureLocal = activePureLocal;
    }
}
