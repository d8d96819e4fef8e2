/*
 * Gson target for the getOnlineConfig response. It holds a status code and message, the project
 * name and version, and a list of detail entries that each hold signing-key entries and info
 * entries. Every object is built through its no-argument constructor, so a key missing from the
 * JSON keeps the field's empty default, while an explicit JSON null replaces it. Field names bind
 * to JSON keys exactly as written, since no field carries a name annotation.
 */
package com.welvivik.onlineservice.model;

import java.util.ArrayList;
import java.util.List;

public class ServiceUrlModel {

    /**
     * Defaults to 0 when the response has no code key.
     */
    private int code;
    private String errmsg = "";
    /**
     * Has no setter, so only deserialization fills it; Utils.isUrlModelValid rejects the model
     * unless this equals the configured project name.
     */
    private String projectName = "";
    /**
     * Also filled only by deserialization.
     */
    private String version = "";
    /**
     * Utils.isUrlModelValid needs at least one entry here and inspects only the entry at index 0.
     */
    private List<DetailedBean> detailed = new ArrayList<>();

    public String getProjectName() {
        return projectName;
    }

    public String getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<DetailedBean> getDetailed() {
        return detailed;
    }

    /**
     * Nested classes are static so Gson can create them without an enclosing instance.
     */
    public static class DetailedBean {
        /**
         * The getters hand back the live lists, so changes a caller makes to them change this
         * model; the setters swap in a whole new list.
         */
        private List<SignkeyInfos> signkeyInfos = new ArrayList<>();
        private List<InfosBean> infos = new ArrayList<>();

        public List<SignkeyInfos> getSignkeyInfos() {
            return signkeyInfos;
        }

        public List<InfosBean> getInfos() {
            return infos;
        }

        public void setSignkeyInfos(List<SignkeyInfos> signkeyInfos) {
            this.signkeyInfos = signkeyInfos;
        }

        public void setInfos(List<InfosBean> infos) {
            this.infos = infos;
        }

        public static class SignkeyInfos {
            private String signVersion = "";
            private String signKey = "";
            private String signKeyType = "";
            private String signAlias = "";

            public String getSignKey() {
                return signKey;
            }

            public void setSignKey(String signKey) {
                this.signKey = signKey;
            }

            public String getSignKeyType() {
                return signKeyType;
            }

            public void setSignKeyType(String signKeyType) {
                this.signKeyType = signKeyType;
            }

            public String getSignVersion() {
                return signVersion;
            }

            public void setSignVersion(String signVersion) {
                this.signVersion = signVersion;
            }

            public String getSignAlias() {
                return signAlias;
            }

            public void setSignAlias(String signAlias) {
                this.signAlias = signAlias;
            }
        }

        /**
         * Utils.isUrlModelValid counts these only in the first detail entry, and one entry there
         * is enough to pass.
         */
        public static class InfosBean {
            private String apikey = "";
            private String password = "";
            /**
             * type_name keeps its underscore because it must match the JSON key exactly; renaming
             * it, or daylyMonthlyType, would leave the field at its empty default after parsing.
             */
            private String type_name = "";
            private String url = "";

            private String useState = "";
            private String userName = "";
            private String daylyMonthlyType = "";
            private String extraParamString = "";
            private String accountKey = "";
            private String signKeyType = "";

            public String getApikey() {
                return apikey;
            }

            public void setApikey(String apikey) {
                this.apikey = apikey;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUseState() {
                return useState;
            }

            public void setUseState(String useState) {
                this.useState = useState;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getDaylyMonthlyType() {
                return daylyMonthlyType;
            }

            public void setDaylyMonthlyType(String daylyMonthlyType) {
                this.daylyMonthlyType = daylyMonthlyType;
            }

            public String getExtraParamString() {
                return extraParamString;
            }

            public void setExtraParamString(String extraParamString) {
                this.extraParamString = extraParamString;
            }

            public String getAccountKey() {
                return accountKey;
            }

            public void setAccountKey(String accountKey) {
                this.accountKey = accountKey;
            }

            public String getSignKeyType() {
                return signKeyType;
            }

            public void setSignKeyType(String signKeyType) {
                this.signKeyType = signKeyType;
            }
        }
    }
}
