/*
 * Login reply carrying the access token, user and company identity, avatar path and one nested
 * OperationPlatform. OperationPlatform holds the platform's names, images, host, pages and on/off
 * flags. No setters exist, so values appear only through reflective filling, such as JSON parsing,
 * and otherwise stay null or 0. The nested class is static, so it can be built without an outer
 * instance.
 */
package com.welvivik.transportation.utils.model.Login;

public class LoginResponseBean {

    /**
     * The underscore name matches getAccess_token, which returns it unchanged.
     */
    private String access_token; // 请求参数令牌
    private String companyId; // 企业id，企业人员登录
    private String companyName; // 企业名称
    private String name; // 用户名称
    /**
     * Plain int with no values defined here; reads 0 when never set.
     */
    private int userType; // 用户类型，企业人员登录
    private String userId; // 用户id
    private String userImagePath; // 用户头像路径

    /**
     * Returns the avatar path as stored; it may be null.
     */
    public String getUserImagePath() {
        return userImagePath;
    }

    /**
     * A single object, not a collection, despite the note about several configurations.
     */
    private OperationPlatform operationPlatform; // 运营平台, 多个配置

    public String getAccess_token() {
        return access_token;
    }

    public String getCompanyId() {
        return companyId;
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

    /**
     * Static nested holder for platform branding and switches, read only through its getters.
     */
    public static class OperationPlatform {

        private String backgroundImg;   // 背景图片
        private String backgroundImgThumbnail;  // 背景图片缩略图
        /**
         * Primitive long, so a missing creation time reads as 0.
         */
        private long createTime;    // 创建时间
        private String dataSourceConfId;    // 数据来源配置id
        private String id;  // 主键id
        /**
         * Per its note 1 means yes and 0 means no; the getter returns the raw int, so callers
         * compare it with 1.
         */
        private int isAdvocate;  // 0 不是、1 是
        /**
         * Same 0/1 encoding as isAdvocate; an unset value reads 0.
         */
        private int isCosStorage;   // 是否启用腾讯云存储 0 不是、1 是
        /**
         * Raw int flag with no values defined here; unset reads 0.
         */
        private int isOpenDis; // 是否开通运营平台分销
        private String operationPlatformHost;  // 运营平台host
        private String operationPlatformId;  // 运营平台id
        private String operationPlatformIndexPage; // 运营平台首页
        private String operationPlatformLogo;  // 运营平台logo 包括地址
        private String operationPlatformName; // 运营平台名称
        private String operationPlatformShortName;  // 运营平台短名称
        private String parentId; // 父节点
        private String version; // 版本号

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
            return operationPlatformLogo ;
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
}
