package com.fenmerex.navi.model;

/**
 * Reply to an FD login: the FD user id, its credential and the user's details.
 */
public class FDUserInfoModel extends FDBaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String credential;
        private UserInfoBean userInfo;

        public int getUserId() {
            return userId;
        }

        public String getCredential() {
            return credential;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }
}
