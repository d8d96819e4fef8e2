/*
 * Holds a district reply: an int status, a message, a data_version string and a raw List result
 * with no declared element type, so callers must cast each element.
 */
package com.welvivik.transportation.model.district;

import java.util.List;

/**
 * 网络请求结果JSON，对应model
 */
public class DistrictResponseModel {

    private int status;
    private String message;
    private String data_version;
    private List result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData_version() {
        return data_version;
    }

    public List getResult() {
        return result;
    }
}
