/*
 * Holds the profile as the server echoes it after an update, read through getUserInfo; every
 * InfoBean field is a plain string taken as given, with no format checks.
 */
package com.fenmerex.navi.model;

/**
 * Reply to updating the user's profile or icon; InfoBean is also the request body of the update.
 */
public class SimpleUserInfo extends FDBaseModel {
    /**
     * Never assigned in this class, so it stays null unless the parsed reply supplies a userInfo
     * object.
     */
    private InfoBean userInfo;

    public InfoBean getUserInfo() {
        return userInfo;
    }

    public static class InfoBean {
        private String nickName;
        private String sex;
        private String birthday;
        private String email;
        private String iconUrl;
        private String updateTime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * updateTime has a setter but no getter, so nothing in this class reads it back.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
