package com.fenmerex.navi.model;

/**
 * The server time in seconds.
 */
public class ServerTimeModel extends FDBaseModel {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
