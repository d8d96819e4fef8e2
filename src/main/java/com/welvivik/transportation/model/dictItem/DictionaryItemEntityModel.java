package com.welvivik.transportation.model.dictItem;

/**
 * Request body of the dictionary-item query: the dictionary to list.
 */
public class DictionaryItemEntityModel {
    private String valueType;

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
