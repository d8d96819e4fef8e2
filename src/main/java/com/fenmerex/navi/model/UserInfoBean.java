package com.fenmerex.navi.model;

import java.util.ArrayList;

/**
 * An FD user's details: the base profile and the accounts bound to it.
 */
public class UserInfoBean {
    private BaseInfo baseInfo;
    private ExpandInfo expandInfo;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public ExpandInfo getExpandInfo() {
        return expandInfo;
    }

    public static class BaseInfo {
        private String nickName;
        private String sex;
        private String birthday;
        private String email;
        private String iconUrl;

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    public static class ExpandInfo {
        private ArrayList<ExtendInfoItem> bandInfo;

        public ArrayList<ExtendInfoItem> getBandInfo() {
            return bandInfo;
        }
    }

    /**
     * One bound account: identityType "mapbar" (identifier is the phone) or "wechat"
     * (identifier is the WeChat id, name its nickname).
     */
    public static class ExtendInfoItem {
        private String identityType;
        private String identifier;
        private String name;

        public String getIdentityType() {
            return identityType;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }
    }
}
