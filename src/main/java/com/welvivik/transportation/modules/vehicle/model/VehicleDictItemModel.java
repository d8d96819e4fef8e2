/*
 * Id, name and value of one dictionary entry. Id and name can be read and written, while value can
 * only be set because it has no getter.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * A vehicle parameter dictionary item.
 */
public class VehicleDictItemModel {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
