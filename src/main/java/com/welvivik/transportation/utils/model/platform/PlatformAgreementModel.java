/*
 * Read-only record of one agreement entry: id, name, coding, explanation text, a numeric type with
 * its display name, content, creator details and platform id. With no setters or constructor,
 * values can only reach the fields through field-level reflection such as a deserializer. Any
 * field left unset reads as null, or as 0 for type and createTime.
 */
package com.welvivik.transportation.utils.model.platform;

public class PlatformAgreementModel {

    private String id;
    private String name;
    private String coding;
    private String explain;
    private int type;
    private String typeName;
    private String content;
    private String createId;
    private String createName;
    private long createTime;
    private String platformId;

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

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
