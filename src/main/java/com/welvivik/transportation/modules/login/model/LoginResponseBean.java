/*
 * Holds the result of a login: the access token, user and company details, the user type and a
 * nested OperationPlatform record with platform settings. Both classes expose only getters, and
 * nothing in them assigns a field. Unset strings therefore read as null, int flags as 0 and
 * operationPlatform as null. Callers must check operationPlatform before reading any nested value.
 */
package com.welvivik.transportation.modules.login.model;

public class LoginResponseBean {
    private String access_token;
    private String userId;//用户ID
    private String userImagePath;
    private String companyId;//所属企业ID
    private String companyName;//所属企业名称
    private  String name;
    /**
     * Plain int with no constants defined in this class; it reads 0 when absent.
     */
    private int userType;
    /**
     * Null when the login data carries no platform, so a call such as
     * getOperationPlatform().getId() fails without a check first.
     */
    private OperationPlatform operationPlatform;

    /**
     * Static nested, so it can be created without an outer instance; like the outer class it is
     * read-only, with a getter for each of its sixteen fields.
     */
    public static class OperationPlatform {
        /**
         * Kept as a long so values beyond int range fit; it reads 0 when unset.
         */
        private long createTime;
        private String id;
        private String operationPlatformId;
        private String operationPlatformName;
        private String operationPlatformLogo;
        private String operationPlatformHost;
        private String operationPlatformIndexPage;
        private int isCosStorage;
        private String dataSourceConfId;
        private String version;
        private String parentId;
        private int isOpenDis;
        private String operationPlatformShortName;
        private String backgroundImg;
        private String backgroundImgThumbnail;
        private int isAdvocate;

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public String getBackgroundImgThumbnail() {
            return backgroundImgThumbnail;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDataSourceConfId() {
            return dataSourceConfId;
        }

        public String getId() {
            return id;
        }

        public int getIsAdvocate() {
            return isAdvocate;
        }

        public int getIsCosStorage() {
            return isCosStorage;
        }

        public int getIsOpenDis() {
            return isOpenDis;
        }

        public String getOperationPlatformHost() {
            return operationPlatformHost;
        }

        public String getOperationPlatformId() {
            return operationPlatformId;
        }

        public String getOperationPlatformIndexPage() {
            return operationPlatformIndexPage;
        }

        public String getOperationPlatformLogo() {
            return operationPlatformLogo;
        }

        public String getOperationPlatformName() {
            return operationPlatformName;
        }

        public String getOperationPlatformShortName() {
            return operationPlatformShortName;
        }

        public String getParentId() {
            return parentId;
        }

        public String getVersion() {
            return version;
        }
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getName() {
        return name;
    }

    public int getUserType() {
        return userType;
    }
    public OperationPlatform getOperationPlatform() {
        return operationPlatform;
    }

    public String getUserId() {
        return userId;
    }
}
