package com.fenmerex.navi.model;

/**
 * User-center login reply; data carries the session token and the user-center id.
 */
public class MapBarUserInfoModel extends MapBarBaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String userId;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }
    }
}
