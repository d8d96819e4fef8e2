package com.welvivik.onlineservice.model;

/**
 * Reply of a server's timestamp request; a positive timestamp marks a host that answers.
 */
public class ServerTimeStampModel {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
