/*
 * Holds one dictionary entry: sort index, search code, dictionary and entry ids, path, value type,
 * name, text, description, value, ordinal, a long mask and an int status. Every field has a getter
 * but only text has a setter. No shown code assigns the other fields, so they keep whatever values
 * they were filled with, or null and zero by default.
 */
package com.welvivik.transportation.model.dictItem;

/**
 * 字典Bean文件
 */

public class TypeDictItemBean {

    private long sortIndex;
    private String searchCode;
    private String dictId;
    private String path;
    private String valueType;
    private String name;
    private String id;
    private String text;
    private String describe;
    private String value;
    private String ordinal;
    private long mask;
    private int status;

    public long getSortIndex() {
        return sortIndex;
    }

    public String getSearchCode() {
        return searchCode;
    }

    public String getDictId() {
        return dictId;
    }

    public String getPath() {
        return path;
    }

    public String getValueType() {
        return valueType;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getDescribe() {
        return describe;
    }

    public String getValue() {
        return value;
    }

    public String getOrdinal() {
        return ordinal;
    }

    public long getMask() {
        return mask;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only mutator, so text is the one field a caller can replace after the entry is filled
     * in.
     */
    public void setText(String text) {
        this.text = text;
    }
}
