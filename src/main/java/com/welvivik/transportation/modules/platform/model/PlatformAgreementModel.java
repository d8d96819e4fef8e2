/*
 * Read-only holder for an agreement record tied to a platform: its ID, coding, name, content,
 * explanation, creator ID and name, creation time, and an integer type paired with a type name. No
 * setter or constructor assigns the fields, so they keep their Java defaults (null, 0) unless
 * something fills them by reflection. Each getter returns its field as stored.
 */
package com.welvivik.transportation.modules.platform.model;

public class PlatformAgreementModel {

    /**
     * 主键
     */
    private String id;
    /**
     * coding
     */
    private String coding;
    /**
     * 内容
     */
    private String content;
    /**
     * 创建者Id
     */
    private String createId;
    /**
     * 创建者
     */
    private String createName;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 描述
     */
    private String explain;
    /**
     * 名称
     */
    private String name;
    /**
     * 平台ID
     */
    private String platformId;
    /**
     * 类型
     */
    private int type;
    /**
     * 类型名称
     */
    private String typeName;


    public String getCoding() {
        return coding;
    }

    public String getContent() {
        return content;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExplain() {
        return explain;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlatformId() {
        return platformId;
    }

    /**
     * The type and typeName values are independent fields, and nothing in this class keeps them
     * consistent with each other.
     */
    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
