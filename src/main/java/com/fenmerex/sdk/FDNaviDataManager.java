package com.fenmerex.sdk;

/**
 * SDK 的运行数据: 宿主传入的项目参数, 用户 id 和 token, 以及宿主中开放的功能
 */
public class FDNaviDataManager {

    private static final FDNaviDataManager INSTANCE = new FDNaviDataManager();

    public static FDNaviDataManager getInstance() {
        return INSTANCE;
    }

    private final FDProjectParameter fdProjectParameter = new FDProjectParameter();
    /** null until set; init makes a missing one empty */
    private String userId;
    private String token;

    public FDProjectParameter getFdProjectParameter() {
        return fdProjectParameter;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The report, message and schedule modules are offered: nothing in the code turns them off.
     */
    public boolean bReportManage() {
        return true;
    }

    public boolean bMessageManage() {
        return true;
    }

    public boolean bScheduleManage() {
        return true;
    }

    /**
     * 项目鉴权参数
     */
    public static class FDProjectParameter {
        private String apiKey;
        private String apiSecret;

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getApiSecret() {
            return apiSecret;
        }

        public void setApiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
        }
    }
}
